/*
 * Checks where the Welcome screen routes at start-up against the in-process backend: Guide on the
 * first launch in a test, UnLogin on the launch after it, and Home when a userinfo preference is
 * already stored. routeFromWelcome launches Welcome, gives it two seconds of scheduler time, then
 * returns the class of the next screen started.
 */
package com.ixvera.studyabroad;

import static org.junit.Assert.assertEquals;

import com.ixvera.studyabroad.activitys.Guide;
import com.ixvera.studyabroad.activitys.Home;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.activitys.Welcome;
import com.ixvera.studyabroad.util.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		// Runs once for the class, so the backend is up before any Welcome launch.
		AppHost.server();
	}

	private static Class<?> routeFromWelcome() {
		AppHost.launch(Welcome.class);
		AppHost.idle(2000);
		return AppHost.next().getClass();
	}

	@Test
	public void firstStartShowsGuideThenSecondStartShowsUnLogin() {
		assertEquals(Guide.class, routeFromWelcome());
		// The second launch sees the state the first launch left in the same test, so it skips
		// Guide.
		assertEquals(UnLogin.class, routeFromWelcome());
	}

	@Test
	public void storedUserGoesHome() {
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "userinfo",
				"{\"id\":\"u1\",\"alias\":\"小明\",\"token\":\"token-1001\"}");
		assertEquals(Home.class, routeFromWelcome());
	}
}
