/*
 * Serializable holder of one degree level's facts: requirements and fees as tag and value lists,
 * deadlines per year, and free-text fee details. Fee and Deadline are Serializable too, so the
 * whole object can travel in an Intent extra.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;
import java.util.List;

/* A school's facts for one degree: requirements, fees and deadlines. */
public class Classes implements Serializable {
	/**
	 * Requirement rows. Requirements reads a List<Fee> like this one from its "APPLY" extra.
	 */
	private List<Fee> apply;
	/**
	 * Fee items in the same tag and value form as the requirements.
	 */
	private List<Fee> fee;
	private List<Deadline> deadline;
	private String tuitionFeeDetail;
	private String livingExpensesDetail;

	public List<Fee> getApply() {
		return apply;
	}

	public void setApply(List<Fee> apply) {
		this.apply = apply;
	}

	public List<Fee> getFee() {
		return fee;
	}

	public void setFee(List<Fee> fee) {
		this.fee = fee;
	}

	public List<Deadline> getDeadline() {
		return deadline;
	}

	public void setDeadline(List<Deadline> deadline) {
		this.deadline = deadline;
	}

	public String getTuitionFeeDetail() {
		return tuitionFeeDetail;
	}

	public void setTuitionFeeDetail(String tuitionFeeDetail) {
		this.tuitionFeeDetail = tuitionFeeDetail;
	}

	public String getLivingExpensesDetail() {
		return livingExpensesDetail;
	}

	public void setLivingExpensesDetail(String livingExpensesDetail) {
		this.livingExpensesDetail = livingExpensesDetail;
	}
}
