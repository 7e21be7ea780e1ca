/*
 * Lets game code schedule a local notification. pushNotice packs text, time and cycle into a
 * NotificationMessage, and SerializeMethod sends it as a serializable extra to
 * NotificationService, whose onStart queues it. setContext must be called first, as
 * Hzcard.onCreate does, because the static context starts null.
 */
package com.brarobex.hzcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalNotification extends Activity{
	public static final int convert = 1000;
	public static final String SER_KEY = "com.brarobex.hzcard.LocalNotification";
	public static LocalNotification lacalNotification;
	private static Hzcard context;
	
	public static void setContext(Hzcard context_)
    {
    	System.out.println("set sucsess");
    	context = context_;
    }
	
	 /** 
     * 串行化
     * @param message 
     */  
    public static void SerializeMethod(NotificationMessage message) {     
        // 通过Intent把消息传给NotificationService
    	Intent intent=new Intent(context,NotificationService.class);     
        Bundle mBundle = new Bundle();  
        mBundle.putSerializable(SER_KEY,   message);  
        intent.putExtras(mBundle);    
        System.out.println(message.getMark());
        context.startService(intent);    
    }
    
    public static void pushNotice(String msg, int time, int cycle)
    {
    	System.out.println(time);
    	NotificationMessage nmObj = new NotificationMessage();
    	nmObj.setMessage(msg);
    	nmObj.setMark(time);
    	// The cycle becomes the id: NotificationService repeats id 1 daily and drops other ids
    	// after one showing.
    	nmObj.setId(cycle);
    	SerializeMethod(nmObj);
    }
}
