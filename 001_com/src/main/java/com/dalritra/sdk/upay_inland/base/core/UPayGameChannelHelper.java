/*
 * Reads the channel's settings and shares helpers across the SDK. Most getters go through
 * getSetting, which loads assets/UPayinland.properties once and caches it for the process, while
 * the app name and debug flag come from the package manager instead. The other helpers build the
 * HTTP client, form the SDK user id, gate a pay on the kept login and amount, and post logs. The
 * login gate reads LoginResult.LoginResultCopy, so its answer depends on UPayGameSDK having kept a
 * successful login beforehand.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

import java.io.InputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The channel's settings, read from assets/UPayinland.properties and the manifest's meta-data,
 * and the helpers that the SDK shares.
 */
public final class UPayGameChannelHelper {

	/**
	 * Null until the first getSetting call, then fixed for the life of the process. The method is
	 * synchronized, so two threads cannot both load the file.
	 */
	private static Properties properties;

	private static synchronized String getSetting(Context context, String key) {
		if (properties == null) {
			Properties loaded = new Properties();
			try {
				InputStream is = context.getAssets().open("UPayinland.properties");
				loaded.load(is);
				is.close();
			} catch (Exception e) {
				// A missing or unreadable file is only printed here, and the empty Properties is
				// still cached below. The file is then never retried, and every key returns null.
				e.printStackTrace();
			}
			// Cached even when the load failed partway, so any keys read before the failure stay
			// available.
			properties = loaded;
		}
		return properties.getProperty(key);
	}

	/** The manifest's meta-data value under the name, or null. */
	public static Object getMetaDataValue(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data entries at all, so that
			// case returns null instead of throwing.
			return metaData == null ? null : metaData.get(name);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getPubChannel(Context context) {
		return getSetting(context, "pubChannel");
	}

	public static String getPubChannelId(Context context) {
		return getSetting(context, "pubChannelId");
	}

	public static String getAppId(Context context) {
		return getSetting(context, "appId");
	}

	public static String getCpId(Context context) {
		return getSetting(context, "cpId");
	}

	public static String getAppName(Context context) {
		// The label comes from the manifest's application entry, not from the properties file, so
		// it is the name the launcher shows.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static boolean getDebugMode(Context context) {
		// True only when the stored value is a Boolean true, as a manifest value of true becomes.
		// A missing entry, or any value that is not a Boolean, gives false.
		return Boolean.TRUE.equals(getMetaDataValue(context, "TQ_debugMode"));
	}

	public static String getUsdkUrlTest(Context context) {
		return getSetting(context, "usdkUrlTest");
	}

	public static String getUsdkUrlOnline(Context context) {
		return getSetting(context, "usdkUrlOnline");
	}

	public static String getStatUrlTest(Context context) {
		return getSetting(context, "statUrlTest");
	}

	public static String getStatUrlOnline(Context context) {
		return getSetting(context, "statUrlOnline");
	}

	public static String getIsSupportTapDB(Context context) {
		return getSetting(context, "isSupportTapDB");
	}

	public static String getIsShowUQNoticeBoard(Context context) {
		return getSetting(context, "isShowUQNoticeBoard");
	}

	/** An HttpClient whose https connections go through TrustAllSocketFactory. */
	public static HttpClient getNewHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// A KeyStore must be loaded before it is used; loading with null input creates an
			// empty store.
			trustStore.load(null, null);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
			registry.register(new Scheme("https", 443, new TrustAllSocketFactory(trustStore)));
			// Both schemes share one pooling connection manager, so the returned client can run
			// requests on several threads.
			return new DefaultHttpClient(new PoolingClientConnectionManager(registry));
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure while building the registry, a plain default client is returned
			// instead, without the scheme registry set up above.
			return new DefaultHttpClient();
		}
	}

	/**
	 * Two overloads: this one returns epoch milliseconds, and the other returns the current time
	 * formatted by a pattern.
	 */
	public static long getTime() {
		return System.currentTimeMillis();
	}

	/**
	 * A new SimpleDateFormat is made on each call, using the default locale and time zone; an
	 * invalid pattern throws IllegalArgumentException.
	 */
	public static String getTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The SDK's user id of a channel user: the channel id before the channel's own id. */
	public static String getUserId(Activity activity, String userId) {
		// Plain string concatenation: a pubChannelId of 12 and a channel user 345 give 12345. A
		// missing pubChannelId setting gives the text null in front.
		return getPubChannelId(activity) + userId;
	}

	/**
	 * Whether the channel may start the pay of this order: a user is logged in and the amount is
	 * above zero. Otherwise the game is told that the pay failed.
	 */
	public static boolean channelReleasePay(Activity activity, UserOrder order, UPayGamePay pay) {
		String userId = LoginResult.LoginResultCopy.getLoginResultInstance().getUserId();
		// Before any login the kept result is an empty LoginResult with a null user id, so this
		// fails. Amounts of 0, below 0 or NaN also fail.
		if (userId != null && userId.length() > 0 && order.getAmount() > 0) {
			return true;
		}
		LogHelper.out("UPayGameChannelHelper>---channelReleasePay>---", "no login or no amount");
		// The game is told of the failure here, before false is returned, so the caller must not
		// report it a second time.
		pay.onPayFail();
		return false;
	}

	/** Posts the logs to the SDK's server; true when the server took them. */
	public static boolean doUpLoad(Context context, String logs) {
		try {
			// The path is appended directly to the online URL setting, so that setting must end
			// with a slash. The online URL is used whatever the debug flag says.
			HttpPost post = new HttpPost(getUsdkUrlOnline(context) + "common/uploadLog");
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("logs", logs));
			post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			HttpResponse response = getNewHttpClient().execute(post);
			// Both conditions must hold: HTTP status 200 and a JSON respCode of the string 200.
			// optString gives an empty string when the key is absent, so a body without it counts
			// as a failure. Bad JSON or a network error falls to the catch and returns false. The
			// request runs on the calling thread, and on Android's main thread it throws, which
			// also ends as false.
			return response.getStatusLine().getStatusCode() == 200 && "200".equals(new JSONObject(
					ServerReportHelper.convertStreamToString(response.getEntity().getContent())).optString("respCode"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only a fully mounted state counts; read-only media and every other state give false.
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
