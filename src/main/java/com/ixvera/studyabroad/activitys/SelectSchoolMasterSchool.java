/*
 * Final graduate-track input before the money step. It records whether the user attended a 211
 * school and whether they have a prize or a paper. Together with the GRE, GMAT, GPA, language
 * scores, degree and countries received from SelectSchoolMasterScore, these values are bundled and
 * passed to openActivity with SelectSchoolMoney.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

import java.util.ArrayList;

/**
 * 输入研究生学校信息
 */
public class SelectSchoolMasterSchool extends BaseActivity implements
		View.OnClickListener {


	private RadioButton rbSchool211Yes, rbSchool211No;
	private CheckBox cbPrize, cbPaper;
	private Button btnSubmit;

	private String abroadDegree;
	private ArrayList<String> abroadCountries;

	/**
	 * Values from earlier screens, read with 0 or null defaults in initView and forwarded
	 * unchanged.
	 */
	private float ieltsScore;
	private int toeflScore;
	private int greScore;
	private int gmatScore;
	/**
	 * GPA arrives as the displayed string, such as 3.5, not as a number.
	 */
	private String gpaScore;

	@Override
	protected void initView() {

		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		abroadDegree = getIntent().getStringExtra("abroaddegree");
		greScore = getIntent().getIntExtra("GREscore", 0);
		gmatScore = getIntent().getIntExtra("GMATscore", 0);
		gpaScore = getIntent().getStringExtra("GPAscore");
		
		TextView tvTitle = getViewById(R.id.tv_title);
		Button btnRight = getViewById(R.id.btn_right);
		tvTitle.setText("最适合我的学校");
		btnRight.setVisibility(View.GONE);

		ImageView imageView = getViewById(R.id.iv_bg);
		imageView.setImageResource(R.drawable.icon_apply_graduate);

		TextView tvHintText = getViewById(R.id.tv_text_hint);
		tvHintText.setText("申请研究生学校信息");
		View viewSeparate = getViewById(R.id.view_separate);
		viewSeparate.setVisibility(View.GONE);

		rbSchool211Yes = getViewById(R.id.rb_whether_211_yes);
		rbSchool211No = getViewById(R.id.rb_whether_211_no);
		cbPrize = getViewById(R.id.cb_whether_prize);
		cbPaper = getViewById(R.id.cb_whether_paper);

		btnSubmit = getViewById(R.id.btn_next);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:// 下一步
			
			// One of the two 211 buttons must be chosen before moving on; the prize and paper
			// checkboxes are optional and default to false.
			if (!rbSchool211Yes.isChecked() && !rbSchool211No.isChecked()) {
				showToast("您还没有选择您的学校");
				return;
			}

			// The answer is sent as the string 1 or 0, not as a boolean.
			String school;
			if (rbSchool211Yes.isChecked()) {
				//上过211
				school = "1";
			} else {
				//没上过211
				school = "0";
			}

			boolean prize = cbPrize.isChecked();
			boolean paper = cbPaper.isChecked();
			
			// The bundle carries every received value plus school, prize and paper.
			Bundle bundle = new Bundle();
			bundle.putString("abroaddegree", abroadDegree);
			bundle.putStringArrayList("abroadcountry", abroadCountries);
			bundle.putFloat("Ieltsscore", ieltsScore);
			bundle.putInt("Tofelscore", toeflScore);
			bundle.putInt("GREscore", greScore);
			bundle.putInt("GMATscore", gmatScore);
			bundle.putString("GPAscore", gpaScore);
			
			bundle.putString("school", school);
			bundle.putBoolean("prize", prize);
			bundle.putBoolean("paper", paper);

			openActivity(SelectSchoolMoney.class,bundle);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_school_master_school);
		initView();
	}
}
