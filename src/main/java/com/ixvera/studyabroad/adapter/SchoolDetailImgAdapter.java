/*
 * Pages through a list of school image strings, building a SchoolDetailFragment for each one; a
 * null list shows no pages.
 */
package com.ixvera.studyabroad.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixvera.studyabroad.fragments.SchoolDetailFragment;

import java.util.List;

public class SchoolDetailImgAdapter extends FragmentStatePagerAdapter {
	private List<String> images;

	public SchoolDetailImgAdapter(FragmentManager fm,List<String> images) {
		super(fm);
		this.images=images;
	}

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return SchoolDetailFragment.newInstance(images.get(position));
	}
	
	// Every page is made again from the new list after setData.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * The list is kept by reference, so later changes made to it show only after another notify.
	 */
	public void setData(List<String> images) {
		this.images =images;
		this.notifyDataSetChanged();
	}
}
