/*
 * Mutable holder for report fields: user, app and channel ids, server and token, order and payment
 * details, device details such as IMEI, IMSI, MAC, Android id, network type, OS version and model,
 * and a sign value. Most setters are public final, but every getter except getPayChannel and
 * getRoleId is private, so outside code can write almost every field yet read back only those two.
 * serverName, versionCode, extra and createTime have only private setters, so they keep their null
 * default. Every field starts null.
 */
package com.dalritra.sdk.upay_inland.base.core;

import java.util.Date;

/**
 * Declared final, so it cannot be subclassed; callers fill an instance through its setters.
 */
public final class ReportParams {
  @SuppressWarnings("unused")
private String userId;
  @SuppressWarnings("unused")
  private String appId;
  private String cpId;

  private String channelId;
  private String extra;
  private String deviceId;
  private String imei;
  private String imsi;
  private String mac;
  private String androidId;
  private String networkType;
  private String osVersion;
  private String model;
  /**
   * Set only through setSign; this class computes nothing from the other fields.
   */
  private String sign;

  private String getServerId() {
	    return serverId;
	  }

	  public final void setServerId(String serverId) {
	    this.serverId = serverId;
	  }

	/**
	 * Declared after its accessors, which Java allows; like the other fields, it starts null.
	 */
	private String serverId;

  private String getServerName() {
    return serverName;
  }

  private void setServerName(String serverName) {
    this.serverName = serverName;
  }

private String getToken() {
    return this.token;
    }

  public final void setToken(String token) {
    this.token = token;
  }

  /**
   * Has a public setter but a private getter, so once set it can be read back only inside this
   * class.
   */
  @SuppressWarnings("unused")
private String token;


  @SuppressWarnings("unused")
  private String orderId;
  private String payChannel;
  @SuppressWarnings("unused")
private Date createTime;
  @SuppressWarnings("unused")
private String transId;
  private String roleId;
  @SuppressWarnings("unused")
  private String goodsName;
  @SuppressWarnings("unused")
  private String manufacturer;
  @SuppressWarnings("unused")
  private String serverName;
  /**
   * An Integer, so an unset version code is null rather than 0.
   */
  @SuppressWarnings("unused")
  private Integer versionCode;

  private Integer getVersionCode() {
    return this.versionCode;
  }

  private void setVersionCode(Integer versionCode) {
    this.versionCode = versionCode;
  }

  private String getImei() {
    return this.imei;
  }

  public final void setImei(String imei) {
    this.imei = imei;
  }

  private String getImsi() {
    return imsi;
  }

  public final void setImsi(String imsi) {
    this.imsi = imsi;
  }

  private String getDeviceId() {
    return this.deviceId;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  private String getMac() {
    return this.mac;
  }

  public final void setMac(String mac) {
    this.mac = mac;
  }

  private String getAndroidId() {
    return this.androidId;
  }

  public final void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  private String getNetworkType() {
    return this.networkType;
  }

  public final void setNetworkType(String networkType) {
    this.networkType = networkType;
  }

  private String getOsVersion() {
    return this.osVersion;
  }

  public final void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  private String getModel() {
    return this.model;
  }

  public final void setModel(String model) {
    this.model = model;
  }

  private String getManufacturer() {
    return this.manufacturer;
  }

  public final void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  private String getAppId() {
    return this.appId;
  }

  public final void setAppId(String appId) {
    this.appId = appId;
  }

  private String getUserId() {
    return this.userId;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  private String getCpId() {
    return this.cpId;
  }

  public final void setCpId(String cpId) {
    this.cpId = cpId;
  }

  private String getGoodsName() {
    return goodsName;
  }

  public final void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  private String getChannelId() {
    return channelId;
  }

  public final void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  private String getExtra() {
    return extra;
  }

  private void setExtra(String extra) {
    this.extra = extra;
  }

  private String getOrderId() {
    return this.orderId;
  }

  public final void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  /**
   * One of only two public getters; the other is getRoleId.
   */
  public final String getPayChannel() {
    return this.payChannel;
  }

  public final void setPayChannel(String payChannel) {
    this.payChannel = payChannel;
  }

  private Date getCreateTime() {
    return this.createTime;
  }

  private void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public final void setTransId(String transId) {
    this.transId = transId;
  }

  private String getTransId() {
    return this.transId;
  }

  public final String getRoleId() {
    return this.roleId;
  }

  public final void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  private String getSign() {
    return this.sign;
  }

  public final void setSign(String sign) {
    this.sign = sign;
  }
}
