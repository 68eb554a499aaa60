/*
 * Shows a fixed list of six education levels with at most one marked as selected; select stores
 * the index and redraws.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 学历选择适配器
 *
 */
public class DegreeSelectAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * -1 means nothing is selected; select with any index outside 0 to 5 likewise marks no row.
     */
    private int selectedIndex = -1;

    private String[] items = {"在校学生", "专科", "本科", "研究生", "硕士", "博士"};

    public DegreeSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tv, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.txt_degree);
        tvName.setText(items[position]);
        CheckBox cb = ViewHolder.get(convertView, R.id.cb_select_degree);
        // Every row sets both color and checkbox, so recycled rows drop a stale selection.
        if (selectedIndex != -1 && selectedIndex == position) {
            tvName.setTextColor(context.getResources().getColor(R.color.bluelight));
            cb.setChecked(true);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.textblack));
            cb.setChecked(false);
        }
        return convertView;
    }

    /**
     * Passing -1 clears the selection.
     */
    public void select(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
