/*
 * A Payment with two RSA key strings added; their capitalised field names carry over into the
 * accessor names.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

import com.dalritra.sdk.upay_inland.base.commonbean.Payment;

/**
 * An order of the game, with the two RSA keys that sign and encrypt it; the keys are not sent.
 */
public class UserOrder extends Payment {

	private String RSA_PRIVATE;
	private String RSA_UPAY_PUBLIC;

	public String getRSA_PRIVATE() {
		return RSA_PRIVATE;
	}

	public void setRSA_PRIVATE(String RSA_PRIVATE) {
		this.RSA_PRIVATE = RSA_PRIVATE;
	}

	public String getRSA_UPAY_PUBLIC() {
		return RSA_UPAY_PUBLIC;
	}

	public void setRSA_UPAY_PUBLIC(String RSA_UPAY_PUBLIC) {
		this.RSA_UPAY_PUBLIC = RSA_UPAY_PUBLIC;
	}
}
