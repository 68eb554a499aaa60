/*
 * Lets the user pick one service type from four radio buttons. The choice is prefilled from the
 * "abroadicare" extra and kept as a label in serviceType. The confirm button returns that label
 * under the same key with RESULT_OK and closes the screen. If nothing was ever checked, the
 * returned extra is null.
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

/**
* @desc  根据国家和学历匹配学校（通过服务选校）
 *
*/
public class SelectSchoolService extends BaseActivity implements OnClickListener,OnCheckedChangeListener{

	private RadioGroup serviceGroup;
	private RadioButton radioSchoolChoice,radioDocPrep,radioStudyApply,radioLangTraining;
	private Button confirmButton;
	
	private String serviceType;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.items_select_school_five);
	    initView();
    }

	@Override
    protected void initView() {
		serviceType = getIntent().getStringExtra("abroadicare");
		
		TextView title_content = getViewById(R.id.stp_tv_countryName);
		Button btn_edit = getViewById(R.id.stp_bt_edit);
		title_content.setText("文书准备");
		btn_edit.setVisibility(View.GONE);
		
		ImageView imageView = getViewById(R.id.cbss_big_image);
		imageView.setImageResource(R.drawable.document_preparation_icon);
		TextView textView = getViewById(R.id.cbss_tv_capionOne);
		textView.setText("您的文书准备");
		getViewById(R.id.view_divide).setVisibility(View.GONE);
		
		serviceGroup = getViewById(R.id.rg_select_school_five);
		// Registered before the prefill below, so the programmatic setChecked runs
		// onCheckedChanged. That call writes back the same label it matched.
		serviceGroup.setOnCheckedChangeListener(this);
		
		radioSchoolChoice = getViewById(R.id.rb_school_choice);
		radioDocPrep = getViewById(R.id.rb_doc_preparation);
		radioStudyApply = getViewById(R.id.rb_study_abroad_apply);
		radioLangTraining = getViewById(R.id.rb_language_training);
		
		// 编辑回显处理
		if(serviceType != null){
			// Labels must equal the strings set in onCheckedChanged exactly; anything else leaves
			// no button checked but keeps serviceType as received.
			if(TextUtils.equals(serviceType, "学校选择")){
				radioSchoolChoice.setChecked(true);
			}else if(TextUtils.equals(serviceType, "文书帮助")){
				radioDocPrep.setChecked(true);
			}else if(TextUtils.equals(serviceType, "留学申请")){
				radioStudyApply.setChecked(true);
			}else if(TextUtils.equals(serviceType, "语言培训")){
				radioLangTraining.setChecked(true);
			}
		}
		
		confirmButton = getViewById(R.id.cbb_select_score_next);
		confirmButton.setOnClickListener(this);
    }
	
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave serviceType unchanged.
		switch (checkedId) {
			case R.id.rb_school_choice:
				serviceType = "学校选择";
				break;
			case R.id.rb_doc_preparation:
				serviceType = "文书帮助";
				break;
			case R.id.rb_study_abroad_apply:
				serviceType = "留学申请";
				break;
			case R.id.rb_language_training:
				serviceType = "语言培训";
				break;
			default:
				break;
		}
    }

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cbb_select_score_next:
				this.setResult(Activity.RESULT_OK, new Intent().putExtra("abroadicare", serviceType));
				this.finish();
				break;
			default:
				break;
		}
	}

}
