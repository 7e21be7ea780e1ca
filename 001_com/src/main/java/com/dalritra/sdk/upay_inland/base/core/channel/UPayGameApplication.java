/*
 * Sets up the process-wide Application for this channel build. Android calls attachBaseContext
 * before onCreate, so MultiDex is installed before any SDK initialization runs. onCreate first
 * initializes the UPay SDK. It then reads the Xiaomi app id and key from manifest metadata, strips
 * the "uq" marker from both, and starts the Xiaomi game center SDK. A single
 * WindowManager.LayoutParams object lives for the whole process and is handed out by reference.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.WindowManager;

import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.List;

public class UPayGameApplication extends Application{
    /**
     * One instance per Application; every caller of getMywmParams receives and mutates this same
     * object.
     */
    private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 自身sdk包中引导相关的初始化方法
        UPayGameSDK.getInstance().initApplication(getApplicationContext(), false);

        /**
         * 小米渠道包中的初始化方法
         */

        // 客户端ID
        String appId = UPayGameChannelHelper.getMetaDataValue(this, "appId")+"";
        // 客户端密钥
        String appKey = UPayGameChannelHelper.getMetaDataValue(this, "appKey")+"";
        // 去掉元数据值中的 uq 标记
        appId = appId.replace("uq", "");
        // Both values are built by string concatenation, so each is a String here even if the
        // metadata value was not. For example, "uq12345" becomes "12345".
        appKey = appKey.replace("uq", "");

        // The Xiaomi SDK is configured as an online game in portrait orientation.
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setAppType(MiAppType.online);
        appInfo.setOrientation(ScreenOrientation.vertical);

        // The callback only logs; the returned list and code are not inspected here.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {
                Log.e("usdk", "------finishInitProcess--------初始化成功-------");
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, because MultiDex.install reads this
        // application's info from it.
        super.attachBaseContext(base);
        // 初始化 MultiDex 支持
        MultiDex.install(this);
        Log.e("usdk", "UPayGameApplication--attachBaseContext");
    }
}
