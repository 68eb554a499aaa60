/*
 * Serializable school record used as a list row, a detail page, a favourite and a match result. It
 * holds Chinese and English names, a ranking text, a success percentage, a map position, pictures,
 * and separate undergraduate and postgraduate facts as Classes objects. resembles holds further
 * SchoolInfo objects, so one school can carry its similar schools.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;
import java.util.List;

/* A school: list rows, detail, favourites and match results. */
public class SchoolInfo implements Serializable {
	private String id;
	private String nameCn;
	private String nameEn;
	/**
	 * A string, not a number, so ranking text is kept as the reply gives it.
	 */
	private String ranking;
	/**
	 * An int percentage, which is 0 when the reply leaves it out.
	 */
	private int successPercent;
	private double lat;
	private double lng;
	/**
	 * Whether the current user has saved this school. It is false when absent.
	 */
	private boolean faved;
	private List<String> pics;
	private SiteInfo site;
	private SchoolOtherInfo info;
	/**
	 * Facts for each degree level. Either one may be null when the reply has no data for that
	 * level.
	 */
	private Classes undergraduate;
	private Classes postgraduate;
	/**
	 * Similar schools, each a full SchoolInfo that may carry its own list in turn.
	 */
	private List<SchoolInfo> resembles;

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

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public int getSuccessPercent() {
		return successPercent;
	}

	public void setSuccessPercent(int successPercent) {
		this.successPercent = successPercent;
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

	public boolean isFaved() {
		return faved;
	}

	public void setFaved(boolean faved) {
		this.faved = faved;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public SiteInfo getSite() {
		return site;
	}

	public void setSite(SiteInfo site) {
		this.site = site;
	}

	public SchoolOtherInfo getInfo() {
		return info;
	}

	public void setInfo(SchoolOtherInfo info) {
		this.info = info;
	}

	public Classes getUndergraduate() {
		return undergraduate;
	}

	public void setUndergraduate(Classes undergraduate) {
		this.undergraduate = undergraduate;
	}

	public Classes getPostgraduate() {
		return postgraduate;
	}

	public void setPostgraduate(Classes postgraduate) {
		this.postgraduate = postgraduate;
	}

	public List<SchoolInfo> getResembles() {
		return resembles;
	}

	public void setResembles(List<SchoolInfo> resembles) {
		this.resembles = resembles;
	}
}
