/*
 * A channel login record with getters and setters, plus a nested holder for the last login, kept
 * for the whole process. region can be set but not read back here.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

/**
 * The result of a channel login.
 */
public class LoginResult {

	private String channelAction;
	private String channelId;
	private String userId;
	private String token;
	private String extInfo;
	private String region;

	public String getChannelAction() {
		return channelAction;
	}

	public void setChannelAction(String channelAction) {
		this.channelAction = channelAction;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * The last successful login's result, kept by the SDK's login listener.
	 */
	public static final class LoginResultCopy {

		/**
		 * Starts as an empty result, not null, so a read before any login gets null fields rather
		 * than a NullPointerException. Logout puts back an empty one.
		 */
		private static LoginResult loginResult = new LoginResult();

		public static LoginResult getLoginResultInstance() {
			return loginResult;
		}

		/**
		 * Nothing checks for null; storing null would make callers such as channelReleasePay throw
		 * when they call getUserId.
		 */
		public static void setLoginResultInstance(LoginResult result) {
			loginResult = result;
		}
	}
}
