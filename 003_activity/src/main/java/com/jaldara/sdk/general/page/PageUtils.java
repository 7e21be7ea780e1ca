/*
 * Opens an ActivityPage by sending an intent to PageActivity that carries the page's class name
 * and any extras.
 */
package com.jaldara.sdk.general.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PageUtils {

    public static void startPage(Context context, Class<? extends ActivityPage> clazz) {
        startPage(context, clazz, null);
    }

    public static void startPage(Context context, Class<? extends ActivityPage> clazz, Bundle bundle) {
        Intent intent = new Intent(context, PageActivity.class);
        if (bundle != null) {
            // The bundle is copied first and the page name is put afterwards, so a "page" key in
            // the bundle is overwritten.
            intent.putExtras(bundle);
        }
        intent.putExtra(PageActivity.EXTRA_PAGE, clazz.getName());
        // Starting from a context that is not an Activity, such as the Application in the tests,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
