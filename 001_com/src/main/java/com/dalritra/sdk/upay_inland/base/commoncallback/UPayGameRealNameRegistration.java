/*
 * Listener that receives the result string of a real-name registration.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameRealNameRegistration {
	void onSuccess(String result);
}
