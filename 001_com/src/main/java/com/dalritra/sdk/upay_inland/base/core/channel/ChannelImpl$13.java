package com.dalritra.sdk.upay_inland.base.core.channel;

import android.content.DialogInterface;

import com.android.upay.interfaceUpay.FloatingButton;

/**
 * Dialog click listener holding a FloatingButton. onClick only reads the field and has no other
 * effect.
 */
final class ChannelImpl$13 implements DialogInterface.OnClickListener {

	private ChannelImpl owner;
	private final FloatingButton floatingButton;

	ChannelImpl$13(ChannelImpl channelImpl, FloatingButton floatingButton) {
		this.floatingButton = floatingButton;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	    FloatingButton button = this.floatingButton;
	}

}
