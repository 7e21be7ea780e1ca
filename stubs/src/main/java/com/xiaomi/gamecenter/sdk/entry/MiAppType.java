// Stand-in for the Xiaomi game SDK.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    online, offline
}
