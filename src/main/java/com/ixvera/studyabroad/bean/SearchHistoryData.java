package com.ixvera.studyabroad.bean;

/* A searched school name, stored with DbUtils. */
public class SearchHistoryData {
	private int id;
	private String college;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}
}
