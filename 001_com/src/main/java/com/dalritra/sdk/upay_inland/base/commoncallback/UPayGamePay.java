/*
 * Listener for how a payment ends: success with a result string, failure, or cancellation.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGamePay {
	void onPaySuccess(String paySuccessString);

	void onPayFail();

	void onPayCancel();
}
