// Stand-in for the 360 demo helper code: the game server's user answer.
package com.test.sdk.appserver;

import org.json.JSONObject;

public class QihooUserInfo {

    private final String id;
    private final String name;

    QihooUserInfo(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return id != null && id.length() > 0;
    }
}
