// Stand-in for the 360 demo helper code: the progress dialog shown while the game server answers.
package com.test.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

    public static ProgressDialog show(Context context, int titleId, int messageId,
            DialogInterface.OnCancelListener listener) {
        return ProgressDialog.show(context, context.getString(titleId), context.getString(messageId),
                true, true, listener);
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
