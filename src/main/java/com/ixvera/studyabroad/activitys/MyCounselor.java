/*
 * Shows the user's orders as a paged list that loads more pages as the list is scrolled, and opens
 * each order's detail screen. onCreate builds the views and asks for the first page. Each request
 * carries the token from shared preferences, and its reply goes to MyCounselorOrderCallback, which
 * receives this activity. The row the user taps is remembered so the order returned by OrderDetail
 * can replace the matching entry in orders.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.adapter.MySchedulesAdapter;
import com.ixvera.studyabroad.bean.OrderInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.views.RefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MyCounselor extends BaseActivity implements AdapterView.OnItemClickListener,RefreshListView.OnLoadMoreListener,View.OnClickListener{
	RefreshListView orderListView;
	private final static int requestCode = 200;
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	MySchedulesAdapter adapter;
	View loadingView;
	View emptyView;
	View retryView;
	/**
	 * pageid is raised before the request is built, so when pageid starts at 0 the first call asks
	 * for page 1 and each later call asks for the next page.
	 */
	private void fetchOrders(){
		pageid = pageid + 1;
	    HttpUtils http = new HttpUtils();
	    RequestParams params = new RequestParams();
	    // The token is read from shared preferences with a null default, so no stored token sends
	    // a null value.
	    params.addQueryStringParameter("token", PreferenceUtils.getPrefString(this, "token", null));
	    params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
	    params.addQueryStringParameter("pageid",String.valueOf(pageid));
	    http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_ORDERLIST, params, new MyCounselorOrderCallback(this));
	}
	@Override
	protected void initView() {
		TextView title=getViewById(R.id.id_top_title);
		title.setText("我的服务");
		Button topAction=getViewById(R.id.button_top_right);
		topAction.setText("购买服务");
		topAction.setOnClickListener(this);
		
		orderListView = getViewById(R.id.list_item); 
		// Pull-to-refresh is switched off, so new pages arrive only through onLoadMore when the
		// list reaches its end.
		orderListView.setAutoLoadMore(true);
		orderListView.setCanRefresh(false);
		orderListView.setOnLoadListener(this);
		orderListView.setOnItemClickListener(this);
		
		loadingView = findViewById(R.id.loading);
		retryView = findViewById(R.id.error);
		retryView.setOnClickListener(this);
		// The retry view starts hidden. Clicking it starts the list over from the first page.
		retryView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.empty);
		
		// The title-bar button and this in-page button share one click handler and open the same
		// screen.
		getViewById(R.id.button_service_order).setOnClickListener(this);
		adapter = new MySchedulesAdapter(this);
		orderListView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_counselor);
		initView();
		fetchOrders();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  if(position <= orders.size()){
			   Intent intent = new Intent(MyCounselor.this,OrderDetail.class);
			   // A list position is one more than its index in orders, so position 1 maps to
			   // orders.get(0). The index is kept so onActivityResult can write the edited order
			   // back to the right entry.
			   index = position - 1;
			   intent.putExtra("ORDERINFO", orders.get(index));
			   startActivityForResult(intent, requestCode);
		  }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned Intent triggers the update. The order sent back under ORDERINFO replaces
		// the entry at index while index is below orders.size(), and the adapter then redraws.
		if (null != data) {
			OrderInfo order = (OrderInfo) data.getExtras().getSerializable("ORDERINFO");
			if (index < orders.size()) {
				orders.set(index, order);
			}
			adapter.notifyDataSetChanged();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onLoadMore() {
		// With no connection, the list's load-more state is ended at once and a toast shows, so no
		// request is sent.
		if(!isNetworkConnected()){
			orderListView.onLoadMoreComplete();
			showToast(R.string.error_no_connection);
		 }else {
			 fetchOrders();
		 }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_top_right:
		case R.id.button_service_order:
		{
			openActivity(ServiceSelect.class);
		}
			break;
		case R.id.error:
		{
			if(!isNetworkConnected()){
				showToast(R.string.error_no_connection);
			}else {
				// Retry shows the loading view and hides itself. It resets pageid to 0 so that
				// fetchOrders, which adds one, asks for page 1 again.
				loadingView.setVisibility(View.VISIBLE);
				retryView.setVisibility(View.GONE);
				pageid = 0;
				fetchOrders();
			}
		}
			break;
		default:
			break;
		}
	}
}
