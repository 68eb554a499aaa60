package com.ixvera.studyabroad.bean;

/* A profession in a profession directory; trump marks a strong subject. */
public class ProfessionInfo {
	private String name;
	private boolean trump;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isTrump() {
		return trump;
	}

	public void setTrump(boolean trump) {
		this.trump = trump;
	}
}
