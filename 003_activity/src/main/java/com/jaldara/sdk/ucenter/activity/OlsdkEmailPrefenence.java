/*
 * Reads and clears the email binding kept in the private preferences file "olsdk_email": the uid
 * of the binding account under "uid" and the address under "mail".
 */
package com.jaldara.sdk.ucenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaldara.libs.function.account.domain.User;

/**
 * The email binding stored on this device: the bound address and the uid of the account that
 * bound it, in the preferences file "olsdk_email".
 */
public class OlsdkEmailPrefenence {

    private final SharedPreferences prefs;

    private OlsdkEmailPrefenence(Activity activity) {
        prefs = activity.getSharedPreferences("olsdk_email", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new object over the same preferences file.
     */
    public static OlsdkEmailPrefenence getInstance(Activity activity, User user) {
        return new OlsdkEmailPrefenence(activity);
    }

    /**
     * Null when nothing is bound; the user center compares it with the current account's id.
     */
    public String getUid() {
        return prefs.getString("uid", null);
    }

    /**
     * Removes both keys at once; apply writes in the background, but later reads of the same
     * preferences see the change.
     */
    public void deletedMail() {
        prefs.edit().remove("uid").remove("mail").apply();
    }
}
