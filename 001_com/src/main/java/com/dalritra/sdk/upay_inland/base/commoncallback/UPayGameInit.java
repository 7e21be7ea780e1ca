/*
 * Listener for the outcome of SDK initialisation; UPayGameSDK's initActivity installs one that
 * only logs.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameInit {
	void onInitSuccess();

	void onInitFailed();
}
