/*
 * The page opened both by the third user center row and by its bind link.
 */
package com.jaldara.sdk.ucenter.activity;

import android.app.Activity;

import com.jaldara.sdk.general.page.ActivityPage;

public class OlsdkBindPhonePage extends ActivityPage {

    public OlsdkBindPhonePage(Activity activity) {
        super(activity);
    }
}
