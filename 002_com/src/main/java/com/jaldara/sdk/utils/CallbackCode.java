/*
 * Defines four distinct int status codes, 0 to 3, as implicitly static final constants.
 */
package com.jaldara.sdk.utils;

/**
 * 回调代码
 * 
 *
 */
public interface CallbackCode {

	int ERROR = 0;
	
	int SUCCESS = 1;
	
	int NULL = 2;
	
	int PROCESSING =3;
}
