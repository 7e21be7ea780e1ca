// Stand-in for the TapDB analytics service: records what it is given in EVENTS.
package com.xindong.tyrantdb;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TyrantdbGameTracker {

    public enum TGTUserType { TGTTypeAnonymous, TGTTypeRegistered }

    public enum TGTUserSex { TGTSexMale, TGTSexFemale, TGTSexUnknown }

    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    public static void init(Context context, String appId, String channel, String version) {
        EVENTS.add("init " + appId + " " + channel);
    }

    public static void onResume(Activity activity) {
        EVENTS.add("onResume");
    }

    public static void onStop(Activity activity) {
        EVENTS.add("onStop");
    }

    public static void setUser(String userId, TGTUserType type, TGTUserSex sex, int age, String name) {
        EVENTS.add("user " + userId + " " + name);
    }

    public static void setServer(String server) {
        EVENTS.add("server " + server);
    }

    public static void setLevel(int level) {
        EVENTS.add("level " + level);
    }
}
