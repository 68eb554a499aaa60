/*
 * Lists authentication entries as rows of a name and an icon, redrawing when setData swaps the
 * list.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.Authentication;

import java.util.List;

public class AuthenticationAdapter extends MyBaseAdapter {
    private Context mContext;
    /**
     * May be null, which getCount reports as zero rows.
     */
    private List<Authentication> authentications;

    public AuthenticationAdapter(Context context, List<Authentication> authentications) {
        mContext = context;
        this.authentications = authentications;
    }

    @Override
    public int getCount() {
        return authentications == null ? 0 : authentications.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and both of its views are overwritten, so nothing from its last
        // item remains.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_authentication, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.txt_name);
        ImageView ivIcon = ViewHolder.get(convertView, R.id.iv_icon);
        tvName.setText(authentications.get(position).getName());
        // getIconId is passed to setImageResource, so it must be a drawable resource id.
        ivIcon.setImageResource(authentications.get(position).getIconId());
        return convertView;
    }

    /**
     * Replaces the list reference and redraws; a null list leaves no rows.
     */
    public void setData(List<Authentication> authentications) {
        this.authentications = authentications;
        this.notifyDataSetChanged();
    }

}
