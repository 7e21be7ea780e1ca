/*
 * Singleton facade the game calls to report events. init must run first: it keeps the Activity as
 * the context that createParam needs for the device id, copies manifest meta-data into PDCommon's
 * statics, then reports activation. Each on* method packs its event fields into a Bundle, and
 * createParam adds the signature, device and server fields. PDCommon.send then dispatches the
 * bundle under the event name as the path. setServer changes the sid sent with every later event.
 */
package com.jaldavex.play800data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Play800Data{
	/**
	 * Created lazily by getInstance; the setters return it so that calls can be chained.
	 */
	private static Play800Data play800Data;
	private static String TAG="Play800Data";
	/**
	 * Set only by init; createParam passes it to getUUID, so before init it is still null.
	 */
	private Context context;
	//appName
	private String appName;
	private String appKey;
	private String aid;
	/**
	 * Sent as "sid" with every event; it stays "0" until setServer is called.
	 */
	private String serveName="0";
	public static synchronized Play800Data getInstance(){
		if(play800Data==null){
			play800Data=new Play800Data();
		}
		return play800Data;
	}
	public void init(Activity _self) {
		this.context = _self;
		//读取appKey,appSite,aid
		try{
			// If metaData is null or the lookup throws, the catch only logs, the statics keep
			// their earlier values and the activation below is still sent.
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;
			PDCommon.appKey=metaData.getString("PDAppKey");
			PDCommon.appSite=metaData.getString("PDAppSite");
			PDCommon.appAid=metaData.getString("PDAppAid");
		}
		catch (Exception e)
		{
			LogUtil.d(TAG, "获取AppKey,AppSite失败");
		}
		//上传激活信息
		onActivate();
	}
	public Play800Data setServer(String serverName){
		this.serveName=serverName;
		return play800Data;
	}
	public Play800Data setAid(String aid){
		this.aid=aid;
		return play800Data;
	}
	
	/**
	 * Adds the shared fields to the caller's bundle and returns that same bundle, so callers may
	 * ignore the result or pass it on. These keys replace any caller entries with the same names.
	 */
	private Bundle createParam(Bundle bundle)
	{
		PDCommon pdCommon=new PDCommon();
		String site=PDCommon.appSite;
		String appKey=PDCommon.appKey;
		String aid=PDCommon.appAid;
		String time=pdCommon.getCurrentTime();
		
		// Site, seconds timestamp and key are joined in that order before hashing, e.g.
		// "s1"+"1000"+"k" gives "s11000k". The same time string goes out as vtime, so the two
		// always match.
		String sign=PDMD5.toMD5(site+time+appKey);
		bundle.putString("sign", sign);
		bundle.putString("site", site);
		bundle.putString("aid", aid);
		bundle.putString("uuid", pdCommon.getUUID(context));
		bundle.putString("model", pdCommon.getModel());
		bundle.putString("vtime", time);
		bundle.putString("sid", serveName);
		return bundle;
	}
	/**
	 * 
	 * @Title: onActivate 
	 * @return void
	 * Description:发送激活数据
	 */
	public void onActivate()
	{
		final String type="activate";
		Bundle args=new Bundle();
		// Activation carries only the shared fields, with no uid.
		createParam(args);
		PDCommon.send(type, args);
	}


	/**
	 * 
	 * @Title: onReg 
	 * @param account
	 * @return void
	 * Description:发送注册数据
	 */
	public void onReg(String account)
	{
		final String type="reg";
		Bundle args=new Bundle();
		args.putString("uid", account);
		createParam(args);
		PDCommon.send(type, args);
	}
	
	/**
	 * 
	 * @Title: onLogin 
	 * @param account
	 * @return void
	 * Description:发送登录数据
	 */
	public void onLogin(String account)
	{
		final String type="login";
		Bundle args=new Bundle();
		args.putString("uid", account);
		PDCommon.send(type, createParam(args));
	}
	
	/**
	 * 
	 * @Title: onCreateRole 
	 * @param uid
	 * @param roleName
	 * @return void
	 * Description:角色创建
	 */
	public void onCreateRole(String uid,String roleName)
	{
		final String type="createrole";
		Bundle args=new Bundle();
		args.putString("uid", uid);
		args.putString("rolename", roleName);
		PDCommon.send(type, createParam(args));
	}
	
	/**
	 * 
	 * @Title: onLevel 
	 * @param account
	 * @param level
	 * @return void
	 * Description:账号等级变化
	 */
	public void onLevel(String account,int level)
	{
		final String type="level";
		Bundle args=new Bundle();
		args.putString("uid", account);
		// send turns the int into text through String.valueOf, e.g. level 5 goes out as "level=5".
		args.putInt("level", level);
		PDCommon.send(type, createParam(args));
	}
	
	/**
	 * 
	 * @Title: onChargeRequest 
	 * @param uid
	 * @param orderid
	 * @param type
	 * @param money
	 * @return void
	 * Description:请求充值游戏币
	 */
	public void onChargeRequest(String uid,String orderid,String type,int money)
	{
		// The parameter type is the purchased item and is sent as the "type" field, so the event
		// path is held in typeStr instead.
		String typeStr="chargeRequest";
		Bundle args=new Bundle();
		//订单号
		args.putString("orderid", orderid);
		//购买的物品
		args.putString("type", type);
		//购买的游戏币数量
		args.putInt("money", money);
		//游戏玩家账号，字符串类型
		args.putString("uid", uid);
		PDCommon.send(typeStr, createParam(args));
	}
	
	/**
	 * 
	 * @Title: onChargeSuccess 
	 * @param orderid
	 * @return void
	 * Description:标记充值请求成功
	 */
	public void onChargeSuccess(String orderid)
	{
		final String type="chargesuccess";
		Bundle args=new Bundle();
		// Only the order id and the shared fields are sent; no uid goes with this event.
		args.putString("orderid", orderid);
		PDCommon.send(type, createParam(args));
	}

	/**
	 * 
	 * @Title: onPurchase 
	 * @param uid
	 * @param item
	 * @param number
	 * @param price
	 * @param level
	 * @return void
	 * Description:购买道具
	 */
	public void onPurchase(String uid,String item,int number,int price,int level)
	{
		final String type="purchase";
		Bundle args=new Bundle();
		args.putString("item", item);
		args.putString("uid", uid);
		args.putInt("number", number);
		args.putInt("price", price);
		args.putInt("level", level);
		PDCommon.send(type, createParam(args));
	}
}
