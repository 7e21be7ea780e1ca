/*
 * Base of the SDK's screens: a plain object that lives inside a PageActivity, gets that activity's
 * lifecycle hooks and reaches views, context and finish through it.
 */
package com.jaldara.sdk.general.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A screen of the SDK, shown inside the Activity that hosts it (see PageUtils).
 */
public class ActivityPage {

    protected Activity activity;

    public ActivityPage(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both hooks are empty; PageActivity calls them from its own onCreate and onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Searches the host's content view, so it returns null until a content view has been set.
     */
    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public void finish() {
        activity.finish();
    }
}
