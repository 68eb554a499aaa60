/*
 * Plain serializable holder whose getters and setters only store and return fields, with no checks
 * or conversions. Values such as founding, enrollments and studentsPerc are kept as text, so any
 * parsing is left to whoever reads them. No serialVersionUID is declared, so Java computes one
 * from the class shape, and adding or renaming a field breaks reading back older serialized
 * copies.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;

/* A school's overview facts and its position. */
public class SchoolOtherInfo implements Serializable {
	private boolean offerScholarship;
	private boolean offerDormitory;
	private String nature;
	private String founding;
	private String enrollments;
	private String studentsPerc;
	private String applyDifficulty;
	private String address;
	private String description;
	/**
	 * lat and lng are primitive doubles that default to 0.0, so an object whose position was never
	 * set reads as 0,0 rather than as missing.
	 */
	private double lat;
	private double lng;

	public boolean isOfferScholarship() {
		return offerScholarship;
	}

	public void setOfferScholarship(boolean offerScholarship) {
		this.offerScholarship = offerScholarship;
	}

	public boolean isOfferDormitory() {
		return offerDormitory;
	}

	public void setOfferDormitory(boolean offerDormitory) {
		this.offerDormitory = offerDormitory;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getFounding() {
		return founding;
	}

	public void setFounding(String founding) {
		this.founding = founding;
	}

	public String getEnrollments() {
		return enrollments;
	}

	public void setEnrollments(String enrollments) {
		this.enrollments = enrollments;
	}

	public String getStudentsPerc() {
		return studentsPerc;
	}

	public void setStudentsPerc(String studentsPerc) {
		this.studentsPerc = studentsPerc;
	}

	public String getApplyDifficulty() {
		return applyDifficulty;
	}

	public void setApplyDifficulty(String applyDifficulty) {
		this.applyDifficulty = applyDifficulty;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
