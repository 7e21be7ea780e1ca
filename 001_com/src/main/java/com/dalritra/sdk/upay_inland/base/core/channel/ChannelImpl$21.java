package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

/**
 * Test pay confirm button. The user id is rewritten before the worker thread reads the order.
 */
final class ChannelImpl$21 implements DialogInterface.OnClickListener {

    ChannelImpl owner;
    private final UserOrder order;
    private final Activity activity;
    private final UPayGamePay pay;

    ChannelImpl$21(ChannelImpl channelImpl, UserOrder userOrder, Activity activity, UPayGamePay uPayGamePay) {
        this.owner = channelImpl;
        this.order = userOrder;
        this.activity = activity;
        this.pay = uPayGamePay;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String userId = this.order.getUserId();
        this.order.setUserId(UPayGameChannelHelper.getUserId(this.activity, userId));
        // The transId fetch runs off the dialog's thread.
        new ChannelImpl$21$1(this, this.order, this.activity, this.pay).start();
    }

}
