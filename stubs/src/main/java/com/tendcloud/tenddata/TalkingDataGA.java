// Stand-in for the TalkingData game analytics service: records what it is given in EVENTS.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    /**
     * Only appends to EVENTS; TalkingData starts reporting to its service.
     */
    public static void init(Context context, String appId, String channel) {
        EVENTS.add("init " + appId + " " + channel);
    }

    public static void onResume(Activity activity) {
        EVENTS.add("onResume");
    }

    public static void onPause(Activity activity) {
        EVENTS.add("onPause");
    }
}
