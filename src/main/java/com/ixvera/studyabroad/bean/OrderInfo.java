/*
 * Serializable order with id, creation time, status, service and sub-services. OrderDetail shows
 * the status via STATES[status - 1] and sets it to 4 after a rating.
 */
package com.ixvera.studyabroad.bean;

import java.io.Serializable;
import java.util.List;

/* An order of a service; status 1 confirming, 2 in service, 3 done, 4 rated. */
public class OrderInfo implements Serializable {
	private String id;
	private long createTime;
	/**
	 * Must be 1 to 4 when OrderDetail shows it. Any other value fails its array lookup.
	 */
	private int status;
	/**
	 * OrderDetail shows this service's name as the title of the order.
	 */
	private ServiceInfo serviceType;
	private List<SubServiceInfo> subServices;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ServiceInfo getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceInfo serviceType) {
		this.serviceType = serviceType;
	}

	public List<SubServiceInfo> getSubServices() {
		return subServices;
	}

	public void setSubServices(List<SubServiceInfo> subServices) {
		this.subServices = subServices;
	}
}
