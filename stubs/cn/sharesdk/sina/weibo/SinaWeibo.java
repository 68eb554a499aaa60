/* Stand-in for ShareSDK: no share or sign-in host here; a sign-in completes with a stand-in user of the platform asked. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
