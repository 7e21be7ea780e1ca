package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;

/**
 * Test logout button. Without login info it only shows a toast.
 */
final class ChannelImpl$19 implements DialogInterface.OnClickListener {

	private ChannelImpl owner;
	private final Activity activity;
	private final UPayGameLogout logout;

	ChannelImpl$19(ChannelImpl channelImpl, Activity activity, UPayGameLogout uPayGameLogout) {
		this.owner = channelImpl;
		this.activity = activity;
		this.logout = uPayGameLogout;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (ChannelImpl.getLoginInfo(this.owner) == null) {
			Toast.makeText(this.activity, "请先登录", 1).show();
		} else {
			// Whole seconds since targetTime, e.g. 125000 ms gives 125. Unlike logout(), zero is
			// recorded too.
			long time = (UPayGameChannelHelper.getTime() - ChannelImpl.getTargetTime(this.owner)) / 1000;
			ChannelImpl.getStatics(this.owner)
				.reportActivation(ChannelImpl.getSession(this.owner), ChannelImpl.getUserId(this.owner), "13", new StringBuilder(
						String.valueOf(time)).toString(),this.activity);
			this.logout.onLogoutSuccessAndDoReleaseUser();
			// The logged-in flag is cleared after the logout callback has run.
			ChannelImpl.setLoggedIn(this.owner, false);
		}
	}

}
