package com.dalritra.sdk.upay_inland.base.upaytopbean;

/**
 * The login request that the facade's bindLogin and visitorBind2Thrid hand on to the channel.
 */
public class LoginRequest {
}
