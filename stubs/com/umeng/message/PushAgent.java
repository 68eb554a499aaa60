/* Stand-in for the Umeng push SDK: no push server here; a test hands messages to the handler the app set. */
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
	private static final PushAgent INSTANCE = new PushAgent();
	private final String deviceToken = UUID.randomUUID().toString();
	private UmengMessageHandler handler;
	private boolean enabled;

	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void setDebugMode(boolean debug) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.handler = handler;
	}

	/* For tests: the handler the app set, to hand it a message. */
	public UmengMessageHandler getMessageHandler() {
		return handler;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
		callback.onRegistered(deviceToken);
	}

	public void disable() {
		enabled = false;
	}

	public boolean addAlias(String alias, String type) throws Exception {
		if (!enabled)
			throw new IllegalStateException("push is not enabled");
		return true;
	}
}
