/*
 * Shows evaluations as rows with the reviewer's alias and avatar, the evaluation text, a formatted
 * time and a star rating; setData swaps the list and redraws.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.EvaluationData;
import com.ixvera.studyabroad.util.StringUtils;
import com.ixvera.studyabroad.views.CircleImageView;

import java.util.List;

/**
 * 评论列表
 * 
 */
public class CommentsAdapter extends MyBaseAdapter {
	private Context context;
	/**
	 * May be null, which counts as zero rows; each entry's getUser must not be null, since the
	 * alias and icon are read from it.
	 */
	private List<EvaluationData> evaluations;

	public CommentsAdapter(Context context, List<EvaluationData> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return evaluations == null ? 0 : evaluations.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_comments, null);
		}
		TextView tvPraiseCount = ViewHolder.get(convertView, R.id.tv_praise_count);
		TextView tvAlias = ViewHolder.get(convertView, R.id.tv_alias);
		TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
		CircleImageView ivIcon = ViewHolder.get(convertView, R.id.iv_student_head);
		RatingBar rb = ViewHolder.get(convertView, R.id.pingfei);
		tvPraiseCount.setText(evaluations.get(position).getEvaluation() + "\n");
		tvAlias.setText(evaluations.get(position).getUser().getAlias());
		tvTime.setText(StringUtils.formatTime2(evaluations.get(position).getSubTime()));
		String avatar = evaluations.get(position).getUser().getIcon();
		// A null or empty avatar falls back to the user_head drawable, which also replaces
		// whatever image a recycled row showed.
		if (!StringUtils.isEmpty(avatar)) {
			imageLoader.displayImage(avatar, ivIcon, options_head);
		} else {
			ivIcon.setImageResource(R.drawable.user_head);
		}
		// The fraction is used as the rating value unchanged.
		rb.setRating(evaluations.get(position).getFraction());
		return convertView;
	}

	public void setData(List<EvaluationData> evaluations) {
		this.evaluations = evaluations;
		this.notifyDataSetChanged();
	}

}
