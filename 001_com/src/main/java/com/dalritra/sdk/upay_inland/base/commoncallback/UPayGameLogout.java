/*
 * Listener for a logout; on success the receiver is expected to drop the user it keeps.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameLogout {
	void onLogoutSuccessAndDoReleaseUser();

	void onLogoutFail();
}
