/*
 * One rating of a service with its text, author, time and score. Unlike the order and school
 * beans, it is not Serializable, so it cannot go into an Intent extra as it is.
 */
package com.ixvera.studyabroad.bean;

/* A comment on a service: text, author, time and rating. */
public class EvaluationData {
	private String evaluation;
	private UserInfo user;
	private long subTime;
	/**
	 * The score as a float, so fractional ratings are kept.
	 */
	private float fraction;

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public long getSubTime() {
		return subTime;
	}

	public void setSubTime(long subTime) {
		this.subTime = subTime;
	}

	public float getFraction() {
		return fraction;
	}

	public void setFraction(float fraction) {
		this.fraction = fraction;
	}
}
