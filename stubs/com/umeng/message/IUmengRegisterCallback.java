/* Stand-in for the Umeng push SDK: no push server here; a test hands messages to the handler the app set. */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
