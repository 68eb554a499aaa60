/*
 * Shows teacher cards sized to the screen, each with an icon, alias, class fee, and a line of the
 * countries and services the teacher covers. Tapping a card's item text opens that teacher's
 * MyHomePage in selection mode. The position is stored in the tapped view's tag so that the shared
 * click handler knows which teacher to open.
 */
package com.ixvera.studyabroad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.MyHomePage;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.SystemParams;

import java.util.List;

public class TeacherSelectAdapter extends MyBaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<UserInfo> teachers;
	private SystemParams params;

	public TeacherSelectAdapter(Context context, List<UserInfo> teachers) {
		this.context = context;
		this.teachers = teachers;
		// The context must be an Activity, because SystemParams is fetched with that cast.
		params = SystemParams.getInstance((Activity) context);
	}

	@Override
	public int getCount() {
		return teachers == null ? 0 : teachers.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.teacher_select_item,
					null);
			// Sizes are set only for new rows and come from the screen width. On a 720 px screen a
			// card is 720*7/8 = 630 wide and 720*10/9 = 800 tall, with integer division after the
			// multiply.
			convertView.setLayoutParams(new Gallery.LayoutParams(params.screenWidth*7/8,params.screenWidth*10/9));
		}
		TextView tv_item = ViewHolder.get(convertView, R.id.tv_teacher_item);
		tv_item.setTag(position);
		tv_item.setOnClickListener(this);

		ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_teacher_icon);
		TextView tv_teacher = ViewHolder
				.get(convertView, R.id.tv_teacher_alias);
		TextView tv_teacher_goodat = ViewHolder.get(convertView,
				R.id.tv_teacher_goodat);
		TextView tv_teacher_price = ViewHolder.get(convertView,
				R.id.tv_teacher_price);
		// imageLoader and options_pic are inherited from MyBaseAdapter.
		imageLoader.displayImage(teachers.get(position).getIcon(), iv_icon,
				options_pic);
		tv_teacher.setText(teachers.get(position).getAlias());
		tv_teacher_price.setText("￥"
				+ teachers.get(position).getClassFee() + "元/课时");

		String goodat = "擅长";
		// Every country gets a trailing separator, while services are joined only between items.
		// Countries US, UK and services Essay, Visa give the prefix followed by US、UK、Essay、Visa.
		for (int i = 0; i < teachers.get(position).getCountrys().size(); i++) {
			goodat = goodat + teachers.get(position).getCountrys().get(i) + "、";
		}
		for (int j = 0; j < teachers.get(position).getServices().size(); j++) {
			goodat = goodat + teachers.get(position).getServices().get(j);
			if (j == teachers.get(position).getServices().size() - 1) {
				break;
			} else {
				goodat = goodat + "、";
			}

		}
		tv_teacher_goodat.setText(goodat);
		return convertView;
	}

	public void setData(List<UserInfo> teachers) {
		this.teachers = teachers;
		this.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView gives the row's position, so the click opens the teacher bound to
		// that row.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.tv_teacher_item:
			showToast(context, "第" + (position + 1) + "个老师");
			Bundle bundle = new Bundle();
			bundle.putString("id", teachers.get(position).getId());
			bundle.putBoolean("isTeacher", true);
			bundle.putBoolean("isSelect", true);
			context.startActivity(new Intent(context, MyHomePage.class)
					.putExtras(bundle));
			break;
		}
	}
}
