package com.ixvera.studyabroad.bean;

import java.io.Serializable;

/* A coupon of the user: type 1 school choice, 2 document editing; valid until used. */
public class Discount implements Serializable {
	private int type;
	private int money;
	private boolean valid;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
