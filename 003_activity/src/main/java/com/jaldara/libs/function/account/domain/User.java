/*
 * An account as the user center shows it: id, name, icon path and security level, all fixed once
 * built.
 */
package com.jaldara.libs.function.account.domain;

public class User {

    private final String userid;
    private final String username;
    private final String iconpath;
    /**
     * The user center shows 0, 1 and 2 as 低, 中 and 高, and it hides its bind link only at 2.
     */
    private final int securitylevel;

    public User(String userid, String username, String iconpath, int securitylevel) {
        this.userid = userid;
        this.username = username;
        this.iconpath = iconpath;
        this.securitylevel = securitylevel;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getIconpath() {
        return iconpath;
    }

    /** 0 low, 1 medium, 2 high. */
    public int getSecuritylevel() {
        return securitylevel;
    }
}
