/*
 * Callbacks for game actions: log in, log out, switch, an indexed extended action with data, and
 * exit.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameAction {
	void setLogIn();

	void setLogOut();

	void setSwitch();

	void setExtend(int index, String data);

	void setExit();
}
