/*
 * Chooses the next screen when a message arrives. A logged-in user goes to Home. Otherwise the
 * first launch of each app version goes to Guide, and later launches go to UnLogin.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Handler;
import android.os.Message;

import com.ixvera.studyabroad.util.PreferenceUtils;

class WelcomeHandler extends Handler {

	final Welcome welcome;

	WelcomeHandler(Welcome welcome) {
		super();
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
		if (welcome.appContext.isLogin()) {
			welcome.openActivity(Home.class);
		} else {
			// The key includes the version name, so a new version name gives a fresh key and the
			// guide appears once more; the flag is written before Guide opens.
			boolean hasEntered = PreferenceUtils.getPrefBoolean(welcome, "isFirstEnter" + welcome.appContext.getVersionName(), false);
			if (!hasEntered) {
				PreferenceUtils.setPrefBoolean(welcome, "isFirstEnter" + welcome.appContext.getVersionName(), true);
				welcome.openActivity(Guide.class);
			} else {
				welcome.openActivity(UnLogin.class);
			}
		}
	}
}
