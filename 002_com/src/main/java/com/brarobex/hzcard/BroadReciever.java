/*
 * Routes JPush broadcasts by action. A custom message has its text printed, and an opened
 * notification brings up Hzcard. Registration and received-notification actions only get the log
 * line above, and any other action is logged as unhandled.
 */
package com.brarobex.hzcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class BroadReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e("JPUSH onReceive", intent.getAction());
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		// 用户注册SDK的intent
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println("");
			Intent mainIntent =new Intent(context, Hzcard.class);       
			// A receiver's context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			context.startActivity(mainIntent); 
		} else {
			Log.e("Unhandled intent - ", intent.getAction());
		}
	}
}
