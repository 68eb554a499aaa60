/*
 * Serializable line of an order that refers to a ServiceInfo for its type, with plain getters and
 * setters.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;

/* One bought part of an order: its type, count, unit price and total. */
public class SubServiceInfo implements Serializable {
	private ServiceInfo serviceType;
	private int buyCount;
	private int priceItem;
	/**
	 * Stored apart from buyCount and priceItem: nothing here computes or checks it, so 3 items at
	 * 200 give 600 only if the caller sets 600.
	 */
	private int price;

	public ServiceInfo getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceInfo serviceType) {
		this.serviceType = serviceType;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public int getPriceItem() {
		return priceItem;
	}

	public void setPriceItem(int priceItem) {
		this.priceItem = priceItem;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
