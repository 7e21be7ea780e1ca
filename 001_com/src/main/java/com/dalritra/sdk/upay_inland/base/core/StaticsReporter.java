/*
 * Collects device and app identifiers, posts statistics events and RSA-protected order reports to
 * the SDK servers, and keeps failed statistics events in a local SQLite table so they can be sent
 * again later. initTempDb must run first: it turns the relative service paths into full URLs and
 * copies the asset properties into the "PubChannel" preferences, which almost every later call
 * reads. Each report method reads the screen size on the calling thread, then on a new thread
 * fills a ReportParams through buildAndSendReport, which posts it with an MD5 hash. If that fails,
 * the method inserts a row into TempDataHelper, and reportUserInfo later sends all queued rows in
 * one batch and deletes them. The order methods first obtain a transId, then checkOrder or
 * verifySignature encrypt one string with a public key and sign another with a private key. The
 * instance fields hold the device values collected most recently and are shared by all these
 * threads.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalritra.sdk.upay_inland.base.commonbean.Payment;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;
import com.dalritra.sdk.upay_inland.base.view.BillboardActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title:StaticsReporter上报数据类
 * </p>
 */
public final class StaticsReporter implements StatisticsApi {

	/**单例类<br>
	 * 请使用{@link #getInstance()} 方法创建实例*/
	private StaticsReporter(){
	}
	
	/**
	 * Holds the single instance: the JVM initializes this nested class only when getInstance first
	 * reads INSTANCE, so the object is built lazily and exactly once.
	 */
	private static class InstanceHolder{
		private final static StaticsReporter INSTANCE=new StaticsReporter();
	}
	
	/**获取单例对象*/
	public static StaticsReporter getInstance(){
		return InstanceHolder.INSTANCE;
	}

	// 上报服务路径
	private static String cmpayReportUrl
			= "upay_inland/pay/cmpay/reportData";
	/**
	 * Starts as a relative path and only becomes a usable URL after initTempDb has prefixed or
	 * replaced it. checkOrder posts to whatever value it holds at call time.
	 */
	private static String payReportUrl
			= "upay_sdk/pay/test/reportData";
	/**
	 * Posted to by getTransIdFromServer. The debug branches of initTempDb prefix the path held
	 * here, while the online branches drop it and join their own shorter suffix to the base.
	 */
	private static String transIdUrl="upay_sdk/common/genTransId.json";
	/**
	 * Target of every statistics post, from both buildAndSendReport and reportUserInfo. It is
	 * public and static, so the value set by initTempDb is seen by all callers.
	 */
	public static String statReportUrl = "stat/datacollection/sdk";
	/** 根据key参数获取transId的模板地址 */
	private static String transIdUrlTemplate="common/genTransId/#"; 
	private static String spareUrl;
	private static String otherUrl;
	/**
	 * Used by the notice-board request in reportLogin unless the TQ_debugMode meta-data is true,
	 * in which case billboardTestUrl is used. Any failure while reading that flag also falls back
	 * to this address.
	 */
	public static String billboardUrl="http://statweb.gamestat.example/statweb/affiche/queryPushInformation";
	public static String billboardTestUrl="http://testweb.gamestat.example/gs/affiche/queryPushInformation";
	/**
	 * Counts calls to initTempDb and releaseTempDb on this instance, only for the log line. It is
	 * never reset and is not synchronized.
	 */
	private int count = 1;

	/** 发送内容的参数名称 */
	private static String keyTransId = "transId";
	/**
	 * These are the map keys that verifySignature looks up in signInfo. A key missing from the map
	 * is written into the signed and encrypted strings as the text "null", because string
	 * concatenation renders a null value that way.
	 */
	private static String keyAppId = "appId";
	private static String keyGoodsName = "goodsName";
	private static String keyCpId = "cpId";
	private static String keyAppName = "appName";
	private static String keyCpName = "cpName";
	private static String keyMarkMsg = "markMsg";
	private static String keyAmount ="amount";
	private static String keyNoticeUrl = "noticeUrl";
	private static String keyPubChannel = "pubChannel";
	private static String keyUserId="userId";

	/**
	 * Must run once per process before any report or order call. The static URLs are prefixed in
	 * place, so a second call would prepend the base again. The PubChannel preferences it writes
	 * are what later calls read, and those calls fall back to the text "null" when a value is
	 * absent. If either base address for the chosen mode is null, every URL keeps its relative
	 * path.
	 */
	@Override
	public void initTempDb(Context context) {
		LogHelper.out("UPayGameStaticsImpl-->initReport-->"," run");
		if(UPayGameChannelHelper.getDebugMode(context)){
			String USDKUrlTest = UPayGameChannelHelper.getUsdkUrlTest(context);
			String StatUrlTest = UPayGameChannelHelper.getStatUrlTest(context);
			if(null!=USDKUrlTest&&null!=StatUrlTest){
				// Only the debug TEST channel keeps the relative defaults as suffixes. Other debug
				// channels use fixed paths and also prefix the key template with the base plus
				// upay_sdk/.
				if(UPayGameChannelHelper.getPubChannel(context).equals("TEST")){
					payReportUrl = USDKUrlTest + payReportUrl;
					transIdUrl = USDKUrlTest+transIdUrl;
				}else{
					payReportUrl = USDKUrlTest + "upay_sdk/pay/reportData";
					transIdUrl = USDKUrlTest+"upay_sdk/common/genTransId.json";
					transIdUrlTemplate=USDKUrlTest+"upay_sdk/"+transIdUrlTemplate;
				}
				statReportUrl=StatUrlTest+statReportUrl;
				cmpayReportUrl=USDKUrlTest+"upay_inland/pay/cmpay/reportData";
			}
		}else{
			
			String USDKUrlOnlineStr = UPayGameChannelHelper.getUsdkUrlOnline(context);
			String StatOnLineURL = UPayGameChannelHelper.getStatUrlOnline(context);
			if(null!=USDKUrlOnlineStr&&null!=StatOnLineURL){
				// Online URLs are built from the bases with fixed suffixes, so the relative
				// defaults above are dropped. Only the non-TEST branch prefixes the key template
				// as well.
				if(UPayGameChannelHelper.getPubChannel(context).equals("TEST")){
					payReportUrl=USDKUrlOnlineStr+"pay/test/reportData";
					transIdUrl=USDKUrlOnlineStr+"common/genTransId.json";
					statReportUrl=StatOnLineURL+"datacollection/sdk";
				}else{
					payReportUrl=USDKUrlOnlineStr+"pay/reportData";
					transIdUrl=USDKUrlOnlineStr+"common/genTransId.json";
					statReportUrl=StatOnLineURL+"datacollection/sdk";
					transIdUrlTemplate=USDKUrlOnlineStr+transIdUrlTemplate;
				}
				cmpayReportUrl=USDKUrlOnlineStr+"pay/cmpay/reportData";
			}
		}
		Properties properties = new Properties();
		try {
			// The post-increment logs the value before it grows, so the first call on a fresh
			// instance logs 1.
			LogHelper.out("UPayGameStaticsImpl>---激活次数count=",count++);
			TempDataHelper helper = new TempDataHelper(context);
			// The worker thread is started with this singleton, the context and a fresh helper. It
			// runs at the same time as the property copy below, not after it.
			StaticsWorkerThread staticsWorkerThread =new StaticsWorkerThread(this, context, helper);
			staticsWorkerThread.start();
			AssetManager am = context.getAssets();
			// A missing or unreadable asset throws into the catch below, leaving the preferences
			// as they were. The worker thread has already been started by then.
			InputStream is = am.open("UPayinland.properties");
			properties.load(is);
			is.close();
			String pubChannel = properties.getProperty("pubChannel");
			String pubChannelId = properties.getProperty("pubChannelId");
			String cpId = properties.getProperty("cpId");
			String appId = properties.getProperty("appId");
			
			// getProperty returns null for an absent key, and putString with a null value acts
			// like remove, so later readers receive their "null" default for that key.
			SharedPreferences preferences = context.getSharedPreferences("PubChannel", context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("pubChannel", pubChannel);
			edit.putString("pubChannelId", pubChannelId);
			edit.putString("cpId", cpId);
			edit.putString("appId", appId);
			// commit writes synchronously on the calling thread. Its success flag is ignored.
			edit.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Repeats only the worker-thread start from initTempDb. No URLs or preferences are touched,
	 * and no database is closed here.
	 */
	@Override
	public void releaseTempDb(Context context) {
		LogHelper.out("UPayGameStaticsImpl>---激活次数count=",count++);
		TempDataHelper helper = new TempDataHelper(context);
		StaticsWorkerThread staticsWorkerThread=new StaticsWorkerThread(this, context, helper);
		staticsWorkerThread.start();
	}

	/**
	 * Returns the identifier stored on external storage in upper case, creating it on first use.
	 * It never returns a Java null: every failure path that ends here yields the four-letter
	 * string "null".
	 */
	public String getDeviceId(final Context context) {
		try {
			//SD上读取设备标示
			String id=readDeviceIdFromSd();
			// TextUtils.isEmpty treats both a missing file (null) and an empty first line as
			// absent. In either case the file is rewritten below, because FileWriter truncates it.
			if(!TextUtils.isEmpty(id)){
				return id.toUpperCase();
			}
			//SD上读取设备标示 结束
			File dir = new File(Environment.getExternalStorageDirectory().toString()+"/.uqDeviceID/com.example.android/uniqueID/android.id.deviceid/mobile.google.cpu.phone.upay");
			FileWriter fw =null;
			try {
				// The results of mkdirs and createNewFile are ignored. If the directory cannot be
				// made, the FileWriter constructor throws and the inner catch only logs. The
				// reread below then returns null, and the method yields "null".
				dir.mkdirs();
				File file = new File(dir+"/sys_cpu_id.data");
				file.createNewFile();
				fw = new FileWriter(file);
				/**由MAC和IMEI组成*/
				String netId = getWlanMacAddress();
				LogHelper.out("UPayGameChannelHelper>---setDEIDToSDCard>---SD卡首次创建的设备标示符目录mac=",netId);
				String imeiCode = getImei(context);
				// The identifier is a random UUID when either value is empty; otherwise MAC and
				// IMEI are concatenated. Example: MAC AA:BB:CC:DD:EE:FF and IMEI 123 give
				// AA:BB:CC:DD:EE:FF123. getImei returns the text "null" rather than an empty
				// value, so a device without an IMEI gets AA:BB:CC:DD:EE:FFNULL after
				// upper-casing.
				String deviceId=(TextUtils.isEmpty(netId)||TextUtils.isEmpty(imeiCode))?//无法直接通过mac和Imei获取
						UUID.randomUUID().toString()://随机获取Str
							netId+imeiCode;//拼装
							fw.write(deviceId.toUpperCase());
							LogHelper.out("UPayGameChannelHelper>---setDEIDToSDCard>---SD卡首次创建的设备标示符目录=",file);
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if(fw!=null){
						fw.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Returning from the finally block skips the reread below, so a failed close
					// gives "null" even if the write succeeded.
					return "null";
				}
			}
			// The file is read back so the returned value is exactly what is stored: its first
			// line, upper-cased.
			id=readDeviceIdFromSd();
			return id==null?"null":id.toUpperCase();
		} catch (IOException e) {
			e.printStackTrace();
			return "null";
		}
	}

	/**
	 * Posts an empty request to transIdUrl and returns the transId field of the JSON reply. It
	 * returns null on a non-200 status, a null body, a missing field, a non-string value (the cast
	 * throws) or any network error. Callers test the result with TextUtils.isEmpty, so null and an
	 * empty transId are handled alike.
	 */
	@Override
	public String getTransIdFromServer() {
		try {
			HttpClient client = UPayGameChannelHelper.getNewHttpClient();
			LogHelper.out("UPayGameStaticsImpl>---获取交易号请求地址====",transIdUrl);
			HttpResponse response = client
					.execute(new HttpPost(transIdUrl));
			int statusCode = response.getStatusLine().getStatusCode();
			LogHelper.out("UPayGameStaticsImpl>---获取交易号响应码==========",statusCode);
			// The body is read before the status check so that error replies can be logged too.
			String responseStr = convertStreamToString(response.getEntity().getContent());
			LogHelper.out("UPayGameStaticsImpl>---获取交易号响应内容=====",responseStr);
			if (statusCode == 200) {
				if (responseStr != null) {
					JSONObject jsObject = new JSONObject(responseStr);
					String transId = (String) jsObject.get("transId");
					return transId;
				}
				
			} else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @param key 调用支付sdk时候穿入的key参数
	 * @return 返回transId
	 * @description 提供从支付sdk获取的key参数,从CP这端获取到当前订单ID
	 */
	private String requestTransIdByKey(String key){
		try {
			// An empty or null key returns null without any request, and fetchAndReportTransId
			// then logs a failed fetch.
			if(TextUtils.isEmpty(key)){
				return null;
			}
			HttpClient client=new DefaultHttpClient();
			// Every '#' in the template is replaced by the raw key, without URL encoding. Example:
			// a template ending in genTransId/# and key ab12 gives a URL ending in
			// genTransId/ab12. A key with characters not allowed in a URI makes the HttpPost
			// constructor throw, and the catch turns that into null.
			String requestUrl=transIdUrlTemplate.replace("#", key);
			HttpPost post=new HttpPost(requestUrl);
			HttpResponse response=client.execute(post);
			int code=response.getStatusLine().getStatusCode();
			LogHelper.out("UPayGameStaticsImpl>---获取交易号响应码==========",code);
			String responseStr=convertStreamToString(response.getEntity().getContent());
			LogHelper.out("UPayGameStaticsImpl>---获取交易号请求地址====",post.getURI());
			LogHelper.out("UPayGameStaticsImpl>---获取交易号响应内容=====",responseStr);
			if (code == 200) {
				if (responseStr != null) {
					JSONObject jsObject = new JSONObject(responseStr);
					String transId = (String) jsObject.get("transId");
					return transId;
				}
				
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**得到一个transId和并做相应的上报错误处理*/
	private String fetchAndReportTransId(UserOrder productObject,Context context,String key) {
		// Never returns null. An empty string means failure at any stage: no transId, an order
		// report the server did not accept, or an exception. The transId is returned only on full
		// success.
		String  transId = "" ;					
		try{
			transId = requestTransIdByKey(key);
			if (!TextUtils.isEmpty(transId)) {
				productObject.setTransId(transId);
				// The channel comes from the preferences written by initTempDb. Before that call
				// it is the literal "null".
				productObject.setPubChannel(context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("pubChannel", "null"));
				// The order is reported with the new transId, and the id is returned only if
				// checkOrder sees respCode 201.
				if(checkOrder(productObject, transId,context)){
					LogHelper.out("UPayGameStaticsImpl>---UPay_inlandInterface.transId====", "上报成功") ;
					return transId;
				}else{
					LogHelper.out("UPayGameStaticsImpl>---UPay_inlandInterface.transId====", "上报异常") ;
					return "";
				}
			}else{
				LogHelper.out("UPayGameStaticsImpl>---UPay_inlandInterface.transId====", "获取交易号异常") ;
				return "";
			}
		}catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Follows the same sequence as fetchAndReportTransId, but takes the id from the fixed
	 * transIdUrl instead of the key template. The returned string is the transId, not a signature,
	 * and it is empty on any failure.
	 */
	@Override
	public String buildOrderSign(final UserOrder product,final Context context) {
				
		String transId="";
		try{
			transId = getTransIdFromServer();  //交易号
			if (!TextUtils.isEmpty(transId)) {
				product.setTransId(transId);
				product.setPubChannel(context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("pubChannel", "null"));
				if(checkOrder(product, transId,context)){
					LogHelper.out("UPayGameStaticsImpl>---getTransId(UserOrder product, Context context)>---", "上报成功");
					return transId;
					
				}else{
					LogHelper.out("UPayGameStaticsImpl>---getTransId(UserOrder product, Context context)>---", "上报异常");
					return "";
				}
			}else{
				LogHelper.out("UPayGameStaticsImpl>---getTransId(UserOrder product, Context context)>---", "获取交易号异常");
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
		
	
	//预登录方法
	public void reportPreLogin(final String token,final String goodsName,final String transId,final Activity activity) {
		// The application context and the resolution are taken on the calling thread. The display
		// size is therefore read before the background thread starts, and the long-lived context
		// is what the thread keeps using.
		final Context appContext = activity.getApplicationContext();
  final String resolution = getResolution(activity);
  // The helper is created here, but its database is opened only when insertRecord first calls
  // getWritableDatabase.
  final TempDataHelper helper = new TempDataHelper(appContext);
		new Thread(){
			public void run() {

				HttpResponse response=null;
				boolean isFail = false;
				String dataJsonArray=null;

				try {
					ReportParams params = new ReportParams();
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					// buildAndSendReport returns {HttpResponse, dataJsonArray}, and both casts
					// rely on that order.
					Object[] objs = buildAndSendReport(params, token,transId, activity, resolution);
					response= (HttpResponse) objs[0];
					dataJsonArray= (String) objs[1];

					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---上报数据响应码====",
							statusCode);
					LogHelper.out("UPayGameStaticsImpl>---上报数据地址====",
							statReportUrl);

					if (statusCode == 200) {

						String responseStr = convertStreamToString(response
								.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						// HTTP 200 with resultCode "2000" only leads to a log line. A 200 with any
						// other result code is neither logged nor queued, while a non-200 status
						// or any exception marks the report as failed.
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---recordPreLogin>---预登录dataJsonArray========",
									dataJsonArray);
							
						}
					} else {
						isFail = true;
					}

					// 预登陆上报
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				}
				// On failure the event is queued in the temp table. Because of insertRecord's
				// parameter order, goodsName lands in the userId column, transId in eventId, and
				// an empty string in the transId column.
				if(isFail){
					
					LogHelper.out("UPayGameStaticsImpl>---recordPreLogin>---预登录上报失败插入数据库", "");
					
					helper.insertRecord(
							goodsName,
							token, 
							transId, 
							resolution,
							getImei(appContext),
							getImsi(appContext),
							getDeviceId(appContext),
							getWlanMacAddress(), 
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(),
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							"",
							UPayGameChannelHelper.getPubChannelId(appContext));
					
					
				}
			}
			
		}.start();
		
		
	}

	//登陆上报
	@Override
	public void reportLogin(final String token,final String goodsName,final String transId,
			final Activity activity) {
		final Context appContext = activity.getApplicationContext();
  final String resolution = getResolution(activity);
  final TempDataHelper helper = new TempDataHelper(appContext);
		
		new Thread() {

			public void run() {
				HttpResponse response = null;
				boolean isFail = false;
				String dataJsonArray=null;
				
				try {


					ReportParams params = new ReportParams();
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					// Same report path as reportPreLogin with no extra ReportParams fields; the
					// two differ only in their log text.
					Object[] objs = buildAndSendReport(params, token,transId,
              activity, resolution);
					response = (HttpResponse) objs[0];
					dataJsonArray = (String) objs[1];
					
					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---上报数据响应码====",
							statusCode);
					LogHelper.out("UPayGameStaticsImpl>---上报数据地址====",
							statReportUrl);

					if (statusCode == 200) {

						String responseStr = convertStreamToString(response
								.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---recordLogin>---登录dataJsonArray========",
									dataJsonArray);
							
						}
					} else {
						isFail = true;
					}

					// 登陆上报
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				}
				if(isFail){
					
					LogHelper.out("UPayGameStaticsImpl>---recordLogin>---登陆上报失败插入数据库", "");
					
					helper.insertRecord(
							goodsName,
							token, 
							transId, 
							resolution,
							getImei(appContext),
							getImsi(appContext),
							getDeviceId(appContext),
							getWlanMacAddress(), 
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(),
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							"",
							UPayGameChannelHelper.getPubChannelId(appContext));
					
					
				}

			}

		}.start();
		
		//公告相关
		final String  isShowboard=UPayGameChannelHelper.getIsShowUQNoticeBoard(activity);
		// The notice board is fetched only when the helper returns exactly "true". It runs on its
		// own thread, independent of the login report above, so either one may finish first.
		if(isShowboard!=null&&isShowboard.equals("true")){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					HttpResponse response = null;
					try {
						HttpClient httpclient = UPayGameChannelHelper.getNewHttpClient();
						String requestUrl;
						try {
							// The meta-data value is cast to Boolean and unboxed. If it is absent
							// or of another type, the cast or unboxing throws and the catch falls
							// back to the production notice URL.
							boolean debugModel=(Boolean) UPayGameChannelHelper.getMetaDataValue(activity, "TQ_debugMode");
							if(debugModel){
								requestUrl=billboardTestUrl;
							}else{
								requestUrl=billboardUrl;
							}

						} catch (Exception e) {
							e.printStackTrace();
							requestUrl=billboardUrl;
						}
						HttpPost httppost = new HttpPost(requestUrl);
						LogHelper.out("公告", "请求地址:"+requestUrl);
						List<NameValuePair> params = new ArrayList<NameValuePair>();

							params.add(new BasicNameValuePair("gameId", UPayGameChannelHelper.getAppId(activity)));
							LogHelper.out("公告", "gameid:"+ UPayGameChannelHelper.getAppId(activity));
						params.add(new BasicNameValuePair("channelId", UPayGameChannelHelper.getPubChannelId(activity)));
						LogHelper.out("公告", "channelid:"+UPayGameChannelHelper.getPubChannelId(activity));

						httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
						response = httpclient.execute(httppost);
						int reqStatusCode = response.getStatusLine().getStatusCode();
						LogHelper.out("公告", "statuscode:" + reqStatusCode);
						// 若状态码为200 显示公告
						if (reqStatusCode == 200) {
							// The reply's code field is a string compared to "200", separate from
							// the HTTP status checked above. This branch reads the body with
							// ServerReportHelper's converter, not this class's.
							String responseStr = ServerReportHelper.convertStreamToString(response
									.getEntity().getContent());
							JSONObject obj = new JSONObject(responseStr);
							if(obj.getString("code").equals("200")){
								LogHelper.out("公告", "code:200,message:"+obj.getString("message"));
								String board_url=obj.getString("message");
								// The activity is started from this background thread, using the
								// original activity as context. The message field is used as the
								// page URL passed to the notice screen.
								Intent badgeIntent=new Intent(activity,BillboardActivity.class);
								badgeIntent.putExtra("URL_BILLBOARD", board_url);
								activity.startActivity(badgeIntent);

							}
							else{
								LogHelper.out("公告", "code:"+obj.getString("code"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogHelper.out("公告网络请求异常: ", e.getMessage());
					}
				}
			}).start();


		}
	}
	//区服上报
		public void reportServerId(final String token,final String goodsName,final String transId,
				 final String serverId,final Activity activity) {
			final Context appContext = activity.getApplicationContext();
	  final String resolution = getResolution(activity);
	  final TempDataHelper helper = new TempDataHelper(appContext);
			
			new Thread() {

				public void run() {
					HttpResponse response=null;
					boolean isFail = false;
					String dataJsonArray=null;
					
					try {
						ReportParams params = new ReportParams();
						// The server id is the only extra field; everything else matches the login
						// report.
						params.setServerId(serverId);
						//确保SD卡上已有设备标示
						getDeviceId(appContext);
						Object[] objs = buildAndSendReport(params, token,transId,activity, resolution);
						response = (HttpResponse) objs[0];
						dataJsonArray= (String) objs[1];

						Integer statusCode = response.getStatusLine().getStatusCode();

						LogHelper.out("UPayGameStaticsImpl>---上报数据响应码====",
								statusCode);
						LogHelper.out("UPayGameStaticsImpl>---上报数据地址====",
								statReportUrl);

						if (statusCode == 200) {

							String responseStr = convertStreamToString(response
									.getEntity().getContent());
							JSONObject obj = new JSONObject(responseStr);
							if(obj.getString("resultCode").equals("2000")){
								
								LogHelper.out("UPayGameStaticsImpl>---recordServerId>---上报服务器dataJsonArray========",
										dataJsonArray);
								
							}
						} else {
							isFail = true;
						}

						// 区服上报
					} catch (Exception e) {
						e.printStackTrace();
						isFail = true;
					}
					if(isFail){
						
						LogHelper.out("UPayGameStaticsImpl>---recordServerId>---登陆上报失败插入数据库", "");
						
						helper.insertRecord(
								goodsName,
								token, 
								transId, 
								resolution,
								getImei(appContext),
								getImsi(appContext),
								getDeviceId(appContext),
								getWlanMacAddress(), 
								getOsVersion(),
								getPhoneModel(),
								getPublicIp(),
								getTime(),
								androidId,
								UPayGameChannelHelper.getAppId(appContext),
								UPayGameChannelHelper.getCpId(appContext),
								"",
								UPayGameChannelHelper.getPubChannelId(appContext));
						
						
					}

				}

			}.start();
		}
	
	/** 上报统计数据公共方法<br>
	 * 
	 * @return 请求服务器后返回的响应及上报的dataJsonArray
	 */
	public Object[] buildAndSendReport(final ReportParams params,final String token,
			final String transId, final Context context,
      final String resolution) throws Exception {
		// Collects device data, fills params, wraps it in a one-element JSON array and posts it
		// with an MD5 hash to statReportUrl. Exceptions propagate to the caller, which decides
		// whether to queue the event.
		String dataJsonArray;

		// These writes go to instance fields shared by every report thread, so the last writer
		// wins. The failure handlers later read androidId from here rather than from params.
		reportTime = getTime();

		imei = getImei(context);

		imsi = getImsi(context);

		deviceId = getDeviceId(context);
		osVersion = Build.VERSION.RELEASE;
		model =  getPhoneModel();
		// getPublicIp makes its own blocking HTTP request, so this method must run off the main
		// thread. A null result is passed on into params as it is.
		ip =  getPublicIp();//外网ip

		mac = getWlanMacAddress();
		androidId =  android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		String os = "Android";

		params.setImei(imei);
		params.setImsi(imsi);
		params.setDeviceId(deviceId);
		// ReportParams slots are filled by position, not by name. The resolution goes into
		// androidId, the OS name into networkType, the public IP into manufacturer, the report
		// time into roleId and the Android ID into sign. The posted JSON is built from these
		// slots, so keep this mapping when changing fields.
		params.setAndroidId(resolution);
		params.setNetworkType(os);
		params.setOsVersion(osVersion);

		params.setModel(model);
		params.setToken(token);
		params.setManufacturer(ip);
		params.setMac(mac);
		params.setAppId(context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("appId","null"));

		params.setCpId(context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("cpId", "null"));
		// userId repeats the device identifier read above.
		params.setUserId(getDeviceId(context));
		params.setChannelId(context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("pubChannelId", "null"));
		params.setOrderId(transId);
		// A pay channel set by the caller is kept; otherwise "1" is used. Example: reportLogin
		// never sets one, so "1" is sent, while reportPurchase sends its payChannel argument
		// unless that is null.
		if(params.getPayChannel()==null){
			params.setPayChannel("1");
		}
		params.setRoleId(reportTime);
		params.setSign(androidId);

		List<ReportParams> list = new ArrayList<ReportParams>();
		list.add(params);
		// Gson serialises the single-item list as a JSON array holding one object. With Gson's
		// default settings, fields left null are omitted.
		dataJsonArray = new Gson().toJson(list);
		// The hash input is the JSON text, then the time taken from roleId, then the literal
		// key=SDK. reportUserInfo builds its hash with the same layout.
		String md5Key = "dataJsonArray=" + dataJsonArray + "&time="
				+ params.getRoleId()+ "&key=SDK";

		String hash = Md5Util.md5Hex(md5Key);
		LogHelper.out("UPayGameStaticsImpl>---数据上报DATAJSONArray====", md5Key);

		// A new client is created on each call, without the 20-second timeouts that checkOrder
		// sets.
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(statReportUrl);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("dataJsonArray", dataJsonArray));
		pairs.add(new BasicNameValuePair("time", params.getRoleId()));
		pairs.add(new BasicNameValuePair("hash", hash));

		post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
		HttpResponse response = client.execute(post);
		
		// Returned as an untyped pair so that callers can check the status and also log the exact
		// JSON that was sent.
		return new Object[]{response,dataJsonArray};
	}

	/**
	 * Reads Settings.Secure.ANDROID_ID. buildAndSendReport performs the same read inline into the
	 * shared field.
	 */
	private static String getAndroidId(Context context) {
		String androidId =  android.provider.Settings.Secure.getString(
				context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		return androidId;

	}

	/** 设备标示*/
	String deviceId = "";
	/** 上报日期*/
	String reportTime = "";
	String extraInfo = "";

	/** IMEI*/
	String imei = "";
	/** IMSI*/
	String imsi = "";
	/** mac 地址*/
	String mac = "";
	/** 当前版本*/
	String osVersion = "";

	/** 外网IP*/
	String ip = "";

	/**
	 * Set only inside buildAndSendReport. Failure handlers insert whatever value it holds at that
	 * moment: the empty string if no build has reached that point yet, or another thread's value
	 * if one has.
	 */
	String androidId = "";
	String model = "";
	
	
	@Override
	public void reportUserInfo(final Context context) {
		// Sends every queued row again as one batch. The cursor is read on the calling thread to
		// build the payload and is closed by the worker thread after the post.
		LogHelper.out("UPayGameStaticsImpl>---reportUserInfo>---上报历史数据","begin");
		TempDataHelper helper = new TempDataHelper(context);
		final List<String> l = new ArrayList<String>();
		Cursor c = helper.queryAll();
		while (c.moveToNext()) {
			String transId = c.getString(c.getColumnIndex("transId"));
			String userId = c.getString(c.getColumnIndex("userId"));
			
			String eventId = c.getString(c.getColumnIndex("eventId"));
			String imei = c.getString(c.getColumnIndex("Imei"));
			String imsi = c.getString(c.getColumnIndex("Imsi"));
			String deviceId = c.getString(c.getColumnIndex("deviceId"));
			// The MAC is read live rather than from the stored Mac column, so queued rows are sent
			// with the current MAC.
			String mac = getWlanMacAddress();
			String osVersion = c.getString(c.getColumnIndex("osVersion"));
			String model = c.getString(c.getColumnIndex("Model"));
			String ip = c.getString(c.getColumnIndex("Ip"));
			String resolution = c.getString(c.getColumnIndex("Resolution"));
			String time = c.getString(c.getColumnIndex("time"));
			String androidId = c.getString(c.getColumnIndex("androidId"));
			// Values are placed between literal quotes as they are, so a null column is sent as
			// the text "null". The os value is always Android and num is always the string 1. The
			// eventId key carries the eventId column, which the failure handlers fill with their
			// transId argument.
			String jsonObjStr = "{\"imei\":\"" + imei + "\""
					+",\"androidId\":\"" + androidId + "\""
					+ ",\"imsi\":\""+ imsi + "\"" 
					+ ",\"transId\":\"" + transId + "\""
					+ ",\"deviceId\":\"" + deviceId + "\""
					+ ",\"resolution\":\"" + resolution + "\""
					+ ",\"os\":\"" + "Android" + "\""
					+ ",\"osVersion\":\"" + osVersion + "\""
					+ ",\"model\":\"" + model + "\""
					+ ",\"ip\":\"" + ip + "\""
					+ ",\"mac\":\"" + mac + "\""
					
					+ ",\"appId\":\"" + context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("appId","null") + "\""
					+ ",\"userId\":\"" + getDeviceId(context) + "\""
					+ ",\"cpId\":\"" + context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("cpId", "null") + "\""
					+ ",\"channelId\":\"" + context.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("pubChannelId", "null") + "\""
					
					+ ",\"eventId\":\""+ eventId + "\"" + ",\"num\":\""
					+ 1 + "\""
					+ ",\"dataTime\":\""
					+ time + "\"" + "}";
			l.add(jsonObjStr);
			
		}
		final String time = getTime();
		// ArrayList.toString joins the elements with ", " inside brackets. That forms a JSON array
		// only because each element is already JSON text. Example: two rows give [{...}, {...}],
		// and an empty table gives "[]".
		final String dataJsonArray = l.toString();
		// With nothing queued, the cursor is closed here and no request is made.
		if(dataJsonArray.equals("[]")){
			c.close();
			return;
		}
		// Only the records sent here are deleted: others may come in while the report runs.
		final long lastId = c.moveToLast() ? c.getLong(c.getColumnIndex("_id")) : 0;
		// Uses the same hash layout as buildAndSendReport. The time here is the send time, not any
		// row's stored time.
		final String hash = Md5Util.md5Hex("dataJsonArray=" + dataJsonArray+ "&time=" + time + "&key=SDK"); 
		final StaticsReporter rp=this;
		// The cursor and helper are handed to the thread, which closes the cursor in its finally
		// block. Do not close the cursor on this thread after this point.
		final Cursor fc = c;
		final TempDataHelper fhelper = helper;
		new Thread() {
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpPost post = new HttpPost(statReportUrl);
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("dataJsonArray",
							dataJsonArray));
					pairs.add(new BasicNameValuePair("time", time));
					pairs.add(new BasicNameValuePair("hash", hash));
					post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
					// 发送数据
					HttpResponse response = client.execute(post);
					int code = response.getStatusLine().getStatusCode();
					
					if (code == 200) {
						
						String responseStr = rp.convertStreamToString(response
								.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						String resultCode = obj.getString("resultCode");
						if(resultCode.equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---dataJsonArray历史数据========",
									dataJsonArray);
							// Deletes every row up to the last _id seen, through a writable
							// database from the same helper.
							fhelper.getWritableDatabase().delete(TempDataHelper.TABLE_NAME, "_id<=?", new String[] { String.valueOf(lastId) });
							
						}
					}
					LogHelper.out("UPayGameStaticsImpl>---reportUserInfo>---上报历史数据","end");
					
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					LogHelper.out("UPayGameStaticsImpl>---reportUserInfo>---上报历史数据end",",关闭数据库 begin");
					fc.close();
					LogHelper.out("UPayGameStaticsImpl>---reportUserInfo>---上报历史数据end",",关闭数据库 end");

				}
			}

		}.start();
	}
	
	
	/**
	 * 临时表的读写，保存上报失败的数据
	 */
	static final class TempDataHelper extends SQLiteOpenHelper {
		/**
		 * Holds the handle passed to onCreate or fetched by deleteByTransId. The overridden
		 * close() acts only on this field and does not call the superclass close.
		 */
		private SQLiteDatabase db;
		private final static String DB_NAME = "tempdata.db"; // 数据库名称
		private final static String TABLE_NAME = "TempDataTB"; // 数据表名称
		/**
		 * insertRecord, reportUserInfo and the delete methods refer to these column names as
		 * strings, so renaming a column here means changing them too. onUpgrade is empty, so an
		 * existing database keeps the schema it was created with.
		 */
		private static final String CREATE_TABLE_SQL = " create table  " + TABLE_NAME
				+ "(_id integer primary key autoincrement,userId varchar(200) ,token varchar(200) ,eventId varchar(200) ,Resolution varchar(200) ,Imei varchar(200) ,Imsi varchar(200) ,deviceId varchar(200),Mac varchar(200),osVersion varchar(200),Model varchar(200) ,Ip varchar(200) ,time varchar(200),appId varchar(200) ,cpId varchar(200),transId varchar(200) ,channelId varchar(200),androidId varchar(200))";

		public TempDataHelper(Context context) {
			// Schema version 1. The database file is created on the first getWritableDatabase or
			// getReadableDatabase call, not by this constructor.
			super(context, DB_NAME, null, 1);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			this.db = db;
			db.execSQL(CREATE_TABLE_SQL);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		// 插入临时上报数据
		public void insertRecord(String userId,String token, String eventId,
				String Resolution,
				String Imei,String Imsi,String deviceId,
				String Mac,
				String osVersion,
				String Model,String Ip, String time,String androidId,
				String appId,String cpId,String transId,String channelId) {
			// Adds one row per call. The reporting methods rely on this parameter order, and all
			// seventeen values are put every time, some possibly null.
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userId",userId);
			values.put("token",token);
			values.put("eventId", eventId);
			values.put("Resolution", Resolution);
			values.put("Imei", Imei);
			values.put("Imsi", Imsi);
			values.put("deviceId",deviceId);
			values.put("Mac",Mac);
			values.put("osVersion",osVersion);
			values.put("Model",Model);			
			values.put("Ip",Ip);
			values.put("time",time);
			values.put("androidId", androidId);
			values.put("appId", appId);
			values.put("cpId", cpId);
			values.put("transId", transId);
			values.put("channelId", channelId);
			// The returned row id, which is -1 on failure, is discarded, so a failed insert goes
			// unnoticed by the callers.
			db.insert(TABLE_NAME, "NULL", values);
		}
		
		/**
		 * The caller owns the returned cursor and must close it; reportUserInfo closes it on its
		 * worker thread.
		 */
		public Cursor queryAll() {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cur = db.rawQuery("select * from " + TABLE_NAME, null);
			return cur;
		}
		
		/**
		 * Removes every row whose transId column equals the argument. Rows written by the
		 * statistics failure handlers all store an empty transId, so an empty-string argument
		 * removes all of them together.
		 */
		public void deleteByTransId(String transId) {
			if(db == null){
				db = getWritableDatabase();
			}
			int nums = db.delete(TABLE_NAME, "transId=?", new String[] { transId });
			LogHelper.out("UPayGameStaticsImpl>---EventSQLiteOpenHelper>---del(String _id)>---上报历史数据结束，删除数据 _id=", transId + "， 删除了" + nums + "行");
		}

		@Override
		public void close(){
			if(db!=null){
				db.close();
			}
			
		}
		/**
		 * Deletes row by row through deleteByTransId. The first row with a given transId removes
		 * every row sharing it, so later iterations for that transId delete nothing.
		 */
		public void deleteAll() {
			
			Cursor all = this.queryAll();
			LogHelper.out("UPayGameStaticsImpl>---EventSQLiteOpenHelper>---delAll()>---上报历史数据结束，删除数据"+" begin","");
			while(all.moveToNext()){
				deleteByTransId(all.getString(all.getColumnIndex("transId")));
			}
			LogHelper.out("UPayGameStaticsImpl>---EventSQLiteOpenHelper>---delAll()>---上报历史数据结束，删除数据"+" end","");
			LogHelper.out("UPayGameStaticsImpl>---EventSQLiteOpenHelper>---delAll()>---上报历史数据结束，删除数据"+" end"+",关闭数据库 begin","");
			all.close();
			LogHelper.out("UPayGameStaticsImpl>---EventSQLiteOpenHelper>---delAll()>---上报历史数据结束，删除数据"+" end"+",关闭数据库 end","");
				
		}

	}
	@Override
	public boolean checkOrder(final UserOrder productObject, final String transId,final Context context){ 	
		
		//上报订单
		try { 	
			// Reports an order. The order, serialised with GsonUtil as Payment, is RSA-encrypted
			// with the order's UPay public key, and a fixed field string is signed with its
			// private key. Both go in one form post to payReportUrl. It returns true only for HTTP
			// 200 with respCode "201", and false for anything else, including key or network
			// errors.
			LogHelper.out("UPayGameStaticsImpl>---传入设备ID号：",getDeviceId(context));
			productObject.setDeviceId(getDeviceId(context));
			productObject.setServerId(productObject.getServerId());
			productObject.setChannelId(UPayGameChannelHelper.getPubChannelId(context));
			String jsonStr = GsonUtil.toJson(productObject, Payment.class);
			
			// The field names and their order here are exactly what gets signed, so reordering or
			// renaming a field changes the signature bytes. Null getters contribute the text
			// "null".
			String signMessage = "transId=" + transId
					+ "&channelTransId="+productObject.getChannelTransId()
					+ "&goodsName="+productObject.getGoodsName()
					+ "&cpId="+productObject.getCpId()
					+ "&appId=" + productObject.getAppId()
					+ "&appName="+productObject.getAppName()
					+ "&cpName="+productObject.getCpName()
					+ "&userId="+productObject.getUserId()
					+ "&markMsg="+productObject.getMarkMsg()
					+ "&amount="+ productObject.getAmount() 
					+ "&currency="+productObject.getCurrency()
					+ "&noticeUrl="+productObject.getNoticeUrl();

			
			LogHelper.out("UPayGameStaticsImpl>---加密数据====", jsonStr);
			LogHelper.out("UPayGameStaticsImpl>---签名数据====",signMessage);
			// Going by their bodies, signBytes performs public-key encryption and encodeParam
			// produces the signature. Either one returns null on failure, and the value is still
			// added as a form field.
			String encryptedData = signBytes(jsonStr.getBytes(), productObject.getRSA_UPAY_PUBLIC());
			String signedData = encodeParam(signMessage, productObject.getRSA_PRIVATE());
			LogHelper.out("UPayGameStaticsImpl>---加密后数据  encryptedData=", encryptedData);
			LogHelper.out("UPayGameStaticsImpl>---签名后数据  signedData=", signedData);
			HttpClient client = UPayGameChannelHelper.getNewHttpClient();
						
			// Sets 20-second connect and read timeouts through the raw HttpClient parameter names;
			// the statistics posts do not set these.
			client.getParams().setParameter("http.connection.timeout", 20000);
			client.getParams().setParameter("http.socket.timeout", 20000);
			LogHelper.out("UPayGameStaticsImpl>---支付数据上报地址 URL_REPORT=",payReportUrl);
			HttpPost post = new HttpPost(payReportUrl);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("signedData", signedData));
			pairs.add(new BasicNameValuePair("encryptedData", encryptedData));
			post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
						
			HttpResponse  response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			
			if (code == 200) {
				String responseStr = convertStreamToString(response
						.getEntity().getContent());
				JSONObject obj = new JSONObject(responseStr);
				
				String respCode = obj.getString("respCode");
				if(respCode.equals("201")){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	@Override
	public boolean verifySignature(final Map<String, String> signInfo,
			String privateKey, String publicKey,String transId, String channelTransId) {
		
		// Despite its name, this performs a report call. It signs one field string with
		// privateKey, encrypts a longer one with publicKey, and posts both to cmpayReportUrl. It
		// returns true only for HTTP 200 with respCode "201". Only the encrypted string carries
		// currency (fixed to CNY), pubChannel and channelTransId.
		try {
			String encodeParam = encodeParam("transId=" + transId
					+ "&goodsName="+signInfo.get(keyGoodsName)
					+ "&cpId="+signInfo.get(keyCpId)
					+ "&appId=" + signInfo.get(keyAppId)
					+ "&appName="+signInfo.get(keyAppName)
					+ "&cpName="+signInfo.get(keyCpName)
					+ "&markMsg="+signInfo.get(keyMarkMsg)
					+ "&amount="+signInfo.get(keyAmount)
					+ "&noticeUrl="+signInfo.get(keyNoticeUrl)
					, privateKey);
			
			
			String encryptedData = signBytes(("transId=" + transId
					+ "&goodsName="+signInfo.get(keyGoodsName)
					+ "&cpId=" + signInfo.get(keyCpId)
					+ "&appId=" + signInfo.get(keyAppId)
					+ "&appName="+signInfo.get(keyAppName)
					+ "&cpName="+signInfo.get(keyCpName)
					+ "&markMsg="+signInfo.get(keyMarkMsg)
					+ "&amount="+ signInfo.get(keyAmount)
					+ "&currency=CNY&pubChannel="+signInfo.get(keyPubChannel)
					+"&channelTransId="+channelTransId
					+ "&noticeUrl="+signInfo.get(keyNoticeUrl)
					).getBytes(), publicKey);


			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 20000);
			client.getParams().setParameter("http.socket.timeout", 20000);
			HttpPost post = new HttpPost(cmpayReportUrl);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("signedData", encodeParam));
			pairs.add(new BasicNameValuePair("encryptedData", encryptedData));
			post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String responseStr = convertStreamToString(response
						.getEntity().getContent());
				JSONObject obj = new JSONObject(responseStr);
				String respCode = obj.getString("respCode");
				if(respCode.equals("201")){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 用私钥对内容签名(SHA1WithRSA)
	 * 
	 * @param signMessage 签名内容
	 * @param privateKey Base64编码的私钥
	 * @return URL安全的Base64签名
	 */
	@Override
	public String encodeParam(String signMessage, String privateKey) {
		// Decodes the Base64 PKCS#8 key, signs the UTF-8 bytes with SHA1withRSA and returns the
		// signature in URL-safe Base64, with '+' changed to '-' and '/' to '_' and '=' padding
		// kept. The key factory is requested from the provider named BC. A null key fails at
		// length(), and that, like any other error, returns null.
		try {
			
			LogHelper.out("UPayGameStaticsImpl>---支付签名私钥privateKey长度=",privateKey.length());
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
            Base64.decode(privateKey, Base64.NO_WRAP));
			KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
			PrivateKey myPrivateKey = keyf.generatePrivate(priPKCS8);
			Signature signet = Signature.getInstance("SHA1WithRSA");
			signet.initSign(myPrivateKey);
			signet.update(signMessage.getBytes("UTF-8"));         
			byte[] encryptedData = signet.sign();
			return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
					.replace('+', '-').replace('/', '_');
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 用公钥分段加密数据
	 * 
	 * @param plainData 原文
	 * @param key128 Base64编码的公钥
	 * @return URL安全的Base64密文
	 */
	@Override
	public String signBytes(byte[] plainData, String key128) {
		// Encrypts with the X.509 public key using RSA/ECB/PKCS1Padding, block by block. It joins
		// the cipher blocks and returns them in URL-safe Base64 with the same character swaps as
		// encodeParam, or null on any failure.
		try {
			byte[] keyBytes = Base64.decode(key128, Base64.NO_WRAP);
			
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
			PublicKey publicKey = keyFactory
					.generatePublic(x509EncodedKeySpec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			/*
			 * Build cipher of bytes for orgin bytes
			 */
			int maxCryptBlockSize = 1024 / 8;// 待加密的块的最大长度

			// PKCS#1 v1.5 padding takes 11 bytes, so each block holds 1024/8 - 11 = 117 plaintext
			// bytes. Example: 300 input bytes are encrypted as 117 + 117 + 66, and with a 1024-bit
			// key each block yields 128 bytes, giving 384 bytes before Base64. The block size is
			// fixed at 117 whatever the key length.
			maxCryptBlockSize -= 11;
			int inputLen = plainData.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offset = 0;
			byte[] cache;
			int i = 0;
			while (inputLen - offset > 0) {
				if (inputLen - offset > maxCryptBlockSize) {
					cache = cipher.doFinal(plainData, offset, maxCryptBlockSize);
				} else {
					cache = cipher.doFinal(plainData, offset, inputLen - offset);
				}
				out.write(cache, 0, cache.length);
				i++;
				// offset is recomputed from the block count, so it always falls on a multiple of
				// 117.
				offset = i * maxCryptBlockSize;
			}
			byte[] tmpCipherBytes = out.toByteArray();
			out.close();

			/*
			 * Build String of cipher
			 */
			String signature = Base64.encodeToString(tmpCipherBytes,
					Base64.NO_WRAP);

			signature = signature.replace('+', '-');
			signature = signature.replace('/', '_');

			return signature;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String convertStreamToString(InputStream is) {
		try {
			// Reads the stream as UTF-8 line by line and joins the lines without separators, so
			// line breaks in the body are dropped. The stream is always closed. A read error
			// partway returns what was read so far; only a failure while building the reader
			// returns null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getImei(Context context) {
		// A null from getDeviceId becomes the four-letter string "null", which every caller treats
		// as a real value.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if(imei==null){
			imei = "null";
		}
		return imei;
	}

	@Override
	public String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if(imsi==null){
			imsi = "null";
		}
		return imsi;
	}

	@Override
	public String getMacAddress(Context context) {
		// Returns the telephony device id in upper case, or "null"; it does not read a network
		// hardware address. getWlanMacAddress is the method that reads the Wi-Fi interface.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		String imei = null;
		if(tm.getDeviceId()==null){
			imei = "null";
		}else{
			imei = tm.getDeviceId().toUpperCase();
		}
		return imei;
	}

	@Override
	public String getWlanMacAddress() {

		// Looks only for the interface named wlan0. It returns "" if there is none or enumeration
		// fails, and null if wlan0 has no hardware address. Example: bytes 0A 1B 2C 3D 4E 5F
		// become 0A:1B:2C:3D:4E:5F once the trailing colon is removed.
		String macAddress = "";
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				if (intf.getName().equalsIgnoreCase("wlan0")) {
					byte[] mac = intf.getHardwareAddress();
					if (mac == null)
						return null;
					StringBuilder buf = new StringBuilder();
					int len = mac.length;
					for (int i = 0; i < len; i++)
						buf.append(String.format("%02X:", mac[i]));
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);
					macAddress = buf.toString().toUpperCase();
					return macAddress;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return macAddress;
	}


	@Override
	public String getResolution(Activity activity) {
		// Reads the Display width and height in pixels. For example, 1080 and 1920 give "1080 x
		// 1920"; buildAndSendReport puts this string in the androidId slot.
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		int screenWidth = width; // 屏幕总宽度 
		int screenHeight = height; // 屏幕总高度
		return screenWidth+" x "+screenHeight;
	}

	@Override
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getPhoneModel() {
		return Build.MODEL;

	}

	@Override
	public String getPublicIp() {

		// Asks a fixed external HTTP service for this device's public address and returns its cip
		// field. It returns null on a non-200 status, on a reply without braces (the substring
		// throws) or on a network failure. It returns an empty string if the JSON has no cip,
		// because that is optString's default.
		String cip = null;// 客户端IP

		InputStream inputStream = null;

		URL url;
		try {
			url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200)
				return null;
			inputStream = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			inputStream.close();

			String result = sb
					.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
			if (result != null) {
				try {
					cip = new JSONObject(result).optString("cip");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException | StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return cip;

	}

	/**
	 * WifiInfo stores the first octet in the lowest byte of the int, so it is unpacked low byte
	 * first. Example: 0x0100A8C0 gives 192.168.0.1. Returns "null" when Wi-Fi is off.
	 */
	private String getWifiIp(Context context) {
		String ip = "null";
		WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (!wifi_service.isWifiEnabled()) {
			return ip;
		} else {
			int ipAddress = wifi_service.getConnectionInfo()
					.getIpAddress();
			ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
					+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >>> 24);
			LogHelper.out("UQSDK", "ip地址"+ip);
		}

		return ip;
	}

	/**
	 * Returns the first non-loopback address on any interface, which may be IPv6, or "null" if
	 * there is none or a SocketException occurs.
	 */
	private static String getLocalIp() {
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						// 返回第一个非回环地址
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch (SocketException ex) {

		}
		return "null";
	}
	/**
	 * Uses the same low-byte-first unpacking as getWifiIp, so 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int i) {

		return (i & 0xFF) + "." +

				((i >> 8) & 0xFF) + "." +

				((i >> 16) & 0xFF) + "." +

				(i >>> 24);

	}

	@Override
	public String getTime() {
		// Formats the current time through UPayGameChannelHelper as yyyy-MM-dd HH:mm:ss, or
		// returns "null" on error. The same string serves as the report time and as the hash's
		// time field.
		String now = "";
		try {
			now = UPayGameChannelHelper.getTime("yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
			e.printStackTrace();
			now = "null";
		}
		return now;
	}

	/**
	 * Creates a new MessageDigest on each call, so no digest state is shared between report
	 * threads. A missing MD5 algorithm becomes an unchecked exception.
	 */
	static final class Md5Util {
		private Md5Util() {
		}

		private static MessageDigest getMd5Digest() {
			try {
				return MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}
		}

		private static byte[] digest2(byte[] data){
			return getMd5Digest().digest(data);
		}
		
		private static byte[] digestString(String string){
			byte[] bytes=string.getBytes();
			return getMd5Digest().digest(bytes);
		}
		
		private static String digestHex(byte[] data){
			byte[] digest=getMd5Digest().digest(data);
			return HexUtil.toHexString(digest);
		}
		
		public static String md5Hex(String info){
			// getBytes() uses the platform default charset, which on Android is UTF-8, the same
			// charset as the form entity.
			byte[] bytes=info.getBytes();
			byte[] digest=getMd5Digest().digest(bytes);
			return HexUtil.toHexString(digest);
		}
		
		private static void init() {
		}
	}
	static final class HexUtil {
		private HexUtil() {
		}

		private static final String HEX_DIGITS = "0123456789abcdef";

		/**
		 * Writes two lower-case hex digits per byte. The mask after >>> is needed because the byte
		 * is first widened to an int with its sign: 0xAB is -85, which becomes 0xFFFFFFAB, then
		 * shifts to 0x0FFFFFFA. Masking with 0x0f leaves 0xA, so the byte gives "ab".
		 */
		public static String toHexString(byte[] block) {
			StringBuffer buf = new StringBuffer();
			int len = block.length;
			for (int i = 0; i < len; i++) {
				buf.append(HEX_DIGITS.charAt((block[i] >>> 4) & 0x0f));
				buf.append(HEX_DIGITS.charAt(block[i] & 0x0f));
			}
			return buf.toString();
		}

		@SuppressWarnings("unused")
		private static byte[] toByteArray(String hexString) {
			// Reads two hex characters per byte; for an odd-length string, the last character is
			// ignored.
			int len = hexString.length() / 2;
			byte[] result = new byte[len];
			for (int i = 0, j = 0; i < len;) {
				result[i++] = (byte) ((Character.digit(hexString.charAt(j++), 16) << 4) | (Character
						.digit(hexString.charAt(j++), 16)));
			}
			return result;
		}
	}

	@Override
	public void reportPurchase(final String token,final String goodsName ,final String transId, 
			final String payChannel,final Activity activity) {
		// Uses the shared report path with the caller's payChannel set, which becomes "1" if it is
		// null. Failures are queued in the same row layout as reportPreLogin.
		final Context appContext = activity.getApplicationContext();
  final String resolution = getResolution(activity);
  final TempDataHelper helper = new TempDataHelper(appContext);
		new Thread() {
			public void run() {
				HttpResponse response = null;
				boolean isFail = false;
				String dataJsonArray=null;

				try {

					ReportParams params = new ReportParams();
					params.setPayChannel(payChannel);
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					Object[] objs = buildAndSendReport(params, token,transId,activity, resolution);
					response = (HttpResponse) objs[0];
					dataJsonArray= (String) objs[1];

					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---游戏再激活 上报数据响应码====", statusCode);

					if (statusCode == 200) {

						String responseStr = convertStreamToString(response.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---游戏再激活 上报数据：dataJsonArray========",dataJsonArray);
						}
					} else {
						isFail = true;
					}

					// 游戏再激活
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				}
				if(isFail){

					LogHelper.out("UPayGameStaticsImpl>---再激活上报失败插入数据库", "");

					helper.insertRecord(
							goodsName,
							token,
							transId,
							resolution,
							getImei(appContext),
							getImsi(appContext),
							getDeviceId(appContext),
							getWlanMacAddress(), 
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(),
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							"",
							UPayGameChannelHelper.getPubChannelId(appContext));
				}
			}

		}.start();		
	}

	@Override
	public void reportActivation(final String token,final String goodsName ,
                               final String transId, final String payChannel, final Activity activity) {
		final Context appContext = activity.getApplicationContext();
  final String resolution = getResolution(activity);
  final TempDataHelper helper = new TempDataHelper(appContext);
		new Thread() {

			public void run() {
				HttpResponse response = null;
				boolean isFail = false;
				String dataJsonArray=null;

				try {

					ReportParams params = new ReportParams();
					params.setPayChannel(payChannel);
					// Here the token argument is sent as serverId, and the token field itself is
					// empty. payChannel is passed through as given.
					params.setServerId(token);
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					Object[] objs = buildAndSendReport(params, "",transId,activity, resolution);
					response = (HttpResponse) objs[0];
					dataJsonArray= (String) objs[1];

					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---recordGameOnLogout>---游戏登出账号 上报数据响应码====", statusCode);

					if (statusCode == 200) {

						String responseStr = convertStreamToString(response.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---recordGameOnLogout>---游戏登出账号 上报数据：dataJsonArray========",dataJsonArray);
						}
					} else {
						isFail = true;
					}

					// 游戏登出
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				}
				if(isFail){

					LogHelper.out("UPayGameStaticsImpl>---recordGameOnLogout>---游戏登出上报失败插入数据库", "");

					helper.insertRecord(
							goodsName,
							token,
							transId,
							resolution,
							getImei(appContext),
							getImsi(appContext),
							getDeviceId(appContext),
							getWlanMacAddress(), 
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(),
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							"",
							UPayGameChannelHelper.getPubChannelId(appContext));
				}
			}

		}.start();		
	}

	//游戏销毁上报，失败时不写数据库
	@Override
	public void reportDestroy(final String token,final String transId,
			final String payChannel,final Activity activity) {
		final Context appContext = activity.getApplicationContext();
		final String resolution = getResolution(activity);
		new TempDataHelper(appContext);
		new Thread() {
			public void run() {
				try {

					ReportParams params = new ReportParams();
					params.setPayChannel(payChannel);
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					Object[] objs = buildAndSendReport(params, token,transId,activity, resolution);
					HttpResponse response = (HttpResponse) objs[0];
					String dataJsonArray= (String) objs[1];

					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---recordGameOnDestory>---游戏销毁 上报数据响应码====", statusCode);

					// A non-200 status is only left unlogged here; the other report methods treat
					// it as a failure.
					if (statusCode == 200) {

						String responseStr = convertStreamToString(response.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---recordGameOnDestory>---游戏销毁 上报数据：dataJsonArray========",dataJsonArray);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	@Override
	public void reportPayment(final String token,final String goodsName ,
                            final String transId, final String payChannel, final Activity activity) {
		System.out.println("   进入方法recordGameOnStop");
		final Context appContext = activity.getApplicationContext();
  final String resolution = getResolution(activity);
  final TempDataHelper helper = new TempDataHelper(appContext);
		new Thread() {
			public void run() {
				HttpResponse response = null;
				boolean isFail = false;
				String dataJsonArray=null;

				try {

					LogHelper.out("UPayGameStaticsImpl>---recordGameOnStop上报状态  ", "   进入");
					ReportParams params = new ReportParams();
					// Same flow as reportPurchase: only the log text differs, and failures are
					// queued the same way.
					params.setPayChannel(payChannel);
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					Object[] objs = buildAndSendReport(params, token,transId,activity, resolution);
					response = (HttpResponse) objs[0];
					dataJsonArray= (String) objs[1];

					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---recordGameOnStop>---上报状态  ", "   请求响应码==" + statusCode);
					LogHelper.out("UPayGameStaticsImpl>---recordGameOnStop>---游戏挂起onStop上报数据响应码====", statusCode);

					if (statusCode == 200) {

						String responseStr = convertStreamToString(response.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---recordGameOnStop>---游戏挂起onStop上报数据：dataJsonArray========",dataJsonArray);
						}
					} else {
						isFail = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				}
				if(isFail){

					LogHelper.out("UPayGameStaticsImpl>---recordGameOnStop>---游戏挂起上报失败插入数据库", "");

					helper.insertRecord(
							goodsName,
							token,
							transId,
							resolution,
							getImei(appContext),
							getImsi(appContext),
							getDeviceId(appContext),
							getWlanMacAddress(), 
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(),
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							"",
							UPayGameChannelHelper.getPubChannelId(appContext));
				}
			}

		}.start();		
	}

	@Override
	public void submitOrder(final UserOrder productObject,
                          final Activity activity) {
		final Context appContext = activity.getApplicationContext();
		final TempDataHelper helper = new TempDataHelper(appContext);
		
		new Thread() {

			public void run() {
				// The record is stored before the report: a failed report keeps it, not a second copy.
				boolean stored = false;
				try{
					// Unlike the other report methods, the resolution is read inside the worker
					// thread, so the activity's window manager is queried off the calling thread.
					final String resolution = getResolution(activity);
					LogHelper.out("UPayGameStaticsImpl>---reportPayInfo>---支付成功先插入数据库", "");
					
					// Row layout for orders: the device id as userId, an empty token, eventId "3",
					// and the order's transId in the transId column, which lets deleteByTransId
					// remove the row once the report succeeds.
					helper.insertRecord(
							getDeviceId(appContext), 
							"", 
							"3",
							resolution,
							getImei(appContext), 
							getImsi(appContext), 
							getDeviceId(appContext), 
							getWlanMacAddress(),
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(), 
							getTime(),
							androidId, 
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							productObject.getTransId(),
							UPayGameChannelHelper.getPubChannelId(appContext));
					stored = true;
					
					ReportParams reportParams = new ReportParams();
					reportParams.setTransId(productObject.getTransId());
					reportParams.setGoodsName(productObject.getGoodsName());
					// The order amount goes in the payChannel slot as text, so
					// buildAndSendReport's "1" default never applies here. Example: an amount of
					// 600 is sent as "600".
					reportParams.setPayChannel(productObject.getAmount() + "");
					reportParams.setChannelId(appContext.getSharedPreferences("PubChannel", Context.MODE_PRIVATE).getString("pubChannelId", "null"));
					reportParams.setServerId(productObject.getServerId());

					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					Object[] objs = null;
					// The constant "3" is passed as transId, so it becomes orderId in the posted
					// params, while the real transId is in reportParams.transId.
					objs = buildAndSendReport(reportParams, "",
              "3", appContext, resolution);
					HttpResponse response = (HttpResponse) objs[0];
					String dataJsonArray= (String) objs[1];
					if (response.getStatusLine().getStatusCode() == 200) {
						
						String responseStr = convertStreamToString(response.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						String resultCode = obj.getString("resultCode");
						if(resultCode.equals("2000")){
							
							LogHelper.out("UPayGameStaticsImpl>---reportPayInfo>---支付数据上报成功删除数据库", "");
							
							// Removes every row with this transId, including older queued copies
							// of the same order.
							helper.deleteByTransId(productObject.getTransId());
							LogHelper.out("UPayGameStaticsImpl>---reportPayInfo>---支付统计dataJsonArray========", dataJsonArray);
							
						}
					}else if(!stored){
						

						LogHelper.out("UPayGameStaticsImpl>---reportPayInfo>---支付上报失败插入数据库", "");
						
						helper.insertRecord(
								getDeviceId(appContext), 
								"", 
								"3",
								resolution,
								getImei(appContext), 
								getImsi(appContext), 
								getDeviceId(appContext), 
								getWlanMacAddress(),
								getOsVersion(),
								getPhoneModel(),
								getPublicIp(), 
								getTime(),
								androidId,
								UPayGameChannelHelper.getAppId(appContext),
								UPayGameChannelHelper.getCpId(appContext),
								productObject.getTransId(),
								UPayGameChannelHelper.getPubChannelId(appContext));
						
					}
				}catch (Exception e) {
					e.printStackTrace();
					

					LogHelper.out("UPayGameStaticsImpl>---reportPayInfo>---支付上报失败插入数据库", "");
					
					// Inserts only when the exception happened before the first insert finished,
					// so the order is stored once. getResolution is called again because the local
					// from the try block is out of scope here.
					if(!stored) helper.insertRecord(
							getDeviceId(appContext), 
							"", 
							"3",
							getResolution(activity),
							getImei(appContext), 
							getImsi(appContext), 
							getDeviceId(appContext), 
							getWlanMacAddress(),
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(), 
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							productObject.getTransId(),
							UPayGameChannelHelper.getPubChannelId(appContext));
					
				}
			}

		}.start();
		
	}
	
	/**
	 * Reads the channelImpl entry from the same asset properties file as initTempDb. Returns null
	 * if the file cannot be read or the key is absent.
	 */
	private static String loadChannelImpl(final Context context) {
		LogHelper.out("UPayGameStaticsImpl>---initChannelImpl(Context context)>---", "initChannelImpl(Context context):run");
		Properties properties = new Properties();
		String channelImplName;
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open("UPayinland.properties");
			properties.load(is);
			is.close();
			channelImplName = properties.getProperty("channelImpl");
			LogHelper.out("UPayGameStaticsImpl>---initChannelImpl(Context context)>---", "渠道实现类全称：" + channelImplName);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return channelImplName;
	}
	

	
	/**
	 * 游戏挂起 OnPause 上报
	 */
	@Override
	public void  reportEventWithExtra(final String token,final String goodsName ,
                                    final String transId, final String extInfo,
                                    final Activity activity) {
		final Context appContext = activity.getApplicationContext();
  final String resolution = getResolution(activity);
  final TempDataHelper helper = new TempDataHelper(appContext);
		new Thread() {
			public void run() {
				HttpResponse response = null;
				boolean isFail = false;
				String dataJsonArray=null;
				try {

					ReportParams params = new ReportParams();
					// extInfo is carried in the payChannel slot, and a null value falls back to
					// "1" in buildAndSendReport.
					params.setPayChannel(extInfo);
					//确保SD卡上已有设备标示
					getDeviceId(appContext);
					Object[] objs = buildAndSendReport(params, token,transId,activity, resolution);
					response = (HttpResponse) objs[0];
					dataJsonArray= (String) objs[1];

					Integer statusCode = response.getStatusLine().getStatusCode();

					LogHelper.out("UPayGameStaticsImpl>---游戏挂起OnPause 上报数据响应码====",statusCode);

					if (statusCode == 200) {

						String responseStr = convertStreamToString(response.getEntity().getContent());
						JSONObject obj = new JSONObject(responseStr);
						if(obj.getString("resultCode").equals("2000")){
							
							LogHelper.out("游戏挂起OnPause 上报数据：dataJsonArray========",dataJsonArray);
						}
					}else {
						isFail = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
					isFail = true;
				}
				if(isFail){

					LogHelper.out("UPayGameStaticsImpl>---挂起上报失败插入数据库", "");

					helper.insertRecord(
							goodsName,
							token,
							transId,
							resolution,
							getImei(appContext),
							getImsi(appContext),
							getDeviceId(appContext),
							getWlanMacAddress(), 
							getOsVersion(),
							getPhoneModel(),
							getPublicIp(),
							getTime(),
							androidId,
							UPayGameChannelHelper.getAppId(appContext),
							UPayGameChannelHelper.getCpId(appContext),
							"",
							UPayGameChannelHelper.getPubChannelId(appContext));
				}
			}

		}.start();	
	}

	/**
	 * Builds the identifier the same way as the inline block in getDeviceId, but a close failure
	 * propagates as an IOException instead of becoming "null".
	 */
	private void writeDeviceIdToSd(Context context) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory().toString()+"/.uqDeviceID/com.example.android/uniqueID/android.id.deviceid/mobile.google.cpu.phone.upay");
		FileWriter fw =null;
		try {
			dir.mkdirs();
			File file = new File(dir+"/sys_cpu_id.data");
			file.createNewFile();
			fw = new FileWriter(file);
			/**由MAC和IMEI组成*/
			String netId = getWlanMacAddress();
			LogHelper.out("UPayGameChannelHelper>---setDEIDToSDCard>---SD卡首次创建的设备标示符目录mac=",netId);
			String imeiCode = getImei(context);
			String deviceId=(TextUtils.isEmpty(netId)||TextUtils.isEmpty(imeiCode))?
					UUID.randomUUID().toString():
						netId+imeiCode;
			fw.write(deviceId.toUpperCase());
			LogHelper.out("UPayGameChannelHelper>---setDEIDToSDCard>---SD卡首次创建的设备标示符目录=",file);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fw!=null){
				fw.close();
			}
		}
	}

	/** 从SD卡读取设备标示，读取失败返回null */
	private static String readDeviceIdFromSd() throws IOException {
		// Returns only the first line of the file, or null if the file is missing or unreadable. A
		// failure while closing the reader propagates to the caller.
		File dir = new File(Environment.getExternalStorageDirectory().toString()+"/.uqDeviceID/com.example.android/uniqueID/android.id.deviceid/mobile.google.cpu.phone.upay");
		BufferedReader reader = null;
		try {
			File file = new File(dir+"/sys_cpu_id.data");
			LogHelper.out("UPayGameChannelHelper>---getDEIDFroSDCard>---SD卡读取到的设备标示符目录=",file);
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String id = reader.readLine();
			LogHelper.out("UPayGameChannelHelper>---getDEIDFroSDCard>---SD卡读取到的设备标示符=",id);
			return id;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			if(reader!=null){
				reader.close();
			}
		}
	}

	public JsonObject buildLogJson(Context context, String logLevel,
                                 String msg) {
		// Builds a flat log record from the helper's ids, the current time and device data. source
		// is always "uq", and cpName and extraInfor are always empty. The object is returned, not
		// sent.
		JsonObject info = new JsonObject();
		String channelId = UPayGameChannelHelper.getPubChannelId(context);
		String appId = UPayGameChannelHelper.getAppId(context);
		String cpId = UPayGameChannelHelper.getCpId(context);
		String deviceVersion = getPhoneModel();
		String osVersion = Build.VERSION.RELEASE;
		String cpName = "";
		String appName = UPayGameChannelHelper.getAppName(context);
		
		info.addProperty("time", getTime());
		info.addProperty("cpId", cpId);
		info.addProperty("appId", appId);
		info.addProperty("channelId", channelId);
		info.addProperty("logLevel", logLevel);
		info.addProperty("logMsg", msg);
		info.addProperty("deviceVersion", deviceVersion);
		info.addProperty("osVersion", osVersion);
		info.addProperty("source", "uq");
		info.addProperty("cpName", cpName);
		info.addProperty("appName", appName);
		info.addProperty("extraInfor", "");
		return info;
	}

	/**
	 * Empty: nothing opened by the report methods is closed here.
	 */
	@Override
	public void closeDatabases() {
		

	}

	@Override
	public String getUserId() {
		
		// Always the fixed string android, the same on every device.
		return "android";
	}

	@Override
	public String getModel() {
		
		// Always empty; getPhoneModel is the method that returns the device model.
		return "";
	}
}
