/*
 * Edits two yes/no answers about documents the user has prepared. The answers come in as a boolean
 * array, are shown as two radio-button pairs, and are written back into the same array. That array
 * is returned to the caller as the activity result when the button is pressed.
 */
package com.ixvera.studyabroad.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

/**
 * 输入需要准备的文书
 */
public class SelectSchoolDoc extends BaseActivity implements View.OnClickListener {

	private RadioButton rbPrepare1Yes, rbPrepare1No, rbPrepare2Yes,
			rbPrepare2No;
	private Button btnSubmit;

	/**
	 * One flag per question; the array read from the intent is updated in place and sent back.
	 */
	private boolean[] prepareDoc;

	@Override
	protected void initView() {

		// The caller must pass a boolean array of at least two entries under abroaddoc; index 0
		// drives the first radio pair and index 1 the second.
		prepareDoc = getIntent().getBooleanArrayExtra("abroaddoc");

		TextView tvTitle = getViewById(R.id.tv_title);
		Button btnRight = getViewById(R.id.btn_right);
		tvTitle.setText("文书准备");
		btnRight.setVisibility(View.GONE);

		ImageView imageView = getViewById(R.id.iv_bg);
		imageView.setImageResource(R.drawable.icon_docs);

		TextView tvHintText = getViewById(R.id.tv_text_hint);
		tvHintText.setText("您的文书准备");
		View viewSeparate = getViewById(R.id.view_separate);
		viewSeparate.setVisibility(View.GONE);

		rbPrepare1Yes = getViewById(R.id.rb_prepare_1_yes);
		rbPrepare1No = getViewById(R.id.rb_prepare_1_no);
		rbPrepare2Yes = getViewById(R.id.rb_prepare_2_yes);
		rbPrepare2No = getViewById(R.id.rb_prepare_2_no);

		// Exactly one button of each pair is checked here, so every flag starts with a visible
		// state.
		if (prepareDoc[0]) {
			rbPrepare1Yes.setChecked(true);
		} else {
			rbPrepare1No.setChecked(true);
		}

		if (prepareDoc[1]) {
			rbPrepare2Yes.setChecked(true);
		} else {
			rbPrepare2No.setChecked(true);
		}

		btnSubmit = getViewById(R.id.btn_next);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:

			// Each flag is set from its Yes button alone, so anything other than Yes counts as
			// false.
			if (rbPrepare1Yes.isChecked()) {
				prepareDoc[0] = true;
			} else {
				prepareDoc[0] = false;
			}

			if (rbPrepare2Yes.isChecked()) {
				prepareDoc[1] = true;
			} else {
				prepareDoc[1] = false;
			}

			setResult(Activity.RESULT_OK,
					new Intent().putExtra("abroaddoc", prepareDoc));
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_select_school_doc);
		initView();
	}
}
