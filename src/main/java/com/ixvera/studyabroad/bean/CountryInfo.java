/*
 * Serializable country record with Chinese and English names, a latitude and longitude pair,
 * pictures and a list of schools. Because SchoolInfo is Serializable, the country and all its
 * schools can be passed in an Intent extra in one piece.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;
import java.util.List;

/* A country with its schools and map position. */
public class CountryInfo implements Serializable {
	private String id;
	private String nameCn;
	private String nameEn;
	/**
	 * Latitude and longitude as doubles. Both are 0.0 when the reply leaves them out.
	 */
	private double lat;
	private double lng;
	private List<String> pics;
	/**
	 * Every school of the country. It is null when the reply has none.
	 */
	private List<SchoolInfo> allColleges;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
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

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public List<SchoolInfo> getAllColleges() {
		return allColleges;
	}

	public void setAllColleges(List<SchoolInfo> allColleges) {
		this.allColleges = allColleges;
	}
}
