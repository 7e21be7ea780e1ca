/*
 * Receives the SDK account events registered in initChannnelSDK. Login and logout both send Unity
 * the act 3 message, and logout also resets sdkState to InitSuccess so a later initSDK replay
 * starts login again.
 */
package com.brarotra;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAction;

class SdkActionListener implements UPayGameAction {

	@Override
	public void setExit() {
	}

	@Override
	public void setExtend(int index, String data) {
	}

	@Override
	public void setLogIn() {
	 	CNTaiqiBridge.sendLogoutMessage();
	}

	@Override
	public void setLogOut() {
    	CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.InitSuccess;
    	CNTaiqiBridge.sendLogoutMessage();		
	}

	@Override
	public void setSwitch() {
	}
}
