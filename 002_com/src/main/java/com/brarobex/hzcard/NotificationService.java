/*
 * Queues local notifications and shows each one once its time passes. The static mMessageList is
 * shared by onCreate, onStart and a one-second timer. On first creation the list is seeded with
 * two daily messages plus entries from noticeList.txt. On each tick, checkPushStatue copies the
 * first due message into mMessage, and only then does showNotification post it.
 */
package com.brarobex.hzcard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationService extends Service {

	 /**
	  * Static, so a new service instance in the same process finds the existing queue and skips
	  * reseeding in onCreate.
	  */
	 static List mMessageList = new ArrayList();
	 /**
	  * Text picked by checkPushStatue and read by showNotification.
	  */
	 String mMessage = "";
	 Timer timer_one;
	 
	 /**
	  * Loops forever, sleeping about a millisecond between checks, showing a notification whenever
	  * a message is due.
	  */
	 public class PushThread implements Runnable {
		 
	        @Override
	        public void run() 
	        {
	        	System.out.println("NotifitionService.PushThread.run()"+mMessageList.size());
	        	while (true)
	        	{
	        		
	              	 try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}    
	              	 if (checkPushStatue()==true)
	              	 {
	              		 showNotification();
	              	 }
	        	}
	        }
	    }
	 
	public NotificationService() {
		super();
		System.out.println("NotifitionService.NotifitionService()");
	}
	

	@Override
	// 把Service设置为前台Service，避免被系统回收
	public void onCreate() 
	{
		 startForeground(1, new Notification());  
		 super.onCreate();
			
			// Seeding happens only while the shared list is empty, so the defaults and saved
			// entries are not added twice.
			if (mMessageList.size()==0) 
	        {
	        	 //初始化默认推送消息
	        	 Calendar c = null;  
	        	 c = Calendar.getInstance();
	        	 int rampKeySecond = 0;
	        	 int whiteSandKeySecond = 0;	
	        	 // 第一个推送时间为12点钟
	        	 c.set(Calendar.HOUR_OF_DAY,12);  
	        	 c.set(Calendar.MINUTE,0);  
	        	 c.set(Calendar.SECOND, 0);
	        	 rampKeySecond = (int)(c.getTimeInMillis()/1000);
	        	 // 第二个推送时间是过6个小时后的18点钟
	        	 whiteSandKeySecond = rampKeySecond+6*60*60;
	        	 int currentTime = (int) (System.currentTimeMillis()/1000);
	        	 // A time already passed today moves to tomorrow. At 15:00 the noon mark gains
	        	 // 86400 seconds, while the 18:00 mark stays today.
	        	 if (currentTime > rampKeySecond) 
	        	 {
	        		 rampKeySecond += 60*60*24;
				 }
	        	 
	        	 if (currentTime > whiteSandKeySecond) {
	        		 whiteSandKeySecond += 60*60*24;
				 }
	        	
	        	 NotificationMessage nooMessage = new NotificationMessage();
	        	 nooMessage.setMessage("主人，香喷喷的章鱼烧已经准备好了哟~快来吃吧！");
	        	 nooMessage.setMark(rampKeySecond);
	        	 // Id 1 marks a repeating daily message, which writeMessageToText never saves.
	        	 nooMessage.setId(1);
	        	 mMessageList.add(nooMessage);
	        	 
	        	 NotificationMessage afternoonMessage = new NotificationMessage();
	        	 afternoonMessage.setMessage("主人，香喷喷的章鱼烧已经准备好了哟~快来吃吧！");
	        	 afternoonMessage.setMark(whiteSandKeySecond);
	        	 afternoonMessage.setId(1);
	        	 mMessageList.add(afternoonMessage);
	        	 
	             readMessageFromText();
	             System.out.println("onCreate()"+mMessageList.size());
	         }
			 // Daemon timer that fires at once and then every 1000 ms. At most one message is
			 // shown per tick.
			 timer_one = new Timer(true);
			 TimerTask task = new TimerTask(){
				  
			        @Override
			        public void run() 
			        {
			        	if (checkPushStatue()==true) {
							showNotification();
						}
			            
			        }
			  
			    };
			 timer_one.schedule(task, 0, 1000);
	}
	
	// 每次启动Service时接收新的通知消息
	public synchronized void onStart(Intent intent, int startId) 
	{	
		
		
		// A sticky restart can deliver a null intent, and Hzcard's plain start carries no message;
		// both are skipped.
		if (intent != null) 
		{
			
			NotificationMessage message = (NotificationMessage) intent.getSerializableExtra(LocalNotification.SER_KEY);
			if (message!=null) {
				mMessageList.add(message);
				// Saves the list so that id 0 entries can be reloaded by readMessageFromText.
				writeMessageToText();
			}
			
		}
	}
	
	@Override  
    public void onDestroy() 
    {  
       super.onDestroy();  
       timer_one.cancel();
       Intent localIntent = new Intent();   
       localIntent.setClass(this, NotificationService.class); //销毁时重新启动Service  
       this.startService(localIntent);  
       System.out.println("onDestroy()");
    }  
     
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) 
    {  
       super.onStartCommand(intent, flags, startId);  
       System.out.println("restar service");
       // START_STICKY asks the system to recreate the service after it is killed.
       return START_STICKY;  
    } 
	
	/**
	 * Scans for the first message whose mark, in epoch seconds, is earlier than now. It copies
	 * that message's text into mMessage and returns true. Otherwise it returns false and leaves
	 * mMessage unchanged. The loop breaks right after changing the list, so the index never goes
	 * stale.
	 */
	public synchronized boolean checkPushStatue()
	{
        // 检查是否有通知需要推送
		boolean result = false;
		long now_time = System.currentTimeMillis()/1000;
		if (mMessageList.size()>0) 
        {
            int index;
            int listSize = mMessageList.size();
            for (index = 0; index < listSize; index++) 
            {
                NotificationMessage message = (NotificationMessage) mMessageList.get(index);
                if (message.getMark() < now_time)//通知时间早于当前时间，推送该通知
                {
                	mMessage = message.getMessage();
                	// Example: a daily message due at noon and found at 12:00:01 is re-marked for
                	// noon tomorrow and moved to the end of the list. Other due messages then get
                	// later ticks.
                	if (message.getId() == 1) {
                		int newStamp = message.getMark()+24*60*60;
                		message.setMark(newStamp);
                		int mIndex = index;
                		mMessageList.remove(mIndex);
                		mMessageList.add(message);
                	}
                	else {
                		// Any other id fires once: it is removed and the file is rewritten.
                		mMessageList.remove(index);
                    	writeMessageToText();
					}
                	result = true;
                	break;
                }
            }
            
        }
        return result;

	}
	
	@SuppressWarnings("deprecation")
	public void showNotification()
	{
		Notification notification = new Notification(R.drawable.icon, mMessage,
                System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;
		// 定义下拉显示的通知信息的number值
	    notification.number = 1;
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setClass(NotificationService.this, Hzcard.class);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Tapping the notification starts Hzcard the way the launcher does, in its own task.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, it, 0);
		notification.contentIntent = pintent;
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, mMessage);
		String service = android.content.Context.NOTIFICATION_SERVICE; 
		NotificationManager notificationManager = (NotificationManager)getSystemService(service);
        // The same id, R.string.app_name, is used each time, so a new notification replaces the
        // previous one instead of stacking.
        notificationManager.notify(R.string.app_name, notification);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	/**
	 * Rewrites noticeList.txt in private storage with one line per id 0 message, such as
	 * "Hi|3600|0". MODE_PRIVATE replaces the old contents. Errors are printed and ignored.
	 */
	public synchronized void writeMessageToText()
	{
		try {
			FileOutputStream outStream;
			outStream = openFileOutput("noticeList.txt",Context.MODE_PRIVATE);
			int index;
			int listSize = mMessageList.size();
	        for (index = 0; index < listSize; index++) {
	        	NotificationMessage message = (NotificationMessage) mMessageList.get(index);
	        	if (message.getId()==0) 
	        	{
	        		String messageString = message.getMessage();
					String markString = String.valueOf(message.getMark());
					String idString = String.valueOf(message.getId());
					String wholeString = messageString+"|"+markString+"|"+idString+"\n";
	        		outStream.write(wholeString.getBytes());
				}
	        }
			outStream.close();
		}
		catch (FileNotFoundException e1) 
		{
			
			e1.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends every entry of noticeList.txt to mMessageList and does nothing if the file is
	 * absent.
	 */
	public void readMessageFromText()
	{
		try 
		{
			
			// 得到应用内部存储的文件目录
			File context_file = getBaseContext().getFilesDir();
			String dbFilePath = context_file.getPath();
			File dbFile = new File(dbFilePath+"/noticeList.txt");
			if(true == dbFile.exists())
			{
				FileInputStream mFileInputStream = getBaseContext().openFileInput("noticeList.txt");
				InputStreamReader inputreader = new InputStreamReader(mFileInputStream,"UTF-8");
		    	BufferedReader buffreader = new BufferedReader(inputreader);
		    	String line;
		    	String pending = "";
		    	// A message may hold "|" or line breaks: its time and cycle are the last two fields.
		    	Pattern fields = Pattern.compile("(.*)\\|(-?\\d+)\\|(-?\\d+)");
		    	while (( line = buffreader.readLine()) != null) 
		    	{
		    		Matcher parts = fields.matcher(line);
		    		// Lines without a trailing |mark|id belong to a multi-line message and wait in
		    		// pending.
		    		if (!parts.matches()) {
		    			pending += line + "\n";
		    			continue;
		    		}
		    		// Example: lines "Hello" then "a|b|3600|0" give the message "Hello\na|b" with
		    		// mark 3600 and id 0. The greedy first group keeps the inner "|" in the text.
		    		String messageString = pending + parts.group(1);
		    		pending = "";
		    		int mark = Integer.valueOf(parts.group(2));
		    		int id = Integer.valueOf(parts.group(3));
		    		NotificationMessage message = new NotificationMessage();
		    		message.setMessage(messageString);
		    		message.setMark(mark);
		    		message.setId(id);
		    		mMessageList.add(message);
				}
		    	inputreader.close();
		    	mFileInputStream.close();
				
			}
			 
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
			
		}
		catch (IOException e2) 
		{

			e2.printStackTrace();
			
		}
		
	}


}
