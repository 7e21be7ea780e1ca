package com.dalritra.sdk.upay_inland.base.commoncallback;

/** The callback of the facade's getGooglePrice, handed on to the channel. */
public interface UpayGameGetPrice {
}
