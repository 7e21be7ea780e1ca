/*
 * Checks the 360 login and pay flow of the Hzcard activity by setting the answers Matrix gives and
 * waiting, through until, for a toast or a call recorded in Cocos2dxLuaJavaBridge.CALLS. setUp
 * starts StandInServer, empties the shared Lua call list and builds the activity, so each test
 * starts with no recorded calls. Login must finish (logIn waits for "登录成功") before
 * SDK360.mQihooUserInfo or any payment is used. tearDown puts Matrix back to its default answers
 * because they are static and would otherwise carry into the next test.
 */
package com.brarobex.hzcard.hz360;

import static com.brarobex.hzcard.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarobex.hzcard.Hzcard;
import com.qihoopay.insdk.matrix.Matrix;

import cn.jpush.android.api.JPushInterface;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SDK360Test {

    @Before
    public void setUp() {
        StandInServer.start();
        // CALLS is static and shared by every test, so it is cleared here; refusedLoginsCancel
        // relies on this when it asserts that no call was made at all.
        Cocos2dxLuaJavaBridge.CALLS.clear();
        Robolectric.buildActivity(Hzcard.class).setup();
    }

    @After
    public void tearDown() {
        // Null restores the default answers, a fresh authorization code for login and a cancelled
        // payment, so a refusal set by one test does not reach the next one.
        Matrix.setLoginAnswer(null);
        Matrix.setPayAnswer(null);
    }

    private boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private void logIn() throws Exception {
        // The number handed to initSdk comes back as the function number of the Lua call, as
        // loginGivesLuaTheUser checks with "function 7: ".
        SDKConverse.initSdk(7);
        assertTrue(until(() -> toasted("登录成功")));
    }

    @Test
    public void loginGivesLuaTheUser() throws Exception {
        logIn();
        String id = SDK360.mQihooUserInfo.getId();
        // Lua receives the user id and then the suffix after "|", all in one call to function 7.
        assertTrue(until(() -> Cocos2dxLuaJavaBridge.CALLS.contains("function 7: " + id + "|1.1.0-0421")));
        assertEquals(id + "__360", JPushInterface.alias);
    }

    @Test
    public void refusedLoginsCancel() throws Exception {
        // Each refusal differs: errno -1, an empty code and an "expired" code on logout. The
        // toasts differ only in their count of dots, so each wait checks the exact text.
        Matrix.setLoginAnswer("{\"errno\":-1}");
        SDKConverse.initSdk(7);
        assertTrue(until(() -> toasted("取消登录中。。")));

        // Without this reset the latest toast would already read "取消登录中。。" and the next wait would
        // pass before the switch answered.
        ShadowToast.reset();
        Matrix.setLoginAnswer("{\"errno\":0,\"data\":{\"code\":\"\"}}");
        SDKConverse.switchAccount(8);
        assertTrue(until(() -> toasted("取消登录中。。")));

        Matrix.setLoginAnswer("{\"errno\":0,\"data\":{\"code\":\"expired\"}}");
        SDK360.getInstance().sdkLogout();
        assertTrue(until(() -> toasted("取消登录中。。。。")));

        // onGotUserInfo toasts at once, so no wait is needed, and a null user never reaches Lua,
        // so CALLS stays empty.
        SDK360.getInstance().onGotUserInfo(null);
        assertTrue(toasted("取消登录中。。。"));
        assertEquals(0, Cocos2dxLuaJavaBridge.CALLS.size());
    }

    @Test
    public void payGivesLuaTheOrderWhateverTheAnswer() throws Exception {
        logIn();
        // An amount of 10 travels in the intent as "1000", a hundred times larger, and Lua still
        // gets the order id although this default answer is a cancellation.
        SDKConverse.payForCoins("order1", 10, 9);
        assertTrue(until(() -> Cocos2dxLuaJavaBridge.CALLS.contains("function 9: order1")));
        assertTrue(toasted("支付取消"));
        assertEquals("1000", Matrix.lastIntent.getStringExtra("amount"));

        Matrix.setPayAnswer("{\"error_code\":0,\"error_msg\":\"支付成功\"}");
        SDKConverse.payForCoins("order2", 10, 10);
        assertTrue(until(() -> Cocos2dxLuaJavaBridge.CALLS.contains("function 10: order2")));
        assertTrue(toasted("支付成功"));

        // An error_code other than 0 and text that is not JSON both end in the same format-error
        // toast; the reset lets the second pass wait for its own toast.
        for (String answer : new String[] {"{\"error_code\":5,\"error_msg\":\"?\"}", "not json"}) {
            Matrix.setPayAnswer(answer);
            SDKConverse.payForCoins("order3", 10, 11);
            assertTrue(until(() -> toasted("严重错误！！接口返回数据格式错误！！")));
            ShadowToast.reset();
        }
    }

    @Test
    public void productNamesFollowTheAmount() throws Exception {
        logIn();
        // Each listed amount gets a name ten times larger (30 gives "300美刀"), and an amount
        // outside the list, 7 here, gets "钻石".
        int[] prices = {1, 30, 100, 200, 500, 1000, 2000, 7};
        String[] names = {"10美刀", "300美刀", "1000美刀", "2000美刀", "5000美刀", "10000美刀", "20000美刀", "钻石"};
        for (int i = 0; i < prices.length; i++) {
            // Clearing the last intent makes the wait below hold until this purchase has reached
            // Matrix, rather than passing on the previous one.
            Matrix.lastIntent = null;
            SDKConverse.payForCoins("o", prices[i], 1);
            assertTrue(until(() -> Matrix.lastIntent != null));
            assertEquals(names[i], Matrix.lastIntent.getStringExtra("product_name"));
        }
    }
}
