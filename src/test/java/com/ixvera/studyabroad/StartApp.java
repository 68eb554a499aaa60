package com.ixvera.studyabroad;

import android.app.Activity;

import com.ixvera.studyabroad.activitys.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: the backend stand-in, then the launcher screen Welcome with the
 * manifest's AppContext; each screen the app opens is started in turn and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		AppHost.server();
		Activity screen = AppHost.launch(Welcome.class);
		while (screen != null) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
			AppHost.idle(3000);
			screen = AppHost.next();
		}
	}
}
