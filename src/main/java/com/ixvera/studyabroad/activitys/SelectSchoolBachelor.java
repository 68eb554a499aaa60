/*
 * Collects the applicant's undergraduate-entry scores: gaokao, SAT, A-level, IB and GPA. Five
 * RangeSeekBars are built in code and added into layout containers. Each bar is registered with
 * this activity as its listener, and the change callback writes the shown value into the matching
 * TextView. On submit, the scores are read back from those TextViews. They are bundled with the
 * degree, countries, IELTS and TOEFL values received from the earlier step, and the bundle is
 * passed to openActivity with SelectSchoolMoney. onCreate must set the layout before initView runs
 * its view lookups.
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
 * 输入本科成绩信息
 */
public class SelectSchoolBachelor extends BaseActivity implements
		View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

	private LinearLayout gaokaoLayout, satLayout, alevelLayout, ibLayout,
			gpaLayout;
	/**
	 * Each bar gets an id from 1 to 5 in initView, and onRangeSeekBarValuesChanged dispatches on
	 * those same ids, so any id change must be made in both places.
	 */
	private RangeSeekBar<Integer> gaokaoSeekBar, satSeekBar, alevelSeekBar,
			ibSeekBar, gpaSeekBar;
	/**
	 * These views hold the displayed scores and are the only source onClick reads from, so their
	 * text must stay in step with the bars.
	 */
	private TextView gaokaoTextView, satTextView, alevelTextView, ibTextView,
			gpaTextView;
	private Button btnSubmit;

	private String abroadDegree;
	private ArrayList<String> abroadCountries;

	/**
	 * IELTS and TOEFL scores from the previous screen, read with a default of 0 when the extra is
	 * absent and forwarded unchanged.
	 */
	private float ieltsScore;
	private int toeflScore;

	@Override
	protected void initView() {

		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		abroadDegree = getIntent().getStringExtra("abroaddegree");

		TextView tvTitle = getViewById(R.id.tv_title);
		Button btnRight = getViewById(R.id.btn_right);
		tvTitle.setText("最适合我的学校");
		btnRight.setVisibility(View.GONE);

		ImageView imageView = getViewById(R.id.iv_bg);
		imageView.setImageResource(R.drawable.icon_apply_undergraduate);

		TextView tvHint = getViewById(R.id.tv_text_hint);
		tvHint.setText("申请本科成绩信息");

		View viewSeparate = getViewById(R.id.view_separate);
		viewSeparate.setVisibility(View.GONE);

		gaokaoTextView = getViewById(R.id.tv_gaokao_score);
		satTextView = getViewById(R.id.tv_sat_score);
		alevelTextView = getViewById(R.id.tv_a_level_score);
		ibTextView = getViewById(R.id.tv_ib_score);
		gpaTextView = getViewById(R.id.tv_abroad_gpa_score);

		gaokaoLayout = getViewById(R.id.ll_gaokao_score);
		satLayout = getViewById(R.id.ll_sat_score);
		alevelLayout = getViewById(R.id.ll_a_level_score);
		ibLayout = getViewById(R.id.ll_ib_score);
		gpaLayout = getViewById(R.id.ll_abroad_gpa_score);

		btnSubmit = getViewById(R.id.btn_next);
		btnSubmit.setOnClickListener(this);

		// 高考
		gaokaoSeekBar = new RangeSeekBar<Integer>(0, 750, this);// 0-750
		// Id 1 routes this bar's changes to the gaokao case of the callback.
		gaokaoSeekBar.setId(1);
		gaokaoSeekBar.setSingle(true);
		gaokaoSeekBar.setToggleColor(true);
		gaokaoSeekBar.setNotifyWhileDragging(true);
		gaokaoSeekBar.setOnRangeSeekBarChangeListener(this);
		gaokaoLayout.addView(gaokaoSeekBar);

		// SAT
		satSeekBar = new RangeSeekBar<Integer>(0, 240, this);// 0-2400(0-240)
		satSeekBar.setId(2);
		satSeekBar.setSingle(true);
		satSeekBar.setToggleColor(true);
		satSeekBar.setNotifyWhileDragging(true);
		satSeekBar.setOnRangeSeekBarChangeListener(this);
		satLayout.addView(satSeekBar);

		// A-level
		alevelSeekBar = new RangeSeekBar<Integer>(0, 7, this);// 0-7
		alevelSeekBar.setId(3);
		alevelSeekBar.setSingle(true);
		alevelSeekBar.setToggleColor(true);
		alevelSeekBar.setNotifyWhileDragging(true);
		alevelSeekBar.setOnRangeSeekBarChangeListener(this);
		alevelLayout.addView(alevelSeekBar);

		// IB
		ibSeekBar = new RangeSeekBar<Integer>(0, 45, this);// 0-45
		ibSeekBar.setId(4);
		ibSeekBar.setSingle(true);
		ibSeekBar.setToggleColor(true);
		ibSeekBar.setNotifyWhileDragging(true);
		ibSeekBar.setOnRangeSeekBarChangeListener(this);
		ibLayout.addView(ibSeekBar);

		// GPA
		gpaSeekBar = new RangeSeekBar<Integer>(0, 40, this);// 0-4
		gpaSeekBar.setId(5);
		gpaSeekBar.setSingle(true);
		gpaSeekBar.setToggleColor(true);
		gpaSeekBar.setNotifyWhileDragging(true);
		gpaSeekBar.setOnRangeSeekBarChangeListener(this);
		gpaLayout.addView(gpaSeekBar);

	}

	/**
	 * Gaokao, SAT and IB text must parse as integers for parseInt, while A-level and GPA travel on
	 * as the displayed strings, such as AAB or 3.5.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:// 下一步
			int gaokaoScore = Integer.parseInt(gaokaoTextView.getText()
					.toString());
			int satScore = Integer.parseInt(satTextView.getText().toString());
			String aLevelScore = alevelTextView.getText().toString();
			int ibScore = Integer.parseInt(ibTextView.getText().toString());
			String gpaScore = gpaTextView.getText().toString();

			// The bundle repeats every value received from earlier screens so the next screen has
			// the full set.
			Bundle bundle = new Bundle();
			bundle.putString("abroaddegree", abroadDegree);
			bundle.putStringArrayList("abroadcountry", abroadCountries);
			bundle.putFloat("Ieltsscore", ieltsScore);
			bundle.putInt("Tofelscore", toeflScore);

			bundle.putInt("gaokaoscore", gaokaoScore);
			bundle.putInt("SATscore", satScore);
			bundle.putInt("IBscore", ibScore);
			bundle.putString("alevelscore", aLevelScore);
			bundle.putString("GPAscore", gpaScore);

			openActivity(SelectSchoolMoney.class, bundle);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initView, since every getViewById call there looks up
		// views in it.
		setContentView(R.layout.ac_select_school_bachelor);
		initView();
	}

	/**
	 * Only minValue is read; maxValue is ignored for all five bars.
	 */
	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue,
			Integer maxValue) {
		switch (bar.getId()) {
		case 1:
			gaokaoTextView.setText(String.valueOf(minValue));
			break;
		case 2:
			satTextView.setText(String.valueOf(minValue * 10));
			break;
		case 3:

			String result = "";
			// Maps the 0-7 position to a grade string, for example 4 gives ABB and 7 gives A*A*A;
			// any other value leaves the result empty.
			switch (minValue) {
			case 0:
				result += "CCC";
				break;
			case 1:
				result += "BCC";
				break;
			case 2:
				result += "BBC";
				break;
			case 3:
				result += "BBB";
				break;
			case 4:
				result += "ABB";
				break;
			case 5:
				result += "AAB";
				break;
			case 6:
				result += "AAA";
				break;
			case 7:
				result += "A*A*A";
				break;
			default:
				break;
			}
			alevelTextView.setText(String.valueOf(result));
			break;
		case 4:
			ibTextView.setText(String.valueOf(minValue));
			break;
		case 5:
			gpaTextView.setText(String.valueOf(minValue / (float) 10));
			break;
		default:
			break;
		}
	}
}
