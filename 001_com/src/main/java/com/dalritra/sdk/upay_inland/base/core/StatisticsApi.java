package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * <数据上传>描述功能.
 */
public interface StatisticsApi
{
	/**
	 * 
	 * <初始化临时数据数据库> 功能详细描述
	 * 
	 * @param context
	 *            上下文
	 */
	void initTempDb(Context context);

	/**
	 * 
	 * <释放Db资源> 功能详细描述
	 * 
	 * @param context
	 *            上下文
	 */
	void releaseTempDb(Context context);

	/**
	 * 
	 * <上报临时数据> 功能详细描述
	 * 
	 * @param context
	 *            上下文
	 */
	void reportUserInfo(Context context);

	/**
	 * 
	 * <activity中登录统计> 功能详细描述
	 * 
	 * @param pubChannelId
	 *            渠道id
	 * @param uPayGameAppId
	 *            应用id
	 * @param uPayGameCpId
	 *            cpid
	 * @param context
	 *            上下文
	 */
	void reportLogin(String pubChannelId, String uPayGameAppId,
			String uPayGameCpId, Activity context);

	/**
	 * 
	 * <启动上报> 功能详细描述
	 * 
	 * @param pubChannelId
	 *            渠道id
	 * @param uPayGameAppId
	 *            应用id
	 * @param uPayGameCpId
	 *            cpid
	 * @param context
	 *            上下文
	 */
	void reportDestroy(String pubChannelId, String uPayGameAppId,
			String uPayGameCpId, Activity context);

	/**
	 * 
	 * <激活上报> 功能详细描述
	 * 
	 * @param pubChannelId
	 *            渠道id
	 * @param extraInfo
	 *            额外信息
	 * @param uPayGameAppId
	 *            应用id
	 * @param uPayGameCpId
	 *            cpid
	 * @param context
	 *            上下文
	 */
	void reportActivation(String pubChannelId, String extraInfo,
			String uPayGameAppId, String uPayGameCpId, Activity context);

	/**
	 * 
	 * <支付统计> 功能详细描述
	 * 
	 * @param pubChannelId
	 *            渠道id
	 * @param extraInfo
	 *            额外参数
	 * @param uPayGameAppId
	 *            应用id
	 * @param uPayGameCpId
	 *            cpid
	 * @param act
	 *            上下文
	 */
	void reportPayment(String pubChannelId, String extraInfo,
			String uPayGameAppId, String uPayGameCpId, Activity act);

	/**
	 * 
	 * <购买统计> 功能详细描述
	 * 
	 * @param pubChannelId
	 *            渠道id
	 * @param extraInfo
	 *            额外参数
	 * @param uPayGameAppId
	 *            appId
	 * @param uPayGameCpId
	 *            cpId
	 * @param act
	 *            上下文
	 */
	void reportPurchase(String pubChannelId, String extraInfo,
			String uPayGameAppId, String uPayGameCpId, Activity act);

	/**
	 * 
	 * <带额外信息的事件上报> 功能详细描述
	 * 
	 * @param pubChannelId
	 *            渠道id
	 * @param extraInfo
	 *            额外参数
	 * @param uPayGameAppId
	 *            游戏id
	 * @param uPayGameCpId
	 *            cp商id
	 * @param act
	 *            上下文
	 */
	void reportEventWithExtra(String pubChannelId, String extraInfo,
			String uPayGameAppId, String uPayGameCpId, Activity act);

	/**
	 * 
	 * <构建订单数据> 功能详细描述
	 * 
	 * @param userOrder
	 *            订单数据
	 * @param ctx
	 *            上下文
	 * @return 返回构建成功的订单数据
	 */
	String buildOrderSign(UserOrder userOrder, Context ctx);

	String getTransIdFromServer();

	/**
	 * 
	 * <验证订单数据> 功能详细描述
	 * 
	 * @param userOrder
	 *            订单数据
	 * @param sign
	 *            签名key
	 * @param ctx
	 *            上下文
	 * @return true:验证通过；false：验证失败
	 */
	boolean checkOrder(UserOrder userOrder, String sign, Context ctx);

	/**
	 * 
	 * <验证签名数据> 功能详细描述
	 * 
	 * @param userOrder
	 *            用户订单
	 * @param userId
	 *            用户id
	 * @param keyIndex
	 *            密钥
	 * @param tradeId
	 *            交易id
	 * @param Tiem
	 *            时间
	 * @return true:表示签名成功，false：表示签名失败
	 */
	boolean verifySignature(Map<String, String> userOrder, String userId,
			String keyIndex, String tradeId, String Tiem);

	/**
	 * 
	 * <获取手机分辨率>
	 * 
	 * @return 返回"宽 x 高"
	 * @param context
	 *            上下文
	 */
	String getResolution(Activity context);

	/**
	 * 
	 * <信息加密> 方法功能描述
	 * 
	 * @return 返回加密后字符串
	 * @param name
	 *            名称
	 * @param value
	 *            键值
	 */
	String encodeParam(String name, String value);

	/**
	 * 
	 * <描述 CP调用支付时，订单数据签名> <功能详细描述>
	 * 
	 * @param data
	 *            订单数据字节码
	 * @param keyIndex
	 *            密钥
	 * @return String 返回字符串
	 */
	String signBytes(byte[] data, String keyIndex);

	/**
	 * 
	 * <描述 提交订单> <功能详细描述>
	 * 
	 * @param userOrder
	 *            用户订单数据
	 * @param context
	 *            上下文
	 */
	void submitOrder(UserOrder userOrder, Activity context);

	/**
	 * 
	 * <描述 转换stream内容为字符串> <功能详细描述>
	 * 
	 * @param is
	 *            inputStream
	 * @return String 返回字符串
	 */
	String convertStreamToString(InputStream is);

	/**
	 * 获取设备IMEI号
	 * 
	 * @return String
	 */
	String getImei(Context ctx);

	/**
	 * 获取设备IMSI号
	 * 
	 * @return String
	 */
	String getImsi(Context ctx);

	/**
	 * 获取设备mac
	 * 
	 * @return String
	 */
	String getMacAddress(Context ctx);

	/**
	 * 
	 * <描述 获取手机型号> <功能详细描述>
	 * 
	 * @return String
	 */
	String getModel();

	/**
	 * 
	 * <描述 获取手机操作系统版本> <功能详细描述>
	 * 
	 * @return String
	 */
	String getOsVersion();


	/**
	 * 
	 * <描述 获取手机wlan0的mac地址> <功能详细描述>
	 * 
	 * @return String
	 */
	String getWlanMacAddress();

	/**
	 * 
	 * <描述 获取userID> <功能详细描述>
	 * 
	 * @return String
	 */
	String getUserId();

	/**
	 * 
	 * <描述 获取手机型号> <功能详细描述>
	 * 
	 * @return String
	 */
	String getPhoneModel();

	/**
	 * 
	 * <描述 获取外网ip> <功能详细描述>
	 * 
	 * @return String
	 */
	String getPublicIp();

	/**
	 * 
	 * <描述 获取时间> <功能详细描述>
	 * 
	 * @return String
	 */
	String getTime();

	/**
	 * closeDatabases
	 * 
	 */
	void closeDatabases();

	/**
	 * TempDataDbHelper
	 */
	public final static class TempDataDbHelper extends SQLiteOpenHelper
	{
		/**
		 * 数据库的名字
		 */
		private static final String DB_NAME = "tempdata.db";

		/**
		 * 数据库表的名字
		 */
		private static final String TABLE_NAME = "TempDataTB";

		/**
		 * 创建数据库sql语句
		 */
		private static final String CREATE_TABLE_SQL = " create table  "
				+ TABLE_NAME + "(" + "_id integer primary key autoincrement,"
				+ "userId varchar(200) ," + "token varchar(200) ,"
				+ "eventId varchar(200) ," + "Resolution varchar(200) ,"
				+ "Imei varchar(200) ," + "Imsi varchar(200) ,"
				+ "deviceId varchar(200)," + "Mac varchar(200),"
				+ "osVersion varchar(200)," + "Model varchar(200) ,"
				+ "Ip varchar(200) ," + "time varchar(200) " + ")";

		/**
		 * 数据库管理对象
		 */
		private SQLiteDatabase database;

		/**
		 * The schema version is fixed at 1 and onUpgrade is empty. Editing CREATE_TABLE_SQL
		 * therefore changes only databases created from scratch.
		 */
		private TempDataDbHelper(Context context)
		{
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// SQLiteOpenHelper runs onCreate only when the file is first created. database is
			// cached here only on that run; later paths fill it lazily via getWritableDatabase.
			database = db;
			db.execSQL(CREATE_TABLE_SQL);
		}

		private void insertTempData(String uPayGameuserId,
				String uPayGametoken, String uPayGameeventId,
				String uPayGameResolution, String uPayGameImei,
				String uPayGameImsi, String uPayGamedeviceId,
				String uPayGameMac, String uPayGameosVersion,
				String uPayGameModel, String uPayGameIp, String uPayGametime)
		{
			// All twelve columns are always put, so the "NULL" nullColumnHack is never applied.
			// Null arguments are stored as SQL NULL.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userId", uPayGameuserId);
			values.put("token", uPayGametoken);
			values.put("eventId", uPayGameeventId);
			values.put("Resolution", uPayGameResolution);
			values.put("Imei", uPayGameImei);
			values.put("Imsi", uPayGameImsi);
			values.put("deviceId", uPayGamedeviceId);
			values.put("Mac", uPayGameMac);
			values.put("osVersion", uPayGameosVersion);
			values.put("Model", uPayGameModel);
			values.put("Ip", uPayGameIp);
			values.put("time", uPayGametime);
			db.insert(TABLE_NAME, "NULL", values);
		}

		/**
		 * Returns an open cursor, which the caller owns and must close.
		 */
		private Cursor queryAll()
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor pCur = db.rawQuery("select * from " + TABLE_NAME, null);
			return pCur;
		}

		private void deleteById(String s)
		{
			// The id is passed as a bound argument, not concatenated. The cached handle is reused
			// so that close() can release it.
			if (database == null)
			{
				database = this.getWritableDatabase();
			}
			database.delete(TABLE_NAME, "_id=?", new String[] { s });
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

		/**
		 * super.close() is not called, so only the handle held in database is closed. If onCreate
		 * never ran and no delete has happened, nothing is closed here.
		 */
		@Override
		public void close()
		{
			if (database != null)
			{
				database.close();
			}
		}

		/**
		 * Rows are deleted one by one by _id while the cursor is still open, one delete per row.
		 * An empty table issues no deletes.
		 */
		private void deleteAll()
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor curTempData = db.rawQuery("select * from " + TABLE_NAME,
					null);
			while (curTempData.moveToNext())
			{
				String uPayGameID = curTempData.getString(curTempData
						.getColumnIndex("_id"));
				if (database == null)
				{
					database = this.getWritableDatabase();
				}
				database.delete(TABLE_NAME, "_id=?", new String[] { uPayGameID });
			}
			curTempData.close();

		}
	}

	/**
	 * UserIdDbHelper
	 */
	public final static class UserIdDbHelper extends SQLiteOpenHelper
	{
		/**
		 * 数据库的名字
		 */
		private static final String DB_NAME = "tempdataUserId.db";

		/**
		 * 数据库表的名字
		 */
		private static final String TABLE_NAME = "TempDataTBUserId";

		/**
		 * 创建数据库sql语句
		 */
		private static final String CREATE_TABLE_SQL = " create table  "
				+ TABLE_NAME + "(" + "_id integer primary key autoincrement,"
				+ "userId varchar(200) " + ")";

		/**
		 * 数据库持有者对象
		 */
		private SQLiteDatabase database;

		/**
		 * Same layout as TempDataDbHelper with a single userId column. The same version, onCreate
		 * caching and close() rules apply.
		 */
		private UserIdDbHelper(Context context)
		{
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			database = db;
			db.execSQL(CREATE_TABLE_SQL);
		}

		private void insertUserId(String uPayGameuserId)
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userId", uPayGameuserId);
			db.insert(TABLE_NAME, "NULL", values);
		}

		private Cursor queryAll()
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor pCur = db.rawQuery("select * from " + TABLE_NAME, null);
			return pCur;
		}

		private void deleteById(String s)
		{
			if (database == null)
			{
				database = this.getWritableDatabase();
			}
			database.delete(TABLE_NAME, "_id=?", new String[] { s });
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

		@Override
		public void close()
		{
			if (database != null)
			{
				database.close();
			}
		}

		private void deleteAll()
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor curTempDateUserId = db.rawQuery("select * from "
					+ TABLE_NAME, null);
			while (curTempDateUserId.moveToNext())
			{
				String uPayGameID = curTempDateUserId
						.getString(curTempDateUserId.getColumnIndex("_id"));
				if (database == null)
				{
					database = this.getWritableDatabase();
				}
				database.delete(TABLE_NAME, "_id=?", new String[] { uPayGameID });
			}
			curTempDateUserId.close();
		}
	}

	/**
	 * Md5Utils
	 */
	public final static class Md5Utils
	{
		private Md5Utils()
		{
		}

		private static void noOp()
		{

		}

		/**
		 * 
		 * <获取md5> 功能详细描述
		 * 
		 * @return 返回md5对象
		 */
		private static MessageDigest getMd5Digest()
		{
			// Every Java platform must provide MD5, so the wrapped exception is not expected. A
			// new instance per call avoids sharing MessageDigest state, which is not thread-safe.
			try
			{
				return MessageDigest.getInstance("MD5");
			}
			catch (NoSuchAlgorithmException e)
			{
				throw new RuntimeException(e);
			}
		}

		/**
		 * 
		 * <md5获取字节数组> 功能详细描述
		 * 
		 * @param data
		 *            字节数组
		 * @return 返回MD5摘要
		 */
		private static byte[] md5Bytes(byte[] data)
		{
			return getMd5Digest().digest(data);
		}

		/**
		 * 
		 * <获取字符串的MD5摘要> 功能详细描述
		 * 
		 * @param data
		 *            str
		 * @return 返回MD5摘要
		 */
		private static byte[] md5BytesOfString(String data)
		{
			// getBytes() uses the platform default charset, so digests of non-ASCII text depend on
			// it. A null string throws NullPointerException.
			byte[] strBytes = data.getBytes();
			return getMd5Digest().digest(strBytes);
		}

		/**
		 * 
		 * <获取MD5摘要的十六进制字符串> 功能详细描述
		 * 
		 * @param data
		 *            字节数组
		 * @return 返回十六进制的MD5摘要
		 */
		private static String md5Hex(byte[] data)
		{
			// The 16 digest bytes give 32 lowercase hex characters.
			return HexUtils.toHexString(getMd5Digest().digest(data));
		}

		private static String md5HexOfString(String data)
		{
			byte[] strBytes = data.getBytes();
			return HexUtils.toHexString(getMd5Digest().digest(strBytes));
		}
	}

	/**
	 * HexUtils
	 */
	public final static class HexUtils
	{
		private static final String HEX_DIGITS = "0123456789abcdef";

		private HexUtils()
		{
		}

		public static String toHexString(byte[] bytes)
		{
			StringBuffer sb = new StringBuffer();

			// An empty array yields an empty string.
			for (int i = 0; i < bytes.length; ++i)
			{
				// The byte is sign-extended to int before >>>, so the 0x0f mask is required.
				// Example: 0xA5 (-91) becomes 0xFFFFFFA5; >>>4 then &0x0f gives 0xA, the low
				// nibble is 5, and the output is "a5".
				sb.append(HEX_DIGITS.charAt((bytes[i] >>> 4) & 0x0f));
				sb.append(HEX_DIGITS.charAt(bytes[i] & 0x0f));
			}

			return sb.toString();
		}

		private static byte[] toByteArray(String hexString)
		{
			// An odd-length string drops its last character. For example, "1f" gives one byte,
			// 0x1F (31).
			byte[] bytes = new byte[hexString.length() / 2];

			for (int i = 0, j = 0; i < bytes.length; ++i)
			{
				// Non-hex characters are not rejected. Character.digit returns -1 for them, which
				// sets all high bits of that byte.
				bytes[i] = (byte) ((Character.digit(hexString.charAt(j++), 16) << 4) | (Character
						.digit(hexString.charAt(j++), 16)));
			}

			return bytes;
		}
	}

}
