/*
 * Draws a list of order states, giving each row an icon colour that depends on its place in the
 * list and on how many states there are.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class OrderStateAdapter extends MyBaseAdapter {
	
	private Context context;
	private String[] states;

	public OrderStateAdapter(Context context, String[] states) {
		this.context = context;
		this.states = states;
	}

	@Override
	public int getCount() {
		return states != null ? states.length : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.payment_state_item, null);
		}
		
		ImageView ivIcon = ViewHolder.get(convertView, R.id.state_icon);
		TextView tvState = ViewHolder.get(convertView, R.id.state);
		
		// Reset on every bind, since a recycled row may still hold the green colour the last row
		// gets.
		tvState.setTextColor(context.getResources().getColor(R.color.blue_4));
		
		// With four states the icons run blue, green, green, gray; with two, blue then gray; a
		// single state is red.
		switch (getCount()) {
		case 1:
			ivIcon.setBackgroundResource(R.drawable.circle_red);
			break;
		case 2:
			if (position == 0) {
				ivIcon.setBackgroundResource(R.drawable.circle_blue);
			} else {
				ivIcon.setBackgroundResource(R.drawable.circle_gray);
			}
			break;
		default:
			if (position == 0) {
				ivIcon.setBackgroundResource(R.drawable.circle_blue);
			} else if (position == (getCount() - 1)) {
				ivIcon.setBackgroundResource(R.drawable.circle_gray);
				// Only the last of three or more rows also turns its text green.
				tvState.setTextColor(context.getResources().getColor(R.color.green_1));
			} else {
				ivIcon.setBackgroundResource(R.drawable.circle_green);
			}
			break;
		}
		
		tvState.setText(states[position]);
		
		return convertView;
	}

}
