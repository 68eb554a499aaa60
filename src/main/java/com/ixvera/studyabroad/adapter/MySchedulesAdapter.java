/*
 * Lists orders as schedule rows, showing each order's creation time, a service-type icon, name,
 * description and a status text. setData replaces the list and refreshes the view; until it is
 * called the list shows no rows.
 */
package com.ixvera.studyabroad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.OrderInfo;
import com.ixvera.studyabroad.util.StringUtils;

import java.util.List;

public class MySchedulesAdapter extends MyBaseAdapter {
	
	private Activity activity;
	private List<OrderInfo> orders;

	public MySchedulesAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.schedule_item, null);
		}
		
		TextView tvTime = ViewHolder.get(convertView, R.id.time);
		ImageView ivIcon = ViewHolder.get(convertView, R.id.icon);
		TextView tvName = ViewHolder.get(convertView, R.id.name);
		TextView tvDesc = ViewHolder.get(convertView, R.id.desc);
		TextView tvState = ViewHolder.get(convertView, R.id.state);
		
		OrderInfo order = orders.get(position);
		tvTime.setText(StringUtils.formatTime3(order.getCreateTime()));
		// Service type 1 gets the plane icon; every other type gets the bell.
		if (order.getServiceType().getType() == 1) {
			ivIcon.setImageResource(R.drawable.plane);
		} else {
			ivIcon.setImageResource(R.drawable.bell);
		}
		tvName.setText(order.getServiceType().getName());
		tvDesc.setText(order.getServiceType().getDescription());
		
		// Only statuses 1 to 4 set a text; for any other status the state view keeps whatever text
		// it already had.
		switch (order.getStatus()) {
		case 1:
			tvState.setText("服务确认中");
			break;
		case 2:
			tvState.setText("服务中");
			break;
		case 3:
			tvState.setText("服务已完成");
			break;
		case 4:
			tvState.setText("已评价");
			break;
		}
		
		return convertView;
	}
	
	/**
	 * 设置数据
	 * @param orders
	 */
	public void setData(List<OrderInfo> orders) {
		// Stores the caller's list itself; notifyDataSetChanged then makes the list redraw from
		// it.
		this.orders = orders;
		notifyDataSetChanged();
	}

}
