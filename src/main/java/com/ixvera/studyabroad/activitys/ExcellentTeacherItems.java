/*
 * Shows one of three fixed teacher detail pages, chosen by the integer "pageId" extra of the
 * starting intent, with a fixed header title and the right header button hidden. onCreate sets the
 * layout first and then calls initView, which needs the layout's views to exist.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;

public class ExcellentTeacherItems extends BaseActivity {

	private ImageView pageImage;
	private TextView pageTitle;
	private TextView pageDescription;
	private int pageId;

	@Override
	protected void initView() {

		Intent intent = getIntent();
		// With the -1 default, a missing or unknown id matches no case below, so the image and
		// texts keep whatever the layout defines.
		pageId = intent.getIntExtra("pageId", -1);

		TextView titleText = getViewById(R.id.text_title);
		Button rightButton = getViewById(R.id.btn_right);
		titleText.setText("优秀顾问");
		rightButton.setVisibility(View.GONE);

		pageImage = getViewById(R.id.itemImage);
		pageTitle = getViewById(R.id.title_pageTitle);
		pageDescription = getViewById(R.id.description_pageTitle);

		// Each case sets the image, the short title and a longer description taken from a string
		// resource.
		switch (pageId) {
		case 1:
			pageImage.setImageResource(R.drawable.ka_wei_lin_logo);
			pageTitle.setText("了解学校");
			pageDescription.setText(getString(R.string.le_jie_xue_xiao));
			break;

		case 2:
			pageImage.setImageResource(R.drawable.fu_wan_seng_logo);
			pageTitle.setText("了解学生");
			pageDescription.setText(getString(R.string.le_jie_xue_sheng));
			break;

		case 3:
			pageImage.setImageResource(R.drawable.contact_phonto1);
			pageTitle.setText("了解留学");
			pageDescription.setText(getString(R.string.le_jie_liu_xue));
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excellent_teacher_items_layout);
		// Must follow setContentView, since initView looks up views in that layout.
		initView();
	}

}
