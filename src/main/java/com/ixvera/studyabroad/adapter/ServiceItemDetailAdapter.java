/*
 * Pages through the six steps of one of two services, picked by serviceType: 1 uses the first set
 * of arrays, and any other value uses the agency arrays. Each page is freshly inflated, filled
 * from the arrays at its position, and removed on destroy. The last page turns on the confirm and
 * comments buttons, and their clicks come back to this adapter. The adapter then finishes the host
 * screen, opens ServiceConfirm, or opens AllComments, passing serviceType as serviceId.
 */
package com.ixvera.studyabroad.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.AllComments;
import com.ixvera.studyabroad.activitys.ServiceConfirm;
import com.ixvera.studyabroad.activitys.ServiceItemDetail;
import com.ixvera.studyabroad.util.StringUtils;

public class ServiceItemDetailAdapter extends PagerAdapter implements
		View.OnClickListener {
	private Context context;
	private int serviceType;
	private boolean finishOnConfirm;// 确认已阅读服务流程按钮是否直接关闭界面

	public ServiceItemDetailAdapter(Context context, int serviceType,
			boolean finishOnConfirm) {
		this.context = context;
		this.serviceType = serviceType;
		this.finishOnConfirm = finishOnConfirm;
	}

	/**
	 * The arrays are parallel and indexed by page position. getCount takes titles.length, so each
	 * array needs at least that many entries.
	 */
	private String[] titles = { "择校服务", "第一步", "第二步", "第三步", "第四步", "最后" };
	private String[] agencyTitles = { "文书服务", "第一步", "第二步", "第三步", "第四步", "最后" };
	private int[] titleResIds = { R.string.service_step_title0,
			R.string.service_step_title1, R.string.service_step_title2,
			R.string.service_step_title3, R.string.service_step_title4,
			R.string.service_step_title5 };
	private int[] iconResIds = { R.drawable.ic_service_detail_0,
			R.drawable.ic_service_detail_1, R.drawable.ic_service_detail_2,
			R.drawable.ic_service_detail_4, R.drawable.ic_service_detail_3,
			R.drawable.ic_service_detail_5 };
	private int[] agencyTitleResIds = { R.string.service_wenshu_title0,
			R.string.service_wenshu_title1, R.string.service_wenshu_title2,
			R.string.service_wenshu_title3, R.string.service_wenshu_title4,
			R.string.service_step_title5 };
	private int[] agencyIconResIds = { R.drawable.ic_service_agency_0,
			R.drawable.ic_service_agency_1, R.drawable.ic_service_agency_2,
			R.drawable.ic_service_agency_3, R.drawable.ic_service_agency_4,
			R.drawable.ic_service_detail_5 };
	/**
	 * The first and last descriptions are empty, so those pages hide the description line.
	 */
	private String[] descriptions = { "", "根据个人信息匹配顾问", "实时数据跟踪+顾问匹配", "顾问详细介绍",
			"专业申请攻略报告", "" };
	private String[] agencyDescriptions = { "", "下载模板", "上传资料", "沟通文书、等待修改", "完成文书",
			"" };

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page view itself is the key returned by instantiateItem, so it can be removed
		// directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.service_step_item, null);
		ImageView iv_icon = ViewHolder.get(view, R.id.iv_step_icon);
		TextView tv_title = ViewHolder.get(view, R.id.tv_step_name);
		TextView tv_description = ViewHolder
				.get(view, R.id.tv_step_description);
		TextView tv_title_res = ViewHolder.get(view, R.id.tv_step_name_res);
		Button btn_confirm = ViewHolder.get(view,
				R.id.btn_service_item_confirm);
		Button tv_comments = ViewHolder.get(view,
				R.id.tv_service_item_comments);
		// Page 5 is the last of six. Each page is freshly inflated, so the other pages keep the
		// layout's default visibility for these buttons with no reset.
		if (position == 5) {
			btn_confirm.setVisibility(View.VISIBLE);
			btn_confirm.setOnClickListener(this);
			tv_comments.setVisibility(View.VISIBLE);
			tv_comments.setOnClickListener(this);
		}

		if (serviceType == 1) {
			iv_icon.setImageResource(iconResIds[position]);
			tv_title.setText(titles[position]);
			tv_title_res.setText(context.getResources().getString(
					titleResIds[position]));
			tv_description.setText(descriptions[position]);
		} else {
			iv_icon.setImageResource(agencyIconResIds[position]);
			tv_title.setText(agencyTitles[position]);
			tv_title_res.setText(context.getResources().getString(
					agencyTitleResIds[position]));
			tv_description.setText(agencyDescriptions[position]);
		}
		// Visibility is set both ways so that an empty description takes no space.
		if (StringUtils.isEmpty(tv_description.getText().toString())) {
			tv_description.setVisibility(View.GONE);
		} else {
			tv_description.setVisibility(View.VISIBLE);
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the inflated view itself as the page key.
		return view == object;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_service_item_confirm:
			// When finishOnConfirm is set, the context is cast to ServiceItemDetail, so the
			// adapter must then be hosted by that activity.
			if (finishOnConfirm) {
				((ServiceItemDetail) context).finish();
			} else {
				Intent intent = new Intent(context, ServiceConfirm.class);
				intent.putExtra("serviceId", serviceType);
				context.startActivity(intent);
			}
			break;
		case R.id.tv_service_item_comments:
			// The comments screen receives the same serviceId extra as the confirm screen.
			Intent intent = new Intent(context, AllComments.class);
			intent.putExtra("serviceId", serviceType);
			context.startActivity(intent);
			break;
		}
	}

}
