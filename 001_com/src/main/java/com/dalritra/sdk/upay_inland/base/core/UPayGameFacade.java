package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginRequest;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 
 * <外观模式>描述功能.<br/>
 * 其它核心功能:<br/>
 * 1.CP可依赖此类调用计费各种方法<br/>
 * 2.调用此类方法时，内部对外观通过反射加载对应渠道实现大类进行渠道对应方法调用<br/>
 */
public final class UPayGameFacade
{
	/**
	 * 支付方式
	 */
	private static String payStyle = null;
	/**
	 * 
	 * <日志工具类>描述功能.<br/>
	 */
	private static Class<?> logHelperClass;
	private static Method method;
	/**
	 * Resolves LogHelper.out by reflection once. If the class or method is missing, the stack
	 * trace is printed and method stays null, so every later out() call fails inside its own try
	 * and logs nothing.
	 */
	static
	{
		try
		{
			logHelperClass = Class
					.forName("com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper");
			method = logHelperClass.getDeclaredMethod("out", Object.class,
					Object.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Logging never throws to callers. Any reflection failure, including a null method, is printed
	 * and ignored.
	 */
	private static void out(Object callMsg, Object logMsg)
	{
		try
		{
			method.setAccessible(true);
			method.invoke(null, callMsg, logMsg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <初始化Application实现> 功能详细描述：加载配置的渠道实现类并初始化
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void initApplication(Context ctx)
	{
		try
		{
			out("UPayGame>---initApplication>---", "");
			// A null name, from a missing asset or a missing channelImpl key, leaves the delegate
			// unset without raising anything here.
			String className = readChannelImpl(ctx);
			if (null != className)
			{
				// The configured class needs a public no-arg constructor and must implement
				// UPayGameDelegate, or the cast throws. Either failure is printed, and the
				// delegate keeps its earlier value because the assignment never happens.
				Class clazz = Class.forName(className);
				Object object = clazz.newInstance();
				// The delegate is published globally before its own initApplication runs. Every
				// static forwarder below depends on this step having succeeded first.
				UPayGameGloableParams.newInstance = (UPayGameDelegate) object;
				UPayGameGloableParams.newInstance.initApplication(ctx);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <销毁Application实现> 功能详细描述：目前主要用于渠道SDK资源释放，
	 * 
	 * @param ctx
	 *            上下文
	 */
	public static void destoryApplication(Context ctx)
	{
		// There is no try block here, so a null delegate or any delegate exception reaches the
		// caller. The same holds for exit and the lifecycle forwarders.
		UPayGameGloableParams.newInstance.destoryApplication(ctx);
	}

	/**
	 * 
	 * <在主界面加载初始化支付管理> 功能详细描述：
	 * 
	 * @param act
	 *            上下文
	 * @param init
	 *            CP初始化计费工作的接口
	 */
	public void initActivity(Activity act, final UPayGameInit init)
	{
		out("UPayGame>---initActivity>---", "");
		try
		{
			// The activity and callback are stored globally before delegating, so they stay set
			// even if the delegate throws; the callback then hears of the failure.
			UPayGameGloableParams.gameActivity = act;
			UPayGameGloableParams.init = init;
			UPayGameGloableParams.newInstance.initActivity(act, init);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			init.onInitFailed();
		}
	}

	/**
	 * 
	 * <读取DIS的实现类名称> 功能详细描述：
	 * 
	 * @param act
	 *            上下文
	 * @return 返回计费DIS接口名称
	 */
	private String readChannelImpl(Context act)
	{
		out("UPayGame>---initChannelImpl>---", "");
		Properties prop = new Properties();
		try
		{
			// payStyle is assigned as a side effect. If the asset cannot be opened, it keeps its
			// earlier value.
			InputStream is = act.getAssets().open("UPayinland.properties");
			prop.load(is);
			is.close();
			payStyle = prop.getProperty("payStyle");
			out("UPayGame>---initChannelImpl>---", "渠道实现类全称："
					+ prop.getProperty("channelImpl") + " payStyle: "
					+ payStyle);
			return prop.getProperty("channelImpl");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * <登录方法> 功能详细描述：
	 * 
	 * @param act
	 *            上下文
	 * @param login
	 *            CP实现一个回调
	 */
	public static void login(Activity act, final UPayGameLogin login)
	{
		// These are stored even when the delegate then throws. On an exception the caller's
		// onLoginFailed is invoked here.
		UPayGameGloableParams.login = login;
		UPayGameGloableParams.loginActivity = act;
		try
		{
			UPayGameGloableParams.newInstance.Login(act, login);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			login.onLoginFailed();
		}
	}

	/**
	 * 
	 * <CP调用此方法，进行用户等数据统计和上报>
	 * 
	 * @param channelBean
	 *            实体类是数据的载体
	 */
	public static void submmitChannelData(ChannelBean channelBean)
	{
		try
		{
			UPayGameGloableParams.newInstance.submmitChannelData(channelBean);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <进行用户等数据统计和上报> 功能详细描述：
	 * 
	 * @param channelBean
	 *            实体类是数据的载体
	 * @param dataType
	 *            数据类型
	 */
	public static void submmitChannelData(ChannelBean channelBean, int dataType)
	{
		try
		{
			UPayGameGloableParams.newInstance
					.submmitChannelData(channelBean, dataType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <注销方法> 功能详细描述：
	 * 
	 * @param act
	 *            上下文
	 * @param logout
	 *            CP实现一个回调
	 */
	public static void logout(Activity act, final UPayGameLogout logout)
	{
		try
		{
			UPayGameGloableParams.newInstance.logout(act, logout);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logout.onLogoutFail();
		}
	}

	/**
	 * 
	 * <退出方法> 功能详细描述：
	 * 
	 * @param act
	 *            上下文
	 * @param exit
	 *            CP实现一个回调
	 */
	public static void exit(Activity act, final UPayGameExit exit)
	{
		UPayGameGloableParams.newInstance.exit(act, exit);
	}

	public static void pay(Activity context, final UserOrder userOrder,
			final UPayGamePay pay)
	{
		// Only exceptions thrown synchronously by the delegate become onPayFail. Results reported
		// later are left to the delegate.
		try
		{
			UPayGameGloableParams.newInstance.pay(context, userOrder, pay);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			pay.onPayFail();
		}
	}

	/**
	 * 
	 * <转发Activity的onCreate>
	 * 
	 * @param act
	 *            this activity
	 */
	public static void onCreate(Activity act)
	{
		UPayGameGloableParams.newInstance.onCreate(act);
	}

	/**
	 * 
	 * <转发Activity的onStop>
	 * 
	 * @param act
	 *            this activity
	 */
	public static void onStop(Activity act)
	{
		UPayGameGloableParams.newInstance.onStop(act);
	}

	/**
	 * 
	 * <转发Activity的onDestroy>
	 * 
	 * @param act
	 *            this activity
	 */
	public static void onDestroy(Activity act)
	{
		UPayGameGloableParams.newInstance.onDestroy(act);
	}

	public static void onResume(Activity act)
	{
		UPayGameGloableParams.newInstance.onResume(act);
	}

	/**
	 * 
	 * <转发Activity的onPause>
	 * 
	 * @param act
	 *            this activity
	 */
	public static void onPause(Activity act)
	{
		UPayGameGloableParams.newInstance.onPause(act);
	}

	/**
	 * 
	 * <转发Activity的onRestart>
	 * 
	 * @param act
	 *            this activity
	 */
	public static void onRestart(Activity act)
	{
		UPayGameGloableParams.newInstance.onRestart(act);
	}

	/**
	 * 
	 * <转发Activity的onActivityResult>
	 * 
	 * @param par1
	 *            this activity
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param intent
	 *            意图
	 */

	public static void onActivityResult(Activity par1, int requestCode,
			int resultCode, Intent intent)
	{
		UPayGameGloableParams.newInstance.onActivityResult(par1, requestCode,
				resultCode, intent);
	}

	/**
	 * 
	 * <防沉迷> 功能详细描述：
	 * 
	 * @param userId
	 *            用户id
	 * @param par1
	 *            this activity
	 * @param callBack
	 *            防沉迷回调
	 */
	public static void antiAddiction(String userId, Activity par1,
			final UPayGameAntiAddiction callBack)
	{
		UPayGameGloableParams.newInstance.antiAddiction(userId, par1, callBack);
	}

	/**
	 * 
	 * <实名注册> 功能详细描述：
	 * 
	 * @param userId
	 *            用户id
	 * @param par1
	 *            activity
	 * @param callBack
	 *            实名回调
	 */
	public static void realNameRegistration(String userId, Activity par1,
			final UPayGameRealNameRegistration callBack)
	{
		UPayGameGloableParams.newInstance.realNameRegistration(userId, par1,
				callBack);
	}

	/**
	 * 
	 * <获取支付方式>
	 * 
	 * @return int 未配置payStyle时返回0，否则返回1
	 */
	public static int getPayStyleCode()
	{
		// Any configured value gives 1, whatever its content. Only an absent key or an unreadable
		// asset gives 0.
		if (payStyle == null)
		{
			return 0;
		}

		return 1;
	}

	/**
	 * 
	 * <获取商品定价列表> 功能详细描述
	 * 
	 * @param act
	 *            上下文
	 * @param getPrice
	 *            获取商品价格接口
	 * @param goods
	 *            商品列表
	 */
	public void getGooglePrice(Activity act, final UpayGameGetPrice getPrice,
			ArrayList<String> goods)
	{
		out("UPayGame>---getGooglePrice>---", "获取商品定价列表");
		// This cast has no instanceof check and no try. A delegate that is not an
		// AbstractChannelAdapter throws ClassCastException to the caller. Nothing happens while
		// payStyle is unset.
		if (payStyle != null)
		{
			((AbstractChannelAdapter) UPayGameGloableParams.newInstance)
					.getGooglePrice(act, getPrice, goods);
		}
	}

	/**
	 * 
	 * <设置CP回调> 功能详细描述：
	 * 
	 * @param activity
	 *            上下文
	 * @param uLogin
	 *            CP回调
	 */
	public static void setAction(Activity activity, UPayGameAction uLogin)
	{
		try
		{
			// instanceof is also false for a null delegate. Without a configured
			// AbstractChannelAdapter these optional calls do nothing.
			if (UPayGameGloableParams.newInstance instanceof AbstractChannelAdapter)
			{
				((AbstractChannelAdapter) UPayGameGloableParams.newInstance)
						.setAction(activity, uLogin);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <打开个人中心> 功能详细描述：
	 * 
	 * @param activity
	 *            上下文
	 */
	public static void openUserCenter(Activity activity)
	{
		try
		{
			if (UPayGameGloableParams.newInstance instanceof AbstractChannelAdapter)
			{
				((AbstractChannelAdapter) UPayGameGloableParams.newInstance)
						.openUserCenter(activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <传递新的Intent> 功能详细描述
	 * 
	 * @param intent
	 *            意图
	 */
	public static void onNewIntent(Intent intent)
	{
		try
		{
			if (UPayGameGloableParams.newInstance instanceof AbstractChannelAdapter)
			{
				((AbstractChannelAdapter) UPayGameGloableParams.newInstance)
						.onNewIntent(intent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <游戏账号和第三方绑定>
	 * 
	 * @param activity
	 *            上下文
	 * @param uLogin
	 *            CP回调
	 * @param loginRequest
	 *            LoginRequest
	 */
	public static void bindLogin(Activity activity, UPayGameLogin uLogin,
			LoginRequest loginRequest)
	{
		try
		{
			if (UPayGameGloableParams.newInstance instanceof AbstractChannelAdapter)
			{
				((AbstractChannelAdapter) UPayGameGloableParams.newInstance)
						.bindLogin(activity, uLogin, loginRequest);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <游客绑定第三方账号>
	 * 
	 * @param activity
	 *            上下文
	 * @param floatButton
	 *            CP回调
	 * @param loginRequest
	 *            LoginRequest
	 */
	public static void visitorBind2Thrid(Activity activity,
			FloatingButton floatButton, LoginRequest loginRequest)
	{
		try
		{
			if (UPayGameGloableParams.newInstance instanceof AbstractChannelAdapter)
			{
				((AbstractChannelAdapter) UPayGameGloableParams.newInstance)
						.visitorBind2Thrid(activity, floatButton, loginRequest);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <绑定UQ>
	 * 
	 * @param act
	 *            上下文
	 * @param uqId
	 *            uq id
	 * @param tel
	 *            手机号
	 * @param bindUQ
	 *            CP回调
	 */
	public static void bindUQ(Activity act, String uqId, String tel,
			final UPayGameBindUQ bindUQ)
	{
		try
		{
			// Failures are only printed, and the bindUQ callback is not notified here.
			UPayGameGloableParams.newInstance.bindUQ(act, uqId, tel, bindUQ);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
