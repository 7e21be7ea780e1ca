package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Activity;
import android.os.Message;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.core.StaticsReporter;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

/**
 * Fetches a transId on this thread, then posts the result to the owner's handler.
 */
final class ChannelImpl$21$1 extends Thread {

	private ChannelImpl$21 clickListener;
	private final UserOrder order;
	private final Activity activity;
	private final UPayGamePay pay;

	ChannelImpl$21$1(ChannelImpl$21 channelImpl$21, UserOrder userOrder, Activity activity, UPayGamePay uPayGamePay) {
		this.clickListener = channelImpl$21;
		this.order = userOrder;
		this.activity = activity;
		this.pay = uPayGamePay;
	}

	@Override
	public final void run() {
		this.order.setCurrency("CNY");
		this.order.setChannelTransId("");
		// The application context is passed, so the fetch does not hold the activity.
		String transId = ChannelImpl.getStatics(this.clickListener.owner).buildOrderSign(this.order, this.activity.getApplicationContext());
		if (transId == null || transId.isEmpty()) {
			Message message = Message.obtain();
			message.what = 2;
			message.obj = this.pay;
			ChannelImpl.getHandler(this.clickListener.owner).sendMessage(message);
			return;
		}
		// submitOrder runs only when a transId was obtained, and only after the message is queued.
		Message message = Message.obtain();
		message.what = 1;
		message.obj = new Object[]{this.pay, transId};
		ChannelImpl.getHandler(this.clickListener.owner).sendMessage(message);
		StaticsReporter.getInstance().submitOrder(this.order,this.activity);
	}

}
