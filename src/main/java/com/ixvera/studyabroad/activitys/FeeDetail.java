/*
 * Shows the tuition and living-expense detail text of a Classes object passed in the "classes"
 * intent extra. Each section is hidden when its text is empty, so only sections with content
 * appear. onCreate sets the layout before initView reads views from it.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.bean.Classes;
import com.ixvera.studyabroad.util.StringUtils;

public class FeeDetail extends BaseActivity {

	@Override
	protected void initView() {

		TextView titleText = getViewById(R.id.text_title);
		Button rightButton = getViewById(R.id.btn_right);
		titleText.setText("费用详情");
		rightButton.setVisibility(View.GONE);

		View tuitionFeeLayout = getViewById(R.id.layout_tuitionFee);
		TextView tuitionFeeDetailText = getViewById(R.id.text_tuitionFeeDetail);
		View livingExpensesLayout = getViewById(R.id.layout_livingExpenses);
		TextView livingExpensesDetailText = getViewById(R.id.text_livingExpensesDetail);

		Intent intent = getIntent();
		// The caller must put a Classes object under "classes"; if it is absent, this cast yields
		// null and the getter on the next line throws.
		Classes classes = (Classes) intent.getSerializableExtra("classes");
		String tuitionFeeDetail = classes.getTuitionFeeDetail();
		// Hiding the whole section layout, not just the text view, removes its heading along with
		// the empty body.
		if (StringUtils.isEmpty(tuitionFeeDetail)) {
			tuitionFeeLayout.setVisibility(View.GONE);
		} else {
			// Two newlines are appended so the text ends with blank space below it inside its
			// section.
			tuitionFeeDetailText.setText(classes.getTuitionFeeDetail() + "\n\n");
		}

		String livingExpensesDetail = classes.getLivingExpensesDetail();
		if (StringUtils.isEmpty(livingExpensesDetail)) {
			// Same rule as tuition: an empty living-expense detail removes its whole section.
			livingExpensesLayout.setVisibility(View.GONE);
		} else {
			livingExpensesDetailText.setText(classes.getLivingExpensesDetail() + "\n\n");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fee_detail_layout);
		initView();
	}

}
