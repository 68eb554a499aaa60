package com.ixvera.studyabroad.bean;

import java.io.Serializable;

/* A tag and value pair: a fee item or an application requirement. */
public class Fee implements Serializable {
	private String tag;
	private String value;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
