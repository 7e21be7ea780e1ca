/*
 * Listener for how a quit ends: a direct exit, showing an exit screen, or an exit after an error.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameExit {
	void onExit();

	void onShowExit();

	void onExceptionExit();
}
