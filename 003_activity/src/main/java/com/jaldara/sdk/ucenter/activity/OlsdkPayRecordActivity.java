/*
 * The page that the second row of the user center list opens.
 */
package com.jaldara.sdk.ucenter.activity;

import android.app.Activity;

import com.jaldara.sdk.general.page.ActivityPage;

public class OlsdkPayRecordActivity extends ActivityPage {

    public OlsdkPayRecordActivity(Activity activity) {
        super(activity);
    }
}
