// Stand-in for the 360 demo helper code: requests a game-server URL off the main thread and hands
// the parsed JSON answer (null on failure) back on the main thread unless cancelled.
package com.test.sdk.appserver;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

abstract class ServerTask {

    private volatile boolean cancelled;

    void request(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try (InputStream in = new URL(url).openStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    json = null;
                }
                final JSONObject answer = json;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onAnswer(answer);
                        }
                    }
                });
            }
        }).start();
    }

    public void doCancel() {
        cancelled = true;
    }

    abstract void onAnswer(JSONObject json);
}
