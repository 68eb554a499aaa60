/* Stand-in for ShareSDK: no share or sign-in host here; a sign-in completes with a stand-in user of the platform asked. */
package cn.sharesdk.renren;

public class Renren {
	public static final String NAME = "Renren";
}
