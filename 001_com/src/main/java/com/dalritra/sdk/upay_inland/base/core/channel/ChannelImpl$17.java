package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.core.StaticsReporter;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;

/**
 * Test login button. It builds a user id and session from fixed prefixes plus IP text and IMEI,
 * reports success, then starts the session clock.
 */
final class ChannelImpl$17 implements DialogInterface.OnClickListener {

	private ChannelImpl owner;
	private final Activity activity;
	private final UPayGameLogin login;

	ChannelImpl$17(ChannelImpl channelImpl, Activity activity, UPayGameLogin uPayGameLogin) {
		this.owner = channelImpl;
		this.activity = activity;
		this.login = uPayGameLogin;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		StaticsReporter reporter = StaticsReporter.getInstance();
		Activity activity = this.activity;
		String ipAddress = reporter.getIpAddress2();
		String imei = StaticsReporter.getInstance().getImei(this.activity);
		ChannelImpl.setUserId(this.owner, new StringBuilder("10001").append(ipAddress).append(imei).toString());
		ChannelImpl.setSession(this.owner, new StringBuilder("abc01").append(ipAddress).append(imei).toString());
		LoginResult loginResult = new LoginResult();
		loginResult.setChannelId("10000");
		loginResult.setUserId(ChannelImpl.getUserId(this.owner));
		loginResult.setToken(ChannelImpl.getSession(this.owner));
		loginResult.setChannelAction("test");
		loginResult.setExtInfo("");
		this.login.onLoginSuccess(loginResult);
		// The logged-in flag and clocks are set only after onLoginSuccess returns.
		ChannelImpl.setLoggedIn(this.owner, true);
		ChannelImpl.setLoginTime(this.owner, UPayGameChannelHelper.getTime());
		ChannelImpl.setTargetTime(this.owner, ChannelImpl.getLoginTime(this.owner));
		ChannelImpl.getStatics(this.owner).reportLogin(ChannelImpl.getSession(this.owner), ChannelImpl.getUserId(this.owner),"2", activity);
		Message message = new Message();
		message.what = 3;
		// Called directly, so it runs on the click thread instead of being queued.
		ChannelImpl.getHandler(this.owner).handleMessage(message);
	}

}
