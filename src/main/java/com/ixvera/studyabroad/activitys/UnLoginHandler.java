/*
 * Drives the UnLogin image slideshow: each message swaps to the image at imageIndex, advances the
 * index and schedules message 1 again 5000 ms later on unLogin.handler.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Handler;
import android.os.Message;

class UnLoginHandler extends Handler {

	final UnLogin unLogin;

	UnLoginHandler(UnLogin unLogin) {
		super();
		this.unLogin = unLogin;
	}

	@Override
	public void handleMessage(Message msg) {
		unLogin.alternateImages(unLogin.imageIndex);
		unLogin.imageIndex++;
		unLogin.handler.sendEmptyMessageDelayed(1, 5000L);
	}
}
