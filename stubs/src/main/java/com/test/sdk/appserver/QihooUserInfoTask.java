// Stand-in for the 360 demo helper code: trades a token for the user at the game server.
package com.test.sdk.appserver;

import android.content.Context;

import com.test.sdk.Constants;

import org.json.JSONObject;

public class QihooUserInfoTask extends ServerTask {

    private QihooUserInfoListener listener;

    public static QihooUserInfoTask newInstance() {
        return new QihooUserInfoTask();
    }

    public void doRequest(Context context, String accessToken, String appKey, QihooUserInfoListener listener) {
        this.listener = listener;
        request(Constants.DEMO_APP_SERVER_URL_GET_USER + accessToken);
    }

    @Override
    void onAnswer(JSONObject json) {
        listener.onGotUserInfo(json == null ? null : new QihooUserInfo(json));
    }
}
