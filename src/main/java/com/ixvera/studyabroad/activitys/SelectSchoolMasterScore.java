/*
 * Collects GRE, GMAT and GPA for the graduate track. Three RangeSeekBars are built in code and
 * added to layout containers, and their change callback writes the values into TextViews. On
 * submit, those TextViews are read back and bundled with the degree, countries, IELTS and TOEFL
 * values from the previous step. The bundle is passed to openActivity with
 * SelectSchoolMasterSchool.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.views.RangeSeekBar;

import java.util.ArrayList;

/**
 * 填写研究生的成绩信息
 */
public class SelectSchoolMasterScore extends BaseActivity implements
		View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

	private LinearLayout layoutGRE, layoutGMAT, layoutGPA;
	/**
	 * Ids 1-3 set in initView select the matching case in onRangeSeekBarValuesChanged.
	 */
	private RangeSeekBar<Integer> seekBarGRE, seekBarGMAT, seekBarGPA;
	/**
	 * These views are the only place onClick reads the scores from.
	 */
	private TextView tvGRE, tvGMAT, tvGPA;
	private Button btnSubmit;

	private String abroadDegree;
	private ArrayList<String> abroadCountries;

	private float ieltsScore;
	private int toeflScore;

	@Override
	protected void initView() {

		// Values from the previous screen; IELTS and TOEFL default to 0 when absent.
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		abroadDegree = getIntent().getStringExtra("abroaddegree");

		TextView tvTitle = getViewById(R.id.tv_title);
		Button btnRight = getViewById(R.id.btn_right);
		tvTitle.setText("最适合我的学校");
		btnRight.setVisibility(View.GONE);

		ImageView imageView = getViewById(R.id.iv_bg);
		imageView.setImageResource(R.drawable.icon_apply_graduate);

		TextView tvHintText = getViewById(R.id.tv_text_hint);
		tvHintText.setText("申请研究生成绩信息");
		View viewSeparate = getViewById(R.id.view_separate);
		viewSeparate.setVisibility(View.GONE);

		tvGRE = getViewById(R.id.tv_gre_score);
		tvGMAT = getViewById(R.id.tv_gmat_score);
		tvGPA = getViewById(R.id.tv_abroad_gpa_score);

		layoutGRE = getViewById(R.id.ll_gre_score);
		layoutGMAT = getViewById(R.id.ll_gmat_score);
		// The GPA text view is tv_abroad_gpa_score, while its container is ll_master_gpa_score.
		layoutGPA = getViewById(R.id.ll_master_gpa_score);

		btnSubmit = getViewById(R.id.btn_next);
		btnSubmit.setOnClickListener(this);

		//GRE
		seekBarGRE = new RangeSeekBar<Integer>(0, 340, this);//0-340
		seekBarGRE.setId(1);
		seekBarGRE.setSingle(true);
		seekBarGRE.setToggleColor(true);
		seekBarGRE.setNotifyWhileDragging(true);
		seekBarGRE.setOnRangeSeekBarChangeListener(this);
		layoutGRE.addView(seekBarGRE);
		
		//GMAT
		seekBarGMAT = new RangeSeekBar<Integer>(0, 800, this);//0-800
		seekBarGMAT.setId(2);
		seekBarGMAT.setSingle(true);
		seekBarGMAT.setToggleColor(true);
		seekBarGMAT.setNotifyWhileDragging(true);
		seekBarGMAT.setOnRangeSeekBarChangeListener(this);
		layoutGMAT.addView(seekBarGMAT);

		//GPA
		seekBarGPA = new RangeSeekBar<Integer>(0, 40, this);//0-4.0
		seekBarGPA.setId(3);
		seekBarGPA.setSingle(true);
		seekBarGPA.setToggleColor(true);
		seekBarGPA.setNotifyWhileDragging(true);
		seekBarGPA.setOnRangeSeekBarChangeListener(this);
		layoutGPA.addView(seekBarGPA);
	}

	/**
	 * GRE and GMAT text must parse as integers; GPA passes on as its displayed string, such as
	 * 3.2.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			int greScore = Integer.parseInt(tvGRE.getText().toString());
			int gmatScore = Integer.parseInt(tvGMAT.getText().toString());
			String gpaScore = tvGPA.getText().toString();

			// Earlier values are repeated so the next screen receives the whole set.
			Bundle bundle = new Bundle();
			bundle.putString("abroaddegree", abroadDegree);
			bundle.putStringArrayList("abroadcountry", abroadCountries);
			bundle.putFloat("Ieltsscore", ieltsScore);
			bundle.putInt("Tofelscore", toeflScore);

			bundle.putInt("GREscore", greScore);
			bundle.putInt("GMATscore", gmatScore);
			bundle.putString("GPAscore", gpaScore);

			openActivity(SelectSchoolMasterSchool.class,bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_school_master_score);
		initView();
	}

	/**
	 * Only minValue is used, written unchanged for GRE and GMAT and scaled by a tenth for GPA.
	 */
	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue,
			Integer maxValue) {
		switch (bar.getId()) {
		case 1://GRE
			tvGRE.setText(String.valueOf(minValue));
			break;
		case 2://GMAT
			tvGMAT.setText(String.valueOf(minValue));
			break;
		case 3://GPA
			tvGPA.setText(String.valueOf(minValue / (float) 10));
			break;
		default:
			break;
		}
		
	}
}
