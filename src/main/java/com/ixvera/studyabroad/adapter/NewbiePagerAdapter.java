/*
 * Builds the seven pages of a step-by-step guide, each with a background image, a step title, a
 * short description and a longer text from string resources. Steps 0 and 3 carry a service button,
 * and every page has a next button. Both buttons keep the page position as their tag, so the
 * shared onClick knows which page was tapped. onClick hands these taps to the hosting NewbieGuide,
 * so the context passed in must be that activity. Pages are added to and removed from the
 * container directly, and the inflated view serves as the page key.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.NewbieGuide;
import com.ixvera.studyabroad.views.viewpager.PagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewbiePagerAdapter extends PagerAdapter implements View.OnClickListener {
	
	private Context context;
	
	private int[] imageResIds = {R.drawable.bg_step0, R.drawable.bg_step1, R.drawable.bg_step2, 
			R.drawable.bg_step3, R.drawable.bg_step4, R.drawable.bg_step5, R.drawable.bg_step6};
	
	private String[] stepTitles = {"第一步", "第二步", "第三步", "第四步", "第五步", "第六步", "第七步"};
	
	private String[] stepDescriptions = {"选择目标院校", "材料准备", "确认目标学校", "文书准备", "申请学校", "与学校沟通", "签证办理"};
	
	private int[] stepTextResIds = {R.string.newbie_step_desc_1, R.string.newbie_step_desc_2, R.string.newbie_step_desc_3, 
			R.string.newbie_step_desc_4, R.string.newbie_step_desc_5, R.string.newbie_step_desc_6, R.string.newbie_step_desc_7};

	public NewbiePagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public int getCount() {
		// The page count follows stepTitles alone, so the image, description and text arrays must
		// be at least this long.
		return stepTitles.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = View.inflate(context, R.layout.newbie_step_item, null);
		
		ImageView iv = ViewHolder.get(v, R.id.guide_image);
		ImageLoader.getInstance().displayImage("drawable://" + imageResIds[position], iv);
		
		TextView tvTitle = ViewHolder.get(v, R.id.title);
		TextView tvDesc = ViewHolder.get(v, R.id.luncher_title);
		TextView tvText = ViewHolder.get(v, R.id.luncher_body);
		
		Button btnService = ViewHolder.get(v, R.id.action_btn);
		TextView btnLast = ViewHolder.get(v, R.id.btn_last);
		View btnNext = ViewHolder.get(v, R.id.next_btn);
		// The last-step view starts hidden and is shown, with the arrow hidden, only on the final
		// page.
		btnLast.setVisibility(View.GONE);
		ImageView ivArrow = ViewHolder.get(v, R.id.next_pager);
		
		tvTitle.setText(stepTitles[position]);
		tvDesc.setText(stepDescriptions[position]);
		tvText.setText(context.getResources().getString(stepTextResIds[position]));
		
		btnService.setTag(position);
		
		if (position == 0) {
			btnService.setVisibility(View.VISIBLE);
			btnService.setText("择校服务");
		} else if (position == 3) {
			btnService.setVisibility(View.VISIBLE);
			btnService.setText("文书服务");
		} else {
			btnService.setVisibility(View.GONE);
		}
		
		if (position == (stepTitles.length - 1)) {
			btnLast.setVisibility(View.VISIBLE);
			ivArrow.setVisibility(View.GONE);
		}
		
		// These tags are the page positions that onClick reads back.
		btnService.setTag(position);
		btnNext.setTag(position);
		
		btnService.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotating);
		ivArrow.startAnimation(anim);
		anim.setAnimationListener(new LoopAnimListener(this, ivArrow));
		
		container.addView(v);

		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public void onClick(View v) {
		// The cast fails unless the tapped view was tagged with its page position in
		// instantiateItem.
		int position = (Integer)v.getTag();
		switch (v.getId()) {
		case R.id.action_btn:
			if (position == 0) {
				((NewbieGuide) context).gotoSelectSchool();
			} else if (position == 3) {
				((NewbieGuide) context).gotoDocService();
			}
			break;
		case R.id.next_btn:
			((NewbieGuide) context).nextPager(position);
			break;
		}
	}
	
}
