/*
 * One wallet record with a type label, remark, time and amount, shown as a row of the wallet list.
 */
package com.ixvera.studyabroad.bean;

/* A wallet record: type label, remark, time and signed amount. */
public class PurseInfo {
	private String type;
	private String remark;
	private long time;
	/**
	 * An int amount, so only whole units are kept.
	 */
	private int money;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}
}
