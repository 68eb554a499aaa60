/*
 * Lists professions with a checkbox each, whose ticked state comes from a second list kept in step
 * with the first. setData must supply both lists together before rows are drawn. The adapter only
 * reads the states and never writes them back.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.ProfessionData;

import java.util.List;

public class ProfessionAdapter extends MyBaseAdapter {
	
	private Context context;
	private List<ProfessionData> professions;
	/**
	 * Read by the same position as professions, so it needs at least as many entries, none of them
	 * null.
	 */
	private List<Boolean> checkedStates;

	public ProfessionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return professions == null ? 0 : professions.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.profession_item, null);
		}
		
		TextView tvName = ViewHolder.get(convertView, R.id.profession_name);
		CheckBox cbIndicator = ViewHolder.get(convertView, R.id.cb_indicator);
		
		tvName.setText(professions.get(position).getName());
		cbIndicator.setChecked(checkedStates.get(position));
		
		return convertView;
	}
	
	/**
	 * 设置数据源和checkbox的状态值
	 * @param professions
	 * @param checkedStates
	 */
	public void setData(List<ProfessionData> professions, List<Boolean> checkedStates) {
		this.professions = professions;
		this.checkedStates = checkedStates;
		notifyDataSetChanged();
	}

}
