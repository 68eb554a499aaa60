/*
 * Message record with an int id, a long time of the type the StringUtils formatters take, and its
 * text; getters and setters only.
 */
package com.ixvera.studyabroad.bean;

/* A pushed system message, stored with DbUtils. */
public class SystemMsgInfo {
	private int id;
	private long time;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
