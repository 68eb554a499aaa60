/*
 * Keeps one boolean per entry of the fixed names array and shows them through ApplyCountryAdapter
 * below a header row. Tapping a row flips the matching flag and passes the array back to the
 * adapter. Confirming collects the chosen names in array order. The lists handed in through the
 * intent decide the starting state and where the result goes.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.ApplyCountryAdapter;

import java.util.ArrayList;

/**
 * Service selection step. A "service" extra preselects the matching names, and confirming then
 * returns the new list to the caller; without it, confirming continues to TeacherApplyPrice.
 * "isSelect" only changes the wording.
 */
public class TeacherApplyService extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button confirmButton;
	private ArrayList<String> country;
	private String[] names = { "择校", "文书", "签证", "TOEFL/IELTS", "SAT/A-LEVEL",
			"GRE/GMAT" };
	/**
	 * select[i] is true when names[i] is chosen. The same array is passed to the adapter, so both
	 * always refer to the same indexes.
	 */
	private boolean[] select = new boolean[names.length];
	private ListView listView;
	private ApplyCountryAdapter adapter;
	private ArrayList<String> service;
	private boolean isSelect;
	private ImageView headIcon;
	private TextView headText;
	private View line;

	@Override
	protected void initView() {
		confirmButton = getViewById(R.id.apply_service_confirm_btn);
		country = getIntent().getStringArrayListExtra("country");
		service = getIntent().getStringArrayListExtra("service");
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		// A name is preselected when it equals any entry of the passed list, and entries matching
		// no name are ignored. For example, ["签证", "x"] sets only select[2].
		if (service != null) {
			confirmButton.setText("确定");
			for (int i = 0; i < names.length; i++) {
				for (int j = 0; j < service.size(); j++) {
					if (names[i].equals(service.get(j))) {
						select[i] = true;
					}
				}
			}
		}
		TextView main_title = getViewById(R.id.main_title);
		Button main_more = getViewById(R.id.main_more);
		main_title.setText("申请成为顾问");
		main_more.setVisibility(View.GONE);
		listView = getViewById(R.id.apply_country_collection);
		View topView = View.inflate(this, R.layout.item_listview_top, null);
		headIcon = (ImageView) topView.findViewById(R.id.item_listview_top_icon);
		headIcon.setImageResource(R.drawable.zaxiang);
		headText = (TextView) topView
				.findViewById(R.id.item_listview_top_textview);
		headText.setText("再请选择您擅长\n的服务");
		line = topView.findViewById(R.id.item_listview_top_divider);
		line.setVisibility(View.GONE);
		// The header takes list position 0, which shifts every service row down by one position.
		listView.addHeaderView(topView);
		headIcon = getViewById(R.id.item_listview_top_icon);
		headText = getViewById(R.id.item_listview_top_textview);
		confirmButton.setOnClickListener(this);
		adapter = new ApplyCountryAdapter(this, select, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (isSelect) {
			main_title.setText("咨询顾问");
			headText.setText("再选择您需要了解的\n咨询服务");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_service_confirm_btn:
			ArrayList<String> list = new ArrayList<String>();
			// The result follows the order of names, not the order of the taps.
			for (int i = 0; i < select.length; i++) {
				if (select[i]) {
					list.add(names[i]);
				}
			}
			if (list.size() != 0) {
				Bundle data = new Bundle();
				data.putStringArrayList("service", list);
				// Whether the "service" extra was present decides the outcome. Without it, the
				// flow moves forward to pricing; with it, the list goes back to the caller.
				if (service == null) {
					data.putStringArrayList("country", country);
					openActivity(TeacherApplyPrice.class, data);
				} else {
					setResult(RESULT_OK, new Intent().putExtras(data));
					finish();
				}
			} else {
				if (isSelect) {
					showToast("您还没有选择您所需要了解的服务噢");
				} else {
					showToast("请至少选择一个您擅长的服务");
				}
			}
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_service);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项是列表头
		if (position != 0) {
			// Position 3, for example, flips select[2], which is "签证". setData then hands the
			// updated flags to the adapter.
			select[position - 1] = !select[position - 1];
			adapter.setData(select);
		}
	}

}
