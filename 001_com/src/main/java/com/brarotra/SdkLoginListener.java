/*
 * Receives login results for CNTaiqiBridge.login and updates the shared state under lockObj, so
 * initSDK's replay never reads sdkState mid-update. On success it builds session JSON under short
 * keys, holding channel action, channel id, extra info, user id and token. It stores that JSON as
 * text, then tells Unity. On failure it records LoginFail and reports err -200.
 */
package com.brarotra;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;

import org.json.JSONObject;

class SdkLoginListener implements UPayGameLogin {

	@Override
	public void onLoginFailed() {
		synchronized (CNTaiqiBridge.lockObj) {
	     	CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.LoginFail;
		    CNTaiqiBridge.notifyUnityLoginResult(false);
		}
	}

	@Override
	public void onLoginSuccess(LoginResult loginResult) {
		synchronized (CNTaiqiBridge.lockObj) {
         	CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.LoginSuccess;
     	 	
     	 	JSONObject jsonUserSessionData = new JSONObject();
     	 	CNTaiqiBridge.putString(jsonUserSessionData, "cat", loginResult.getChannelAction());
     	 	CNTaiqiBridge.putString(jsonUserSessionData, "cid", loginResult.getChannelId());
     	 	CNTaiqiBridge.putString(jsonUserSessionData, "cei", loginResult.getExtInfo());
     	 	CNTaiqiBridge.putString(jsonUserSessionData, "uid", loginResult.getUserId());
     	 	CNTaiqiBridge.putString(jsonUserSessionData, "utk", loginResult.getToken());
         	// Stored before notifying, because the notification reads userSessionData when its
         	// Runnable later runs on the UI thread.
         	CNTaiqiBridge.userSessionData = jsonUserSessionData.toString();
		    CNTaiqiBridge.notifyUnityLoginResult(true);
		}
	}
}
