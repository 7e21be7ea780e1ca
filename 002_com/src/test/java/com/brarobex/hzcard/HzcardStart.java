/*
 * Runs one session end to end and prints what happened instead of asserting: toasts, the notice
 * count, every Lua call and every request StandInServer received. The steps follow the app's start
 * order: the activity starts the notification service, the SDK is set up, then a login, a purchase
 * and a pushed notice follow. The results of until are ignored, so a step that times out still
 * lets the rest run.
 */
package com.brarobex.hzcard;

import static com.brarobex.hzcard.GameTestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brarobex.hzcard.hz360.SDKConverse;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Starts the card game under Robolectric and plays the Lua side of one session. */
@RunWith(RobolectricTestRunner.class)
public class HzcardStart {

    @Test
    public void playOneSession() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Hzcard.class).setup();
        // Replays the service start the activity requested by building the service from the intent
        // it sent.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotificationService.class, service).create();

        SDKConverse.initSdk(1);
        // Waits for the SDK init to answer Lua with two calls; after the purchase it waits for two
        // more.
        until(() -> Cocos2dxLuaJavaBridge.CALLS.size() >= 2);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Play800DataBrige.onLogin("player");
        until(() -> StandInServer.RECEIVED.stream().anyMatch(r -> r.startsWith("/api2/login")));
        SDKConverse.payForCoins("order-1", 6, 2);
        until(() -> Cocos2dxLuaJavaBridge.CALLS.size() >= 4);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // A one-off notice an hour from now. pushNotice sends it as a service start, which is
        // replayed through startCommand.
        LocalNotification.pushNotice("回来玩吧", (int) (System.currentTimeMillis() / 1000) + 3600, 0);
        Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).startCommand(0, 2);
        System.out.println("notices: " + NotificationService.mMessageList.size());
        for (String call : Cocos2dxLuaJavaBridge.CALLS) {
            System.out.println("lua " + call);
        }
        for (String request : StandInServer.RECEIVED) {
            System.out.println("server " + request);
        }
    }
}
