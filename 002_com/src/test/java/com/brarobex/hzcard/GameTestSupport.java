/*
 * Gives tests a polling wait that runs both the main looper and the Cocos2dx GL queue before each
 * check.
 */
package com.brarobex.hzcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Runs the main looper and the GL queue until a condition holds (or five seconds pass). */
public final class GameTestSupport {

    public static boolean until(Callable<Boolean> condition) throws Exception {
        // 250 passes with a 20 ms sleep bound the wait to about five seconds. A timeout returns
        // false rather than throwing, so callers must assert the result, and exceptions from the
        // condition propagate.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Cocos2dxActivity.drainGLQueue();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private GameTestSupport() {
    }
}
