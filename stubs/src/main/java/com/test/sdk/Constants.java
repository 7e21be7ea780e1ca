// Stand-in for the 360 demo helper code: the game-server URLs that the game sets.
package com.test.sdk;

public class Constants {
    public static String DEMO_APP_SERVER_NOTIFY_URI;
    public static String DEMO_APP_SERVER_URL_GET_TOKEN;
    public static String DEMO_APP_SERVER_URL_GET_USER;
}
