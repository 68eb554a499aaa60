/*
 * Shows one order passed in the "ORDERINFO" extra. loadOrder sends a GET with the token and the
 * order id to the order detail URL, and OrderDetailCallback handles the reply. showOrder fills the
 * views from the order field and sets it as this activity's result, so the opener gets the latest
 * state back. Once the status is 3, the evaluate button starts EvaluateCounselor for a result. A
 * returned code of 200 marks the order as status 4 and shows it again.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.OrderDetailSubServicesAdapter;
import com.ixvera.studyabroad.adapter.OrderStateAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.OrderInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Arrays;

/**
 * 订单详情：服务、状态进度、子服务；服务已完成时可评价
 */
public class OrderDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * The order states in progress order. A status of n (1 to 4) is shown as STATES[n - 1].
	 */
	private static final String[] STATES = { "服务确认中", "服务中", "服务已完成", "已评价" };
	private static final int REQUESTCODE_EVALUATE = 200;
	View loadingView;
	View retryView;
	OrderInfo order;
	private View evaluateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The extra must be present, because loadOrder reads its id right after initView.
		order = (OrderInfo) getIntent().getSerializableExtra("ORDERINFO");
		initView();
		loadOrder();
	}

	@Override
	protected void initView() {
		TextView title = getViewById(R.id.top_title_name);
		title.setText("订单详情");
		loadingView = getViewById(R.id.view_loading);
		retryView = getViewById(R.id.btn_loadingAgain);
		retryView.setOnClickListener(this);
		evaluateButton = getViewById(R.id.btn_evaluate);
		evaluateButton.setOnClickListener(this);
	}

	private void loadOrder() {
		// Clears the shared GET cache, so a retry or a reload returns the current order rather
		// than a cached reply.
		HttpUtils.sHttpCache.clear();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", PreferenceUtils.getPrefString(this, "token", null));
		params.addQueryStringParameter("id", order.getId());
		new HttpUtils().send(HttpMethod.GET, AppConfig.URL_ORDERDETAIL, params, new OrderDetailCallback(this));
	}

	/**
	 * 显示订单，并把它交回我的服务列表
	 */
	void showOrder() {
		TextView name = getViewById(R.id.tv_service_name);
		name.setText(order.getServiceType().getName());
		TextView time = getViewById(R.id.tv_order_time);
		time.setText(StringUtils.formatTime3(order.getCreateTime()));
		TextView state = getViewById(R.id.tv_order_state);
		// Status 2 shows "服务中". A status outside 1 to 4 throws ArrayIndexOutOfBoundsException.
		state.setText(STATES[order.getStatus() - 1]);
		ListView stateList = getViewById(R.id.lst_order_states);
		// The progress list gets the first status entries. Status 3 gives the first three states,
		// and status 4 gives all four.
		stateList.setAdapter(new OrderStateAdapter(this, Arrays.copyOf(STATES, order.getStatus())));
		ListView subServiceList = getViewById(R.id.lst_sub_services);
		subServiceList.setAdapter(new OrderDetailSubServicesAdapter(this, order.getSubServices()));
		// Only status 3 (done but not rated) shows the button, so after a rating, status 4, it is
		// hidden.
		evaluateButton.setVisibility(order.getStatus() == 3 ? View.VISIBLE : View.GONE);
		// Called on every display, so the result carries the order as last shown, including the
		// status 4 set after a rating.
		setResult(RESULT_OK, new Intent().putExtra("ORDERINFO", order));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loadingAgain:
			retryView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadOrder();
			break;
		case R.id.btn_evaluate:
			Intent intent = new Intent(this, EvaluateCounselor.class);
			intent.putExtra("orderid", order.getId());
			startActivityForResult(intent, REQUESTCODE_EVALUATE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Expects the result code 200, not RESULT_OK, so any other code leaves the order
		// unchanged.
		if (requestCode == REQUESTCODE_EVALUATE && resultCode == 200) {
			order.setStatus(4);
			showOrder();
		}
	}
}
