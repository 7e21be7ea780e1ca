// Stand-in for the Xiaomi game SDK: the callback of its OnPayProcessListener.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
