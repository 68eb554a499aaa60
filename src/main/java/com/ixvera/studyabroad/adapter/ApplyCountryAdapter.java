/*
 * Shows a checkable list of labels, each row styled from a parallel array of checked flags that
 * the caller replaces through setData.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class ApplyCountryAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Index i holds the state of labels[i]; getCount uses the length of labels, so this array must
     * be at least that long.
     */
    private boolean[] checkedStates;
    private String[] labels;

    public ApplyCountryAdapter(Context context, boolean[] states,
                               String[] labels) {
        this.context = context;
        this.checkedStates = states;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_apply_country, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.txt_name);
        CheckBox cb = ViewHolder.get(convertView, R.id.cb_select);
        tvName.setText(labels[position]);
        // Both branches set the color and the checkbox, so a recycled row never keeps the previous
        // row's checked look.
        if (checkedStates[position]) {
            tvName.setTextColor(context.getResources().getColor(R.color.bluelight));
            cb.setChecked(true);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.textblack));
            cb.setChecked(false);
        }
        return convertView;
    }

    /**
     * Only the states change; the labels stay as given to the constructor.
     */
    public void setData(boolean[] checkedStates) {
        this.checkedStates = checkedStates;
        this.notifyDataSetChanged();
    }

}
