package com.ixvera.studyabroad.bean;

/* A verified item shown on the home page: label and drawable id. */
public class Authentication {
	private String name;
	private int iconId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
