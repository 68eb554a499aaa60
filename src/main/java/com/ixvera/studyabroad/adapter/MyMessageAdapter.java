/*
 * Shows a fixed list of ten message rows, all inflated from one layout with no data bound to them.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvera.studyabroad.R;

public class MyMessageAdapter extends MyBaseAdapter {
	
	private Context context;

	public MyMessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are returned as they are, since nothing in a row changes.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_item, null);
		}
		return convertView;
	}

}
