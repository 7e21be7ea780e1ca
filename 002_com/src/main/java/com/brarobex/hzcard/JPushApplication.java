/*
 * Sets up JPush once per process at application start and passes the application to SDKConverse.
 * It tags this device with the single tag "360", so pushes can be aimed at that tag.
 */
package com.brarobex.hzcard;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brarobex.hzcard.hz360.SDKConverse;

import java.util.HashSet;
import java.util.Set;

public class JPushApplication extends Application{
    @Override
    public void onCreate() {
    	Log.i("jpush----","MyApplication onCreate");
        super.onCreate();
        JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        SDKConverse.setJPushApplication(this); //设置jpush 应用
        Set<String> tags = new HashSet<String>();
        tags.add("360");
        JPushInterface.setTags(this, tags, null);
    }
}
