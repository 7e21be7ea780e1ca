/*
 * Writes one info line under the tag usdk, with the two objects joined by a space; a null part
 * prints as null.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.util.Log;

/**
 * The SDK's log line: a call description and a message.
 */
public final class LogHelper {

	public static void out(Object callMsg, Object logMsg) {
		Log.i("usdk", callMsg + " " + logMsg);
	}
}
