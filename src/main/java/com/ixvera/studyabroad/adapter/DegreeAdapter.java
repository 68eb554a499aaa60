/*
 * Lists two fixed degree names, one TextView row each.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 学历选择适配器
 *
 */
public class DegreeAdapter extends MyBaseAdapter {
    private Context context;
    private String[] degreeNames = {"本科", "研究生"};

    public DegreeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return degreeNames.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item_degree layout's root is itself a TextView, so a recycled row is cast and reused
        // directly with no child lookup.
        TextView tvName = (TextView) convertView;
        if (tvName == null) {
            tvName = (TextView) View.inflate(context, R.layout.item_degree, null);
        }
        tvName.setText(degreeNames[position]);
        return tvName;
    }
}
