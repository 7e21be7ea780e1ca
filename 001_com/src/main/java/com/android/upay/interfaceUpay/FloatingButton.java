package com.android.upay.interfaceUpay;

/**
 * The callback type that the facade's visitorBind2Thrid hands on to the channel.
 */
public interface FloatingButton {
}
