/*
 * Runs the personal center screen: sets the header title, hides the header's right button and
 * gives two entries, the home page and the purse. onResume reloads the avatar from userInfo each
 * time the screen returns, so it requires a logged-in user.
 */
package com.ixvera.studyabroad.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.util.StringUtils;

import java.util.Random;

/**
 * 个人中心
 * 
 */
public class MyCenter extends BaseActivity implements View.OnClickListener{
	
	private ImageView avatarView;
	
	private View myHomePageView;
	
	private View myPurseView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_centre_layout);
		
		initView();
	}
	
	@Override
	protected void initView() {
		TextView headerTitleText=getViewById(R.id.navigation_back_text);
		Button headerRightButton=getViewById(R.id.edit_save_btn);
		
		headerTitleText.setText("个人中心");
		headerRightButton.setVisibility(View.GONE);
		
		// The head portrait
		avatarView=getViewById(R.id.log_in_head_protrait);
		// The my home page
		myHomePageView=getViewById(R.id.myHomePage_view);
		myPurseView=getViewById(R.id.myPurse_view);
		
		myHomePageView.setOnClickListener(this);
		myPurseView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The home page is opened with a bundle flag saying whether the user is a consultant.
		case R.id.myHomePage_view:
			Random random=new Random();
			int userRole=random.nextInt(10)%2;
			Bundle mBundle=new Bundle();
			// isTeacher is true only for a consultant (role 4). userInfo must be non-null here.
			mBundle.putBoolean("isTeacher", userInfo.getRole()==4);
			// 登录之后根据用户身份跳转到相关页面
			openActivity(MyHomePage.class,mBundle);
			break;
		case R.id.myPurse_view:
			openActivity(MyPurse.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The avatar is fetched only when the icon string is non-empty. Running in onResume picks
		// up an icon changed on another screen.
		if(!StringUtils.isEmpty(userInfo.getIcon())){
			imageLoader.displayImage(userInfo.getIcon(), avatarView, options_head);
		}
		
	}

}
