/*
 * Lists the sub-services of an order, one row each with its name and quantity and a price line;
 * the list is fixed at construction.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.SubServiceInfo;

import java.util.List;

public class OrderDetailSubServicesAdapter extends MyBaseAdapter {
	
	private Context context;
	private List<SubServiceInfo> subServices;

	public OrderDetailSubServicesAdapter(Context context, List<SubServiceInfo> subServices) {
		this.context = context;
		this.subServices = subServices;
	}

	@Override
	public int getCount() {
		return subServices != null ? subServices.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_detail_sub_service_item, null);
		}
		
		TextView tvName = ViewHolder.get(convertView, R.id.sub_service_name);
		TextView tvPrice = ViewHolder.get(convertView, R.id.sub_service_price);
		
		SubServiceInfo subService = subServices.get(position);
		// A name with a buy count of 2 reads as the name, a space and "2份".
		tvName.setText(subService.getServiceType().getName() + " " + subService.getBuyCount() + "份");
		// The total is read from getPrice, not worked out here: a unit price of 100 and a count of
		// 2 show as "100x2=￥" followed by that value.
		tvPrice.setText(subService.getPriceItem() + "x" + subService.getBuyCount() + "=￥" + subService.getPrice());
		
		return convertView;
	}

}
