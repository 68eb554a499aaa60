/* Stand-in for ShareSDK: no share or sign-in host here; a sign-in completes with a stand-in user of the platform asked. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static void stopSDK() {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform p = platforms.get(name);
		if (p == null)
			platforms.put(name, p = new Platform(name));
		return p;
	}
}
