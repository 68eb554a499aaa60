/*
 * Offers a school-name search with a history of past terms kept in SearchHistory.db through xUtils
 * DbUtils. initView loads every saved term into a SearchHistoryAdapter on a list with refresh and
 * load-more turned off. The search button saves a non-empty term, appends it to the in-memory list
 * and opens Collected in search mode with that word. Tapping a history row reopens Collected with
 * the stored term.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.SearchHistoryAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.SearchHistoryData;
import com.ixvera.studyabroad.views.RefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SearchSchool extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private RefreshListView listView;
	private SearchHistoryAdapter adapter;
	// 搜索的框
	private EditText searchInput;
	// 搜索框后边的搜索按钮
	private ImageButton searchButton;
	// 原有的列表数据
	private List<SearchHistoryData> history;
	/**
	 * Shown only while there is history: it is hidden when the database returns no list and made
	 * visible when the first term is added.
	 */
	private View historyEmptyView;

	@Override
	protected void initView() {
		TextView titleText = getViewById(R.id.titleText);
		Button collection = getViewById(R.id.collection);
		titleText.setText("搜索");
		collection.setVisibility(View.GONE);
		historyEmptyView = getViewById(R.id.history_view);
		listView = getViewById(R.id.listview);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(false);
		listView.setCanLoadMore(false);
		listView.setOnItemClickListener(this);
		searchInput = getViewById(R.id.search_input);
		searchButton = getViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		// 从数据库取出历史数据
		DbUtils db = DbUtils.create(this, "SearchHistory.db");
		try {
			// 查询所有的历史数据
			history = db.findAll(SearchHistoryData.class);
			if (history == null) {
				historyEmptyView.setVisibility(View.GONE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// 设置adapter, 显示原有的历史数据(缓存)
		adapter = new SearchHistoryAdapter(this, history);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			// 当点击搜索按钮的时候，将改数据加入到adapter中，并加入到数据库中
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				SearchHistoryData his = new SearchHistoryData();
				his.setCollege(searchInput.getText().toString());
				DbUtils db = DbUtils.create(this, "SearchHistory.db");
				try {
					// A failed save is only logged; the term is still added to the list and the
					// search still opens.
					db.save(his);
				} catch (DbException e) {
					e.printStackTrace();
				}
				if (history == null) {
					history = new ArrayList<SearchHistoryData>();
					historyEmptyView.setVisibility(View.VISIBLE);
				}
				history.add(his);
				adapter.setData(history);
				Bundle b = new Bundle();
				// Carries the same AppConfig.EXTRA_SEARCH_FLAG that the history tap uses, so both
				// paths open Collected the same way.
				b.putInt("which", AppConfig.EXTRA_SEARCH_FLAG);
				b.putString("word", searchInput.getText().toString());
				openActivity(Collected.class, b);
			} else {
				showToast("请输入您想搜索学校的名称");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refresh_listview_without_title);
		// 初始化view
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Bundle b = new Bundle();
		// 历史数据
		b.putInt("which", AppConfig.EXTRA_SEARCH_FLAG);
		// List positions run one ahead of history, so position 1 reads history entry 0.
		b.putString("word", history.get(pos - 1).getCollege());
		openActivity(Collected.class, b);
	}
}
