/*
 * Pages through a guide held in a ViewPager that NewbiePagerAdapter fills, with this activity as
 * its context. The public methods open ServiceItemDetail with serviceId 1 or 2, or move the pager
 * on by one page and close the guide after the last page.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.NewbiePagerAdapter;
import com.ixvera.studyabroad.views.viewpager.ViewPager;

/**
 * 新手指南：七步留学流程的翻页说明，可直接进入择校服务和文书服务
 */
public class NewbieGuide extends BaseActivity {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbie_guide);
		initView();
	}

	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.tv_title);
		title.setText("新手指南");
		pager = (ViewPager) getViewById(R.id.vp_newbieguide);
		pager.setAdapter(new NewbiePagerAdapter(this));
	}

	public void gotoSelectSchool() {
		Bundle bundle = new Bundle();
		bundle.putInt("serviceId", 1);
		openActivity(ServiceItemDetail.class, bundle);
	}

	public void gotoDocService() {
		Bundle bundle = new Bundle();
		bundle.putInt("serviceId", 2);
		openActivity(ServiceItemDetail.class, bundle);
	}

	public void nextPager(int position) {
		// For a pager of 5 pages, position 4 finishes the activity, and position 2 scrolls
		// smoothly to page 3.
		if (position == pager.getAdapter().getCount() - 1) {
			finish();
		} else {
			pager.setCurrentItem(position + 1, true);
		}
	}
}
