package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.core.StaticsReporter;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

import java.util.TimeZone;

/**
 * Test login button, as in ChannelImpl$17, that also sets a region from the device's raw time zone
 * offset.
 */
final class ChannelImpl$9 implements DialogInterface.OnClickListener {

	private ChannelImpl owner;
	private final Activity activity;
	private final UPayGameLogin login;

	ChannelImpl$9(ChannelImpl channelImpl, Activity activity, UPayGameLogin uPayGameLogin) {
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
		// 根据时区偏移(GMT±hh)划分登录区域
		TimeZone timeZone = TimeZone.getDefault();
		// The text after "GMT" is read as a sign followed by two hour digits. Minutes are ignored.
		String gmtText = "USDK**时区    " + TimeZoneHelper.formatGmtOffset(true, true, timeZone.getRawOffset()) + "  USDK**时区";
		LogHelper.out("当前时间=", gmtText);
		// e.g. "+08" gives sign "+", tens "0", units "8" and so 8. "-05" gives -5.
		String[] parts = gmtText.split("GMT");
		String sign = (String) parts[1].subSequence(0, 1);
		String tens = (String) parts[1].subSequence(1, 2);
		String units = (String) parts[1].subSequence(2, 3);
		int offsetHours = 0;
		if (sign.equals("-")) {
			offsetHours = Integer.valueOf(new StringBuilder(String.valueOf(sign)).append(tens).append(units).toString());
			LogHelper.out("当前时区=", Integer.valueOf(offsetHours));
		}if (sign.equals("+")) {
			// A positive offset whose tens digit is neither 0 nor 1 leaves offsetHours at 0.
			if (tens.equals("0")) {
				offsetHours = Integer.valueOf(units);
				LogHelper.out("当前时区=", Integer.valueOf(offsetHours));
			}if (tens.equals("1")) {
				offsetHours = Integer.valueOf(new StringBuilder(String.valueOf(tens)).append(units).toString());
				LogHelper.out("当前时区=", Integer.valueOf(offsetHours));
			}
		}
		String region;
		// -9 to -3 gives "en", -2 to 4 gives "eu", and anything else, e.g. +8, gives "others".
		// -03:30 counts as -3, so it gives "en".
		if (offsetHours < -9 || offsetHours > -3) {
			if (offsetHours < -2 || offsetHours > 4) {
				region = "others";
			} else {
				region = "eu";
			}
		} else {
			region = "en";
		}
		LogHelper.out("当前时区=", new StringBuilder(String.valueOf(region)).append(":").append(offsetHours).toString());
		// The region must be set before onLoginSuccess, which receives this result.
		loginResult.setRegion(region);
		this.login.onLoginSuccess(loginResult);
		ChannelImpl.setLoggedIn(this.owner, true);
		ChannelImpl.setLoginTime(this.owner, UPayGameChannelHelper.getTime());
		ChannelImpl.setTargetTime(this.owner, ChannelImpl.getLoginTime(this.owner));
		ChannelImpl.getStatics(this.owner).reportLogin(ChannelImpl.getSession(this.owner), ChannelImpl.getUserId(this.owner),"2", activity);
	}

}
