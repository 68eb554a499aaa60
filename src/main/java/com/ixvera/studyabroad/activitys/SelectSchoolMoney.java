/*
 * Reads the applicant's earlier answers (countries, degree, test scores, school, prize and paper
 * flags) from the launching Intent and shows a five-option study budget radio group. The radio
 * listener keeps two values in step: the display label studyMoney and the numeric moneyCode. On
 * the next button, edit mode returns only the label to the caller and finishes. Otherwise it
 * closes any open SchoolMatch screen through AppManager and forwards every carried value, plus
 * moneyCode, to SelectSchoolRank.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppManager;

import java.util.ArrayList;

/**
* @desc    根据国家和学历匹配学校（通过预算选校）
 *
*/
public class SelectSchoolMoney extends BaseActivity implements OnClickListener,OnCheckedChangeListener{

	/**
	 * Set from the "isEdit" extra; decides whether the button returns a result or moves on to the
	 * rank screen.
	 */
	private boolean editing;// 编辑模式
	private RadioGroup optionGroup;
	private RadioButton radioUnder10k,radioUnder20k,radioUnder50k,radioUnder100k,radioOver100k;
	private Button nextButton;
	
	/**
	 * Numeric budget code sent onward as an int: -10, -20, -50 or -100 for the "within" caps and
	 * +100 for above 100万. It stays 0 until the user taps an option.
	 */
	private int moneyCode;
	/**
	 * Budget label, first taken from the "abroadmoney" string extra; null means nothing is chosen,
	 * and the next button then refuses to continue.
	 */
	private String studyMoney;
	private ArrayList<String> countries;
	private String degree;
	private float ieltsScore;
	private int toeflScore;
	private int greScore,gmatScore,gaokaoScore,satScore,ibScore;
	private String gpaScore,aLevelScore;
	private String school;
	private boolean prize,paper;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.items_select_school_one);
	    initView();
    }

	@Override
    protected void initView() {
		// These keys, spelled as they stand (for example "Tofelscore"), must match the keys the
		// next screen reads back, since every value is copied across unchanged.
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		toeflScore = getIntent().getIntExtra("Tofelscore", 0);
		countries = getIntent().getStringArrayListExtra("abroadcountry");
		degree = getIntent().getStringExtra("abroaddegree");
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
		editing = getIntent().getBooleanExtra("isEdit", false);
		studyMoney = getIntent().getStringExtra("abroadmoney");
		
		TextView title_content = getViewById(R.id.stp_tv_countryName);
		Button btn_edit = getViewById(R.id.stp_bt_edit);
		title_content.setText("留学金额");
		btn_edit.setVisibility(View.GONE);
		
		ImageView imageView = getViewById(R.id.cbss_big_image);
		imageView.setImageResource(R.drawable.study_money_icon);
		TextView textView = getViewById(R.id.cbss_tv_capionOne);
		textView.setText("您准备的留学金额");
		getViewById(R.id.view_divide).setVisibility(View.GONE);
		
		// 非编辑模式显示“下一步”，编辑模式隐藏选择栏
		nextButton = getViewById(R.id.cbb_select_score_next);
		// In edit mode the button keeps its layout text and the rl_select section is hidden.
		if(!editing){
			nextButton.setText("下一步");
		}else{
			getViewById(R.id.rl_select).setVisibility(View.GONE);
		}
		
		optionGroup = getViewById(R.id.rg_select_school_one);
		radioUnder10k = getViewById(R.id.rb_under_10_thousand);
		radioUnder20k = getViewById(R.id.rb_under_20_thousand);
		radioUnder50k = getViewById(R.id.rb_under_50_thousand);
		radioUnder100k = getViewById(R.id.rb_under_100_thousand);
		radioOver100k = getViewById(R.id.rb_over_100_thousand);
		
		// 编辑选中
		if(studyMoney != null){
			if(TextUtils.equals(studyMoney, "10万以内")){
				radioUnder10k.setChecked(true);
			}else if(TextUtils.equals(studyMoney, "20万以内")){
				radioUnder20k.setChecked(true);
			}else if(TextUtils.equals(studyMoney, "50万以内")){
				radioUnder50k.setChecked(true);
			}else if(TextUtils.equals(studyMoney, "100万以内")){
				radioUnder100k.setChecked(true);
			}else if(TextUtils.equals(studyMoney, "100万以上")){
				radioOver100k.setChecked(true);
			}
		}
		
		// Registered after the prefill, so that programmatic check does not pass through
		// onCheckedChanged and moneyCode is not set from it.
		optionGroup.setOnCheckedChangeListener(this);
		nextButton.setOnClickListener(this);
    }

	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to both values, e.g. rb_under_50_thousand gives "50万以内" and -50.
		// Unknown ids leave both values unchanged.
		switch (checkedId) {
			case R.id.rb_under_10_thousand:
				studyMoney = "10万以内";	
				moneyCode = -10;
				break;
			case R.id.rb_under_20_thousand:
				studyMoney = "20万以内";	
				moneyCode = -20;
				break;
			case R.id.rb_under_50_thousand:
				studyMoney = "50万以内";	
				moneyCode = -50;
				break;
			case R.id.rb_under_100_thousand:
				studyMoney = "100万以内";	
				moneyCode = -100;
				break;
			case R.id.rb_over_100_thousand:
				studyMoney = "100万以上";	
				moneyCode = 100;
				break;
			default:
				break;
		}
    }
	
	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cbb_select_score_next:
				// 留学金额未选择
				if(studyMoney == null){
					this.showToast("您还没有选择您准备的留学金额");
				}else{
					if(editing){
						// The result carries the label as a String under "abroadmoney", while the
						// forward path below puts an int under the same key.
						this.setResult(Activity.RESULT_OK, new Intent().putExtra("abroadmoney", studyMoney));
						this.finish();
					}else{
						// 关闭已打开的匹配页面，进入排名选择页面
						AppManager.getAppManager().finishActivity(SchoolMatch.class);
						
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
						this.openActivity(SelectSchoolRank.class, bundle);
					}
				}
				break;
				default:
					break;
		}
	}
	
}
