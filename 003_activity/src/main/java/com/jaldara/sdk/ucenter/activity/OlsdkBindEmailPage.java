/*
 * The page that the fourth row of the user center list opens.
 */
package com.jaldara.sdk.ucenter.activity;

import android.app.Activity;

import com.jaldara.sdk.general.page.ActivityPage;

public class OlsdkBindEmailPage extends ActivityPage {

    public OlsdkBindEmailPage(Activity activity) {
        super(activity);
    }
}
