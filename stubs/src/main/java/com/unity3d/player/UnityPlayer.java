// Stand-in for the Unity engine's player view: built with the game activity, which becomes
// currentActivity; UnitySendMessage records what the game's C# side would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;
    /** "object.method: message" of each message sent to Unity. */
    public static final List<String> MESSAGES = new CopyOnWriteArrayList<String>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        MESSAGES.add(object + "." + method + ": " + message);
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
