/* Stand-in for ShareSDK: no share or sign-in host here; a sign-in completes with a stand-in user of the platform asked. */
package cn.sharesdk.framework;

public class PlatformDb {
	String userId, userName, userGender, userIcon;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		return userGender;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
