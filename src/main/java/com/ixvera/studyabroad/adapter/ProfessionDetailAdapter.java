/*
 * Lists profession details as tag and value rows in one of two layouts, chosen per row by its show
 * type. Both layouts must hold the detail_tag and price views, since binding looks them up in
 * either.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.ProfessionDetailInfo;

import java.util.List;

public class ProfessionDetailAdapter extends MyBaseAdapter {
	
	private Context context;
	private List<ProfessionDetailInfo> details;

	public ProfessionDetailAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return details == null ? 0:details.size();
	}

	// The two styles are recycled apart, so a row always gets a view of its own style.
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Show type 1 maps to view type 0 and every other show type to 1, within the two types
		// declared above.
		return details.get(position).getShowType() == 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			
			// The layout is picked only when nothing is recycled; a recycled view already matches,
			// as it comes from the same view type.
			if(details.get(position).getShowType()==1){
				//显示样式1
				convertView = View.inflate(context, R.layout.profession_detail_item1, null);
			}else{
				//显示样式2
				convertView = View.inflate(context, R.layout.profession_detail_item2, null);
			}
		}
		TextView tag_tv = ViewHolder.get(convertView, R.id.detail_tag);
		TextView value_tv = ViewHolder.get(convertView, R.id.price);
		
		tag_tv.setText(details.get(position).getTag());
		value_tv.setText(details.get(position).getValue());
		return convertView;
	}
	
	/**
	 * 设置数据
	 */
	public void setData(List<ProfessionDetailInfo> details){
		this.details = details;
		notifyDataSetChanged();
	}

}
