/*
 * Serializable holder of three strings with plain getters and setters; each is null until set, and
 * nothing checks that a value is a well-formed address.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;

/* A school's addresses: web site, postal address for documents, online application. */
public class SiteInfo implements Serializable {
	private String website;
	private String filesPost;
	private String netApply;

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getFilesPost() {
		return filesPost;
	}

	public void setFilesPost(String filesPost) {
		this.filesPost = filesPost;
	}

	public String getNetApply() {
		return netApply;
	}

	public void setNetApply(String netApply) {
		this.netApply = netApply;
	}
}
