/*
 * Checks, under Robolectric, how the channel layer reacts to a running game. It covers action
 * codes forwarded to a UPayGameAction, lifecycle reports sent to StandInServer after background
 * stops, and reports kept in the TempDataHelper store while the server refuses them and sent
 * later. It also covers RSA signature checks, floating-button drags, permission-result maps and
 * the facade's fixed answers. Each test gets a fresh GameSession, waits on background work through
 * until and reads what StandInServer collected. The server's static flags are shared by every
 * test, so tests that turn them off rely on tearDown to turn them back on.
 */
package com.dalritra.sdk.upay_inland.base.core;

import static com.brarotra.GameSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.brarotra.CNTaiqiBridge;
import com.brarotra.GameSession;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.channel.ChannelImpl;
import com.dalritra.sdk.upay_inland.base.core.channel.UPayGameApplication;
import com.dalritra.sdk.upay_inland.base.core.log.LogUploader;
import com.dalritra.sdk.upay_inland.base.core.util.PermissionUtils;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.unity3d.player.UnityPlayer;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {

    private GameSession session;

    @Before
    public void setUp() throws Exception {
        session = new GameSession().start();
        until(() -> true);
    }

    /** Puts the stand-in server back, so that the next test (also of another class) starts with its reports answered. */
    @After
    public void tearDown() {
        StandInServer.statAvailable = true;
        StandInServer.ipLookupAnswersJson = true;
    }

    /**
     * Clears the Unity message log first, so the match below can only come from this login. It
     * then accepts the permission screen once it appears and waits for the message carrying act 2
     * with err 1, failing the caller if that message never comes.
     */
    private void logIn() throws Exception {
        UnityPlayer.MESSAGES.clear();
        CNTaiqiBridge.login();
        until(() -> session.answerPermissionScreen(true) != null);
        assertTrue(until(() -> UnityPlayer.MESSAGES.stream().anyMatch(m -> m.contains("\"act\":2,\"err\":1"))));
    }

    /**
     * Matches the orderId field exactly: reported("11") finds a record containing "orderId":"11",
     * and the closing quote keeps it from matching "110".
     */
    private static boolean reported(String event) {
        return StandInServer.STAT_RECORDS.stream().anyMatch(r -> r.contains("\"orderId\":\"" + event + "\""));
    }

    private static long count(String event) {
        return StandInServer.STAT_RECORDS.stream().filter(r -> r.contains("\"orderId\":\"" + event + "\"")).count();
    }

    @Test
    public void setActionCodes() {
        final List<String> calls = new ArrayList<String>();
        AbstractChannelAdapter channel = (AbstractChannelAdapter) UPayGameGloableParams.newInstance;
        channel.setAction(session.game.get(), new UPayGameAction() {
            public void setLogIn() { calls.add("in"); }
            public void setLogOut() { calls.add("out"); }
            public void setSwitch() { calls.add("switch"); }
            public void setExtend(int index, String data) { calls.add("extend " + index + " " + data); }
            public void setExit() { calls.add("exit"); }
        });
        // Traced against the expected list: 10000 logs in and 10001 logs out. 10002 with data
        // switches and then hands code and data to setExtend, while 10002 with null only switches.
        // 10004 goes to setExtend, 10003 exits, and the unknown 9999 reaches no callback.
        channel.setAction(10000, "");
        channel.setAction(10001, "");
        channel.setAction(10002, "m");
        channel.setAction(10002, null);
        channel.setAction(10004, "x");
        channel.setAction(10003, "");
        channel.setAction(9999, "y");
        assertEquals(List.of("in", "out", "switch", "extend 10002 m", "switch", "extend 10004 x", "exit"), calls);
    }

    @Test
    public void suspendRestartAndDestroyReports() throws Exception {
        logIn();
        // A baseline taken after login, since StandInServer's records are static and may already
        // hold earlier reports.
        long suspends = count("11");
        session.game.pause().stop();
        assertTrue(TyrantdbGameTracker.EVENTS.contains("onStop"));
        // Ten seconds in the background and then back: a return inside 30 s must not produce a
        // suspend report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        session.game.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Runs the looper past 30 s after the return and gives background threads 300 ms, so a
        // wrongly scheduled suspend report would have had time to arrive.
        Thread.sleep(300);
        assertEquals("back within 30 s: no suspend report", suspends, count("11"));

        // Away for 31 s: suspend report 11 must arrive, returning then sends 12, and destroying
        // the activity sends 14.
        session.game.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(until(() -> reported("11")));
        session.game.restart().start().resume();
        assertTrue(until(() -> reported("12")));
        assertTrue(TyrantdbGameTracker.EVENTS.contains("onResume"));

        session.game.pause().stop().destroy();
        assertTrue(until(() -> reported("14")));
    }

    @Test
    public void failedReportsAreKeptAndSentAgain() throws Exception {
        // Opens the local store that holds reports the reporter could not send.
        StaticsReporter.TempDataHelper store = new StaticsReporter.TempDataHelper(session.app);
        StandInServer.statAvailable = false;
        // With stats refused, this pre-login report for event 201 ends up in the store.
        StaticsReporter.getInstance().reportPreLogin("", "", "201", session.game.get());
        assertTrue(until(() -> kept(store, "201")));
        StandInServer.statAvailable = true;
        // The next successful report also sends the stored ones: the 201 row leaves the store and
        // the server receives an eventId 201 record.
        StaticsReporter.getInstance().reportUserInfo(session.app);
        assertTrue(until(() -> !kept(store, "201")));
        assertTrue(StandInServer.STAT_RECORDS.stream().anyMatch(r -> r.contains("\"eventId\":\"201\"")));
    }

    @Test
    public void failedReportsAreKeptOnceWithNoIdStorageOrIpLookup() throws Exception {
        // Turns the id file's path into a directory, so the device id cannot be written there.
        // delete first removes whatever an earlier run left at that path, because mkdirs returns
        // false when the path already exists.
        File idFile = new File(Environment.getExternalStorageDirectory(), ".uqDeviceID/com.example.android/uniqueID"
                + "/android.id.deviceid/mobile.google.cpu.phone.upay/sys_cpu_id.data");
        idFile.delete();
        assertTrue(idFile.mkdirs());
        // The IP lookup answers with something other than JSON and stats are refused, so every
        // report in this test fails.
        StandInServer.ipLookupAnswersJson = false;
        StandInServer.statAvailable = false;
        StaticsReporter.TempDataHelper store = new StaticsReporter.TempDataHelper(session.app);
        StaticsReporter.getInstance().reportPreLogin("", "", "202", session.game.get());
        assertTrue(until(() -> kept(store, "202")));

        UserOrder order = new UserOrder();
        order.setTransId("T-once");
        // Remembers the request count, so the wait below only looks at requests sent by this
        // submit.
        int requests = StandInServer.RECEIVED.size();
        StaticsReporter.getInstance().submitOrder(order, session.game.get());
        assertTrue(until(() -> StandInServer.RECEIVED.subList(requests, StandInServer.RECEIVED.size()).stream()
                .anyMatch(r -> r.contains("datacollection") && r.contains("T-once"))));
        // Gives any second attempt time to store a duplicate row before counting: the failed order
        // must be stored exactly once.
        Thread.sleep(500);
        assertEquals(1, records(store, "transId", "T-once"));
    }

    @Test
    public void verifySignatureReachesTheReportServer() throws Exception {
        // A fresh 1024-bit RSA pair, Base64-encoded from the standard PKCS#8 private and X.509
        // public encodings. verifySignature must return true for a matching pair with empty
        // parameters.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        assertTrue(StaticsReporter.getInstance().verifySignature(new HashMap<String, String>(),
                Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()),
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()), "T1", "C1"));
    }

    @Test
    public void floatingButtonFollowsAVerticalDrag() {
        // The button is an inner class, so it is built through the channel instance. It is added
        // with the application's layout params, which the drag then updates in place.
        ChannelImpl.FloatingButton button = ((ChannelImpl) UPayGameGloableParams.newInstance).new FloatingButton(session.app);
        WindowManager.LayoutParams params = ((UPayGameApplication) session.app).getMywmParams();
        ((WindowManager) session.app.getSystemService(Context.WINDOW_SERVICE)).addView(button, params);
        Dialog before = ShadowDialog.getLatestDialog();
        // Down at (200, 100) and moved to (205, 300): x becomes 5, and y becomes 300 - 25 - 100 =
        // 175, the raw y minus 25 minus the y where the touch began.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 205, 300, 0));
        assertEquals(5, params.x);
        assertEquals(300 - 25 - 100, params.y);
        // Lifting the finger after a drag opens no dialog: the latest dialog is still the one seen
        // before the touch.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 205, 300, 0));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private static boolean kept(StaticsReporter.TempDataHelper store, String eventId) {
        return records(store, "eventId", eventId) > 0;
    }

    /**
     * Scans every row from queryAll and counts those whose column equals value; value.equals keeps
     * null cells from matching. The cursor is closed even if reading throws.
     */
    private static int records(StaticsReporter.TempDataHelper store, String column, String value) {
        Cursor records = store.queryAll();
        try {
            int count = 0;
            while (records.moveToNext()) {
                if (value.equals(records.getString(records.getColumnIndex(column)))) {
                    count++;
                }
            }
            return count;
        } finally {
            records.close();
        }
    }

    @Test
    public void permissionResultMapsKeepTheDenied() {
        String[] names = {"a", "b", "c"};
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // Only the denied name is kept, with its result as the value. Both helpers must agree, and
        // empty arrays give an empty map.
        assertEquals(Collections.singletonMap("b", PackageManager.PERMISSION_DENIED),
                PermissionUtils.getDeniedPermissions(names, results));
        assertEquals(Collections.singletonMap("b", PackageManager.PERMISSION_DENIED),
                LogUploader.toPermissionResultMap(names, results));
        assertTrue(PermissionUtils.getDeniedPermissions(new String[0], new int[0]).isEmpty());
    }

    @Test
    public void facadeAnswersOfTheChannel() {
        final List<String> answers = new ArrayList<String>();
        // The answers are checked with no wait, so these callbacks have already run when the calls
        // return: adult first, then Success.
        UPayGameFacade.antiAddiction("u1", session.game.get(), new UPayGameAntiAddiction() {
            public void onAdult() { answers.add("adult"); }
            public void onMinors() { answers.add("minor"); }
        });
        UPayGameFacade.realNameRegistration("u1", session.game.get(), result -> answers.add(result));
        assertEquals(List.of("adult", "Success"), answers);
        assertEquals(1, UPayGameFacade.getPayStyleCode());
        // The remaining calls get null callbacks or listeners and must neither throw nor finish
        // the activity.
        UPayGameFacade.bindUQ(session.game.get(), "uq", "123", null);
        UPayGameFacade.bindLogin(session.game.get(), null, null);
        UPayGameFacade.visitorBind2Thrid(session.game.get(), null, null);
        UPayGameFacade.openUserCenter(session.game.get());
        new UPayGameFacade().getGooglePrice(session.game.get(), null, new ArrayList<String>());
        assertFalse(session.game.get().isFinishing());
    }
}
