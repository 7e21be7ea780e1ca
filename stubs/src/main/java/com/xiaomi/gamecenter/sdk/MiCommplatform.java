// Stand-in for the Xiaomi game SDK (sign-in and billing service). Login answers code 0 with an
// account unless a test sets another code; pay answers unpaid (cancelled) unless a test sets
// another code. Answers arrive on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    public static final int PAY_CANCELLED = -18004;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The app registration given to Init. */
    public static MiAppInfo appInfo;
    /** The last order given to miUniPay. */
    public static MiBuyInfo lastBuyInfo;
    /** The activity between onMainActivityCreate and onMainActivityDestory. */
    public static Activity mainActivity;

    private static int loginCode = 0;
    private static int payCode = PAY_CANCELLED;
    private static final String UID = String.valueOf(100000 + new java.util.Random().nextInt(900000));

    public static void setLoginCode(int code) {
        loginCode = code;
    }

    public static void setPayCode(int code) {
        payCode = code;
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
        appInfo = info;
        MAIN.post(() -> listener.finishInitProcess(new ArrayList<String>(), 0));
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = loginCode;
        final MiAccountInfo account = code == 0 ? new MiAccountInfo(UID, UUID.randomUUID().toString()) : null;
        MAIN.post(() -> listener.finishLoginProcess(code, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        final int code = payCode;
        MAIN.post(() -> listener.finishPayProcess(code));
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public void onMainActivityDestory() {
        mainActivity = null;
    }
}
