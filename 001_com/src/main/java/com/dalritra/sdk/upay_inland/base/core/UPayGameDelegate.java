package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.upay.interfaceUpay.FloatingButton;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameBindUQ;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginRequest;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

/**
 * <渠道接口>描述功能.<br/>
 * 核心功能:<br/>
 * 1.渠道SDK的接口<br/>
 * 2.配置的渠道实现类实现该接口<br/>
 */
public interface UPayGameDelegate
{
	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK资源初始化。
	 * 
	 * @param activity
	 *            上下文
	 */
	void initApplication(Context activity);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK资源释放，
	 * 
	 * @param activity
	 *            上下文
	 */
	void destoryApplication(Context activity);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK在Activity中初始化。
	 * 
	 * @param act
	 *            CP的上下文
	 * @param init
	 *            回调
	 */
	void initActivity(Activity act, UPayGameInit init);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK登录。
	 * 
	 * @param act
	 *            CP的上下文
	 * @param login
	 *            回调接口
	 */
	void Login(Activity act, UPayGameLogin login);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK收集登录相关数据
	 * 
	 * @param data
	 *            ChannelBean实体
	 */
	void submmitChannelData(ChannelBean data);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK收集登录相关数据
	 * 
	 * @param data
	 *            ChannelBean实体
	 * @param roleNad
	 *            数据类型
	 */
	void submmitChannelData(ChannelBean data, int roleNad);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道SDK注销登录相关操作及资源释放
	 * 
	 * @param act
	 *            CP的上下文
	 * @param logout
	 *            回调接口
	 */
	void logout(Activity act, UPayGameLogout logout);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于游戏退出
	 * 
	 * @param act
	 *            CP的上下文
	 * @param exit
	 *            回调接口，提供游戏退出的功能
	 */
	void exit(Activity act, UPayGameExit exit);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：用于渠道扣费
	 * 
	 * @param context
	 *            CP的上下文
	 * @param userOrder
	 *            订单信息
	 * @param pay
	 *            回调接口，订单生成状态结果
	 */
	void pay(Activity context, final UserOrder userOrder, final UPayGamePay pay);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的onCreate()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onCreate(Activity par1);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的onStart()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onStart(Activity par1);
	
	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的 onStop()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onStop(Activity par1);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的 onDestroy()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onDestroy(Activity par1);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的 onResume()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onResume(Activity par1);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的 onPause()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onPause(Activity par1);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的 onRestart()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 */
	void onRestart(Activity par1);

	/**
	 * 
	 * <program introdution> 方法功能详细描述：对应Activity类的 onActivityResult()。
	 * 
	 * @param par1
	 *            当前UI界面上下文
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            意图对象
	 */
	void onActivityResult(Activity par1, int requestCode, int resultCode,
			Intent data);

	/**
	 * 
	 * <program introdution> 防沉迷接口
	 * 
	 * @param userId
	 *            用户id
	 * @param par1
	 *            当前UI界面上下文
	 * @param callBack
	 *            防沉迷回调
	 */
	void antiAddiction(String userId, Activity par1,
			final UPayGameAntiAddiction callBack);

	/**
	 * 
	 * <实名注册> 功能详细描述：
	 * 
	 * @param userId
	 *            获取渠道的用户id
	 * @param par1
	 *            上下文
	 * @param callBack
	 *            游戏cp的实名登录回调接口
	 */
	void realNameRegistration(String userId, Activity par1,
			final UPayGameRealNameRegistration callBack);

	/**
	 * 
	 * <UQ和游戏账号绑定方法> 功能详细描述：
	 * 
	 * @param act
	 *            上下文
	 * @param userId
	 *            渠道用户id
	 * @param tel
	 *            绑定手机号
	 * @param bindUQ
	 *            绑定UQ的回调接口
	 */
	void bindUQ(Activity act, String userId, String tel,
			final UPayGameBindUQ bindUQ);

	/**
	 * 
	 * <游戏账号和第三方绑定> 功能详细描述
	 * 
	 * @param act
	 *            上下文
	 * @param callBackLogin
	 *            回调接口
	 * @param loginRequest
	 *            LoginRequest对象
	 */
	void bindLogin(Activity act, UPayGameLogin callBackLogin,
			LoginRequest loginRequest);

	/**
	 * 
	 * <游客和绑定第三方方法> 功能详细描述
	 * 
	 * @param act
	 *            上下文
	 * @param floatButton
	 *            回调接口
	 * @param loginRequest
	 *            LoginRequest对象
	 */
	void visitorBind2Thrid(Activity act, FloatingButton floatButton,
			LoginRequest loginRequest);
}
