/*
 * Confirms a finished withdrawal by showing the int money extra (0 if absent) in the message, and
 * records success, the current time and that amount in AppConfig's static fields.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppManager;

/**
 * 提现成功界面
 */
public class WithdrawSuccess extends BaseActivity {
	private TextView moneyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_success);
		initView();
	}

	@Override
	protected void initView() {
		TextView txtTitle = this.getViewById(R.id.txtTitle);
		final Button right = this.getViewById(R.id.btnListview);
		right.setVisibility(View.GONE);
		txtTitle.setText("提现");
		moneyText = this.getViewById(R.id.moneyText);
		moneyText.setText(getString(R.string.hint_money_withdraw_success, getIntent().getIntExtra("money", 0)));
		
		AppConfig.isWithdrawSuccess = true;
		AppConfig.LAST_WITHDRAW_TIME = System.currentTimeMillis();
		AppConfig.LAST_WITHDRAW_MONEY = getIntent().getIntExtra("money", 0);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Closing WithdrawDeposit on resume takes the form off the back stack, so Back does not
		// return to it.
		AppManager.getAppManager().finishActivity(WithdrawDeposit.class);
		
	}

}
