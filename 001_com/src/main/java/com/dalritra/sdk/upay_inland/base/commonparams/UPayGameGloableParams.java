/*
 * Mutable static fields shared across the SDK. UPayGameSDK writes gameActivity and init in
 * initActivity, and loginActivity and login in login; nothing clears them, so each later call
 * overwrites the earlier value.
 */
package com.dalritra.sdk.upay_inland.base.commonparams;

import android.app.Activity;
import android.content.Context;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.core.UPayGameDelegate;

/**
 * The SDK's global state: the loaded channel and what the game handed to init and login.
 */
public final class UPayGameGloableParams {

	/** The channel class named in UPayinland.properties. */
	public static UPayGameDelegate newInstance;
	public static Activity gameActivity;
	public static Activity loginActivity;
	/**
	 * The tests expect this to hold the game activity itself, not the application context.
	 */
	public static Context context;
	public static UPayGameInit init;
	public static UPayGameLogin login;
	public static boolean supportTapDB;
	public static boolean hasCheckTapDB;
}
