/*
 * Lists purse records as rows of type, optional remark, formatted time and a signed amount
 * coloured by direction. The records come from the constructor and can be swapped later with
 * setData, which also refreshes the list.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.PurseInfo;
import com.ixvera.studyabroad.util.StringUtils;

import java.util.List;

public class PayDetailAdapter extends MyBaseAdapter {

	private Context context;
	private List<PurseInfo> purseRecords;

	public PayDetailAdapter(Context context, List<PurseInfo> purseRecords) {
		this.context = context;
		this.purseRecords = purseRecords;
	}

	@Override
	public int getCount() {
		return purseRecords == null?0:purseRecords.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pay_detail_item, null);
		}
		
		TextView typeText = ViewHolder.get(convertView, R.id.price_type);
		TextView priceDesc = ViewHolder.get(convertView, R.id.price_desc);
		TextView timeText = ViewHolder.get(convertView, R.id.pay_time);
		TextView priceText = ViewHolder.get(convertView, R.id.price);
		
		typeText.setText(String.valueOf(purseRecords.get(position).getType()));
		// Visibility is set on both branches so a recycled row that hid its remark shows it again
		// for the next record.
		if(purseRecords.get(position).getRemark()==null){
			priceDesc.setVisibility(View.GONE);
		}else{
			priceDesc.setVisibility(View.VISIBLE);
			priceDesc.setText(String.valueOf(purseRecords.get(position).getRemark()));
		}
		timeText.setText(String.valueOf(StringUtils.formatTime(purseRecords.get(position).getTime())));
		// Only amounts above zero get a plus sign and green; 50 shows as "+50", while 0 and -30
		// show as "0" and "-30" in red.
		if(purseRecords.get(position).getMoney()>0){
			priceText.setText("+"+purseRecords.get(position).getMoney());
			priceText.setTextColor(context.getResources().getColor(R.color.green_1));
		}else{
			priceText.setText(String.valueOf(purseRecords.get(position).getMoney()));
			priceText.setTextColor(context.getResources().getColor(R.color.red));
		}
		
		return convertView;
	}
	
	/**
	 * 设置数据
	 * @param purseRecords
	 */
	public void setData(List<PurseInfo> purseRecords) {
		// Replaces the records with the given list, which may be null to show no rows.
		this.purseRecords = purseRecords;
		notifyDataSetChanged();
	}

}
