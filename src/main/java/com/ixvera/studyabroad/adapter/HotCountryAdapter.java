/*
 * Fills a list of country rows in which four positions taken from specialRowPositions show fixed
 * layouts and every other position shows one country. setData supplies the countries, the special
 * positions and positionIndexMap, and it must run before getView, which reads all three without
 * null checks. Only ordinary rows are bound to data.
 */
package com.ixvera.studyabroad.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.CountryInfo;

import java.util.List;
import java.util.Map;

public class HotCountryAdapter extends MyBaseAdapter {
	
	private List<CountryInfo> countries;
	private List<Integer> specialRowPositions;
	private Activity activity;
	/**
	 * Keys are list positions of ordinary rows; values are indices into countries.
	 */
	private Map<Integer, Integer> positionIndexMap;
	/**
	 * Set on every getView call before it is read, so its value never carries over between rows.
	 */
	private boolean isSpecialRow = true;

	public HotCountryAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Special rows come on top of the countries, so 10 countries and 4 special positions give
		// 14 rows.
		return countries != null ? countries.size() + specialRowPositions.size() : 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Needs at least four special positions; convertView is not reused, so every call inflates
		// a fresh layout.
		if (position == specialRowPositions.get(0)) {
			v = View.inflate(activity, R.layout.country_style2, null);
			isSpecialRow = true;
		} else if (position == specialRowPositions.get(1)) {
			v = View.inflate(activity, R.layout.country_style5, null);
			isSpecialRow = true;
		} else if (position == specialRowPositions.get(2)) {
			v = View.inflate(activity, R.layout.country_style1, null);
			isSpecialRow = true;
		} else if (position == specialRowPositions.get(3)) {
			v = View.inflate(activity, R.layout.country_style0, null);
			isSpecialRow = true;
		} else {
			v = View.inflate(activity, R.layout.country_style4, null);
			isSpecialRow = false;
		}
		
		View container = ViewHolder.get(v, R.id.name_container);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// mScreenWidth is inherited from MyBaseAdapter; the height is the screen width over 1.125,
		// truncated, so a 1080-pixel screen gives 960.
		container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(mScreenWidth / 1.125f)));
		
		if (!isSpecialRow) {
			ImageView iv = ViewHolder.get(v, R.id.image);
			TextView tvNameEn = ViewHolder.get(v, R.id.name_en);
			TextView tvNameCn = ViewHolder.get(v, R.id.name_cn);
			CountryInfo country = countries.get(positionIndexMap.get(position));
			if (country.getPics() != null && country.getPics().size() > 0) {
				imageLoader.displayImage(country.getPics().get(0), iv, options_pic);
			}
			tvNameEn.setText(country.getNameEn());
			tvNameCn.setText(country.getNameCn());
		}
		
		return v;
	}

	/**
	 * 设置数据
	 * @param countries
	 * @param specialRowPositions
	 * @param positionIndexMap
	 */
	public void setData(List<CountryInfo> countries, List<Integer> specialRowPositions, Map<Integer, Integer> positionIndexMap) {
		this.countries = countries;
		this.specialRowPositions = specialRowPositions;
		this.positionIndexMap = positionIndexMap;
		notifyDataSetChanged();
	}
	
}
