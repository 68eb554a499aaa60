/*
 * Pages through a list of prebuilt views, adding each view itself to the container and using it as
 * its own page key.
 */
package com.ixvera.studyabroad.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

	private List<View> pages;

	public GuideAdapter(List<View> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only removed from the container; the list keeps it, so it can be added again
		// later.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
