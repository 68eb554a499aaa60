/*
 * Shows a fixed list of 50 rows numbered 1 to 50, each a TextView inflated from
 * subject_account_item.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class SubjectAcountAdapter extends MyBaseAdapter {
	private Context context;

	public SubjectAcountAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 50;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView rb = (TextView) convertView;
		if (rb == null) {
			rb = (TextView) View.inflate(context, R.layout.subject_account_item, null);
		}
		// Positions start at 0, so position 0 shows 1 and position 49 shows 50.
		rb.setText(String.valueOf(position+1));
		return rb;
	}
}
