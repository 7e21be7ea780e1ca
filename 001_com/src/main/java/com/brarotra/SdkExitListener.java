/*
 * Handles the results of the SDK exit flow started by CNTaiqiPayBridge.tryQuit. A normal exit and
 * the exit dialog both send act 6 with err 1 through the pay bridge's Unity target; only the exit
 * adds an "ext" of "1". An exception exit ends the process through CNTaiqiBridge.quitAndKill.
 */
package com.brarotra;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;

import org.json.JSONException;
import org.json.JSONObject;

class SdkExitListener implements UPayGameExit {

	@Override
	public void onExceptionExit() {
		CNTaiqiBridge.quitAndKill();
	}

	@Override
	public void onExit() {
		JSONObject jsonValue = new JSONObject();
		try {
			jsonValue.put("act", 6);
			jsonValue.put("err", 1);
			jsonValue.put("ext", "1");
			CNTaiqiPayBridge.unity3dSendMessage(jsonValue.toString());
		}
		catch (JSONException e) {
		}
	}

	@Override
	public void onShowExit() {
		JSONObject jsonValue = new JSONObject();
		try {
			jsonValue.put("act", 6);
			jsonValue.put("err", 1);
			CNTaiqiPayBridge.unity3dSendMessage(jsonValue.toString());
		}
		catch (JSONException e) {
		}
	}

}
