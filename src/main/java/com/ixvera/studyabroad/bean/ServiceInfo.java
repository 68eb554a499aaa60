/*
 * Serializable holder for one service type that nests further ServiceInfo objects as its parts; no
 * serialVersionUID is declared, so field changes alter the computed one.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;
import java.util.List;

/* A service type: code (1 school, 2 document, 21-23 document parts), name, price and parts. */
public class ServiceInfo implements Serializable {
	private int type;
	private String name;
	private String description;
	private int price;
	/**
	 * Null until set; the setter keeps the caller's list itself, so later edits to that list show
	 * through here.
	 */
	private List<ServiceInfo> subServices;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public List<ServiceInfo> getSubServices() {
		return subServices;
	}

	public void setSubServices(List<ServiceInfo> subServices) {
		this.subServices = subServices;
	}
}
