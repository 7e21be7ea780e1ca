/*
 * Builds and fires the tracking requests. The app key, site and aid are static values that
 * Play800Data.init fills once, and every later event reads them. Instance helpers supply the
 * device id, the phone model and timestamps. send turns a Bundle into a GET query under the event
 * type's path and dispatches it asynchronously, only logging the reply.
 */
package com.jaldavex.play800data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.URLEncoder;
import java.util.Set;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

public class PDCommon {
	/**
	 * Base address; send appends "/" plus the event type and the encoded query to it.
	 */
	private static String url="http://data.stats.example/api2";
	private static String TAG="PDCommon";
	/**
	 * These are static so that init writes them once and createParam reads them for every event;
	 * they stay empty until init succeeds.
	 */
	public static String appKey = "";
	public static String appSite = "";
	public static String appAid="";
	/**
	 * 
	 * @Title: getUUID 
	 * @return
	 * @return String
	 * Description:获取唯一安装码
	 */
	public String getUUID(Context context)
	{
		// A new DeviceUuidFactory is built on each call, and its UUID is sent as the "uuid" field.
		DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
        UUID uuid = deviceUuidFactory.getDeviceUuid();
        return uuid.toString();
	}
	
	/**
	 * 
	 * @Title: getCurrentTimeMillis 
	 * @return
	 * @return String
	 * Description:当前时间戳
	 */
	public String getCurrentTimeMillis()
	{
		return System.currentTimeMillis()+"";
	}

	/**
	 * 
	 * @Title: getCurrentTime 
	 * @return
	 * @return String
	 * Description:获取当前时间戳(距1970.1.1秒数)
	 */
	public String getCurrentTime()
	{
		// Milliseconds are divided by 1000 with integer truncation, e.g. 1234567 ms gives "1234".
		return (System.currentTimeMillis()/1000)+"";
	}
	/**
	 * 
	 * @Title: getModel 
	 * @return
	 * @return String
	 * Description:获取手机型号
	 */
	public String getModel()
	{
		String model =Build.MODEL;			
		// send encodes each value of the query.
		return model;
	}
	
	/**
	 * Returns before the request completes; the outcome is only logged and never reaches the
	 * caller.
	 */
	public static void send(final String type,Bundle args)
	{
		Set<String> keySet = args.keySet();
		String param="/"+type+"?";
		for(String key:keySet){
			Object value = args.get(key);
			// Each pair becomes key=value followed by "&", with the value encoded by URLEncoder,
			// e.g. uid "a b" adds "uid=a+b&".
			param+=(key+"="+URLEncoder.encode(String.valueOf(value))+"&");
		}
		String _url="";
		_url+=(url+param);
		LogUtil.d(TAG, _url);
		AsyncHttpClient client = new AsyncHttpClient();
		// The values are encoded above: the client must not decode and encode the URL again.
		client.setURLEncodingEnabled(false);
		client.get(_url, new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		        // called when response HTTP status is "200 OK"
		    	String result=new String(responseBody);
		    	JSONObject dataJson;
				try {
					// A body that is not JSON, or that has no "data" string, lands in the catch,
					// which logs the event type instead.
					dataJson = new JSONObject(result);
					LogUtil.d(TAG, dataJson.getString("data"));	
				} catch (Exception e) {
					LogUtil.d(TAG, "发送"+type+"数据是发生错误");
				};		    	
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		        LogUtil.d(TAG, "网络通信错误");
		    }
		});
	}
}
