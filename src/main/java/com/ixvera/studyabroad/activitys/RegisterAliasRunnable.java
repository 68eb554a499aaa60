/*
 * Runs on the activity's handler after push registration and starts BindAliasTask with the current
 * user's id as a decimal string; for example, id 42 becomes "42".
 */
package com.ixvera.studyabroad.activitys;

class RegisterAliasRunnable implements Runnable {

	final RegisterCallback callback;

	RegisterAliasRunnable(RegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.baseActivity.isUserNull();
		new BindAliasTask(callback.baseActivity, String.valueOf(callback.baseActivity.userInfo.getId())).execute();
	}
}
