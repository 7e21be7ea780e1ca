/*
 * Sends one activation report on its own thread and, when that report cannot be confirmed, saves
 * the same event to the temporary store for later sending. The thread reads the device fields held
 * by the shared StaticsReporter and uses its request and stream helpers, so it depends on that
 * object for both sending and fallback storage. Start it with start() so the network call stays
 * off the caller's thread.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.content.Context;

import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * 激活上报线程，上报失败时将数据写入临时数据库
 */
final class StaticsWorkerThread extends Thread
{

	/**
	 * StaticsReporter
	 */
	private StaticsReporter outer;

	/**
	 * 临时数据存储
	 */
	private final StaticsReporter.TempDataHelper tempData;

	/**
	 * context
	 */
	private final Context context;

	/**
	 * StaticsWorkerThread
	 * 
	 * @param uPayGameOuter
	 *            StaticsReporter
	 * @param context
	 *            Context
	 * @param tempData
	 *            TempDataHelper
	 */
	StaticsWorkerThread(StaticsReporter uPayGameOuter, Context context,
			StaticsReporter.TempDataHelper tempData)
	{
		super();
		this.outer = uPayGameOuter;
		this.context = context;
		this.tempData = tempData;
	}

	@Override
	public final void run()
	{
		try
		{
			ReportParams tempParams = new ReportParams();
			outer.getDeviceId(context);
			// The returned array holds the HTTP response at index 0 and the sent record's JSON
			// text at index 1; the code below casts them in that order. The event code "4" is the
			// same one written to the store on failure.
			Object[] tempActivationParams = outer
					.buildAndSendReport(tempParams, "", "4", context,
							"");
			HttpResponse httpResponse = (HttpResponse) tempActivationParams[0];
			String recordJsonStringData = (String) tempActivationParams[1];
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			LogHelper.out("UPayGameStaticsImpl>---激活状态吗statusCode=====",
					statusCode);
			// Only a non-200 status, or an exception anywhere in the try block, stores the record.
			// A 200 reply stores nothing whatever its resultCode, unless reading or parsing its
			// body throws.
			if (statusCode == HttpStatus.SC_OK)
			{
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream inputStream = httpEntity.getContent();
				String resultStr = outer.convertStreamToString(inputStream);
				JSONObject jsonObject = new JSONObject(resultStr);
				String resultCode = jsonObject.getString("resultCode");
				if (resultCode.equals("2000"))
				{
					LogHelper.out(
							"UPayGameStaticsImpl>---reportActivation>---激活dataJsonArray========",
							recordJsonStringData);
				}
			}
			else
			{
				LogHelper
						.out("UPayGameStaticsImpl>---reportActivation>---激活上报失败插入数据库",
								"");
				// The device fields are read from outer at this point, after the request has run,
				// so the stored row uses whatever values outer holds then.
				tempData.insertRecord(outer.extraInfo, "", "4",
						"null",
						outer.imei, outer.imsi, outer.deviceId, outer.mac,
						outer.osVersion, outer.model,
						outer.ip, outer.reportTime, outer.androidId,
						UPayGameChannelHelper.getAppId(context),
						UPayGameChannelHelper.getCpId(context), "",
						UPayGameChannelHelper.getPubChannelId(context));

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.out("UPayGameStaticsImpl>---reportActivation>---激活上报失败插入数据库",
					"");
			// This catch also covers a missing resultCode key or a body that is not JSON, so those
			// cases store the record like an HTTP failure.
			tempData.insertRecord(outer.extraInfo, "", "4", "null",
					outer.imei, outer.imsi, outer.deviceId, outer.mac,
					outer.osVersion, outer.model,
					outer.ip, outer.reportTime, outer.androidId,
					UPayGameChannelHelper.getAppId(context),
					UPayGameChannelHelper.getCpId(context), "",
					UPayGameChannelHelper.getPubChannelId(context));

		}
	}

}
