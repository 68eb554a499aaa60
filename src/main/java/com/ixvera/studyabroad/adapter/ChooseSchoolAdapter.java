/*
 * Binds schools into tall picture rows with names, ranking, an optional success percent and a
 * favorite button. Each getView sizes the row from the screen width, loads the first picture
 * through the shared image loader, and attaches a click listener and an animation listener that
 * share the row's favorite views. The school list arrives later through setData.
 */
package com.ixvera.studyabroad.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.SchoolMatch;
import com.ixvera.studyabroad.bean.SchoolInfo;

import java.util.List;

/**
 * 选择院校
 *
 */
public class ChooseSchoolAdapter extends MyBaseAdapter {

    /**
     * Null until setData is called; getCount then reports zero rows.
     */
    private List<SchoolInfo> schools;
    /**
     * Fixed at construction; when true the activity must be a SchoolMatch, which formats the
     * percent text.
     */
    private boolean showSuccessPercent;
    /**
     * An Activity rather than a plain Context, since its window manager gives the screen width.
     */
    Activity mContext;

    @SuppressWarnings("deprecation")
    public ChooseSchoolAdapter(Activity context, boolean showSuccessPercent) {
        super();
        mContext = context;
        this.showSuccessPercent = showSuccessPercent;
    }

    @Override
    public int getCount() {
        return schools != null ? schools.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_school, null);
        }

        View lllayout = ViewHolder.get(convertView, R.id.ll_layout);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // Row height is the screen width divided by 1.333, close to a 4:3 frame: a screen 1080 px
        // wide gives int(810.2) = 810 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / 1.333f));
        lllayout.setLayoutParams(params);

        ImageView iv = ViewHolder.get(convertView, R.id.btn_collect);
        ImageView iv1 = ViewHolder.get(convertView, R.id.iv1);
        ImageView iv2 = ViewHolder.get(convertView, R.id.iv2);
        ImageView ivApplyScience = ViewHolder.get(convertView, R.id.iv_apply_science);
        TextView tvNameEn = ViewHolder.get(convertView, R.id.tv_name_en);
        TextView tvNameCn = ViewHolder.get(convertView, R.id.tv_name_cn);
        TextView tvRanking = ViewHolder.get(convertView, R.id.tv_ranking);
        TextView tvSuccessPercent = ViewHolder.get(convertView, R.id.tv_success_percent);
        // A new animation per bind, handed to both listeners along with this row's views iv, iv1
        // and iv2.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.favorite_heart);
        animation.setAnimationListener(new FavoriteAnimListener(this, iv, iv1, iv2));

        SchoolInfo info = schools.get(position);
        // When false the view keeps its layout visibility; the flag never changes, so recycled
        // rows stay consistent.
        if (showSuccessPercent) {
            tvSuccessPercent.setVisibility(View.VISIBLE);
            tvSuccessPercent.setText(((SchoolMatch) mContext).setTextStyle(mContext.getString(R.string.xxxxx2, info.getSuccessPercent())));
        }

        // Only the first picture is shown. A null or empty list loads none and clears what a recycled
        // row showed.
        if (info.getPics() != null && info.getPics().size() > 0) {
            imageLoader.displayImage(info.getPics().get(0), ivApplyScience, options_pic);
        } else {
            imageLoader.displayImage(null, ivApplyScience, options_pic);
        }
        tvNameEn.setText(info.getNameEn());
        tvNameCn.setText(info.getNameCn());
        tvRanking.setText("全球排名 " + info.getRanking());
        // Set on every bind so a recycled row shows this school's favorite state.
        if (info.isFaved()) {
            iv.setImageResource(R.drawable.ic_fav_on);
        } else {
            iv.setImageResource(R.drawable.ic_fav_off);
        }
        // A fresh listener per bind carries the school now in this row, not the one the row showed
        // before.
        iv.setOnClickListener(new FavoriteClickListener(this, info, iv1, iv2, animation));
        return convertView;
    }

    public void setData(List<SchoolInfo> schools) {
        this.schools = schools;
        this.notifyDataSetChanged();
    }
}
