/*
 * Bridges Unity scripts and the UPay game SDK for init, login and logout, and reports each outcome
 * to Unity as a JSON string. The JSON has an "act" code (1 init, 2 login, 3 logout) and an "err"
 * code (1 success, -200 failure). The SDK callbacks in the listener classes record progress in
 * sdkState and userSessionData. initSDK then replays that state once Unity has given the class and
 * method that receive messages. Most work is posted to the activity's UI thread, and lockObj
 * guards the sdkState changes made by initSDK and SdkLoginListener.
 */
package com.brarotra;

import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CNTaiqiBridge {
    enum SDKState {
    	None,
    	InitSuccess,
    	InitFail,
    	LoginSuccess,
    	LoginFail,
    	Logining
    };
    
    /**
     * Shared with SdkLoginListener, which holds it around every login-result update.
     */
    static Object lockObj = new Object();
	
	private static String U3DNotifyClass;
	private static String U3DNotifyMethod;
	
	private static final String UserId = "uid";
	private static final String UserToken = "utk";
	private static final String ChannelId = "cid";
	private static final String ChannelAction = "cat";
	private static final String ChannelExtInfo = "cei";
	
	/**
	 * JSON text built by SdkLoginListener on a successful login and sent as "ext" in the act 2
	 * message.
	 */
	static String userSessionData = null;
	static SDKState sdkState = SDKState.None;
	static boolean unityReady = false;

    public static void initChannnelSDK() {
		UPayGameSDK.getInstance().initActivity(UnityPlayer.currentActivity, new SdkActionListener());
	}

	/**
	 * Sends act 3 with err 1; SdkActionListener calls this from both its login and logout
	 * callbacks.
	 */
	static void sendLogoutMessage()
	{
		JSONObject super_json = new JSONObject();
		try {
			super_json.put("act", 3);
			super_json.put("err", 1);
			unity3dSendMessage(super_json.toString());
		}
		catch (JSONException e) {
		}
	}
    
	@SuppressWarnings("unused")
    public static void initSDK(final String u3DNotifyClassName, final String u3DNotifyMethodName) {
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The target names are assigned on the UI thread, so any message queued ahead of
                // this Runnable is sent before they are set.
                U3DNotifyClass = u3DNotifyClassName; 
                U3DNotifyMethod = u3DNotifyMethodName;
                synchronized (lockObj) {
                	unityReady = true;
                	// Replay the SDK state reached before Unity was ready
                	switch (sdkState) {
					// After a successful init, login starts at once. A recorded login success
					// leads to logout instead of a repeated report, and a login failure retries
					// login. None and Logining send nothing.
					case InitSuccess:
						notifyUnityInitResult(true);
						login();
						break;
					case InitFail:
						notifyUnityInitResult(false);
						break;
					case LoginSuccess:
						logout();
						break;
					case LoginFail:
						login();
						break;
					default:
					}
				}
            }
        });
	}

    static void notifyUnityInitResult(final boolean success) {
	     UnityPlayer.currentActivity.runOnUiThread(new Runnable()
	     {
	         @Override
	         public void run()
	         {
			     JSONObject super_json = new JSONObject();
			     try {
				      super_json.put("act", 1);
				      // err is 1 on success and -200 on failure, the same pair the login and pay
				      // messages use.
				      super_json.put("err", success? 1 : -200);
				      unity3dSendMessage(super_json.toString());
			     }
			     catch (JSONException e) {
			     }
	         }
	     });    	
	}
	
	@SuppressWarnings("unused")
    public static void logout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
		     @Override
		     public void run()
		     {
				UPayGameSDK.getInstance().logout(UnityPlayer.currentActivity);
		     }
		});
	}
	
	@SuppressWarnings("unused")
    public static void login() {
     	UnityPlayer.currentActivity.runOnUiThread(new Runnable()
     	{
     	    @Override
     	    public void run()
     	    {
             	// Logining is set before the SDK call, so a replay in initSDK falls to the default
             	// branch and does not start a second login.
             	sdkState = SDKState.Logining;
    		    UPayGameSDK.getInstance().login(UnityPlayer.currentActivity, new SdkLoginListener());
     	    }
     	});
	}

	static void notifyUnityLoginResult(final boolean success)
	{
	     UnityPlayer.currentActivity.runOnUiThread(new Runnable()
	     {
	         @Override
	         public void run()
	         {
	        	 JSONObject super_json = new JSONObject();
	        	 try {
	        		 super_json.put("act", 2);
	        		 super_json.put("err", success? 1 : -200);
	        		 // "ext" is added only on success and holds the session JSON that
	        		 // SdkLoginListener stored just before calling this.
	        		 if (success)
	        		     super_json.put("ext", userSessionData);
					 unity3dSendMessage(super_json.toString());
	        	 }
	        	 catch (JSONException e) {
	        	 }
	         }
	     });
	}
	
	private static void unity3dSendMessage(String message) {
		UnityPlayer.UnitySendMessage(U3DNotifyClass, U3DNotifyMethod, message);
	}
	
	/**
	 * A null value becomes an empty string, so each key the listener passes is always present; a
	 * null object is ignored.
	 */
	static void putString(JSONObject jo, String key, String data) {
		if (jo == null)
			return;
		try {
			jo.put(key, data==null? "" : data);
		}
		catch (JSONException e) {
		}
	}
	
	
	@SuppressWarnings("unused")
    public static void quitAndKill()
    {
		// A failure in SDK cleanup is swallowed, so the process is always killed afterwards.
		try {
			UPayGameSDK.getInstance().cleanSdk(UnityPlayer.currentActivity);
		}
		catch (Exception ex) {
		}
		android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void sendTrackingWithEvent(final String eventName, final String eventValue)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }

    @SuppressWarnings("unused")
    public static void setCustomUserId(final String customUserId)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }
}
