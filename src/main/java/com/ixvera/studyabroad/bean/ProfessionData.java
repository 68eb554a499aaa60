package com.ixvera.studyabroad.bean;

/* A profession of the school filter; its id is the filter value. */
public class ProfessionData {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
