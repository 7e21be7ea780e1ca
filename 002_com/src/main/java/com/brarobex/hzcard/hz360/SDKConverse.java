/*
 * Static bridge that forwards calls to the SDK360 singleton, keeping the Hzcard activity and
 * JPushApplication in static fields shared by every method. setContext must run before the
 * SDK-forwarding methods, since it fetches sdk, and initSdk hands both stored objects to the SDK
 * before starting it.
 */
package com.brarobex.hzcard.hz360;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brarobex.hzcard.Hzcard;
import com.brarobex.hzcard.JPushApplication;

import java.util.HashSet;
import java.util.Set;

public class SDKConverse {

    public static SDK360 sdk;

    private static Hzcard context;
    private static JPushApplication jPushApplication;

    public static void setContext(final Hzcard context) {
        sdk = SDK360.getInstance();
        System.out.println("set sucsess");
        SDKConverse.context = context;
    }

    public static void setJPushApplication(final JPushApplication jPushApplication) {
        System.out.println("set sucsess");
        SDKConverse.jPushApplication = jPushApplication;
    }

    public static void initSdk(final int luaFunctionId) {
        context.canResume = true;
        // Passes both stored objects to the SDK before initSdk, so the SDK has them when it
        // starts.
        sdk.setContext(context);
        sdk.setJPushApplication(jPushApplication);
        System.out.println("------------SDKConverse initSdk");
        sdk.initSdk(luaFunctionId);
    }

    public static void payForCoins(final String pOrderNo, final int price, final int luaid) {
        // Re-passes the stored activity on every payment, so the SDK uses whichever Hzcard was
        // last given to setContext.
        sdk.setContext(context);
        System.out.print("ready");
        sdk.startPay(pOrderNo, price, luaid);
    }

    public static String getGuid() {
        return sdk.getGuid();
    }

    public static String getUid() {
        System.out.print("uid = " + sdk.getUin());
        return sdk.getUin();
    }

    public static void setJpushLevelTags(final String level) {
        Set<String> tags = new HashSet<>();
        tags.add("360");
        // For level "5" the tag set becomes {"360", "level5"}.
        tags.add("level" + level);
        Log.e("setJpushLevelTags----------------", "level" + level);
        JPushInterface.setTags(jPushApplication, tags, null);
    }

    //切换帐号
    public static void switchAccount(int luaFunctionId) {
        sdk.switchAccount(luaFunctionId);
    }

    public static void openURL(final String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the view intent from the activity stored by setContext.
        context.startActivity(it);
    }

}
