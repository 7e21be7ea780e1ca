/*
 * Connects Lua game code to the Matrix login and payment screens through one shared instance.
 * Login runs as a chain: an SDK activity returns an authorization code, a TokenInfoTask trades it
 * for an access token, and a QihooUserInfoTask trades that for the user record. Only after the
 * last step is the Lua callback given the user id. Payment builds a QihooPayInfo from the cached
 * token and user, launches the pay activity, and reports back to Lua with the order number.
 * Context, token and user live in static fields, so setContext must run before any other call, and
 * each new login replaces the cached session.
 */
package com.brarobex.hzcard.hz360;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.test.sdk.Constants;
import com.test.sdk.appserver.QihooUserInfo;
import com.test.sdk.appserver.QihooUserInfoListener;
import com.test.sdk.appserver.QihooUserInfoTask;
import com.test.sdk.appserver.TokenInfo;
import com.test.sdk.appserver.TokenInfoListener;
import com.test.sdk.appserver.TokenInfoTask;
import com.test.sdk.common.QihooPayInfo;
import com.test.sdk.utils.ProgressUtil;
import com.brarobex.hzcard.Hzcard;
import com.brarobex.hzcard.JPushApplication;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for the two server tasks, token first and then user info; the object registered
 * with them is always the static singleton.
 */
public class SDK360 implements TokenInfoListener, QihooUserInfoListener {

	/**
	 * Loading dialog opened once an authorization code arrives. It is closed in onGotTokenInfo on
	 * failure or in onGotUserInfo, and cancelling it stops only the token task.
	 */
	private ProgressDialog mProgress;
	
	/**
	 * Must run before anything else, since every SDK call and Toast here reads the static context.
	 * It also rewrites the shared Constants endpoints; getQihooPay reads the notify URI from there
	 * for each order.
	 */
	public void setContext(Hzcard con)
	{
		context = con;
		Constants.DEMO_APP_SERVER_NOTIFY_URI = "http://game-server.example/center/callback_360.php";
		Constants.DEMO_APP_SERVER_URL_GET_TOKEN = "https://game-server.example/center/360/Login.php?code=";
		Constants.DEMO_APP_SERVER_URL_GET_USER  = "https://game-server.example/center/360/Userinfo.php?access_token=";
	}
	
	/**
	 * Cached session from the last successful login. The token is set in onGotTokenInfo and the
	 * user in onGotUserInfo, and both are cleared when getLoginIntent starts a switch-account
	 * login.
	 */
	public static TokenInfo mTokenInfo;
	public static QihooUserInfo mQihooUserInfo = null;

	protected static final String RESPONSE_TYPE_CODE = "code";
	private static final String AUTH_CODE = "code";
	private static boolean isInit = false;
	private static SDK360 instance = null;
	/**
	 * Static, so one context serves every instance; it stays null until setContext runs.
	 */
	private static Hzcard context;

	/**
	 * Set by setJPushApplication and passed as the context to JPushInterface.setAlias after login.
	 * The field shares its name with the imported type, so inside this class the bare name in an
	 * expression refers to the field.
	 */
	private static JPushApplication JPushApplication; 
	private TokenInfoTask mTokenTask;
	private QihooUserInfoTask mUserInfoTask;
	private int mWaresid; // 计费点ID
	public static String CLIENT_VERSION = "1.1.0-0421";

	/**
	 * Lua handler awaiting the login result. Every accountLogin or switchAccount call overwrites
	 * it, so only the latest handler is called and released in onGotUserInfo.
	 */
	public int accountLoginluaFunctionId;
	/**
	 * Creates the shared instance on first use; synchronized so two threads cannot each create
	 * one.
	 */
	public synchronized static SDK360 getInstance() {
		if (instance == null) {
			instance = new SDK360();
		}
		return instance;
	}
	public void setJPushApplication(JPushApplication jPushApplication)
	{
		System.out.println("set sucsess");
		JPushApplication = jPushApplication;
	}
	
	/**
	 * Convenience form that pays with waresid 1; the int price widens to float, so 30 becomes
	 * 30.0f.
	 */
	public void startPay(final String pOrderNo, final int price, final int luaid) {
		int type = 1;
		Log.e("type", "type = " + type);
		startPay(type, price, pOrderNo, luaid);
	}

	public void startPay(final int waresid, final float price , final String pOrderNo, final int luaid) {
		
		// All of the work, including launching the pay screen, is posted to the Cocos2d-x GL
		// thread.
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.e("pay erro", "message");
				mWaresid = waresid; // 计费点ID
				// Converts the price to an amount string in hundredths and drops any further
				// fraction. For example, 30.0 gives "3000", which getQihooPay turns into product
				// name 300美刀 with product id 3000.
				int priceNum = (int)Math.floor(price * 100);
				String amount = String.valueOf(priceNum);
				// 1. 生成订单
				QihooPayInfo pay = getQihooPay(amount, pOrderNo);

				// 2. 发起支付请求
				Log.d("pay.getAccessToken()", "hasToken=" + !TextUtils.isEmpty(pay.getAccessToken()));
				// Opens the pay screen in portrait; getPayIntent tags it with function code 2.
				Intent intent = getPayIntent(false, pay);
				Matrix.invokeActivity(context, intent, new IDispatcherCallback() {

					@Override
					public void onFinished(String data) {
						Log.d("", "mPayCallback, data is " + data);
						// pay结果回调
						boolean isCallbackParseOk = false;
						try {
							JSONObject jsonRes = new JSONObject(data);
							int errorCode = jsonRes.getInt("error_code");
							String errorMsg = jsonRes.getString("error_msg");
							Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
							// Codes -2, -1, 0 and 1 all count as a well-formed answer and differ
							// only in the toast already shown. Any other code, or JSON lacking
							// error_code or error_msg, leaves the flag false and adds the error
							// toast.
							switch (errorCode) {
								case  -2:
									isCallbackParseOk = true;
									break;
								case 0:

									isCallbackParseOk = true;
									break;
								case 1:
									isCallbackParseOk = true;
									break;
								case -1:
									isCallbackParseOk = true;
									break;

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						if (!isCallbackParseOk) {
							Toast.makeText(context, "严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG).show();
						}
						
						// Lua is notified on the GL thread whatever the outcome, and receives the
						// order number rather than the result. Releasing after the call means the
						// handler runs once and luaid cannot be reused.
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaid, pOrderNo);
								
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaid);
							}
						});
						

					}
				});
			}
		});
		
	}

	/**
	 * Builds the order from the cached session. The amount string doubles as the product id, the
	 * exchange rate is fixed at 10, and the product name is 钻石 unless the amount is one of the
	 * listed values.
	 */
	private QihooPayInfo getQihooPay(String moneytype, String pOrderNo) {
		String accessToken = mTokenInfo != null ? mTokenInfo.getAccessToken() : null;
		String qihooUserId = mQihooUserInfo != null ? mQihooUserInfo.getId() : null;
		Log.e("moneytype", moneytype);
		QihooPayInfo qihooPay = new QihooPayInfo();
		qihooPay.setAccessToken(accessToken);
		qihooPay.setQihooUserId(qihooUserId);
		
		qihooPay.setMoneyAmount(moneytype);
		qihooPay.setExchangeRate("10");
		String productName = "钻石";
		// Exact string matches on the amount in hundredths: "100" (a price of 1) gives 10美刀 and
		// "200000" (a price of 2000) gives 20000美刀. Any other amount keeps 钻石.
		if(moneytype.equals("100"))
		{
			productName = "10美刀";			
		}
		if(moneytype.equals("3000"))
		{
			productName = "300美刀";			
		}
		if(moneytype.equals("10000"))
		{
			productName = "1000美刀";
		}
		if(moneytype.equals("20000"))
		{
			productName = "2000美刀";
		}
		if(moneytype.equals("50000"))
		{
			productName = "5000美刀";
		}
		if(moneytype.equals("100000"))
		{
			productName = "10000美刀";
		}
		if(moneytype.equals("200000"))
		{
			productName = "20000美刀";
		}
		
		qihooPay.setProductName(productName);
		qihooPay.setProductId(moneytype);
		qihooPay.setNotifyUri(Constants.DEMO_APP_SERVER_NOTIFY_URI);		
		qihooPay.setAppName("全民海贼王");
		qihooPay.setAppUserName(mQihooUserInfo.getId());
		qihooPay.setAppUserId("1888");
		qihooPay.setAppOrderId(pOrderNo);
		return qihooPay;
	}
	
	/**
	 * Copies each order field into the extras the pay activity reads; getQihooPay never sets the
	 * two app_ext values.
	 */
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo pay) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token", pay.getAccessToken());
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		bundle.putString("amount", pay.getMoneyAmount());
		bundle.putString("rate", pay.getExchangeRate());
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		bundle.putString("notify_uri",pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name", pay.getAppUserName());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1", pay.getAppExt1());
		bundle.putString("app_ext_2", pay.getAppExt2());
		bundle.putString("app_order_id", pay.getAppOrderId());
		// Function code 2 selects payment; this class also uses 1 and 14 for login, 9 for quit and
		// 20 for settings.
		bundle.putInt("function_code", 2);

		
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Starts SDK initialisation and then login at once. The init callback only logs, so login does
	 * not wait for init to finish.
	 */
	public void initSdk(final int luaFunctionId) {

		Matrix.init(context, false, new IDispatcherCallback() {		
			@Override
			public void onFinished(String data) {
				Log.e("", "Matrix init finish");
			}
		});

		// 开始登录
		accountLogin(luaFunctionId);
	}
	
	/**
	 * Remembers the Lua handler, then opens the login screen; its result goes through
	 * parseAuthorizationCode into the token step.
	 */
	private void accountLogin(int luaFunctionId) {
		Intent intent = getLoginIntent(false, false);
		accountLoginluaFunctionId = luaFunctionId;

		Matrix.invokeActivity(context, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d("", "mLoginCallback, data received");

				String authorizationCode = parseAuthorizationCode(data);
				onGotAuthorizationCode(authorizationCode);

			}
		});
	}

	/**
	 * 生成登录所需的参数对象
	 *
	 * @param isLandScape
	 *            是否为横屏
	 * @param isBgTransparent
	 *            登录界面背景是否透明
	 */
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);

		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		// A first login uses function code 1. With a user already cached it uses code 14 and
		// clears token and user first, so the old session is gone even if the new login is then
		// cancelled.
		if (mQihooUserInfo == null) {
			bundle.putInt("function_code", 1);
		} else {
			mTokenInfo = null;
			mQihooUserInfo = null;
			bundle.putInt("function_code", 14);
		}

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}	
	
	/**
	 * 解析获取的AuthorizationCode
	 *
	 * @param data
	 *            字符串数据
	 */
	private String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				// errno falls back to -1 when absent, so only an explicit 0 yields a code. For
				// example, {"errno":0,"data":{"code":"abc"}} returns "abc", while empty data or
				// unparsable JSON returns null.
				int errCode = json.optInt("errno", -1);
				if (errCode == 0) {
					authorizationCode = json.optJSONObject("data")
							.optString(AUTH_CODE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.d("", "parseAuthorizationCode found=" + !TextUtils.isEmpty(authorizationCode));
		return authorizationCode;
	}
	/**
	 * A null or empty code only shows the cancel toast: no token request is made, and the pending
	 * Lua handler is neither called nor released.
	 */
	public void onGotAuthorizationCode(String authorizationCode) {
		Log.d("", "onGotAuthorizationCode --> hasCode = "
				+ !TextUtils.isEmpty(authorizationCode));
		if (!isInit) {

			isInit = true;

		}

		if (TextUtils.isEmpty(authorizationCode)) {
			Toast.makeText(context, "取消登录中。。", Toast.LENGTH_LONG).show();
		} else {


			mTokenTask = TokenInfoTask.newInstance();
			// The dialog opens before the request so it covers both server steps.
			mProgress = ProgressUtil
					.show(context, MyR.string.get_token_title,
							MyR.string.get_token_message,
							new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									if (mTokenTask != null) {
										// 异步任务已经运行时，需要取消
										mTokenTask.doCancel();
									}
								}
							});
			Log.e("zsdsfd---------", "33333333------");
			// The listener passed is the static instance, not necessarily this, so callbacks reach
			// the shared singleton.
			mTokenTask.doRequest(context, authorizationCode,
					Matrix.getAppKey(context), instance);
		}
	}
	public String getUin() {
		return "360_whatthefuck";
	}
	/**
	 * Posted to the UI thread, this opens the quit screen (function code 9). Its result goes
	 * through mAccountSwitchCallback, so whatever that screen returns is parsed as a login result.
	 */
	public void sdkLogout() {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isInit = false;
				Intent intent = getQuitIntent(false);
				Matrix.invokeActivity(context, intent,
						mAccountSwitchCallback);
			}
		});
		
	}
	/**
	 * Reopens the login screen; when a user is cached, getLoginIntent clears it and asks for code
	 * 14. The new Lua handler replaces any pending one.
	 */
	public void switchAccount(int luaFunctionId) {
		accountLoginluaFunctionId = luaFunctionId;
		Intent intent = getLoginIntent(false, false);
		Matrix.invokeActivity(context, intent, mAccountSwitchCallback);
		
	}
	/**
	 * Shared result handler for switchAccount and sdkLogout, doing the same as the callback in
	 * accountLogin.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d("", "mLoginCallback, data received");

			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);

		}
	};

	/**
	 * 服务端Token回调，由Token换取UserInfo
	 */
	@Override
	public void onGotTokenInfo(TokenInfo tokenInfo) {
		Log.d("", "onGotTokenInfo ++++++++++++++");
		// A null token, or one with an empty access token, ends the chain: the dialog closes, a
		// toast shows, and the cached token is left as it was.
		if (tokenInfo == null
				|| TextUtils.isEmpty(tokenInfo.getAccessToken())) {
			ProgressUtil.dismiss(mProgress);
			Toast.makeText(context, "取消登录中。。。。", Toast.LENGTH_LONG).show();
			return;
		}
		// Cached before the user step, so it is kept even if the user lookup then fails.
		mTokenInfo = tokenInfo;

		// 换取UserInfo
		mUserInfoTask = QihooUserInfoTask.newInstance();
		Log.d("", "onGotTokenInfo ++++++++++++++ token received");
		mUserInfoTask.doRequest(context, tokenInfo.getAccessToken(),
				Matrix.getAppKey(context), instance);
	}

	/**
	 * 服务端用户信息回调
	 */
	@Override
	public void onGotUserInfo(QihooUserInfo userInfo) {
		// Closes the dialog on every path, since this is the last step of the chain.
		ProgressUtil.dismiss(mProgress);

		if (userInfo == null || !userInfo.isValid()) {
			Toast.makeText(context, "取消登录中。。。", Toast.LENGTH_LONG).show();
		} else {
			mQihooUserInfo = userInfo;
			Toast.makeText(context, "登录成功",
					Toast.LENGTH_SHORT).show();
			// The push alias is the user id plus "__360"; for example, id 123 gives 123__360.
			JPushInterface.setAlias(JPushApplication, mQihooUserInfo.getId() + "__360", null);
			doSdkSettings(false);
			// Lua receives the user id and client version joined by |, for example 123|1.1.0-0421.
			// The call runs on the GL thread, and the handler is then released so it fires only
			// once.
			final String uid = mQihooUserInfo.getId() + "|" + CLIENT_VERSION;
			context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(accountLoginluaFunctionId, uid);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(accountLoginluaFunctionId);
                }
            });
			
		}
	}

	/**
	 * Opens SDK settings with function code 20 through Matrix.execute; the result is ignored.
	 */
	protected void doSdkSettings(boolean isLandScape) {
		Intent intent = getSettingIntent(isLandScape);

		Matrix.execute(context, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			}
		});
	}

	private Intent getSettingIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 20);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public String getGuid() {
		UUID uuid = UUID.randomUUID();
		String uuidStr = uuid.toString();
		// Removes the four hyphens at positions 8, 13, 18 and 23 of the 36-character UUID text,
		// leaving 32 hex digits.
		String temp = uuidStr.substring(0,8)+uuidStr.substring(9,13)+uuidStr.substring(14,18)+uuidStr.substring(19,23)+uuidStr.substring(24);
		return temp;
	}

	
	/**
	 * 生成退出所需的参数对象
	 *
	 * @param isLandScape
	 *            是否为横屏
	 */
	private Intent getQuitIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		bundle.putInt("function_code", 9);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
}
