// Stand-in for the 360 demo helper code: the game server's token answer.
package com.test.sdk.appserver;

import org.json.JSONObject;

public class TokenInfo {

    private final String accessToken;

    TokenInfo(JSONObject json) {
        accessToken = json.optString("access_token", null);
    }

    public String getAccessToken() {
        return accessToken;
    }
}
