/*
 * A Handler tied to CropImageActivity whose handleMessage does nothing, so messages sent to it
 * have no effect.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {

	final CropImageActivity activity;

	CropImageHandler(CropImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
