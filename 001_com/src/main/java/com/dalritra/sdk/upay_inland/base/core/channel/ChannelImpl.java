/*
 * Connects a game to the MiCommplatform SDK behind the AbstractChannelAdapter interface, covering
 * startup, login, logout, payment, lifecycle hooks and statistics reporting. SDK listeners and
 * worker threads send results back as Message codes to one Handler, which turns them into the
 * game's UPayGame callbacks. Login starts two inherited clocks, lastLoginTime and
 * restartTimestamp; logout and onDestroy read them to report whole seconds of session time and
 * then zero one of them. Payment first gets an order id from eventReporter on a worker thread,
 * then starts the SDK payment on the UI thread. Nested classes provide a draggable floating button
 * and test dialog listeners, which reach the instance's private state through static accessors
 * that take the owner.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.core.AbstractChannelAdapter;
import com.dalritra.sdk.upay_inland.base.core.StaticsReporter;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.lang.reflect.Method;

public class ChannelImpl extends AbstractChannelAdapter {
    /**
     * Log tag passed to out(); it does not affect behaviour.
     */
    private String TAG="XM";
    private UPayGameLogin login;
    private String userId;
    private String session;
    /**
     * Last non-null role data from submmitChannelData; MyPayRunable copies its fields into the
     * payment extras, and they are left out while it is null.
     */
    private ChannelBean bean  = null;
    /**
     * Stored by initActivity; this class's own paths never read it again.
     */
    UPayGameInit initAll = null;
    private long onCreateTime;
    private long onDestroyTime;
    private boolean isOnStop;
    private boolean loggedIn;
    private boolean dialogShowing;
    /**
     * Static, and never assigned in this class; getFloatView returns whatever is held here.
     */
    private static FloatingButton floatView;
    /**支付失败*/
    private final static int PAY_FAILED=1;
    /**支付成功*/
    private final static int PAY_SUCCESS=2;
    /**初始化成功*/
    private final static int INIT_SUCCESS=3;
    /**初始化失败*/
    private final static int INIT_FAILED=4;
    /**登录成功*/
    private final static int LOGIN_SUCCESS=5;
    /**登录失败*/
    private final static int LOGIN_FAIL=6;
    /**
     * Resolved once when the class loads and shared by every instance; out() calls it with a null
     * receiver, so it is used as a static method.
     */
    private static Method method=null;
    private static  Class<?> logHelperClass;
    static{
        try{
            logHelperClass = Class
                    .forName("com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper");
            // Lookup needs the exact (Object, Object) signature. Any failure is printed and leaves
            // method null.
            method = logHelperClass.getDeclaredMethod("out", new Class[] {
                    Object.class, Object.class });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void out(Object obj1,Object obj2){
        try{
            method.setAccessible(true);
            method.invoke(null, new Object[]{obj1,  obj2});
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * builds this ChannelImpl. Messages posted from worker threads or SDK listeners run their
     * callbacks on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // Shared by the two pay cases. It is only a scratch reference, since each case reassigns
        // it from msg.obj before use.
        UPayGamePay pay;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_FAILED:
                    pay=(UPayGamePay) msg.obj;
                    pay.onPayFail();
                    break;
                case PAY_SUCCESS:
                    // PAY_SUCCESS senders must pack msg.obj as Object[]{UPayGamePay, String
                    // transId}, in that order.
                    Object[] objs=(Object[])msg.obj;
                    pay=(UPayGamePay) objs[0];
                    String transId=(String) objs[1];
                    pay.onPaySuccess(transId);
                    break;
                case INIT_SUCCESS:
                    UPayGameInit init=(UPayGameInit) msg.obj;
                    init.onInitSuccess();
                    break;
                case INIT_FAILED:
                    UPayGameInit init2=(UPayGameInit) msg.obj;
                    init2.onInitFailed();
                    break;
                case LOGIN_SUCCESS:
                    // Both login cases do nothing if Login() has not stored a callback yet.
                    if(login!=null){
                        LoginResult result=(LoginResult) msg.obj;
                        System.out.print("result.userId: " + result.getUserId() + " ");
                        login.onLoginSuccess(result);
                    }
                    break;
                case LOGIN_FAIL:
                    if(login!=null){
                        // LOGIN_FAIL has no break, but the only case below it is default, which
                        // just breaks.
                        login.onLoginFailed();
                    }

                default:
                    break;
            }
        }

    };
    /**
     * 初始化数据的回调
     */
    @Override
    public void initActivity(final Activity activity, final UPayGameInit init) {
        // Success is always reported 3000 ms later through postDelayed on the handler's Looper. No
        // SDK init result is awaited, and no failure path exists here.
        super.initActivity(activity, init);
        out("XM  Thread", Thread.currentThread().getName());
        out("XM  initActivity()", "");
        this.initAll = init;
        //延时3秒后回调初始化成功
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("usdk","-----------小米初始化---------------");
                init.onInitSuccess();
            }
        }, 3000);
    }
    /**
     * Application 初始化
     */
    @Override
    public void initApplication(final Context cxt) {
        super.initApplication(cxt);
    }

    /**
     * 用户登录
     */
    @Override
    public void Login(final Activity activity, final UPayGameLogin login) {
        super.Login(activity, login);
        out(TAG, "登录小米");
        this.login=login;
        // The listener may run more than once. Each call handles one SDK status code, and only
        // code 0 produces a LoginResult.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int statecode, MiAccountInfo accountInfo) {
                out("XM  ", "状态码="+statecode);
                switch(statecode) {
                    // This code is only logged; no callback reaches the game, so the login stays
                    // pending from the game's side.
                    case -18006:
                        out(TAG, "登录操作正在进行中");
                        break;
                    // No break: -12 logs, falls into -102's log line, then into default. All three
                    // end by sending LOGIN_FAIL, as does any unlisted code.
                    case -12:
                        out(TAG, "取消登录code: "+statecode);
                        //取消登录同样按登录失败回调
                    case -102:
                        out(TAG, "登录失败");
                    default:
                        handler.sendEmptyMessage(LOGIN_FAIL);
                        break;
                    case 0:
                        String uid = accountInfo.getUid();
                        // session is kept on the instance and reused as the login token here and
                        // in the test listeners.
                        session = accountInfo.getSessionId();
                        // Both clocks start at the same instant. logout() and onDestroy() measure
                        // session length from restartTimestamp and only record while lastLoginTime > 0.
                        lastLoginTime=UPayGameChannelHelper.getTime();
                        restartTimestamp=lastLoginTime;

                        // The user id is the public channel id joined directly to the SDK uid as
                        // text, e.g. channel id "12" and uid "345" give "12345".
                        userId=UPayGameChannelHelper.getPubChannelId(activity)+uid;
                        LoginResult result = new LoginResult();
                        result.setChannelId(UPayGameChannelHelper.getPubChannelId(activity));
                        result.setUserId(userId);
                        result.setToken(session);
                        result.setChannelAction(UPayGameChannelHelper.getPubChannel(activity));
                        result.setExtInfo("");
                        //结算中心插入
                        eventReporter.reportLogin(session, userId, "2",activity);

                        Message msg=handler.obtainMessage();
                        msg.what=LOGIN_SUCCESS;
                        msg.obj=result;
                        handler.sendMessage(msg);
                        break;
                }
            }
        });
    }
    /**
     * 注销
     */
    @Override
    public void logout(final Activity activity, final UPayGameLogout logout) {
        super.logout(activity, logout);
        long logoutTime = UPayGameChannelHelper.getTime();
        // Whole seconds since restartTimestamp, e.g. 90500 ms gives 90. Under one second gives 0, and
        // nothing is recorded.
        long logoutTempTime = (logoutTime - restartTimestamp) / 1000;
        if(lastLoginTime > 0 && logoutTempTime > 0)
            eventReporter.reportActivation("", userId, "13", logoutTempTime+"",activity);
        // Zeroing lastLoginTime also stops onDestroy from recording. restartTimestamp is left unchanged.
        lastLoginTime = 0;
        // The game is told of success every time, whether or not a session length was recorded.
        logout.onLogoutSuccessAndDoReleaseUser();
    }


    /**
     * 支付渠道的支付方法
     */
    @Override
    public void pay(final Activity activity, final UserOrder product,final UPayGamePay pay) {
        super.pay(activity,product,pay);
        out(TAG, "开始支付");
        // Both fields are set on the calling thread before the worker starts, so buildOrderSign
        // always sees CNY and an empty channel transaction id.
        product.setCurrency("CNY");
        product.setChannelTransId("");
        Thread t= new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread. TextUtils.isEmpty treats null and "" alike, so either
                // result takes the PAY_FAILED path without calling the SDK.
                String transId=eventReporter.buildOrderSign(product,activity);
                if (!TextUtils.isEmpty(transId)) {
                    product.setTransId(transId);
                    // The SDK payment is started on the activity's UI thread, with the order
                    // already stamped with the id just obtained.
                    activity.runOnUiThread(new MyPayRunable(product, transId, activity, pay));
                } else {
                    Message msg=new Message();
                    msg.what=PAY_FAILED;
                    msg.obj=pay;
                    handler.sendMessage(msg);
                }
            }
        };
        t.start();
    }

    /**
     * 支付请求
     */
    class MyPayRunable implements Runnable {
        private Activity activity;
        private UserOrder product;
        private String transId;
        private UPayGamePay pay;

        public MyPayRunable(UserOrder product, String transId, Activity activity, UPayGamePay pay) {
            this.product = product;
            this.transId = transId;
            this.activity = activity;
            this.pay = pay;
        }

        @Override
        public void run() {
            /**
             * 根据服务端返回的订单号调用小米的接口发起支付
             */
            if (transId == null || product == null || activity == null) {
                Message msg=handler.obtainMessage();
                msg.what=PAY_FAILED;
                msg.obj=pay;
                handler.sendMessage(msg);
                out(TAG, "pay.MyPayRunable transId or product or activity is null ");
            } else if (!TextUtils.isEmpty(transId)) {
                // When this returns false, run ends with no pay callback sent from this class.
                if (UPayGameChannelHelper.channelReleasePay(activity, product, pay)) {
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setCpOrderId(transId);
                    miBuyInfo.setCpUserInfo(product.getMarkMsg());
                    // The amount is rounded up to a whole number before the cast, e.g. 6.1 gives 7
                    // and 6.0 stays 6.
                    miBuyInfo.setAmount((int) Math.ceil((product.getAmount())));
                    Bundle mBundle = new Bundle();
                    // Logs the bean before the null check, so a missing bean shows up as "null" in
                    // the log.
                    out(TAG, "上传游戏用户信息:"+ String.valueOf(bean));
                    if(bean!=null){
                        mBundle.putString("balance", bean.getBalance());
                        mBundle.putString("vip", bean.getVip());
                        mBundle.putString("lv", bean.getRoleLevel());
                        mBundle.putString("partyName", bean.getPartyName());
                        mBundle.putString("roleName", bean.getRoleName());
                        mBundle.putString("roleId", bean.getRoleId());
                        mBundle.putString("serverName", bean.getZoneName());
                    }
                    miBuyInfo.setExtraInfo(mBundle);
                    MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
                            new OnPayProcessListener() {

                                @Override
                                public void finishPayProcess(int code) {
                                    // The message is obtained for every code, but the -18006
                                    // branch never sends it.
                                    Message msg = handler.obtainMessage();
                                    switch (code) {
                                        case -18006:
                                            // Only logged; the game gets neither success nor
                                            // failure for this code.
                                            out(TAG, "支付操作正在进行中");
                                            break;
                                        case 0:
                                            msg.what = PAY_SUCCESS;
                                            // Matches the Object[]{pay, transId} layout that the
                                            // handler's PAY_SUCCESS case unpacks.
                                            msg.obj = new Object[]{pay, transId};
                                            handler.sendMessage(msg);
                                            //上报玩家的支付信息
                                            eventReporter.submitOrder(product, activity);
                                            break;
                                        default:
                                            msg.what = PAY_FAILED;
                                            msg.obj = pay;
                                            handler.sendMessage(msg);
                                            break;
                                    }
                                }
                            });
                }
            }
        }
    }


    /**
     * 退出游戏
     */
    @Override
    public void exit(Activity activity, UPayGameExit exit) {
        super.exit(activity, exit);
        // Leaves the exit UI to the game through onShowExit; no SDK exit call is made here.
        exit.onShowExit();
    }

    /**
     * Activity 创建时的生命周期方法
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // The SDK's create hook runs before the timestamp is taken. onDestroy calls the matching
        // destroy hook.
        MiCommplatform.getInstance().onMainActivityCreate(activity);
        out("XM onCreate", "");
        // Only logged here; the destroy report measures from restartTimestamp, not from this
        // value.
        onCreateTime = UPayGameChannelHelper.getTime();
        out("XM  onCreateTime=", onCreateTime);
    }

    @Override
    public void onStop(Activity activity) {
        // isOnStop is not set here, so the onDestroy check on it reads whatever value the field
        // already holds.
        super.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        MiCommplatform.getInstance().onMainActivityDestory();
        out("XM  onDestroy", "  run");
        //结算中心窗口关闭统计
        onDestroyTime = UPayGameChannelHelper.getTime();
        out("XM  onDestroyTime=", onDestroyTime);
        out("XM  onDestroyTargetTime=", restartTimestamp);
        // Whole seconds from restartTimestamp to destruction.
        long destoryTime = (onDestroyTime - restartTimestamp) / 1000;
        out("XM  destoryTime间隔=", destoryTime);
        // Records only while logged in and not stopped. Zeroing restartTimestamp keeps a later onDestroy
        // from recording twice.
        if(restartTimestamp > 0 && !isOnStop && lastLoginTime > 0){
            eventReporter.reportDestroy("", "14", destoryTime+"",activity);
            restartTimestamp = 0;
        }
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        // stopTimer is inherited; a pending timer is cancelled when the activity restarts, and a
        // null timer is skipped.
        if (stopTimer != null)
            stopTimer.cancel();
    }

    @Override
    public void submmitChannelData(ChannelBean channelBean) {
        super.submmitChannelData(channelBean);
        // A null argument keeps the previous bean, so later payments still carry the last known
        // role data.
        if (channelBean != null) {
            bean=channelBean;
        }else{
            out(TAG, "channelBean is null");
        }
    }

    /**
     * 防沉迷查询
     */
    @Override
    public void antiAddiction(String uerId,Activity activity, UPayGameAntiAddiction antiAddiction) {
        // Reports adult at once for every user id, with no query made.
        antiAddiction.onAdult();
        out("XIAOMI 防沉迷查询结果：", "已经成年");
        out("XIAOMI  antiAddiction  uerId：", uerId);
        System.out.println("XIAOMI  antiAddiction  uerId："+uerId);
    }
    /**
     * 实名验证
     */
    @Override
    public void realNameRegistration(String uerId,Activity activity, UPayGameRealNameRegistration realNameRegistration) {
        // Always reports success with the text "Success", whatever the user id.
        realNameRegistration.onSuccess("Success");
        out("XIAOMI  realNameRegistration  uerId：", uerId);
        System.out.println("XIAOMI  realNameRegistration  uerId："+uerId);
    }

    /**
     * Static accessors with an explicit owner let the nested static listener classes read and
     * write this instance's private state.
     */
    static FloatingButton getFloatView() { return floatView; }
    static boolean isDialogShowing(ChannelImpl owner) { return owner.dialogShowing; }
    static void setDialogShowing(ChannelImpl owner, boolean showing) { owner.dialogShowing = showing; }
    static Activity getActivity(ChannelImpl owner) { return owner.activity; }
    static StaticsReporter getStatics(ChannelImpl owner) { return owner.eventReporter; }
    static Handler getHandler(ChannelImpl owner) { return owner.handler; }
    static String getUserId(ChannelImpl owner) { return owner.userId; }
    static void setUserId(ChannelImpl owner, String userId) { owner.userId = userId; }
    static String getSession(ChannelImpl owner) { return owner.session; }
    static void setSession(ChannelImpl owner, String session) { owner.session = session; }
    static void setLoggedIn(ChannelImpl owner, boolean loggedIn) { owner.loggedIn = loggedIn; }
    /**
     * Gives the user id only while the loggedIn flag is set, else null. In this class the flag is
     * set only by the test login and logout listeners.
     */
    static String getLoginInfo(ChannelImpl owner) { return owner.loggedIn ? owner.userId : null; }
    static long getLastLoginTime(ChannelImpl owner) { return owner.lastLoginTime; }
    static void setLastLoginTime(ChannelImpl owner, long time) { owner.lastLoginTime = time; }
    static long getRestartTimestamp(ChannelImpl owner) { return owner.restartTimestamp; }
    static void setRestartTimestamp(ChannelImpl owner, long time) { owner.restartTimestamp = time; }

    /**
     * Inner (non-static) view, so owner is the enclosing ChannelImpl. It is a window-overlay
     * button that drags with the finger and, on a tap, shows a switch-account dialog.
     */
    public final class FloatingButton extends View{
        private ChannelImpl owner;
        private float screenHeight;
        private float screenWidth;
        private float downRawX;
        private float downLocalX;
        private float downRawY;
        private float downLocalY;
        private float x;
        private float y;
        private WindowManager.LayoutParams layoutParams=null;//布局设置参数
        private WindowManager windowManager=null;//窗口管理器

        public FloatingButton(Context context) {
            super(context);
            owner = ChannelImpl.this;
            windowManager=(WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // Requires the application context to be a UPayGameApplication, or the cast throws.
            // The shared layout params are changed in place when the window moves.
            layoutParams=((UPayGameApplication)context.getApplicationContext()).getMywmParams();
            // Screen size is read once, so later rotation is not reflected in the edge limits.
            screenHeight=windowManager.getDefaultDisplay().getHeight();
            screenWidth=windowManager.getDefaultDisplay().getWidth();
        }
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            x=event.getRawX();
            // The y value is shifted up 25 px from the raw touch. downRawY is not shifted, so a
            // finger that never moves still gives y - downRawY = -25.
            y=event.getRawY()-25;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX=event.getRawX();
                    downRawY=event.getRawY();
                    // The touch offset inside the view, so moveWindow keeps the grabbed point
                    // under the finger instead of snapping the view's corner to it.
                    downLocalX=event.getX();
                    downLocalY=event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveWindow();
                    break;
                case MotionEvent.ACTION_UP:
                    // Counts as a tap when both axes stay under 30 px. With the 25 px shift, a
                    // still finger gives |y - downRawY| = 25, which still passes.
                    if(Math.abs(x - downRawX) < 30 && Math.abs(y - downRawY) < 30 ){
                        LogHelper.out("demo","悬浮窗点击了？");
                        // The flag blocks a second dialog while one is open. The button is hidden
                        // until a dialog button restores it.
                        if(!ChannelImpl.isDialogShowing(owner)){
                            ChannelImpl.setDialogShowing(owner, true);
                            ChannelImpl.getFloatView().setVisibility(View.INVISIBLE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChannelImpl.getActivity(owner));
                            builder.setTitle("模拟悬浮窗切换账号");
                            builder.setPositiveButton("切换成功", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    owner.setAction(10001 , "");
                                    ChannelImpl.setDialogShowing(owner, false);
                                    ChannelImpl.getFloatView().setVisibility(View.VISIBLE);
                                }

                            });
                            builder.setNegativeButton("切换取消", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    ChannelImpl.setDialogShowing(owner, false);
                                    ChannelImpl.getFloatView().setVisibility(View.VISIBLE);
                                }

                            });
                            // Not cancellable, so the dialog can close only through a button, and
                            // both buttons reset the flag and show the button again.
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                    // Offsets are cleared after every release, tap or drag, and set again on the
                    // next ACTION_DOWN.
                    downLocalY=0;
                    downLocalX=0;
                    break;
                default:break;
            }
            return super.onTouchEvent(event);

        }
        private void moveWindow(){
            // No move while within 30 px of the press, or when moving toward an edge already
            // reached: left with x < 60, up with y < 90, right or down within scale(100) of the
            // far edge.
            if((Math.abs(x - downRawX) < 30 && Math.abs(y - downRawY) < 30 ) || (x < 60 && x - downRawX < 0)
                    || (x - downRawX > 0 && screenWidth- x < scale(100))
                    || (y < 90 && y - downRawY < 0) || (y - downRawY > 0 && screenHeight - y < scale(100))){
                // 点击或已到屏幕边缘时不移动
            }else{
                // Puts the window's origin at the finger minus the press offset, e.g. raw x 400
                // with local x 20 gives layoutParams.x 380.
                layoutParams.x=(int) (x-downLocalX);
                layoutParams.y=(int) (y-downLocalY);
                windowManager.updateViewLayout(this, layoutParams);
            }
        }
        private int scale(int i){
            DisplayMetrics outMetrics = new DisplayMetrics();
            //获取窗体管理器中视图显示方式
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            // Computes the margin from densityDpi only: 480 dpi gives 100, and 320 dpi gives 32000
            // / 480 = 66 after integer division.
            return outMetrics.densityDpi * 100 / 480;

        }
    }

    /**
     * Dialog button that answers the anti-addiction query as adult; MinorAnswerListener below
     * answers as minor the same way.
     */
    static final class AdultAnswerListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        private final UPayGameAntiAddiction antiAddiction;

        AdultAnswerListener(ChannelImpl channelImpl, UPayGameAntiAddiction uPayGameAntiAddiction) {
            this.antiAddiction = uPayGameAntiAddiction;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            this.antiAddiction.onAdult();
        }
    }

    static final class MinorAnswerListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        private final UPayGameAntiAddiction antiAddiction;

        MinorAnswerListener(ChannelImpl channelImpl, UPayGameAntiAddiction uPayGameAntiAddiction) {
            this.antiAddiction = uPayGameAntiAddiction;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            this.antiAddiction.onMinors();
        }
    }

    /**
     * Test login button, as in TestLoginListener, that also sets a region from the device's raw time zone
     * offset.
     */
    static final class RegionTestLoginListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        private final Activity activity;
        private final UPayGameLogin login;

        RegionTestLoginListener(ChannelImpl channelImpl, Activity activity, UPayGameLogin uPayGameLogin) {
            this.owner = channelImpl;
            this.activity = activity;
            this.login = uPayGameLogin;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            // Both ids are fixed prefixes joined to the device's wlan0 MAC and IMEI, e.g. user id
            // "10001" + mac + imei.
            String mac = StaticsReporter.getInstance().getWlanMacAddress();
            String imei = StaticsReporter.getInstance().getImei(this.activity);
            ChannelImpl.setUserId(this.owner, "10001" + mac + imei);
            ChannelImpl.setSession(this.owner, "abc01" + mac + imei);
            LoginResult loginResult = new LoginResult();
            loginResult.setChannelId("10000");
            loginResult.setUserId(ChannelImpl.getUserId(this.owner));
            loginResult.setToken(ChannelImpl.getSession(this.owner));
            loginResult.setChannelAction("test");
            loginResult.setExtInfo("");
            // 根据时区偏移(GMT±hh)划分登录区域
            // The region must be set before onLoginSuccess, which receives this result.
            loginResult.setRegion(TimeZoneHelper.getTimeZoneRegion());
            this.login.onLoginSuccess(loginResult);
            // After the callback, the listener marks the user logged in and starts both clocks at
            // the same instant, as Login() does for a real login.
            ChannelImpl.setLoggedIn(this.owner, true);
            ChannelImpl.setLastLoginTime(this.owner, UPayGameChannelHelper.getTime());
            ChannelImpl.setRestartTimestamp(this.owner, ChannelImpl.getLastLoginTime(this.owner));
            // Reported last, so the game sees success before the statistics call runs.
            ChannelImpl.getStatics(this.owner).reportLogin(ChannelImpl.getSession(this.owner), ChannelImpl.getUserId(this.owner),"2", this.activity);
        }
    }

    /**
     * Dialog click listener holding a FloatingButton. onClick does nothing.
     */
    static final class SwitchDoneListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        /**
         * Typed as the FloatingButton from com.android.upay.interfaceUpay, not this file's inner
         * FloatingButton.
         */
        private final com.android.upay.interfaceUpay.FloatingButton floatingButton;

        SwitchDoneListener(ChannelImpl channelImpl, com.android.upay.interfaceUpay.FloatingButton floatingButton) {
            this.floatingButton = floatingButton;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    /**
     * Dialog click listener holding a FloatingButton. onClick does nothing.
     */
    static final class SwitchCancelListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        private final com.android.upay.interfaceUpay.FloatingButton floatingButton;

        SwitchCancelListener(ChannelImpl channelImpl, com.android.upay.interfaceUpay.FloatingButton floatingButton) {
            this.floatingButton = floatingButton;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    /**
     * Test login button. It builds a user id and session from fixed prefixes plus the wlan0 MAC and IMEI,
     * reports success, then starts the session clock.
     */
    static final class TestLoginListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        private final Activity activity;
        private final UPayGameLogin login;

        TestLoginListener(ChannelImpl channelImpl, Activity activity, UPayGameLogin uPayGameLogin) {
            this.owner = channelImpl;
            this.activity = activity;
            this.login = uPayGameLogin;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            String mac = StaticsReporter.getInstance().getWlanMacAddress();
            String imei = StaticsReporter.getInstance().getImei(this.activity);
            ChannelImpl.setUserId(this.owner, "10001" + mac + imei);
            ChannelImpl.setSession(this.owner, "abc01" + mac + imei);
            LoginResult loginResult = new LoginResult();
            loginResult.setChannelId("10000");
            loginResult.setUserId(ChannelImpl.getUserId(this.owner));
            loginResult.setToken(ChannelImpl.getSession(this.owner));
            loginResult.setChannelAction("test");
            loginResult.setExtInfo("");
            this.login.onLoginSuccess(loginResult);
            ChannelImpl.setLoggedIn(this.owner, true);
            ChannelImpl.setLastLoginTime(this.owner, UPayGameChannelHelper.getTime());
            ChannelImpl.setRestartTimestamp(this.owner, ChannelImpl.getLastLoginTime(this.owner));
            ChannelImpl.getStatics(this.owner).reportLogin(ChannelImpl.getSession(this.owner), ChannelImpl.getUserId(this.owner),"2", this.activity);
            // handleMessage is called directly rather than sent, so it runs at once on the
            // clicking thread instead of being queued on the handler's Looper.
            Message message = new Message();
            message.what = 3;
            ChannelImpl.getHandler(this.owner).handleMessage(message);
        }
    }

    /**
     * Test logout button. It refuses with a toast while getLoginInfo is null, else it reports the
     * session length, releases the user and clears the loggedIn flag.
     */
    static final class TestLogoutListener implements DialogInterface.OnClickListener {

        private ChannelImpl owner;
        private final Activity activity;
        private final UPayGameLogout logout;

        TestLogoutListener(ChannelImpl channelImpl, Activity activity, UPayGameLogout uPayGameLogout) {
            this.owner = channelImpl;
            this.activity = activity;
            this.logout = uPayGameLogout;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            if (ChannelImpl.getLoginInfo(this.owner) == null) {
                Toast.makeText(this.activity, "请先登录", Toast.LENGTH_LONG).show();
            } else {
                // Whole seconds since restartTimestamp, e.g. 125000 ms gives 125. Unlike logout(), zero is
                // recorded too.
                long time = (UPayGameChannelHelper.getTime() - ChannelImpl.getRestartTimestamp(this.owner)) / 1000;
                ChannelImpl.getStatics(this.owner)
                    .reportActivation(ChannelImpl.getSession(this.owner), ChannelImpl.getUserId(this.owner), "13", String.valueOf(time), this.activity);
                // Unlike logout(), lastLoginTime and restartTimestamp are left as they are; only
                // the loggedIn flag is cleared afterwards.
                this.logout.onLogoutSuccessAndDoReleaseUser();
                ChannelImpl.setLoggedIn(this.owner, false);
            }
        }
    }

    /**
     * Test pay button. It rewrites the order's user id on the UI thread, then fetches an order id
     * on a TransIdThread.
     */
    static final class TestPayListener implements DialogInterface.OnClickListener {

        ChannelImpl owner;
        private final UserOrder order;
        private final Activity activity;
        private final UPayGamePay pay;

        TestPayListener(ChannelImpl channelImpl, UserOrder userOrder, Activity activity, UPayGamePay uPayGamePay) {
            this.owner = channelImpl;
            this.order = userOrder;
            this.activity = activity;
            this.pay = uPayGamePay;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            String userId = this.order.getUserId();
            // The user id is replaced before the thread starts, so the thread only ever sees the
            // rewritten id.
            this.order.setUserId(UPayGameChannelHelper.getUserId(this.activity, userId));
            new TransIdThread(this, this.order, this.activity, this.pay).start();
        }

        /**
         * Worker that stamps the order, asks the owner's eventReporter for an order id, and posts
         * the outcome to the owner's handler.
         */
        static final class TransIdThread extends Thread {

            private TestPayListener clickListener;
            private final UserOrder order;
            private final Activity activity;
            private final UPayGamePay pay;

            TransIdThread(TestPayListener testPayListener, UserOrder userOrder, Activity activity, UPayGamePay uPayGamePay) {
                this.clickListener = testPayListener;
                this.order = userOrder;
                this.activity = activity;
                this.pay = uPayGamePay;
            }

            @Override
            public final void run() {
                this.order.setCurrency("CNY");
                this.order.setChannelTransId("");
                // Passes the application context rather than the activity, unlike ChannelImpl.pay.
                String transId = ChannelImpl.getStatics(this.clickListener.owner).buildOrderSign(this.order, this.activity.getApplicationContext());
                // A null or empty id sends message 2 with pay alone and returns before any order
                // is submitted.
                if (transId == null || transId.isEmpty()) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = this.pay;
                    ChannelImpl.getHandler(this.clickListener.owner).sendMessage(message);
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                // Carries Object[]{pay, transId}, the layout the handler's PAY_SUCCESS case
                // unpacks.
                message.obj = new Object[]{this.pay, transId};
                ChannelImpl.getHandler(this.clickListener.owner).sendMessage(message);
                // Submitted through the StaticsReporter singleton, not the owner's eventReporter
                // used to get the id above.
                StaticsReporter.getInstance().submitOrder(this.order,this.activity);
            }
        }
    }
}
