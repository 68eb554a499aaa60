/*
 * Handles each reply that loads a page of the home screen's country list, whose rows mix countries
 * with menu rows. Pages are appended to Home.countryList, and four menu positions are picked once,
 * while Home.canLoadMore is still set, then reused for later pages. countryPositions is rebuilt
 * after every successful page and passed to the adapter with both lists.
 */
package com.ixvera.studyabroad.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.CountryInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 国家列表回调类
 * 
 */
class CountryListCallback extends RequestCallBack<String> {
	final Home home;

	CountryListCallback(Home home) {
		this.home = home;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The reload view appears only when nothing has loaded yet, so a failed later page keeps
		// the rows on screen.
		home.loadingView.setVisibility(View.GONE);
		if (home.countryList.size() == 0) {
			home.reloadView.setVisibility(View.VISIBLE);
		}
		home.showToast(R.string.net_error);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.d(responseInfo.result);
		home.loadingView.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.getString("success").equals("true")) {
				List<CountryInfo> countryInfos = JSON.parseArray(
						json.getJSONObject("pageData").getString("data"),
						CountryInfo.class);
				if (countryInfos != null) {
					home.countryList.addAll(countryInfos);
				} else {
					home.showToast(R.string.all_loaded);
				}
				if (home.canLoadMore) {
					home.menuPositions = new ArrayList<Integer>();
					home.menuPositions.add(0);
					home.menuPositions.add(2);
					// 菜单位置：0、2，另有两个随机位置（4~6 之间一个，其后至少隔一项再一个）
					int randomMenu = new Random().nextInt(20) % 3 + 4;
					home.menuPositions.add(randomMenu);
					// randomMenu is 4, 5 or 6 and randomPage runs from 2 to 8 minus randomMenu, so
					// the fourth menu lands on row 6, 7 or 8; for example 5 with nextInt(2) = 1
					// gives menus at 0, 2, 5 and 8.
					int randomPage = 2 + new Random().nextInt(7 - randomMenu);
					home.menuPositions.add(randomMenu + randomPage);
					// A short page moves the later menus up, so that each row left is a country.
					for (int k = 0; k < home.menuPositions.size(); k++) {
						// With three countries, [0, 2, 5, 8] becomes [0, 2, 5, 6]: menu k may sit
						// at most at the country count plus k.
						home.menuPositions.set(k, Math.min(home.menuPositions.get(k), home.countryList.size() + k));
					}
					home.canLoadMore = false;
				}
				home.countryPositions = new HashMap<Integer, Integer>();
				int menuIndex = 0;
				int countryIndex = 0;
				// Each row maps to an index within its own kind; with menus [0, 2, 5, 6] and three
				// countries, rows 1, 3 and 4 map to countries 0, 1 and 2, and the other rows to
				// menus 0 to 3.
				for (int i = 0; i < home.countryList.size()
						+ home.menuPositions.size(); i++) {
					if (menuIndex < home.menuPositions.size()
							&& i == home.menuPositions.get(menuIndex)) {
						home.countryPositions.put(i, menuIndex);
						menuIndex++;
					} else {
						home.countryPositions.put(i, countryIndex);
						countryIndex++;
					}
				}
				// Without countries no row is shown, so the hint view is.
				if (home.countryList.size() > 0) {
					home.hotCountryAdapter.setData(home.countryList, home.menuPositions,
							home.countryPositions);
				}
				home.hotCountryList.setEmptyView(home.hintView);
			} else {
				home.showToast(json.getString("messages"));
			}
		} catch (Exception e) {
			// Any exception, including a failed list parse or a missing key, is shown as a network
			// failure.
			e.printStackTrace();
			onFailure(null, e.getMessage());
		}
	}
}
