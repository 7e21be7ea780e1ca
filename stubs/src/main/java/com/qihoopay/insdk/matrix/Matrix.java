// Stand-in for the 360 game SDK (sign-in and billing service). Login, switch and quit answer a
// fresh authorization code; pay answers unpaid (cancelled) unless a test sets another answer.
// Answers arrive on the main thread, as an activity result would.
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

public class Matrix {

    /** The last screen the game asked for. */
    public static Intent lastIntent;

    private static String loginAnswer;
    private static String payAnswer;

    /** The next login / switch / quit answers; null for a fresh authorization code. */
    public static void setLoginAnswer(String json) {
        loginAnswer = json;
    }

    /** The next pay answers; null for unpaid. */
    public static void setPayAnswer(String json) {
        payAnswer = json;
    }

    public static void init(Context context, boolean isLandscape, IDispatcherCallback callback) {
        answer(callback, "{\"errno\":0}");
    }

    /**
     * Shows no screen: it keeps the intent and posts a fixed answer to the main thread, whereas
     * the 360 SDK opens its own login or pay screen and answers when the user finishes.
     */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        lastIntent = intent;
        int function = intent.getIntExtra("function_code", 0);
        if (function == 2) {
            answer(callback, payAnswer != null ? payAnswer : "{\"error_code\":-1,\"error_msg\":\"支付取消\"}");
        } else {
            answer(callback, loginAnswer != null ? loginAnswer
                    : "{\"errno\":0,\"data\":{\"code\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}}");
        }
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        answer(callback, "{\"errno\":0}");
    }

    public static String getAppKey(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("QHOPENSDK_APPKEY");
        } catch (Exception e) {
            return null;
        }
    }

    private static void answer(final IDispatcherCallback callback, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(data);
            }
        });
    }
}
