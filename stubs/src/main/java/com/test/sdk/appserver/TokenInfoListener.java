// Stand-in for the 360 demo helper code.
package com.test.sdk.appserver;

public interface TokenInfoListener {
    void onGotTokenInfo(TokenInfo tokenInfo);
}
