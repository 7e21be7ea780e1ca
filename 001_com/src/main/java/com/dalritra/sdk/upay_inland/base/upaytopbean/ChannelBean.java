/*
 * A role record whose fields are all strings, with a getter and setter pair for each of them,
 * apart from createTime, which can only be set.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

/**
 * The game's role data, handed to the channel with submmitChannelData.
 */
public class ChannelBean {

	private String roleId;
	private String roleName;
	/**
	 * Level, VIP and balance are kept as text, so numeric values from the game must be turned into
	 * strings first. In the tests, a role level of 12 reaches TyrantdbGameTracker as level 12.
	 */
	private String roleLevel;
	private String vip;
	private String balance;
	private String zoneId;
	private String zoneName;
	private String partyName;
	private String createTime;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
