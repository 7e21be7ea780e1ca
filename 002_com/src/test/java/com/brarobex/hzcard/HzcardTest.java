/*
 * Checks the card game's Android glue under Robolectric. It covers JPush setup at application
 * start and what starting, pausing and resuming the activity sends to analytics, the notification
 * service and Lua. It also covers the Lua-facing SDKConverse calls, the Play800 reports answered
 * by StandInServer, the TalkingData wrappers and the push receiver. TalkingDataGA.EVENTS and
 * Cocos2dxLuaJavaBridge.CALLS are static, so setUp clears them before each test.
 */
package com.brarobex.hzcard;

import static com.brarobex.hzcard.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.brarobex.hzcard.hz360.SDKConverse;
import com.jaldavex.play800data.PDCommon;
import com.jaldavex.play800data.PDMD5;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HzcardTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        TalkingDataGA.EVENTS.clear();
        Cocos2dxLuaJavaBridge.CALLS.clear();
    }

    /**
     * True when any log line under the tag contains the text. Tests wait on PDCommon's log to know
     * that a server answer was handled.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartSetsJPushUp() {
        assertTrue(app instanceof JPushApplication);
        assertEquals(app, JPushInterface.initialized);
        assertEquals(new HashSet<String>(Arrays.asList("360")), JPushInterface.tags);
    }

    @Test
    public void gameStartInitsTheServicesAndPauseResumeReachLua() throws Exception {
        ActivityController<Hzcard> controller = Robolectric.buildActivity(Hzcard.class).setup();
        Hzcard game = controller.get();
        // Setting the activity up records TalkingData's init event, starts NotificationService and
        // sets the Play800 app key. The activation report is answered, as PDCommon's log shows.
        assertTrue(TalkingDataGA.EVENTS.contains("init  360"));
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("hzcard-pd-key", PDCommon.appKey);
        assertTrue(until(() -> logged("PDCommon", "activate taken")));

        // With canResume still false, pause reaches Lua but resume does not, so the only Lua call
        // is the pause.
        controller.pause();
        assertTrue(TalkingDataGA.EVENTS.contains("onPause"));
        controller.resume();
        // A true condition still runs one pass of the looper and the GL queue, so any queued
        // resume call would have reached Lua.
        until(() -> true);
        assertEquals(Arrays.asList("global luaGlobalfunctionOnPause: onPause"), Cocos2dxLuaJavaBridge.CALLS);

        // Once canResume is set, resume is forwarded to Lua as well.
        game.canResume = true;
        controller.pause().resume();
        assertTrue(until(() -> Cocos2dxLuaJavaBridge.CALLS.contains("global luaGlobalfunctionOnResume: onResume")));
    }

    @Test
    public void luaCallsOnSDKConverse() {
        Hzcard game = Robolectric.buildActivity(Hzcard.class).setup().get();
        // The guid is 32 lowercase hex characters, the same shape as a PDMD5 result.
        assertTrue(SDKConverse.getGuid().matches("[0-9a-f]{32}"));
        assertEquals("360_whatthefuck", SDKConverse.getUid());
        SDKConverse.setJPushApplication((JPushApplication) app);
        SDKConverse.setJpushLevelTags("5");
        // The level tag is the word level plus the number, added next to the 360 tag set at
        // application start.
        assertEquals(new HashSet<String>(Arrays.asList("360", "level5")), JPushInterface.tags);
        SDKConverse.openURL("http://game-server.example/news");
        Intent view = shadowOf(game).getNextStartedActivity();
        // openURL starts an ACTION_VIEW activity whose data is the given URL.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://game-server.example/news"), view.getData());
    }

    @Test
    public void play800ReportsAreSignedAndAnswered() throws Exception {
        Robolectric.buildActivity(Hzcard.class).setup();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PDMD5.toMD5("abc"));
        // The server id set here goes out as sid with later reports, next to uid and level.
        Play800DataBrige.setServerId("7");
        Play800DataBrige.onLevel("acc1", "12");
        assertTrue(until(() -> logged("PDCommon", "level taken")));
        String sent = StandInServer.RECEIVED.stream().filter(r -> r.startsWith("/api2/level")).findFirst().get();
        assertTrue(sent, sent.contains("uid=acc1") && sent.contains("level=12") && sent.contains("sid=7"));
        Play800DataBrige.onCreateRole("acc1", "Red & Blue");
        assertTrue(until(() -> logged("PDCommon", "createrole taken")));
        String role = StandInServer.RECEIVED.stream().filter(r -> r.startsWith("/api2/createrole")).findFirst().get();
        // The role name is form-encoded: the space becomes +, & becomes %26, and the trailing &
        // shows that another field follows.
        assertTrue(role, role.contains("rolename=Red+%26+Blue&"));

        // With a different appKey the chargesuccess report is not accepted, and PDCommon logs an
        // error line naming chargesuccess.
        PDCommon.appKey = "not-the-key";
        Play800DataBrige.onChargeSuccess("o1");
        assertTrue(until(() -> logged("PDCommon", "发送chargesuccess数据是发生错误")));
    }

    @Test
    public void talkingDataCallsReachTheAnalytics() {
        TalkingData.call_str("TDGAVirtualCurrency", "onChargeSuccess", "o1");
        TalkingData.call_str_str("TDGAMission", "onFailed", "m1", "lost");
        TalkingData.setAccount("u1", "alice", "3", "s1");
        TalkingData.setLevel("u1", 4);
        TalkingData.onChargeRequest("o2", "gem", 6, "CNY", 60, "360");
        // Order matters here. setAccount records the account, then level, name and server.
        // setLevel records the account again, then the level. Prices come out as doubles, 6.0 and
        // 60.0.
        assertEquals(Arrays.asList("chargeSuccess o1", "missionFailed m1 lost", "account u1",
                "account u1 level 3", "account u1 name alice", "account u1 server s1", "account u1",
                "account u1 level 4", "chargeRequest o2 gem 6.0 CNY 60.0 360"), TalkingDataGA.EVENTS);
    }

    @Test
    public void pushReceiverOpensTheGameAndPrintsMessages() {
        // Opening a notification, broadcast with the package as category, starts Hzcard once the
        // main looper runs.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.brarobex.hzcard")
                .setPackage(app.getPackageName());
        app.sendBroadcast(opened);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Hzcard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to catch what the receiver prints, and finally
        // restores it even if onReceive throws.
        System.setOut(new PrintStream(printed, true));
        try {
            new JPushBroadReciever().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("hello"));
    }
}
