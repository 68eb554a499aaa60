/*
 * Serializable holder for one person's account, profile, verification flags, consultant offer and
 * study plan; every accessor only stores or returns its field. Primitive fields fall back to 0,
 * 0.0 or false when never set, so an absent role or fee cannot be told apart from a real zero, and
 * object fields stay null. No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding, removing or renaming a field breaks reading back older serialized copies.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;
import java.util.List;

/* A user or consultant as the server sends it (login, profile, consultant lists); kept in prefs as JSON. */
public class UserInfo implements Serializable {
	private String id;
	private String token;
	private String huanxinid;
	/**
	 * role is a bare int with no named constants here, so its meaning lives with the code that
	 * compares it; unset it reads as 0.
	 */
	private int role;
	private String icon;
	private String alias;
	private String gender;
	private String name;
	private String college;
	private String education;
	private String about;
	private String mobile;
	private String qq;
	/**
	 * The four authed flags default to false, so a user counts as unverified unless true was set.
	 */
	private boolean authedMobile;
	private boolean authedIdent;
	private boolean authedQQ;
	private boolean authedQualification;
	/**
	 * classFee is an int, so fees are whole amounts with no fractional part.
	 */
	private int classFee;
	/**
	 * countrys, services and discounts are null, not empty, until set; the setters keep the
	 * caller's list without copying it.
	 */
	private List<String> countrys;
	private List<String> services;
	/**
	 * Discount has no import, so it is a type in this same package.
	 */
	private List<Discount> discounts;
	private String abroadCountry;
	private String abroadDegree;
	private String abroadCareService;
	private String abroadMoney;
	/**
	 * The TOEFL score is an int while the IELTS score below is a float, so a fractional value such
	 * as 6.5 fits only the second.
	 */
	private int abroadEngTofel;
	private float abroadEngIelts;
	/**
	 * Both completion flags default to false until set.
	 */
	private boolean abroadDocSelfCompleted;
	private boolean abroadDocRcmdCompleted;
	private String abroadExpectCollege;
	private String abroadExpectProfession;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHuanxinid() {
		return huanxinid;
	}

	public void setHuanxinid(String huanxinid) {
		this.huanxinid = huanxinid;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public boolean isAuthedMobile() {
		return authedMobile;
	}

	public void setAuthedMobile(boolean authedMobile) {
		this.authedMobile = authedMobile;
	}

	public boolean isAuthedIdent() {
		return authedIdent;
	}

	public void setAuthedIdent(boolean authedIdent) {
		this.authedIdent = authedIdent;
	}

	public boolean isAuthedQQ() {
		return authedQQ;
	}

	public void setAuthedQQ(boolean authedQQ) {
		this.authedQQ = authedQQ;
	}

	public boolean isAuthedQualification() {
		return authedQualification;
	}

	public void setAuthedQualification(boolean authedQualification) {
		this.authedQualification = authedQualification;
	}

	public int getClassFee() {
		return classFee;
	}

	public void setClassFee(int classFee) {
		this.classFee = classFee;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this object.
	 */
	public List<String> getCountrys() {
		return countrys;
	}

	public void setCountrys(List<String> countrys) {
		this.countrys = countrys;
	}

	public List<String> getServices() {
		return services;
	}

	public void setServices(List<String> services) {
		this.services = services;
	}

	/**
	 * As with getCountrys, the list may be null and is not a copy.
	 */
	public List<Discount> getDiscounts() {
		return discounts;
	}

	public void setDiscounts(List<Discount> discounts) {
		this.discounts = discounts;
	}

	public String getAbroadCountry() {
		return abroadCountry;
	}

	public void setAbroadCountry(String abroadCountry) {
		this.abroadCountry = abroadCountry;
	}

	public String getAbroadDegree() {
		return abroadDegree;
	}

	public void setAbroadDegree(String abroadDegree) {
		this.abroadDegree = abroadDegree;
	}

	public String getAbroadCareService() {
		return abroadCareService;
	}

	public void setAbroadCareService(String abroadCareService) {
		this.abroadCareService = abroadCareService;
	}

	public String getAbroadMoney() {
		return abroadMoney;
	}

	public void setAbroadMoney(String abroadMoney) {
		this.abroadMoney = abroadMoney;
	}

	public int getAbroadEngTofel() {
		return abroadEngTofel;
	}

	public void setAbroadEngTofel(int abroadEngTofel) {
		this.abroadEngTofel = abroadEngTofel;
	}

	public float getAbroadEngIelts() {
		return abroadEngIelts;
	}

	public void setAbroadEngIelts(float abroadEngIelts) {
		this.abroadEngIelts = abroadEngIelts;
	}

	/**
	 * Boolean properties use the is prefix, the JavaBeans form that bean tools expect for a
	 * boolean field.
	 */
	public boolean isAbroadDocSelfCompleted() {
		return abroadDocSelfCompleted;
	}

	public void setAbroadDocSelfCompleted(boolean abroadDocSelfCompleted) {
		this.abroadDocSelfCompleted = abroadDocSelfCompleted;
	}

	public boolean isAbroadDocRcmdCompleted() {
		return abroadDocRcmdCompleted;
	}

	public void setAbroadDocRcmdCompleted(boolean abroadDocRcmdCompleted) {
		this.abroadDocRcmdCompleted = abroadDocRcmdCompleted;
	}

	public String getAbroadExpectCollege() {
		return abroadExpectCollege;
	}

	public void setAbroadExpectCollege(String abroadExpectCollege) {
		this.abroadExpectCollege = abroadExpectCollege;
	}

	public String getAbroadExpectProfession() {
		return abroadExpectProfession;
	}

	public void setAbroadExpectProfession(String abroadExpectProfession) {
		this.abroadExpectProfession = abroadExpectProfession;
	}
}
