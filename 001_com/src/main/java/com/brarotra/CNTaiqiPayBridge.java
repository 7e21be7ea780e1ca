/*
 * Starts UPay payments, the SDK exit flow and role-data reports from Unity, each posted onto the
 * activity's UI thread. initSDK must run first to store the Unity class and method that receive
 * results. Payment results come back as JSON with "act" 4, and SdkExitListener sends exit results
 * as act 6. pay fills a UserOrder from the caller's arguments plus a fixed currency, app name,
 * studio name and the SDK public key. The SDK's callback then reports success, failure or cancel.
 */
package com.brarotra;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CNTaiqiPayBridge {
	/**
	 * Public key that is set on every UserOrder as its RSA_UPAY_PUBLIC value.
	 */
	public static final String RSA_UPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsqc+r3jhbexbu56vQuFdDVt+O18lQzgkvd62E5bkrQqoWOqC+yx+I4XwolQOpZrsvP/DTOxGhIUI3PNOcrdz8bjwrStqDQwzNVhLTJOaN+ML5izRmVRrm1WklM2+fIsILA6sK/dRoBw2yI+Xb3yXz7Cw3gy3A9VN0OeHJLqgWlwIDAQAB";
	private static String U3DNotifyClass;
	private static String U3DNotifyMethod;

    @SuppressWarnings("unused")
    public static void initSDK(final String u3DNotifyClassName, final String u3DNotifyMethodName) {
	    // Unlike CNTaiqiBridge, the target is stored directly on the calling thread. The two
	    // classes keep separate targets, so each needs its own initSDK call.
	    U3DNotifyClass = u3DNotifyClassName; 
	    U3DNotifyMethod = u3DNotifyMethodName;
	}
    
	@SuppressWarnings("unused")
    public static void pay(final float price, final String productName, final String userId, final String orderId,
	        final String appId, final String cpId, final String notifyUrl,
	        final String rsaPrivate, final String priceDesc, final String productId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
			@Override
			public void run()
			{
				UserOrder userOrder = new UserOrder();
				userOrder.setUserId(userId);
				userOrder.setAppId(appId);
				userOrder.setCpId(cpId);
				userOrder.setGoodsName(productName);
				// The game's order id travels as the order's mark message and is echoed back in
				// the success message.
				userOrder.setMarkMsg(orderId);
				// price is passed through as a float amount, and the currency is fixed to CNY
				// below; a price of 6 is sent as 6.0 CNY.
				userOrder.setAmount(price);
				userOrder.setNoticeUrl(notifyUrl);
				userOrder.setRSA_PRIVATE(rsaPrivate);
				userOrder.setPriceDesc(priceDesc);
				userOrder.setProductId(productId);
				userOrder.setCurrency("CNY");
				userOrder.setRSA_UPAY_PUBLIC(RSA_UPAY_PUBLIC);
				userOrder.setAppName("战火与秩序");
				userOrder.setCpName("示例工作室");
				
				UPayGameSDK.getInstance().pay(UnityPlayer.currentActivity, userOrder,
                    new UPayGamePay() {
                        @Override
                        public void onPaySuccess(String paySuccessString) {
                            // The success message holds act 4, err 1, "pt" set to "taiqi", the
                            // caller's order id and the SDK's success string as "ext".
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("act", 4);
                                obj.put("err", 1);
                                obj.put("pt", "taiqi");
                                obj.put("orderid", orderId);
                                obj.put("ext", paySuccessString);
                                unity3dSendMessage(obj.toString());
                            }
                            catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onPayFail() {
                            // Failure carries only act and err, so Unity gets no order id to match
                            // it against.
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("act", 4);
                                obj.put("err", -200);
                                unity3dSendMessage(obj.toString());
                            }
                            catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onPayCancel() {
                            // Cancel sends the same err -200 as failure and differs only by a
                            // fixed "ext" text, so Unity must read "ext" to tell them apart.
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("act", 4);
                                obj.put("err", -200);
                                obj.put("ext", "支付已经取消");
                                unity3dSendMessage(obj.toString());
                            }
                            catch (JSONException e) {
                            }
                        }
                    });
			}
        });
	}

	@SuppressWarnings("unused")
    public static void tryQuit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
			@Override
			public void run()
			{
				// Exit outcomes arrive in SdkExitListener. It reports act 6 through this class's
				// target, or kills the process on an exception exit.
				UPayGameSDK.getInstance().exit(UnityPlayer.currentActivity, new SdkExitListener());
			}
        });
	}

	@SuppressWarnings("unused")
	public static void submitChannelData(final String roleId,
	        final String roleName, final int roleLevel, final int vipLV, final int balance,
	        final String zoneId, final String zoneName,
	        final String alliname, final String createTime, final int stateTag) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
			@Override
			public void run()
			{
				ChannelBean channel = new ChannelBean();
				channel.setRoleId(roleId);
				channel.setRoleName(roleName);
				// Numeric role fields are converted to decimal strings, so level 35 becomes "35".
				channel.setRoleLevel(Integer.toString(roleLevel));
				channel.setVip(Integer.toString(vipLV));
				channel.setBalance(Integer.toString(balance));
				channel.setZoneId(zoneId);
				channel.setZoneName(zoneName);
				channel.setPartyName(alliname);
				channel.setCreateTime(createTime);				
												
				UPayGameSDK sdk = UPayGameSDK.getInstance();
				// stateTag is passed unchanged to the SDK along with the role data.
				sdk.submmitChannelData(channel, stateTag);
			}
        });
	}
	
	/**
	 * Package-private so SdkExitListener can send through this class's target.
	 */
	static void unity3dSendMessage(String message) {
		UnityPlayer.UnitySendMessage(U3DNotifyClass, U3DNotifyMethod, message);
	}
}
