// Stand-in for the TalkingData game analytics service: charges, recorded in TalkingDataGA.EVENTS.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {

    /**
     * Only records the request; TalkingData sends it to its servers.
     */
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.EVENTS.add("chargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
                + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.EVENTS.add("chargeSuccess " + orderId);
    }
}
