package com.ixvera.studyabroad.bean;

/* A tag and value row of a profession detail; showType picks the row layout. */
public class ProfessionDetailInfo {
	private int showType;
	private String tag;
	private String value;

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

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
