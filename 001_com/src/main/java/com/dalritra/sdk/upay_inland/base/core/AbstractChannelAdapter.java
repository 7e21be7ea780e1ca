/*
 * Base class for channel adapters. It gives every channel shared event reporting and optional
 * TapDB tracking. initActivity must run first: it stores the activity, sets the shared
 * StaticsReporter and decides whether TapDB is on, and Login, submmitChannelData and the lifecycle
 * hooks all use that state afterwards. submmitChannelData keeps the current zone in serverId and
 * posts a server report only when the zone changes; logout and the login or logout action codes
 * reset that cache to "-1". onStop, onRestart and a 30-second timer together decide when
 * background and return events are reported.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.android.upay.interfaceUpay.FloatingButton;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameBindUQ;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.commoncallback.UpayGameGetPrice;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.log.SdkLogManager;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginRequest;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import java.util.ArrayList;

/**
 * 渠道适配器基类，具体的渠道适配器从该类扩展。
 */
public abstract  class  AbstractChannelAdapter   implements UPayGameDelegate{

	/**
	 * Action codes for setAction(int, String). The switch there uses the same numbers as literals,
	 * so editing a value here does not change which branch runs.
	 */
	private static int CODE_LOGIN = 10000;
	private static int CODE_LOGOUT = 10001;
	private static int CODE_SWITCH = 10002;
	private static int CODE_EXIT = 10003;
	private static int CODE_EXTEND = 10004;
	protected Activity activity;// 主Activity对象
	private long startTime;
	private long stopTime;
	private long lastActiveTime;
	private long resumeTime;
	private long pauseTime;
	/**
	 * Not assigned in this class; only its sign matters here, since both the return report in
	 * onRestart and the timer in onStop need it above zero.
	 */
	protected long lastLoginTime;
	private long restartTime;
	/**
	 * Time of the latest reported return in onRestart; onStop measures pausedSeconds from it.
	 */
	protected long restartTimestamp;
	/** 缓存暂停时长（秒）*/
	protected long pausedSeconds;
	/**
	 * Set true only when the 30-second background timer finishes, and cleared in onRestart once
	 * the return has been reported.
	 */
	protected boolean shouldReportRestart = false;// 当前是否需要上报回退事件
	private int restartCount = 1;// 当前是第几次回退调用
	/** 游戏的分区Id*/
	private String serverId = "-1";
	private Handler handler;
	protected CountDownTimer stopTimer;
	/**
	 * Bean from the latest submmitChannelData; pay reads its zone, so a submission must come
	 * before any pay call.
	 */
	private ChannelBean channelBean;

	/**
	 * 活跃相关的事件上报
	 */
	protected StaticsReporter eventReporter;
	/**
	 * Receiver for setAction(int, String); it must be set through setAction(Activity, ...) before
	 * any code is dispatched.
	 */
	private UPayGameAction action;
	private long lastSubmitTime;

	public void out(Object obj1, Object obj2){
		LogHelper.out(obj1, obj2);
	}

	@Override
	public void initActivity(Activity context, UPayGameInit UPayGameInit) {

		this.activity = context;
		new Handler();
		// Maps the requested orientation onto the SDK's "landscape" or "portrait" setting. Because
		// flag is false, only the three landscape or the three portrait constants select a branch,
		// and any other value, such as unspecified, sets neither.
		int type = context.getRequestedOrientation();
		out("AddextraInterface>---initActivity>---", "requestedOrientation="+type);
		boolean flag = false;
		if(flag|type == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|type == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|type == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			UPayGameSDK.getInstance().setGameOrientation(context,"landscape");
		}
		if(flag|type == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|type == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				|type == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
			UPayGameSDK.getInstance().setGameOrientation(context,"portrait");
		}
		//保存游戏主activity对象为全局变量
		UPayGameGloableParams.context = context;
init:{
		 // Reports kept from earlier failures are sent again on every initialisation, after
		 // initTempDb has set up the store, and cleared once the server takes them.
		 eventReporter = StaticsReporter.getInstance();
		eventReporter.initTempDb(context);
		eventReporter.reportUserInfo(context);

	}
		SdkLogManager.getInstance().init(context);//大日志 初始化
		/**
		 * 判断渠道是否支持TapDB上报
		 */
		String isSupportTapDB = UPayGameChannelHelper.getIsSupportTapDB(context);
		// TapDB is turned on only when the channel flag is exactly "true"; null or any other value
		// leaves supportTapDB untouched and just logs that it is unsupported.
		if (isSupportTapDB != null) {
			if (isSupportTapDB.equals("true")) {
				LogHelper.out("isSupportTapDb", "支持");
				UPayGameGloableParams.supportTapDB = true;
				String tapDBAppID = String.valueOf(UPayGameChannelHelper.getMetaDataValue(context, "tapdb_appid"));
				String tapDBChanelName = String.valueOf(UPayGameChannelHelper.getMetaDataValue(context, "tapdb_chanName"));
				// The id and channel name are looked up under the keys tapdb_appid and
				// tapdb_chanName and passed to the tracker as text.
				TyrantdbGameTracker.init(context, tapDBAppID, tapDBChanelName, "");
			} else {
				LogHelper.out("isSupportTapDb", "不支持");
			}
		} else {
			LogHelper.out("isSupportTapDb", "不支持");
		}
		// Marked as checked whatever the outcome; every TapDB call in this class needs both this
		// and supportTapDB to be true.
		UPayGameGloableParams.hasCheckTapDB = true;//已经检测是否支持TapDB
	}

	@Override
	public void Login(Activity arg0,UPayGameLogin UPayGameLogin) {


		// initActivity must have run first, since eventReporter is only set there.
		eventReporter.reportPreLogin("", "", "201",arg0);// 201：调用登录接口
		LogHelper.out("AddextraInterface-->Login:run，", "并且记录本次预登录事件。");
	}

	@Override
	public void logout(Activity arg0, UPayGameLogout logout) {
		serverId = "-1";
	}

	@Override
	public void pay(Activity activity, UserOrder order, UPayGamePay pay) {
		order.setServerId(channelBean.getZoneId());
	}

	@Override
	public void initApplication(Context  ctx) {

	}

	@Override
	public void destoryApplication(Context  ctx) {

	}



	@SuppressWarnings("deprecation")
	@Override
	public void submmitChannelData(ChannelBean chanelBean) {

		this.channelBean = chanelBean;
		String token = LoginResult.LoginResultCopy.getLoginResultInstance().getToken();
		String userId = LoginResult.LoginResultCopy.getLoginResultInstance().getUserId();
		String extInfo = LoginResult.LoginResultCopy.getLoginResultInstance().getExtInfo();
		String channelAction = LoginResult.LoginResultCopy.getLoginResultInstance().getChannelAction();
		String channelId = UPayGameChannelHelper.getPubChannelId(activity);// 渠道ID
		String appId = UPayGameChannelHelper.getAppId(activity);
		String cpId = UPayGameChannelHelper.getCpId(activity);
		LogHelper.out("AddextraInterface------------>submmitChannelData","游戏的ServerId = "+channelBean.getZoneId());
		Log.e("USDK","extinfo："+extInfo);
		// A report goes out only on a zone change: with serverId at "-1", submitting zone "5"
		// reports and caches "5", and submitting "5" again sends nothing.
		if (!serverId.equals(channelBean.getZoneId())) {
			serverId = channelBean.getZoneId();
			// 服务器ID变更时上报
			eventReporter.reportServerId(token, userId, "2", serverId,
					activity);

			String serverUrl;
			// Debug mode appends upay_sdk/common/reportStatGameServer to the test base URL;
			// otherwise common/reportStatGameServer is appended to the online base URL.
			if (UPayGameChannelHelper.getDebugMode(activity)) {
				serverUrl = new StringBuilder(
						String.valueOf(UPayGameChannelHelper
								.getUsdkUrlTest(activity)))
						.append("upay_sdk/common/reportStatGameServer").toString();
			} else {
				serverUrl = new StringBuilder(
						String.valueOf(UPayGameChannelHelper
								.getUsdkUrlOnline(activity)))
						.append("common/reportStatGameServer").toString();
			}

			try {
				// The arguments are positional and must stay in the order postReport reads them:
				// url, userId, token, serverId, channelAction, channelId, extInfo, appId, cpId. A
				// new task is made for each report because an AsyncTask runs only once.
				ServerReportHelper.getInstance().new ReportTask().execute(serverUrl, userId,token, serverId,channelAction,channelId,extInfo,appId,cpId);



			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void submmitChannelData(ChannelBean chanelBean, int type) {
		// The plain submission runs first, so the server report and the cached zone update happen
		// before any TapDB call.
		this.submmitChannelData(chanelBean);
		/**
		 * 向TapDB上报用户、服务器与等级信息
		 */
		if (UPayGameGloableParams.hasCheckTapDB && UPayGameGloableParams.supportTapDB) {//检查过支持TapDB
			// Type 1 sends the user id, role name and zone to TapDB, and type 3 sends the role
			// level; other types do only the plain submission.
			if (type == 1) {
				String userId = LoginResult.LoginResultCopy.getLoginResultInstance().getUserId();
				LogHelper.out("tapdb", "上报userid:" + userId + ",上报服务器：" + chanelBean.getZoneId());
				TyrantdbGameTracker.setUser(userId, TyrantdbGameTracker.TGTUserType.TGTTypeRegistered, TyrantdbGameTracker.TGTUserSex.TGTSexUnknown, 0, chanelBean.getRoleName());
				TyrantdbGameTracker.setServer(chanelBean.getZoneId());
			}

			if (type == 3) {
				LogHelper.out("tapdb", "上报等级:" + chanelBean.getRoleLevel());
				// Integer.valueOf throws NumberFormatException for a non-numeric level, and that
				// exception propagates out of this method.
				TyrantdbGameTracker.setLevel(Integer.valueOf(chanelBean.getRoleLevel()));
			}
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {
		// Cancelling the timer means a return within 30 seconds of onStop reports nothing.
		if (stopTimer!=null) {
			stopTimer.cancel();
		}
		// Runs only after the timer has fired. The flag is cleared and the count advanced only
		// when lastLoginTime is positive; otherwise the next onRestart tries again.
		if (shouldReportRestart) {
			out("AddextraInterface>---onRestart>---","  run");
			restartTime = UPayGameChannelHelper.getTime();
			restartTimestamp = restartTime;//记录最近一次回退调用的时间戳
			out("AddextraInterface>---onRestart>---onRestartTime=",
					restartTime + "，第 " + restartCount + "次");
			if (lastLoginTime>0) {
				eventReporter.reportPurchase("", "", "12", "",
						activity);

				restartCount++;
				shouldReportRestart = false;
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume(Activity activity) {
		out("AddextraInterface>---onResume>---","  run");
		resumeTime = UPayGameChannelHelper.getTime();
		out("AddextraInterface>---onResume>---onResumeTime=", resumeTime);
		if (UPayGameGloableParams.hasCheckTapDB && UPayGameGloableParams.supportTapDB) {
			TyrantdbGameTracker.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		out("AddextraInterface>---onPause>---onPause","  run");
		pauseTime = UPayGameChannelHelper.getTime();
		out("AddextraInterface>---onPause>---onPauseTime=", pauseTime);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Activity activity) {
		out("AddextraInterface>---onStart>---","  run");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStop(Activity activity) {
		if (UPayGameGloableParams.hasCheckTapDB && UPayGameGloableParams.supportTapDB){
			TyrantdbGameTracker.onStop(activity);
		}
		out("AddextraInterface>---onStop>---","  run");
		stopTime = UPayGameChannelHelper.getTime();
		out("AddextraInterface>---onStop>---onStopTime=", stopTime);
		// Seconds from the last reported return to this pause. For example, pauseTime 125000 and
		// restartTimestamp 65000 give 60; integer division drops any partial second.
		pausedSeconds = (pauseTime-restartTimestamp)/1000;
		// 退到后台30秒后仍未回到前台，则上报挂起事件（onRestart中会取消计时器）
		if (lastLoginTime > 0 && restartTimestamp > 0) {
			// The timer starts only when lastLoginTime and restartTimestamp are both positive, and
			// in this class restartTimestamp is assigned only in onRestart. Each qualifying onStop
			// makes a new timer that fires once after 30 seconds, does no per-second work, sets
			// shouldReportRestart and reports the cached pausedSeconds.
			stopTimer = new CountDownTimer(30*1000,1000) {

				@Override
				public void onFinish() {

					try {
						shouldReportRestart = true;
						eventReporter.reportPayment("", "", "11", String.valueOf(pausedSeconds),
								activity);
					} catch (Exception e) {
						e.printStackTrace();
						out("AddextraInterface>---onStop>---", " 结束挂起事件上报异常。。。。。。");
					}


				}

				@Override
				public void onTick(long millisUntilFinished) {
				}

			};
			//执行stopTimer计时器逻辑
			stopTimer.start();
		}
	}

	public void setAction(Activity context, UPayGameAction UPayGameAction) {
		action=UPayGameAction;
	}

	/**
	 * Login and logout codes also reset serverId, so the zone is reported again afterwards. Code
	 * 10002 falls through into 10004: it calls setSwitch and then, when msg is non-null, setExtend
	 * with 10002. Exit calls only setExit, and unknown codes do nothing.
	 */
	public void setAction(int code, String msg) {
		switch (code) {
		case 10000:
			action.setLogIn();
			serverId = "-1";
			break;
		case 10001:
			action.setLogOut();
			serverId = "-1";
			break;
		case 10002:
			action.setSwitch();
		case 10004:
			if(msg!=null)
			{
				action.setExtend(code,msg);
			}
			break;
		case 10003:
			action.setExit();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void exit(Activity arg0,UPayGameExit UPayGameExit) {




	}

	public void onNewIntent(Intent us_intent) {
		out("AddextraInterface>---onNewIntent>---", "启动微信登陆需求接口");

	}

	@Override
	public void realNameRegistration(String arg0,Activity arg1,UPayGameRealNameRegistration UPayGameRealNameRegistration ) {

	}

	@Override
	public void bindLogin(Activity  app, UPayGameLogin  UPayGameLogin, LoginRequest  loginRequest) {
		out("AddextraInterface>---bindLogin>---", "run");
	}

	@Override
	public void visitorBind2Thrid(Activity  app, FloatingButton  FloatingButton, LoginRequest  loginRequest) {
		this.out("AddextraInterface>---visitorBind2Thrid>---", "run");
	}

	/**
	 * 构造登录成功信息实体。
	 *
	 * @param context
	 * @return
	 */
	private static LoginResult buildLoginResult(Activity context) {
		// Fills only the channel action and id from the channel helper; other fields stay as the
		// LoginResult constructor leaves them.
		LoginResult lr = new LoginResult();

		lr.setChannelAction(UPayGameChannelHelper.getPubChannel(context));
		lr.setChannelId(UPayGameChannelHelper.getPubChannelId(context));

		return lr;
	}

	public void getGooglePrice(Activity  app,UpayGameGetPrice UpayGameGetPrice,ArrayList<String> iDs) {
	}

	public void openUserCenter(Activity  app){

	}

	@Override
	public void antiAddiction(String  arg0, Activity  app, UPayGameAntiAddiction  arg1) {

	}

	@Override
	public void bindUQ(Activity  app, String  arg0, String  arg1, UPayGameBindUQ  arg3) {
		out("AddextraInterface>---bindUQ---", "run");
	}

}
