/*
 * A plain order record with private fields, most of them with a getter and setter pair; UserOrder
 * extends it to add its keys. Nothing checks a value on set, so empty or null strings are kept as
 * given.
 */
package com.dalritra.sdk.upay_inland.base.commonbean;

/**
 * The order fields that are sent to the SDK's server.
 */
public class Payment {

	private String transId;
	private String channelTransId;
	private String goodsName;
	private String cpId;
	private String appId;
	private String appName;
	private String cpName;
	private String userId;
	private String markMsg;
	/**
	 * The amount is a float in the order's own units. channelReleasePay lets a pay through only
	 * when this is above zero, so 0, negative values and NaN all fail there.
	 */
	private float amount;
	private String currency;
	private String noticeUrl;
	private String serverId;
	private String deviceId;
	private String channelId;
	private String pubChannel;
	private String priceDesc;
	private String productId;

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getChannelTransId() {
		return channelTransId;
	}

	public void setChannelTransId(String channelTransId) {
		this.channelTransId = channelTransId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMarkMsg() {
		return markMsg;
	}

	public void setMarkMsg(String markMsg) {
		this.markMsg = markMsg;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * deviceId, channelId, pubChannel, priceDesc and productId have setters but no getters in this
	 * class, so callers can write them but not read them back through Payment.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setPubChannel(String pubChannel) {
		this.pubChannel = pubChannel;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
