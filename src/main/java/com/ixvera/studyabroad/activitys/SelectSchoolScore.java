/*
 * Collects IELTS and TOEFL scores with two single-thumb seek bars built in code. The IELTS bar
 * works in half-point steps (positions 0–18 for 0.0–9.0), and TOEFL runs from 0 to 120. The bar
 * listener writes the scores into fields and labels. The confirm button reads those fields: in
 * edit mode it returns both scores as a result. Otherwise it forwards countries, degree and scores
 * to SelectSchoolBachelor for "本科" or to SelectSchoolMasterScore for any other degree.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.views.RangeSeekBar;
import com.ixvera.studyabroad.views.RangeSeekBar.OnRangeSeekBarChangeListener;

import java.util.ArrayList;

/**
* @desc    根据国家和学历匹配学校（语言成绩）
 *
*/
public class SelectSchoolScore extends BaseActivity implements OnClickListener,OnRangeSeekBarChangeListener<Integer>{

	private boolean isEdit;
	private ImageView iconView;// 头部图标
	private TextView scoreLabel;// 选项说明
	private TextView ieltsValue,toeflValue;// 语言成绩
	private RangeSeekBar<Integer> ieltsSeekBar,toeflSeekBar;// 进度条
	private Button confirmButton;// 下一步
	private View divider;
	
	private float ieltsScore = 0;
	private int toeflScore = 0;
	private ArrayList<String> countries;
	private String degree;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.items_select_school_score);
	    initView();
    }

	@Override
    protected void initView() {
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		countries = getIntent().getStringArrayListExtra("abroadcountry");
		degree = getIntent().getStringExtra("abroaddegree");
		
		TextView title_content = getViewById(R.id.stp_tv_countryName);
		Button btn_edit = getViewById(R.id.stp_bt_edit);
		title_content.setText("最适合我的学校");
		btn_edit.setVisibility(View.GONE);
		
		iconView = getViewById(R.id.cbss_big_image);
		iconView.setImageResource(R.drawable.english_score_icon);
		scoreLabel = getViewById(R.id.cbss_tv_capionOne);
		scoreLabel.setText("您的英语成绩");	// 显示标题
		
		divider = getViewById(R.id.view_divide);
		divider.setVisibility(View.GONE);
		
		ieltsValue = getViewById(R.id.tv_ielts_score);
		toeflValue = getViewById(R.id.tv_toefl_score);
		
		confirmButton = getViewById(R.id.cbb_select_score_next);
		// 编辑处理方式
		if(isEdit){
			getViewById(R.id.rl_select).setVisibility(View.GONE);
			confirmButton.setText("确定");
		}
		confirmButton.setOnClickListener(this);
		
		ViewGroup ieltsSeekBarContainer = getViewById(R.id.rl_select_ielts_container);
		// Positions 0–18 are half points, so 18 × 0.5 = 9.0 is the top IELTS band.
		ieltsSeekBar = new RangeSeekBar<Integer>(0, 18, this);
		// The ids 2 and 3 are what onRangeSeekBarValuesChanged switches on to tell the two bars
		// apart.
		ieltsSeekBar.setId(2);
		ieltsSeekBar.setSingle(true);
		ieltsSeekBar.setToggleColor(true);
		ieltsSeekBar.setNotifyWhileDragging(true);
		// Converts the incoming score to a bar position, e.g. 6.5 → 13; the int cast drops
		// fractions, so 6.7 → 13.4 → 13.
		ieltsSeekBar.setSelectedMinValue((int)(ieltsScore * 2));//默认选中值（每格0.5分）
		ieltsSeekBar.setOnRangeSeekBarChangeListener(this);
		ieltsSeekBarContainer.addView(ieltsSeekBar);
		
		ViewGroup toeflSeekBarContainer = getViewById(R.id.rl_select_toefl_container);
		toeflSeekBar = new RangeSeekBar<Integer>(0, 120, this);
		toeflSeekBar.setId(3);
		toeflSeekBar.setSingle(true);
		toeflSeekBar.setToggleColor(true);
		toeflSeekBar.setNotifyWhileDragging(true);
		toeflSeekBar.setSelectedMinValue(toeflScore);//默认选中值
		toeflSeekBar.setOnRangeSeekBarChangeListener(this);
		toeflSeekBarContainer.addView(toeflSeekBar);
		
		// Labels start from the incoming values because the listener only fires when a thumb
		// moves.
		ieltsValue.setText(String.valueOf(ieltsScore));
		toeflValue.setText(String.valueOf(toeflScore));
    }
	
	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cbb_select_score_next:
				Bundle bundle = new Bundle();
				if(isEdit){
					bundle.putFloat("Ieltsscore", ieltsScore);
					bundle.putInt("Tofelscore", toeflScore);
					this.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
					this.finish();
				}else{
					bundle.putStringArrayList("abroadcountry", countries);
					bundle.putString("abroaddegree", degree);
					bundle.putFloat("Ieltsscore", ieltsScore);
					bundle.putInt("Tofelscore", toeflScore);
					// 本科
					if(degree.equals("本科")){
						this.openActivity(SelectSchoolBachelor.class, bundle);
					}else{
						this.openActivity(SelectSchoolMasterScore.class, bundle);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
		// 根据当前选择的改变显示
		switch (bar.getId()) {
			case 2:
				// Turns the position back into a score, e.g. 13 × 0.5 = 6.5.
				ieltsScore = minValue * 0.5f;
				ieltsValue.setText(String.valueOf(ieltsScore));
				break;
			case 3:
				toeflScore = minValue;
				toeflValue.setText(String.valueOf(minValue));
				break;
		}
    }

}
