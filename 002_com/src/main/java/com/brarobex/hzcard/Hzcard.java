/*
 * Hosts the Cocos2d-x game activity. It loads the native game library and sets up the SDK helpers.
 * It starts NotificationService, and forwards pause and resume to Lua global functions on the GL
 * thread.
 */
package com.brarobex.hzcard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;
import com.brarobex.hzcard.hz360.SDKConverse;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Hzcard extends Cocos2dxActivity {
	
	static {
        System.loadLibrary("game");
    }
	
	/**
	 * Starts false and is public, so other code must set it true before onResume will notify Lua.
	 */
	public Boolean canResume = false;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		SDKConverse.setContext(this);
		TalkingDataGA.init(this, "", "360");
		super.onCreate(savedInstanceState);
			
		LocalNotification.setContext(this);
		Play800DataBrige.setContext(this);
		//开启NotificationService 推送服务
		Intent notifyIntent = new Intent(this, NotificationService.class);
        startService(notifyIntent);
    }

    @Override
	protected void onResume() {
    	Log.e("onResume", "TalkingDataGA on resume");
		super.onResume();
		TalkingDataGA.onResume(Hzcard.this);
		if(canResume==true)
		{
		// Lua is called from the GL thread through runOnGLThread rather than from the UI thread
		// that runs onResume.
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaGlobalfunctionOnResume","onResume");
			}
		});
		}
	}
    
    @Override
    protected void onPause() {
    	Log.e("onPause", "TalkingDataGA on onPause");
    	super.onPause();
		TalkingDataGA.onPause(Hzcard.this);
		runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("luaGlobalfunctionOnPause","onPause");
			}
		});
    }
}
