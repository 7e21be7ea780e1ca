// Stand-in for the 360 demo helper code: trades an authorization code for a token at the game server.
package com.test.sdk.appserver;

import android.content.Context;

import com.test.sdk.Constants;

import org.json.JSONObject;

public class TokenInfoTask extends ServerTask {

    private TokenInfoListener listener;

    public static TokenInfoTask newInstance() {
        return new TokenInfoTask();
    }

    public void doRequest(Context context, String authorizationCode, String appKey, TokenInfoListener listener) {
        this.listener = listener;
        request(Constants.DEMO_APP_SERVER_URL_GET_TOKEN + authorizationCode);
    }

    @Override
    void onAnswer(JSONObject json) {
        listener.onGotTokenInfo(json == null ? null : new TokenInfo(json));
    }
}
