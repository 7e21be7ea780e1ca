/*
 * An eager singleton that keeps the application context once init has been called; the context
 * stays null until then.
 */
package com.dalritra.sdk.upay_inland.base.core.log;

import android.content.Context;

import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

/**
 * The SDK's log store: keeps the application context that the log upload uses.
 */
public final class SdkLogManager {

	private static final SdkLogManager INSTANCE = new SdkLogManager();

	private Context context;

	public static SdkLogManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// getApplicationContext keeps the process-wide context rather than the passed activity. A
		// null argument throws here.
		this.context = context.getApplicationContext();
		LogHelper.out("SdkLogManager>---init>---", this.context.getPackageName());
	}
}
