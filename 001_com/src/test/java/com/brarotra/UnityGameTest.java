/*
 * Robolectric tests that drive the SDK through CNTaiqiBridge and CNTaiqiPayBridge and check three
 * outputs: the messages in UnityPlayer.MESSAGES, the requests and stat records in StandInServer,
 * and what MiCommplatform recorded. Each test starts from setUp's session, in which the init
 * permission screen is already passed and both bridges are inited; logIn adds a login by answering
 * the login permission screen. Static state is cleared in setUp and MiCommplatform's codes are
 * reset in tearDown, because these values are static and a new session does not reset them.
 */
package com.brarotra;

import static com.brarotra.GameSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.channel.ChannelImpl;
import com.dalritra.sdk.upay_inland.base.core.channel.UPayGameApplication;
import com.dalritra.sdk.upay_inland.base.core.permission.LoginPermissionActivity;
import com.dalritra.sdk.upay_inland.base.core.permission.PermissionCheckActivity;
import com.dalritra.sdk.upay_inland.base.core.permission.PermissionFloatViewActivity;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.view.BillboardActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnityGameTest {

    private GameSession session;

    @Before
    public void setUp() throws Exception {
        // Cleared before start, so that only the new session's messages and events are seen.
        UnityPlayer.MESSAGES.clear();
        TyrantdbGameTracker.EVENTS.clear();
        CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.None;
        // An empty kept result means a pay made before logIn fails in channelReleasePay.
        LoginResult.LoginResultCopy.setLoginResultInstance(new LoginResult());
        session = new GameSession().start();
        CNTaiqiBridge.initSDK("SDK", "On");
        CNTaiqiPayBridge.initSDK("SDK", "On");
        // One looper round, since true holds at once, lets the work posted by the two initSDK
        // calls run.
        until(() -> true);
    }

    @After
    public void tearDown() {
        // Restores the codes the other tests assume: login code 0, which logIn expects to end in
        // an act 2 message, and a cancelled pay.
        MiCommplatform.setLoginCode(0);
        MiCommplatform.setPayCode(MiCommplatform.PAY_CANCELLED);
    }

    private boolean unityGot(String text) {
        // Messages are matched by substring, so a fragment such as "act":2 matches any message
        // that holds it, whatever else it contains.
        return UnityPlayer.MESSAGES.stream().anyMatch(m -> m.contains(text));
    }

    private boolean serverGot(String text) {
        return StandInServer.RECEIVED.stream().anyMatch(r -> r.contains(text));
    }

    private void logIn() throws Exception {
        CNTaiqiBridge.login();
        // The login screen may only start after a few looper rounds, so until keeps calling
        // answerPermissionScreen until it finds one.
        until(() -> session.answerPermissionScreen(true) != null);
        assertTrue(until(() -> unityGot("\"act\":2")));
    }

    private void submitRole(String zone, int type) {
        CNTaiqiPayBridge.submitChannelData("r1", "hero", 12, 1, 300, zone, "zone " + zone, "guild", "1700000000", type);
    }

    @Test
    public void appStartLoadsTheChannelAndInitsXiaomi() {
        // The application class from the manifest and the channel class from the properties file
        // are both loaded at app start, before any game activity runs.
        assertTrue(session.app instanceof UPayGameApplication);
        assertTrue(UPayGameGloableParams.newInstance instanceof ChannelImpl);
        // The app id and key that reached MiCommplatform's app info at start must equal these
        // exact strings.
        assertEquals("2882303761517", MiCommplatform.appInfo.getAppId());
        assertEquals("5861751755517", MiCommplatform.appInfo.getAppKey());
    }

    @Test
    public void gameStartRunsTheChannelInitAfterThePermissions() throws Exception {
        // The channel init ran with the game activity itself, both as MiCommplatform's main
        // activity and as the SDK's global context.
        assertEquals(session.game.get(), MiCommplatform.mainActivity);
        assertEquals(session.game.get(), UPayGameGloableParams.context);
        assertTrue(TyrantdbGameTracker.EVENTS.contains("init taiqi-tapdb xiaomi"));
        // This line comes from the UPayGameInit that initActivity installs, so it proves that init
        // success came back through the permission screen path.
        assertTrue(until(() -> ShadowLog.getLogsForTag("usdk").stream()
                .anyMatch(l -> l.msg.contains("UPayGameSDK>---init>--- success"))));
        // A stat record with orderId 4 must reach the server after init.
        assertTrue(until(() -> StandInServer.STAT_RECORDS.stream().anyMatch(r -> r.contains("\"orderId\":\"4\""))));

        // The game activity's own handler, called with request code 1111, storage denied and phone
        // state granted, must show this exact toast text.
        session.game.get().onRequestPermissionsResult(1111, GameSession.PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("没有存储权限，游戏无法保存数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedPermissionOffersRetryOrQuit() {
        CNTaiqiBridge.login();
        // One idle lets the login call start its permission screen before the permissions are
        // denied.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(session.app).denyPermissions(GameSession.PERMISSIONS);
        // false sends a denied result, after which the screen shows a dialog.
        Activity screen = session.answerPermissionScreen(false);
        assertTrue(screen instanceof LoginPermissionActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's negative button is clicked next; it must finish both the permission screen
        // and the game.
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(session.game.get().isFinishing());
    }

    @Test
    public void loginGivesUnityTheSession() throws Exception {
        logIn();
        String message = UnityPlayer.MESSAGES.get(UnityPlayer.MESSAGES.size() - 1);
        // A message carries text before its JSON object, so parsing starts at the first brace.
        JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
        // err 1 marks success in these messages; the other tests use -200 for failure.
        assertEquals(1, json.getInt("err"));
        // ext is itself a JSON string nested inside the message.
        JSONObject ext = new JSONObject(json.getString("ext"));
        assertEquals("xiaomi", ext.getString("cat"));
        assertEquals("12", ext.getString("cid"));
        // uid is the SDK user id, built as in getUserId with the channel id in front. Here cid and
        // that prefix are both 12.
        assertTrue(ext.getString("uid").startsWith("12"));
        // utk must be the token of the login result that UPayGameSDK kept.
        assertEquals(LoginResult.LoginResultCopy.getLoginResultInstance().getToken(), ext.getString("utk"));
        assertTrue(until(() -> StandInServer.STAT_RECORDS.stream().anyMatch(r -> r.contains("\"orderId\":\"2\""))));
    }

    @Test
    public void xiaomiLoginCodes() throws Exception {
        // Each of these three login codes must make the bridge send act 2 with err -200 and set
        // the state to LoginFail.
        for (int code : new int[] {-12, -102, 7}) {
            UnityPlayer.MESSAGES.clear();
            MiCommplatform.setLoginCode(code);
            CNTaiqiBridge.login();
            until(() -> session.answerPermissionScreen(true) != null);
            assertTrue(until(() -> unityGot("{\"act\":2,\"err\":-200}")));
            assertEquals(CNTaiqiBridge.SDKState.LoginFail, CNTaiqiBridge.sdkState);
        }
        UnityPlayer.MESSAGES.clear();
        // This code sends nothing to Unity: the wait runs all 200 rounds, and the list must still
        // be empty afterwards.
        MiCommplatform.setLoginCode(-18006);
        CNTaiqiBridge.login();
        until(() -> session.answerPermissionScreen(true) != null);
        until(() -> false == UnityPlayer.MESSAGES.isEmpty());
        assertTrue(UnityPlayer.MESSAGES.isEmpty());
    }

    @Test
    public void initSDKReplaysTheStateReachedBefore() throws Exception {
        // initSDK answers from the state already reached; InitFail replays an init failure.
        CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.InitFail;
        CNTaiqiBridge.initSDK("SDK", "On");
        assertTrue(until(() -> unityGot("{\"act\":1,\"err\":-200}")));

        CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.InitSuccess;
        // InitSuccess replays the init success and then starts a login, whose permission screen is
        // answered next.
        CNTaiqiBridge.initSDK("SDK", "On");
        assertTrue(until(() -> unityGot("{\"act\":1,\"err\":1}")));
        assertTrue(until(() -> session.answerPermissionScreen(true) instanceof LoginPermissionActivity));
        assertTrue(until(() -> unityGot("\"act\":2")));

        // With that login done, another initSDK sends act 3 with err 1 and puts the state back to
        // InitSuccess.
        CNTaiqiBridge.initSDK("SDK", "On");
        assertTrue(until(() -> unityGot("{\"act\":3,\"err\":1}")));
        assertEquals(CNTaiqiBridge.SDKState.InitSuccess, CNTaiqiBridge.sdkState);

        CNTaiqiBridge.sdkState = CNTaiqiBridge.SDKState.LoginFail;
        // From LoginFail, initSDK starts a new login, so the state becomes Logining.
        CNTaiqiBridge.initSDK("SDK", "On");
        until(() -> true);
        assertEquals(CNTaiqiBridge.SDKState.Logining, CNTaiqiBridge.sdkState);
    }

    @Test
    public void logoutTellsUnity() throws Exception {
        logIn();
        // Logout sends act 3 with err 1 and returns the state to InitSuccess, the same state as
        // after init.
        CNTaiqiBridge.logout();
        assertTrue(until(() -> unityGot("{\"act\":3,\"err\":1}")));
        assertEquals(CNTaiqiBridge.SDKState.InitSuccess, CNTaiqiBridge.sdkState);
    }

    @Test
    public void roleDataIsReportedWhenTheZoneChanges() throws Exception {
        logIn();
        submitRole("s1", 1);
        // The first role data for zone s1 sends reportStatGameServer with serverId=s1 and passes
        // the server to TyrantdbGameTracker.
        assertTrue(until(() -> serverGot("reportStatGameServer") && serverGot("serverId=s1")));
        assertTrue(TyrantdbGameTracker.EVENTS.contains("server s1"));
        // The count of zone reports so far, kept to show that the next submit for the same zone
        // adds none.
        long zoneReports = StandInServer.RECEIVED.stream().filter(r -> r.contains("reportStatGameServer")).count();
        submitRole("s1", 3);
        // Type 3 for the same zone still passes the role level 12 to the tracker.
        assertTrue(until(() -> TyrantdbGameTracker.EVENTS.contains("level 12")));
        // A real wait gives any report sent from another thread time to arrive before the count is
        // compared.
        Thread.sleep(300);
        assertEquals(zoneReports, StandInServer.RECEIVED.stream().filter(r -> r.contains("reportStatGameServer")).count());
        // The new zone s2 must send a new report.
        submitRole("s2", 2);
        assertTrue(until(() -> serverGot("serverId=s2")));
    }

    @Test
    public void payGivesUnityTheOrder() throws Exception {
        logIn();
        submitRole("s1", 1);
        // One looper round lets the role data be handled before the pay starts.
        until(() -> true);
        // Pay code 0 makes MiCommplatform report a successful pay.
        MiCommplatform.setPayCode(0);
        CNTaiqiPayBridge.pay(6.01f, "60 gems", "u1", "order-1", "2001", "1001", "http://localhost/notify",
                GameSession.privateKey(), "6元", "gems60");
        // act 4 with err 1 is the pay success message.
        assertTrue(until(() -> unityGot("\"act\":4,\"err\":1")));
        String message = UnityPlayer.MESSAGES.get(UnityPlayer.MESSAGES.size() - 1);
        JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
        // pt carries the pay type and orderid the game's own order id.
        assertEquals("taiqi", json.getString("pt"));
        assertEquals("order-1", json.getString("orderid"));
        // The message's ext must equal the cp order id handed to MiCommplatform.
        assertEquals(json.getString("ext"), MiCommplatform.lastBuyInfo.getCpOrderId());
        // The test requires an amount of 6.01 to reach MiCommplatform as 7.
        assertEquals(7, MiCommplatform.lastBuyInfo.getAmount());
        // The role name from submitRole is carried in the buy info's extra info.
        assertEquals("hero", MiCommplatform.lastBuyInfo.getExtraInfo().getString("roleName"));
        // The pay must also be reported to the server at /pay/reportData.
        assertTrue(serverGot("/pay/reportData"));

        // A cancelled pay ends as act 4 with err -200, the same message as a failure.
        MiCommplatform.setPayCode(MiCommplatform.PAY_CANCELLED);
        CNTaiqiPayBridge.pay(6f, "60 gems", "u1", "order-2", "2001", "1001", "http://localhost/notify",
                GameSession.privateKey(), "6元", "gems60");
        assertTrue(until(() -> unityGot("{\"act\":4,\"err\":-200}")));
    }

    @Test
    public void payBeforeRoleDataFails() throws Exception {
        logIn();
        // With no role data submitted, the pay fails with act 4 and err -200, even though the user
        // is logged in.
        CNTaiqiPayBridge.pay(6f, "60 gems", "u1", "order-1", "2001", "1001", "http://localhost/notify",
                GameSession.privateKey(), "6元", "gems60");
        assertTrue(until(() -> unityGot("{\"act\":4,\"err\":-200}")));
    }

    @Test
    public void quitShowsTheGamesExit() throws Exception {
        // Quitting without a login still sends act 6 with err 1.
        CNTaiqiPayBridge.tryQuit();
        assertTrue(until(() -> unityGot("{\"act\":6,\"err\":1}")));
    }

    @Test
    public void noticeBoardOpensAfterLogin() throws Exception {
        logIn();
        Intent[] board = new Intent[1];
        assertTrue(until(() -> {
            // The board is started from the game activity, so that activity's started intents are
            // polled, and other intents are skipped.
            Intent next = shadowOf(session.game.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(BillboardActivity.class.getName())) {
                board[0] = next;
            }
            return board[0] != null;
        }));
        // The billboard intent carries the notice page URL in URL_BILLBOARD, and the page built
        // from it must load exactly that URL.
        assertEquals("http://localhost/notice/2001.html", board[0].getStringExtra("URL_BILLBOARD"));
        Activity page = Robolectric.buildActivity(BillboardActivity.class, board[0]).setup().get();
        // The WebView is the only view BillboardActivity sets as content, so it is the first child
        // of the content frame.
        WebView view = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/notice/2001.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void twinPermissionScreensRunInitAndLogin() throws Exception {
        // Started directly, PermissionCheckActivity runs init again, so the success line appears a
        // second time after the one from setUp.
        Robolectric.buildActivity(PermissionCheckActivity.class).setup();
        assertTrue(until(() -> ShadowLog.getLogsForTag("usdk").stream()
                .filter(l -> l.msg.contains("UPayGameSDK>---init>--- success")).count() >= 2));
        // The globals that UPayGameSDK.login would set are set by hand here, so
        // PermissionFloatViewActivity runs the login with them.
        UPayGameGloableParams.login = new com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                UnityPlayer.UnitySendMessage("twin", "login", loginResult.getUserId());
            }

            @Override
            public void onLoginFailed() {
            }
        };
        UPayGameGloableParams.loginActivity = session.game.get();
        Robolectric.buildActivity(PermissionFloatViewActivity.class).setup();
        // Matching uses contains, so any user id starting with 12 passes.
        assertTrue(until(() -> unityGot("twin.login: 12")));
    }
}
