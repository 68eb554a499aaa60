/*
 * Last step before matching: it takes over every value the budget screen forwarded and asks for a
 * desired school ranking range. A two-thumb RangeSeekBar from 1 to 500 is built in code and added
 * to a container. Its listener copies the thumb values into two TextViews. On confirm, all carried
 * values plus the text of those two views are forwarded to SchoolMatch as "erbegin" and "erend".
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.views.RangeSeekBar;
import com.ixvera.studyabroad.views.RangeSeekBar.OnRangeSeekBarChangeListener;

import java.util.ArrayList;

/**
* @desc  根据国家和学历匹配学校（通过预算排名选校）
 *
*/
public class SelectSchoolRank extends BaseActivity implements OnClickListener,OnRangeSeekBarChangeListener<Integer>{

	private Button confirmButton;
	private TextView rankHint;
	private LinearLayout rangeContainer;// 容器
	private TextView rangeBegin,rangeEnd;
	private RangeSeekBar<Integer> rankSeekBar;
	private View divider;
	private TextView hiddenText;

	private int moneyCode;
	private ArrayList<String> countries;
	private String degree;
	private float ieltsScore = 0;
	private int toeflScore = 0;
	private int greScore,gmatScore,gaokaoScore,satScore,ibScore;
	private String gpaScore,aLevelScore;
	private String school;
	private boolean prize,paper;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.items_select_school_four);
	    initView();
    }

	@Override
    protected void initView() {
		countries = getIntent().getStringArrayListExtra("abroadcountry");
		degree = getIntent().getStringExtra("abroaddegree");
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		gaokaoScore = getIntent().getIntExtra("gaokaoscore", 0);
		satScore = getIntent().getIntExtra("SATscore", 0);
		ibScore = getIntent().getIntExtra("IBscore", 0);
		aLevelScore = getIntent().getStringExtra("alevelscore");
		gpaScore = getIntent().getStringExtra("GPAscore");
		greScore = getIntent().getIntExtra("GREscore", 0);
		gmatScore = getIntent().getIntExtra("GMATscore", 0);
		school = getIntent().getStringExtra("school");
		prize = getIntent().getBooleanExtra("prize", false);
		paper = getIntent().getBooleanExtra("paper", false);
		// Budget code from the previous screen; 0 when the extra is absent.
		moneyCode = getIntent().getIntExtra("abroadmoney", 0);
		
		TextView title_content = getViewById(R.id.stp_tv_countryName);
		Button btn_edit = getViewById(R.id.stp_bt_edit);
		title_content.setText("最适合我的学校");
		btn_edit.setVisibility(View.GONE);
		
		divider = getViewById(R.id.view_divide);
		divider.setVisibility(View.GONE);
		hiddenText = getViewById(R.id.tv_hidden_select);
		// INVISIBLE rather than GONE, so the view keeps its space in the layout.
		hiddenText.setVisibility(View.INVISIBLE);
		
		rankHint = getViewById(R.id.cbss_tv_capionOne);
		rankHint.setText("请选择您期望的学校排名");
		
		confirmButton = getViewById(R.id.cbb_select_score_next);
		confirmButton.setText("开始匹配");
		confirmButton.setOnClickListener(this);
		
		rangeContainer = getViewById(R.id.rl_select_container);
		rangeBegin = getViewById(R.id.select_school_rank_begin_value);
		rangeEnd = getViewById(R.id.select_school_rank_end_value);
		// The ranking range is 1 to 500. The id 1 set next is what the listener's case 1 matches.
		rankSeekBar = new RangeSeekBar<Integer>(1, 500, this);
		rankSeekBar.setId(1);
		rankSeekBar.setSingle(false);
		// Live notification keeps the two value labels in step while a thumb is dragged, not only
		// on release.
		rankSeekBar.setNotifyWhileDragging(true);
		rankSeekBar.setOnRangeSeekBarChangeListener(this);
		rangeContainer.addView(rankSeekBar);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 开始匹配
			case R.id.cbb_select_score_next:
				Bundle bundle = new Bundle();
				bundle.putString("abroaddegree", degree);
				bundle.putStringArrayList("abroadcountry", countries);
				bundle.putFloat("Ieltsscore", ieltsScore);
				bundle.putInt("Tofelscore", toeflScore);
				bundle.putInt("GREscore", greScore);
				bundle.putInt("GMATscore", gmatScore);
				bundle.putString("school", school);
				bundle.putBoolean("prize", prize);
				bundle.putBoolean("paper", paper);
				bundle.putInt("gaokaoscore", gaokaoScore);
				bundle.putInt("SATscore", satScore);
				bundle.putInt("IBscore", ibScore);
				bundle.putString("alevelscore", aLevelScore);
				bundle.putString("GPAscore", gpaScore);
				bundle.putInt("abroadmoney", moneyCode);
				// 范围
				bundle.putString("erbegin", rangeBegin.getText().toString());
				bundle.putString("erend", rangeEnd.getText().toString());
				this.openActivity(SchoolMatch.class, bundle);
				break;
			default:
				break;
		}
	}

	@Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
		switch (bar.getId()) {
			case 1:
				rangeBegin.setText(String.valueOf(minValue));
				// e.g. thumbs at 20 and 320 show "20" and "320"; moving the upper thumb to 500
				// shows "500以后" instead.
				if(maxValue == 500){
					rangeEnd.setText("500以后");
				}else{
					rangeEnd.setText(String.valueOf(maxValue));
				}
				break;
		}
    }

}
