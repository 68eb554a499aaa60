package com.ixvera.studyabroad.views.wheelview;

/* The items of a WheelView, from an array. */
public class ArrayWheelAdapter {
	private final Object[] items;

	public ArrayWheelAdapter(Object[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return String.valueOf(items[index]);
	}
}
