/*
 * Holds the logged-in User in one static field for the whole process; it stays null until setUser,
 * and the user center opens AutoLoginPage while it is null.
 */
package com.jaldara.libs.function.account;

import com.jaldara.libs.function.account.domain.User;

/**
 * The SDK's current account: the login hands it in, the pages read it.
 */
public class AccountManager {

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        AccountManager.user = user;
    }
}
