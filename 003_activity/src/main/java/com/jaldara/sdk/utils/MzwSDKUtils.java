/*
 * Reads the app's label from its ApplicationInfo through the PackageManager and returns it as a
 * String.
 */
package com.jaldara.sdk.utils;

import android.content.Context;

public class MzwSDKUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
