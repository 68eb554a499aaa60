/*
 * Receives the push registration result, prints the device token and posts RegisterAliasRunnable
 * to baseActivity.handler. The token itself is not passed on; only the user id is bound later.
 */
package com.ixvera.studyabroad.activitys;

import com.umeng.message.IUmengRegisterCallback;

class RegisterCallback implements IUmengRegisterCallback {

	final BaseActivity baseActivity;

	RegisterCallback(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void onRegistered(final String registrationId) {
		System.out.println("umeng : device_token = " + registrationId);
		baseActivity.handler.post(new RegisterAliasRunnable(this));
	}

}
