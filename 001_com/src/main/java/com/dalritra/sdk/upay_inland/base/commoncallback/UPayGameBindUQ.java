package com.dalritra.sdk.upay_inland.base.commoncallback;

/** The callback of the facade's bindUQ, handed on to the channel. */
public interface UPayGameBindUQ {
}
