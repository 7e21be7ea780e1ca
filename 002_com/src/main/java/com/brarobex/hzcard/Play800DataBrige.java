/*
 * Static bridge that forwards game events to the Play800Data SDK: registration, role creation,
 * login, level, charges and purchases. setContext must run first, as Hzcard.onCreate does, because
 * it initialises the SDK and every event posts its SDK call to that activity's UI thread. Numeric
 * arguments arrive as strings and are parsed inside the posted task.
 */
package com.brarobex.hzcard;

import com.jaldavex.play800data.Play800Data;

public class Play800DataBrige {


	private static Hzcard context;
	/**
	 * Server id passed through setServer for role, login, level and charge-request events. It
	 * stays "1" until setServerId changes it.
	 */
	static String serverIdString = "1";

	public static void setContext(Hzcard context_) {
		context = context_;
		Play800Data.getInstance().init(context);
	}
	
	public static void onReg(final String account) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Play800Data.getInstance().onReg(account);
			}
		});
	}
	
	public static void setServerId(String sId) {
		// Affects only events posted after this call, since each task reads the field when it
		// runs.
		serverIdString = sId;
	}
	
	public static void onCreateRole(final String account, final String rolename) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Play800Data.getInstance().setServer(serverIdString).onCreateRole(account, rolename);
			}
		});
	}
	

    public static void onLogin(final String account) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Play800Data.getInstance().setServer(serverIdString).onLogin(account);
			}
		});
	}
    
	public static void onLevel(final String account,final String level) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A non-numeric level throws NumberFormatException on the UI thread, not in the
				// caller.
				Play800Data.getInstance().setServer(serverIdString).onLevel(account, Integer.parseInt(level));
			}
		});
	}

	public static void onChargeRequest(final String account,final String orderid,final String type, final String money) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Play800Data.getInstance().setServer(serverIdString).onChargeRequest(account,orderid, type,Integer.parseInt(money));
			}
		});
	}

	public static void onChargeSuccess(final String orderid) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Unlike the charge request, this call sets no server id.
				Play800Data.getInstance().onChargeSuccess(orderid);
			}
		});
	}
	

	public static void onPurchase(final String account,final String item,final String number, final String price,final String level) {

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// All three numbers are parsed inside the task, so one bad value throws there and
				// no purchase is sent.
				Play800Data.getInstance().onPurchase(account,item,Integer.parseInt(number), Integer.parseInt(price),Integer.parseInt(level));
			}
		});
	}
	
}
