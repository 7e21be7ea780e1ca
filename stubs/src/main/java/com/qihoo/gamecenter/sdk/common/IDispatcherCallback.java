// Stand-in for the 360 game SDK: the callback through which its screens answer.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
