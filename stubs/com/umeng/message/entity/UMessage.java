/* Stand-in for the Umeng push SDK: no push server here; a test hands messages to the handler the app set. */
package com.umeng.message.entity;

public class UMessage {
	public String title;
	public String text;
	public String custom;
}
