/*
 * Shows the user's wallet. loadWallet sends a GET with the stored token to the wallet URL, and
 * PurseInfoCallback handles the reply with this activity as its owner. The balance, record list,
 * adapter and loading and retry fields are package-visible, so that callback in the same package
 * can reach them. A retry tap, or a return to this screen after AppConfig.isWithdrawSuccess was
 * raised, sends the same request again. The withdraw button hands the current balance to
 * WithdrawDeposit.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.adapter.PayDetailAdapter;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.bean.PurseInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

/**
 * 我的钱包：余额、收支明细、提现
 */
public class MyPurse extends BaseActivity implements View.OnClickListener {
	View loadingView;
	View retryView;
	/**
	 * The last known balance. It holds 0 until something assigns it, so a withdraw tap before then
	 * passes "0".
	 */
	int balance;
	TextView balanceText;
	List<PurseInfo> records;
	View hintText;
	PayDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_purse);
		initView();
		loadWallet();
	}

	@Override
	protected void initView() {
		TextView title = getViewById(R.id.top_title_name);
		title.setText("我的钱包");
		loadingView = getViewById(R.id.view_loading);
		retryView = getViewById(R.id.btn_loadingAgain);
		retryView.setOnClickListener(this);
		balanceText = getViewById(R.id.txt_money_amount);
		hintText = getViewById(R.id.txt_purse_detail);
		getViewById(R.id.btn_withdraw_deposit).setOnClickListener(this);
		ListView listView = getViewById(R.id.lst_pay_detail);
		adapter = new PayDetailAdapter(this, records);
		listView.setAdapter(adapter);
	}

	private void loadWallet() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", PreferenceUtils.getPrefString(this, "token", null));
		// Clears xUtils' shared GET cache first, so a reload after a withdrawal fetches a fresh
		// reply instead of an earlier cached one.
		HttpUtils.sHttpCache.clear();
		new HttpUtils().send(HttpMethod.GET, AppConfig.URL_WALLET, params, new PurseInfoCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WithdrawSuccess raises the flag: reload the lowered balance and the new record
		if (AppConfig.isWithdrawSuccess) {
			// The flag is cleared before reloading, so each withdrawal causes one reload and later
			// resumes do not repeat it.
			AppConfig.isWithdrawSuccess = false;
			loadWallet();
		}
	}

	/**
	 * 余额动画时长：金额越大越长，最长2秒
	 */
	long scaleAmount(int amount) {
		// The duration grows by 1 ms per 10 units over a 500 ms base and is capped at 2000 ms. For
		// example, 3000 gives 500 + 300 = 800 ms, and 20000 gives 2500, which is cut to 2000.
		return Math.min(2000, 500 + amount / 10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loadingAgain:
			// Hides the retry button and shows the loading view again before the new request,
			// matching the state of a first load.
			retryView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadWallet();
			break;
		case R.id.btn_withdraw_deposit:
			Bundle bundle = new Bundle();
			bundle.putString("money", String.valueOf(balance));
			openActivity(WithdrawDeposit.class, bundle);
			break;
		default:
			break;
		}
	}
}
