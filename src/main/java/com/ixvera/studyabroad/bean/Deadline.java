/*
 * One application deadline, made of a year label and a deadline, both as strings.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;

/* An application deadline for one intake year. */
public class Deadline implements Serializable {
	private String years;
	private String deadline;

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
}
