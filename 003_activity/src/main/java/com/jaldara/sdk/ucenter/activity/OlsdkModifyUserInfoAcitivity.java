/*
 * The page that the first row of the user center list opens.
 */
package com.jaldara.sdk.ucenter.activity;

import android.app.Activity;

import com.jaldara.sdk.general.page.ActivityPage;

public class OlsdkModifyUserInfoAcitivity extends ActivityPage {

    public OlsdkModifyUserInfoAcitivity(Activity activity) {
        super(activity);
    }
}
