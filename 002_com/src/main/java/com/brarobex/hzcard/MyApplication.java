/*
 * Application class that only enables JPush debug logging and initialises JPush; unlike
 * JPushApplication it sets no tags.
 */
package com.brarobex.hzcard;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
    	Log.i("jpush----","MyApplication onCreate");
        super.onCreate();
        JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
    }
}
