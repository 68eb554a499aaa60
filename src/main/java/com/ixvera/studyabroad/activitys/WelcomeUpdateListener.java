/*
 * Records the update check result in the "isHaveNewNersion" preference: status 0 stores true,
 * status 1 stores false, and any other status leaves the stored value unchanged.
 */
package com.ixvera.studyabroad.activitys;

import com.ixvera.studyabroad.util.PreferenceUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class WelcomeUpdateListener implements UmengUpdateListener {

	final Welcome welcome;

	WelcomeUpdateListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			PreferenceUtils.setPrefBoolean(welcome, "isHaveNewNersion", true);
			break;
		case 1: // has no update
			PreferenceUtils.setPrefBoolean(welcome, "isHaveNewNersion", false);
			break;
		default:
			break;
		}
	}
}
