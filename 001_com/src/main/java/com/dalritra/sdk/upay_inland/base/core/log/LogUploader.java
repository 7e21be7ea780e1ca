/*
 * Holds two groups of helpers. The static permission helpers collect the runtime permissions
 * declared in the manifest and drop those already granted. If none remain, they continue the SDK's
 * init or login flow directly; otherwise they request the rest with request code 123. The instance
 * upload path reads every file in the USDKLOG folder on external storage and parses each as a JSON
 * object. It sends them as one array through UPayGameChannelHelper.doUpLoad and deletes the files
 * only when that call returns true. A separate method wraps a single log entry in the same array
 * shape.
 */
package com.dalritra.sdk.upay_inland.base.core.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.StaticsReporter;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.core.util.RuntimePermissionList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader
{
	/**
	 * Lazily created by getInstance; the synchronized getter keeps concurrent first calls from
	 * creating two instances.
	 */
	private static LogUploader sInstance;
	private Context mContext;

	public LogUploader()
	{
		super();
	}

	// 是否为运行时权限--
	public static boolean isRuntimePermission(String permission)
	{		
		// Exact string match against the fixed list, so "android.permission.CAMERA" counts only if
		// listed there verbatim.
		return RuntimePermissionList.runtimePermissions.contains(permission);
	}

	/**
	 * 过滤出未授予过的权限 *
	 * 
	 * @param permissionNames *
	 * @return 未授予过的权限
	 */
	public static ArrayList<String> filterUngrantedPermissions(Context context, ArrayList<String> permissionNames)
	{
		// Mutates and returns the caller's own list, removing through the iterator so the loop
		// does not throw ConcurrentModificationException.
		Iterator<String> perIt = permissionNames.iterator();
		while (perIt.hasNext())
		{
			if (ContextCompat.checkSelfPermission(context, perIt.next()) == PackageManager.PERMISSION_GRANTED)
			{
				perIt.remove();
			}
		}
		return permissionNames;
	}

	private static synchronized LogUploader getInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new LogUploader(context);
		}
		return sInstance;
	}

	private LogUploader(Context context)
	{
		this.mContext = context;
	}

	/**
	 * 
	 * 检查权限并授予
	 */
	public static void checkAndRequestPermissions(Activity _mainActivity, ArrayList<String> p)
	{
		try
		{
			PackageManager pm = _mainActivity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(_mainActivity.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);
			String[] strings = pi.requestedPermissions;
			int num = strings.length;
			for (int i = 0; i < num; i++)
			{
				System.out.println("清单文件权限：" + strings[i]);
				if(isRuntimePermission(strings[i]))
				{
					System.out.println("添加运行时权限到List集合：" + strings[i]);
					// Entries are appended to the caller's list, so any names already in p are
					// kept and checked too.
					p.add(strings[i]);
				}																							 //检查是否在运行时已经获取这个权限
			}
			p = filterUngrantedPermissions(_mainActivity, p);
			// With nothing left to ask for, this activity closes and SDK init continues at once,
			// with no system dialog shown.
			if (p.size() == 0)
			{
				_mainActivity.finish();
				UPayGameGloableParams.newInstance.initActivity(UPayGameGloableParams.gameActivity, UPayGameGloableParams.init);
				return;
			}
			System.out.println("请求权限数组："+p);
			String[] perms = new String[p.size()];
			p.toArray(perms);

			// The result comes back to the activity's onRequestPermissionsResult under code 123,
			// the same code the login path uses.
			ActivityCompat.requestPermissions(_mainActivity, perms, 123);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 收集并上传日志
	 */
	private void collectAndUploadLogs()
	{
		// Without external storage no thread is started and nothing is read.
		if(!UPayGameChannelHelper.isExternalStorageAvailable())
			return;
		new Thread()
		{

			public final void run()
			{
				String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "/Android/data/" + mContext.getPackageName() + File.separator + "USDKLOG";
				File logDir = new File(logFilePath);
				if (logDir.exists() && logDir.isDirectory())
				{
					// Subdirectories are skipped when reading, so logs can be shorter than
					// logfiles and their indexes need not line up.
					File[] logfiles = logDir.listFiles();
					ArrayList<String> logs = new ArrayList<String>();
					for (File logFile : logfiles)
					{
						if (logFile.isFile())
						{
							logs.add(readFileToString(logFile));
						}
					}
					uploadLogFiles(logfiles, logs);
				}
			}
		}.start();
	}

	/**
	 * 上传单条日志
	 */
	private void uploadLogEntry(final String type, final String log)
	{
		// A single entry is wrapped in a one-element array, so doUpLoad receives the same array
		// shape as the batch upload.
		new Thread()
		{

			public final void run()
			{
				JsonObject ori = StaticsReporter.getInstance().buildLogJson(mContext, type, log);
				JsonArray logs = new JsonArray();
				logs.add(ori);
				UPayGameChannelHelper.doUpLoad(mContext, logs.toString());
			}
		}.start();
	}

	public static String readFileToString(File log)
	{
        char[] buf = new char[8192];
        int c = 0;
        // The initial capacity comes from the file length in bytes. Read or open errors are
        // printed, and whatever was read so far is returned; a missing file gives "".
        StringBuffer content = new StringBuffer((int) log.length());
        FileInputStream fis = null;
        BufferedInputStream bis = null;

        try
        {
            try
            {
                fis = new FileInputStream(log);
                bis = new BufferedInputStream(fis);
                // Decoded as one stream, so a character split between two reads stays whole.
                InputStreamReader reader = new InputStreamReader(bis);
                while ((c = reader.read(buf)) != -1)
                {
                    content.append(buf, 0, c);
                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } finally
        {
            try
            {
                if (fis != null)
                    fis.close();
            } catch (IOException e2)
            {
                e2.printStackTrace();
            }

            try
            {
                if (bis != null)
                    bis.close();
            } catch (IOException e2)
            {
                e2.printStackTrace();
            }
        }

        return content.toString();
    }

	/**
	 * Works like checkAndRequestPermissions, but when everything is granted it calls Login first
	 * and only then finishes the activity.
	 */
	public static void requestLoginPermissions(Activity _loginActivity, ArrayList<String> p)
	{
		try
		{
			PackageManager pm = _loginActivity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(_loginActivity.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);
			String[] strings = pi.requestedPermissions;
			int num = strings.length;
			for (int i = 0; i < num; i++)
			{
				System.out.println("清单文件权限：" + strings[i]);
				if(isRuntimePermission(strings[i]))
				{
					p.add(strings[i]);
				}
			}
			System.out.println("权限过滤ok");
			p = filterUngrantedPermissions(_loginActivity, p);
			if(p.size() == 0)
			{
				System.out.println("都已经授权");
				UPayGameGloableParams.newInstance.Login(UPayGameGloableParams.loginActivity, UPayGameGloableParams.login);
				_loginActivity.finish();
				return;
			}
			System.out.println("请求权限数组："+p);
			String[] perms = new String[p.size()];

			p.toArray(perms);

			ActivityCompat.requestPermissions(_loginActivity, perms, 123);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void uploadLogFiles(File[] logfiles, ArrayList<String> logs)
	{
		// Runs on its own thread, so the reading thread in collectAndUploadLogs returns without
		// waiting for the network call.
		new Thread(new LogUploadTask(logfiles, logs)).start();
	}

	/**
	 * 上传日志任务
	 */
	final class LogUploadTask implements Runnable
	{
		private ArrayList<String> logs;
		private File[] files;
		/**
		 * Holds the enclosing LogUploader so run can reach its mContext.
		 */
		private LogUploader outerLogger;

		public LogUploadTask(File[] files, ArrayList<String> logs)
		{
			// 持有外部类对象的引用
			outerLogger = LogUploader.this;
			this.files = files;
			this.logs = logs;

		}

		public final void run()
		{
			// 此处为一次性发送多个文件
			int logNum = logs.size();
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < logNum; i++)
			{
				String log = (String) logs.get(i);
				JSONObject jsonObject = null;
				try
				{
					// Each file's whole text must be one JSON object. A file that fails to parse
					// adds nothing to the batch, yet it is still deleted below if the batch
					// succeeds.
					jsonObject = new JSONObject(log);
					jArray.put(jsonObject);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// If no entry parsed, no upload is attempted and every file stays on disk.
			if (jArray.length() == 0)
				return;
			// Files are removed only on a true result; after a failed upload they remain for a
			// later run.
			if(UPayGameChannelHelper.doUpLoad(outerLogger.mContext, jArray.toString()))
			{
				for (File logFile : files)
				{
					logFile.delete();
				}
			}

		}
	}

	
	
	  /**
	   * Pairs each name with the result at the same index, so results must be at least as long as
	   * permissions. A repeated name keeps its last result. Only denied entries are returned. For
	   * example, ["A","B"] with [0,-1] gives {B=-1}, because PERMISSION_GRANTED is 0.
	   */
	  public static HashMap<String, Integer> toPermissionResultMap(String[] permissions, int[] results) 
	  { 
		  HashMap<String,  Integer> res = new HashMap<String,  Integer>(); 
		  for (int i = 0; i < permissions.length; i++) 
		  {
			  res.put(permissions[i], results[i]); 
	  
		  } 
		  Iterator<Map.Entry<String, Integer>> it = res.entrySet().iterator();  
	        while(it.hasNext()){  
	            Map.Entry<String, Integer> entry=it.next();  
	            if(entry.getValue() == PackageManager.PERMISSION_GRANTED){  
	               it.remove();  
	            }  
	        }
		  
		  return res; 
	  }
}
