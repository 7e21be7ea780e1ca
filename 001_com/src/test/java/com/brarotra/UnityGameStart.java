/*
 * Runs one full session with no assertions, then prints what Unity received and what the server
 * got. The steps are start, init of both bridges, login, role data, one pay and quit. Each wait
 * counts Unity messages, so the login, pay and quit steps each expect one more message than the
 * step before.
 */
package com.brarotra;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** Starts the Unity game under Robolectric and plays the C# side of one session. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameStart {

    @Test
    public void playOneSession() throws Exception {
        GameSession session = new GameSession().start();
        // A condition that never holds runs all 200 rounds, letting 20 s of looper time pass for
        // the start-up work.
        GameSession.until(() -> false);
        CNTaiqiBridge.initSDK("SDKManager", "OnSdkMessage");
        CNTaiqiPayBridge.initSDK("SDKManager", "OnSdkMessage");
        CNTaiqiBridge.login();
        GameSession.until(() -> session.answerPermissionScreen(true) != null);
        GameSession.until(() -> UnityPlayer.MESSAGES.size() >= 1);
        CNTaiqiPayBridge.submitChannelData("r1", "hero", 12, 1, 300, "s1", "zone one", "guild", "1700000000", 1);
        GameSession.until(() -> StandInServer.RECEIVED.stream().anyMatch(r -> r.contains("reportStatGameServer")));
        CNTaiqiPayBridge.pay(6.0f, "60 gems", "u1", "order-1", "2001", "1001", "http://localhost/notify",
                GameSession.privateKey(), "6元", "gems60");
        GameSession.until(() -> UnityPlayer.MESSAGES.size() >= 2);
        CNTaiqiPayBridge.tryQuit();
        GameSession.until(() -> UnityPlayer.MESSAGES.size() >= 3);
        for (String message : UnityPlayer.MESSAGES) {
            System.out.println("unity " + message);
        }
        for (String request : StandInServer.RECEIVED) {
            // Only the first 140 characters of each request are printed; Math.min keeps shorter
            // requests whole.
            System.out.println("server " + request.substring(0, Math.min(140, request.length())));
        }
    }
}
