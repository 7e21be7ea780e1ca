/*
 * The page the user center opens, before closing itself, when no account is logged in; it adds
 * nothing to ActivityPage.
 */
package com.jaldara.sdk.login;

import android.app.Activity;

import com.jaldara.sdk.general.page.ActivityPage;

public class AutoLoginPage extends ActivityPage {

    public AutoLoginPage(Activity activity) {
        super(activity);
    }
}
