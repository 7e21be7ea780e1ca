package com.dalritra.sdk.upay_inland.base.core.channel;

import android.content.DialogInterface;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;

/**
 * Dialog button that answers the anti-addiction query with onAdult.
 */
final class ChannelImpl$5 implements DialogInterface.OnClickListener {

	private ChannelImpl owner;
	private final UPayGameAntiAddiction antiAddiction;

	ChannelImpl$5(ChannelImpl channelImpl, UPayGameAntiAddiction uPayGameAntiAddiction) {
		this.antiAddiction = uPayGameAntiAddiction;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.antiAddiction.onAdult();
	}

}
