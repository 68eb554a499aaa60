/*
 * Lists past searches by their college names. It reuses row views and looks children up through
 * ViewHolder; setData swaps in a new list and redraws.
 */
package com.ixvera.studyabroad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.SearchHistoryData;

import java.util.List;

public class SearchHistoryAdapter extends MyBaseAdapter {
	private List<SearchHistoryData> histories;
	private Context context;

	public SearchHistoryAdapter(Context context, List<SearchHistoryData> histories) {
		this.context = context;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before the histories are
		// loaded.
		return histories == null ? 0 : histories.size();
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_history_item,
					null);

		}
		TextView tv_history = ViewHolder.get(convertView, R.id.tv_search_history);

		tv_history.setText(histories.get(position).getCollege());
		// The color is set on every bind, so a recycled row ends up in the comment theme color.
		tv_history.setTextColor(context.getResources().getColor(R.color.themecolor_comment));

		return convertView;
	}
	
	public void setData(List<SearchHistoryData> histories) {
		this.histories =histories;
		this.notifyDataSetChanged();
	}
}
