/*
 * The game's single entry point to the SDK. initActivity and login store the activity and a
 * wrapped callback in UPayGameGloableParams, then start a permission activity that runs the
 * channel, so both return before init or login has finished. The other methods hand straight on to
 * UPayGameFacade's static methods, except cleanSdk, which also closes the StaticsReporter
 * databases, and setGameOrientation, which only logs. The login wrapper and the logout callback
 * keep LoginResultCopy in step with the logged-in user, which channelReleasePay checks before a
 * pay.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.AbstractChannelAdapter;
import com.dalritra.sdk.upay_inland.base.core.StaticsReporter;
import com.dalritra.sdk.upay_inland.base.core.UPayGameFacade;
import com.dalritra.sdk.upay_inland.base.core.permission.LoginPermissionActivity;
import com.dalritra.sdk.upay_inland.base.core.permission.RuntimePermissionActivity;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

/**
 * The SDK as the game calls it. It hands on to UPayGameFacade; init and login go through the
 * permission screens, which then run the channel.
 */
public final class UPayGameSDK {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final UPayGameSDK INSTANCE = new UPayGameSDK();

	public static UPayGameSDK getInstance() {
		return INSTANCE;
	}

	/**
	 * The boolean argument is ignored, and a new facade is made on each call.
	 */
	public void initApplication(Context context, boolean unused) {
		new UPayGameFacade().initApplication(context);
	}

	public void initActivity(Activity activity, UPayGameAction action) {
		// The activity and the init callback must be in place before the permission screen starts,
		// because that screen runs the channel init with them.
		UPayGameGloableParams.gameActivity = activity;
		// The game receives no init result through this callback; success or failure only shows up
		// as a usdk log line.
		UPayGameGloableParams.init = new UPayGameInit() {
			@Override
			public void onInitSuccess() {
				LogHelper.out("UPayGameSDK>---init>---", "success");
			}

			@Override
			public void onInitFailed() {
				LogHelper.out("UPayGameSDK>---init>---", "failed");
			}
		};
		UPayGameFacade.setAction(activity, action);
		// The screen runs after this call returns, and calling again starts another screen.
		activity.startActivity(new Intent(activity, RuntimePermissionActivity.class));
	}

	public void login(Activity activity, final UPayGameLogin login) {
		UPayGameGloableParams.loginActivity = activity;
		// Replaces any earlier login callback, so only the latest caller hears the result.
		UPayGameGloableParams.login = new UPayGameLogin() {
			@Override
			public void onLoginSuccess(LoginResult loginResult) {
				// The result is kept before the game's callback runs, so the game can already pay
				// from inside onLoginSuccess. A failed login leaves the previous result in place.
				LoginResult.LoginResultCopy.setLoginResultInstance(loginResult);
				login.onLoginSuccess(loginResult);
			}

			@Override
			public void onLoginFailed() {
				login.onLoginFailed();
			}
		};
		activity.startActivity(new Intent(activity, LoginPermissionActivity.class));
	}

	public void logout(Activity activity) {
		UPayGameFacade.logout(activity, new UPayGameLogout() {
			@Override
			public void onLogoutSuccessAndDoReleaseUser() {
				// An empty result has a null user id, so pays fail in channelReleasePay until the
				// next login. The loaded channel must extend AbstractChannelAdapter, or the cast
				// on the next line throws ClassCastException.
				LoginResult.LoginResultCopy.setLoginResultInstance(new LoginResult());
				((AbstractChannelAdapter) UPayGameGloableParams.newInstance).setAction(10001, "");
			}

			@Override
			public void onLogoutFail() {
				// A failed logout leaves the kept login result unchanged.
				LogHelper.out("UPayGameSDK>---logout>---", "failed");
			}
		});
	}

	public void cleanSdk(Activity activity) {
		// The facade is torn down first; the StaticsReporter databases are closed after it.
		UPayGameFacade.destoryApplication(activity);
		StaticsReporter.getInstance().closeDatabases();
	}

	public void pay(Activity activity, UserOrder order, UPayGamePay pay) {
		UPayGameFacade.pay(activity, order, pay);
	}

	public void exit(Activity activity, UPayGameExit exit) {
		UPayGameFacade.exit(activity, exit);
	}

	public void submmitChannelData(ChannelBean bean, int stateTag) {
		UPayGameFacade.submmitChannelData(bean, stateTag);
	}

	public void setGameOrientation(Context context, String orientation) {
		// The orientation is only logged and is never applied.
		LogHelper.out("UPayGameSDK>---setGameOrientation>---", orientation);
	}

	/**
	 * The game activity must forward each of its lifecycle callbacks here; each one is handed on
	 * unchanged to the facade.
	 */
	public void onCreate(Activity activity) {
		UPayGameFacade.onCreate(activity);
	}

	public void onStop(Activity activity) {
		UPayGameFacade.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		UPayGameFacade.onDestroy(activity);
	}

	public void onResume(Activity activity) {
		UPayGameFacade.onResume(activity);
	}

	public void onPause(Activity activity) {
		UPayGameFacade.onPause(activity);
	}

	public void onRestart(Activity activity) {
		UPayGameFacade.onRestart(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The request code is passed on unchanged, so the facade decides which results it handles.
		UPayGameFacade.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		UPayGameFacade.onNewIntent(intent);
	}
}
