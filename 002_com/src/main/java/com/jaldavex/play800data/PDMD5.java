/*
 * Turns text into a hex MD5 string for the report code.
 */
package com.jaldavex.play800data;

import java.security.MessageDigest;

public class PDMD5 {

	/** The lowercase hex MD5 of the text's UTF-8 bytes. */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0–255, so %02x always prints two digits; -1
				// gives ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
