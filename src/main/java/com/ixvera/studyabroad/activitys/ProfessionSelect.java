/*
 * Lets the user pick at most one profession. loadProfessions sends a GET to the system data URL,
 * and ProfessionSelectCallback handles the reply. The professions and selections lists are paired
 * by index, so the flag at i belongs to the profession at i. The confirm button returns the chosen
 * id and name, or -1 and "不限" when nothing is picked, then finishes.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ProfessionAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.ProfessionData;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择专业：单选，确定后把专业id和名称返回给筛选页
 */
public class ProfessionSelect extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	View loadingView;
	View retryView;
	List<ProfessionData> professions;
	/**
	 * One flag per list row, and at most one is true after any tap.
	 */
	List<Boolean> selections = new ArrayList<Boolean>();
	ProfessionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profession_select);
		initView();
		loadProfessions();
	}

	@Override
	protected void initView() {
		TextView title = getViewById(R.id.top_title_name);
		title.setText("选择专业");
		loadingView = getViewById(R.id.view_loading);
		retryView = getViewById(R.id.btn_loadingAgain);
		retryView.setOnClickListener(this);
		getViewById(R.id.btn_select).setOnClickListener(this);
		ListView listView = getViewById(R.id.lst_professions);
		adapter = new ProfessionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadProfessions() {
		new HttpUtils().send(HttpMethod.GET, AppConfig.URL_SYSTEMDATA, new RequestParams(), new ProfessionSelectCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The new value is read before every flag is cleared. Tapping the selected row unselects
		// it. With row 2 selected, tapping row 2 leaves all false, and tapping row 4 leaves only
		// row 4 true.
		boolean checked = !selections.get(position);
		for (int i = 0; i < selections.size(); i++) {
			selections.set(i, false);
		}
		selections.set(position, checked);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loadingAgain:
			retryView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadProfessions();
			break;
		case R.id.btn_select:
			Intent data = new Intent();
			data.putExtra("profession", -1);
			data.putExtra("professionName", "不限");
			// The first true flag picks the profession. When there is none, -1 keeps the defaults
			// set just above.
			int i = selections.indexOf(true);
			if (i >= 0) {
				// The index taken from selections is used in professions, which relies on both
				// lists having the same order and length.
				data.putExtra("profession", professions.get(i).getId());
				data.putExtra("professionName", professions.get(i).getName());
			}
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
