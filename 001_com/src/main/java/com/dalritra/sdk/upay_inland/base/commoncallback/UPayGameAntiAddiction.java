/*
 * Listener told whether the current player counts as an adult or as a minor.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameAntiAddiction {
	void onAdult();

	void onMinors();
}
