/*
 * Backs a two-page home menu: page 0 holds the collection, help, counselor and message entries
 * with a new-message dot, and page 1 the teacher entries. The adapter is also the click listener
 * for every entry and starts the matching screen, sending users who are not logged in to UnLogin
 * for entries that need an account. setTeacherMenu and showNewMsgPoint only store flags that
 * instantiateItem reads when it builds a page.
 */
package com.ixvera.studyabroad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.activitys.Collected;
import com.ixvera.studyabroad.activitys.ExcellentTeacher;
import com.ixvera.studyabroad.activitys.Help;
import com.ixvera.studyabroad.activitys.Home;
import com.ixvera.studyabroad.activitys.MyCounselor;
import com.ixvera.studyabroad.activitys.MyMessages;
import com.ixvera.studyabroad.activitys.TeacherApplyCountry;
import com.ixvera.studyabroad.activitys.TeacherApplyFailure;
import com.ixvera.studyabroad.activitys.TeacherValidating;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.activitys.WhyBeATeacher;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppContext;
import com.ixvera.studyabroad.views.viewpager.PagerAdapter;

public class HomeMenuAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * Used to inflate pages and start screens; apply-teacher clicks also cast it to Home.
	 */
	private Activity activity;
	/**
	 * The activity's Application cast to AppContext; it answers whether the user is logged in.
	 */
	private AppContext appContext;
	/**
	 * Points at the dot on the page 0 view built most recently.
	 */
	private View msgPointView;
	/**
	 * When true, page 1 hides the why-be-a-teacher and apply-teacher entries.
	 */
	private boolean teacherMenu = false;
	private boolean newMsgVisible = false;

	public HomeMenuAdapter(Activity context) {
		this.activity = context;
		appContext = (AppContext) activity.getApplication();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 2;
	}

	/**
	 * instantiateItem reads both flags only while building a page, so a changed flag shows once
	 * that page is built again.
	 */
	@Override
	public int getItemPosition(Object object) {
		// 每次刷新都重建页面
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		switch (position) {
		case 0:
			view = View.inflate(activity, R.layout.menu_home_2, null);
			view.findViewById(R.id.btn_collect).setOnClickListener(this);
			view.findViewById(R.id.rl_help).setOnClickListener(this);
			view.findViewById(R.id.rl_my_counselor).setOnClickListener(this);
			view.findViewById(R.id.rl_my_message).setOnClickListener(this);
			msgPointView = view.findViewById(R.id.iv_new_msg_point);
			if (newMsgVisible) {
				msgPointView.setVisibility(View.VISIBLE);
			} else {
				msgPointView.setVisibility(View.GONE);
			}
			break;
		case 1:
			view = View.inflate(activity, R.layout.menu_home_1, null);
			// Hidden entries also get no click listener; the excellent-teacher entry is wired
			// either way.
			if (teacherMenu) {
				view.findViewById(R.id.rl_why_be_a_teacher).setVisibility(
						View.GONE);
				view.findViewById(R.id.rl_apply_teacher)
						.setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.rl_why_be_a_teacher).setOnClickListener(
						this);
				view.findViewById(R.id.rl_apply_teacher).setOnClickListener(
						this);
			}
			view.findViewById(R.id.rl_excellent_teacher).setOnClickListener(
					this);
			break;
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Does not notify the adapter, so the change appears only when page 1 is next built.
	 */
	public void setTeacherMenu(boolean teacherMenu) {
		this.teacherMenu = teacherMenu;
	}

	/**
	 * Stores the flag and notifies the adapter; page 0 picks it up when it is built again.
	 */
	public void showNewMsgPoint(boolean visible) {
		newMsgVisible = visible;
		notifyDataSetChanged();
	}

	/**
	 * Collect, counselor, message and apply-teacher entries need a login: without one they show a
	 * toast and open UnLogin with isHomeIn set to true. Help, why-be-a-teacher and
	 * excellent-teacher open directly.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_collect:
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.please_login), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else {
				intent = new Intent(activity, Collected.class);
				intent.putExtra("which", AppConfig.EXTRA_COLLECTED_FLAG);
			}
			break;
		case R.id.rl_why_be_a_teacher:
			intent = new Intent(activity, WhyBeATeacher.class);
			break;
		case R.id.rl_my_counselor:
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.please_login), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else{
				intent = new Intent(activity, MyCounselor.class);
			}
			break;
		case R.id.rl_excellent_teacher:
			intent = new Intent(activity, ExcellentTeacher.class);
			break;
		case R.id.rl_my_message:
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.please_login), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else {
				intent = new Intent(activity, MyMessages.class);
			}
			break;
		case R.id.rl_apply_teacher:
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.please_login), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else {
				// The activity must be Home here; role 2 opens TeacherValidating, role 3
				// TeacherApplyFailure, and any other role TeacherApplyCountry.
				if (((Home) activity).getUserRole() == 2) {
					intent = new Intent(activity, TeacherValidating.class);
				} else if (((Home) activity).getUserRole() == 3) {
					intent = new Intent(activity, TeacherApplyFailure.class);
				} else {
					intent = new Intent(activity, TeacherApplyCountry.class);
				}
			}
			break;
		case R.id.rl_help:
			intent = new Intent(activity, Help.class);
			break;
		default:
			break;
		}
		// An unknown view id leaves intent null, so nothing starts.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
