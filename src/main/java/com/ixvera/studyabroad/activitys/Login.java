/*
 * Runs both the account login screen and the registration screen, picking the mode from the
 * isRegister extra. Login posts the username and password as multipart parts to the login URL.
 * Registration sends an account-exists check, validates the form and passes the name and password
 * on to EditInformation. Third-party login authorizes a ShareSDK platform. The platform callbacks
 * only post message 18 or 19 to messageHandler, and loginWithPlatform then posts the platform's
 * uid, alias and icon to the external-login URL.
 */
package com.ixvera.studyabroad.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.ixvera.studyabroad.R;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.util.Blur;
import com.ixvera.studyabroad.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

 /** 
 * 登录
 */
public class Login extends BaseActivity implements View.OnClickListener,PlatformActionListener{
	
	//--------------The form Layout-----------------------------
	private LinearLayout formLayout;
	// -----------The bottom decoration Button-------------------
	private Button sinaButton, renrenButton,qqButton;
	private Button submitButton;
	private ImageButton backButton;
	//---------Topic-------------------------------------------
	private TextView titleText;
	//----------The user agreement---------------------------------
	private TextView privacyPolicyLink,serviceAgreementLink;
	
	//---------------The registration of three forms----------------
	private EditText accountInput,passwordInput,confirmPasswordInput;
	TextView agreementHint;
	/**
	 * The confirm-password row is shown only in registration mode.
	 */
	private View confirmRow;
	
	private ImageView backgroundImage;
	
	//--------------The render type------------------------------
	private boolean isRegister=false;
	
	//------------------------Check the account number----------------
	
	boolean accountExists=false;
	
	/**
	 * Set by authorizePlatform and read by loginWithPlatform to choose the platform tag, so an
	 * authorization must come first.
	 */
	private String platformName;
	/**
	 * Message codes posted to messageHandler: 18 carries the Platform on success, 19 is sent on
	 * error.
	 */
	private final int successMessage=18;
	private final int failureMessage=19;
	
	@Override
	public void finish() {
		// Turns off the close transition so the screen disappears without an animation.
		super.finish();
		//隐藏默认跳转动画
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void initView() {
		renrenButton = getViewById(R.id.renren_login_button);
		sinaButton=getViewById(R.id.sina_login_button);
		qqButton=getViewById(R.id.qq_login_button);
		
		formLayout = getViewById(R.id.form_layout);
		submitButton = getViewById(R.id.submit_Button);
		titleText = getViewById(R.id.login_title_text);
		agreementHint=getViewById(R.id.agreementHint);
		backButton=getViewById(R.id.navigation_back_text);
		
		//--------------The login method-----------------------------
		 
		sinaButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		
		confirmRow=getViewById(R.id.confirmRowLayout);
		// The login page slide up animation effect animation
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.login_slide_up_1);
		renrenButton.startAnimation(animation);
		
		Animation sinaAnimation=AnimationUtils.loadAnimation(this,R.anim.login_slide_up_4);
		sinaButton.startAnimation(sinaAnimation);
		qqButton.startAnimation(sinaAnimation);
		
		Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.login_slide_up_2);
		formLayout.startAnimation(animation1);
		
		Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.login_slide_up_5);
		submitButton.startAnimation(animation2);
		
		Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.login_slide_fade_in);
		backButton.startAnimation(animation3);
		
		Animation animation4 = AnimationUtils.loadAnimation(this, R.anim.login_slide_up_6);
		titleText.startAnimation(animation4);
		confirmRow.startAnimation(animation4);
		
		privacyPolicyLink=getViewById(R.id.privacyPolicyLink);
		serviceAgreementLink=getViewById(R.id.serviceProtocol);
		privacyPolicyLink.setOnClickListener(this);
		serviceAgreementLink.setOnClickListener(this);
		
		backgroundImage=getViewById(R.id.login_bg_image);
		
		accountInput=getViewById(R.id.account_input);
		passwordInput=getViewById(R.id.password_input);
		confirmPasswordInput=getViewById(R.id.confirm_password_input);
		
		submitButton.setOnClickListener(this);
		
		
		// The imgIndex extra picks the blurred background from avatarDrawableIds and defaults to
		// 0. It must be 0–3, or the array lookup throws. The image is loaded synchronously and
		// then blurred.
		int imgIndex=getIntent().getIntExtra("imgIndex",0);
		Bitmap blurBitmap=Blur.apply(this, ImageLoader.getInstance().loadImageSync("drawable://"+avatarDrawableIds[imgIndex]));
		backgroundImage.setImageBitmap(blurBitmap);
		
		// Login mode hides the confirm-password field, its divider and the confirm row, and
		// relabels the submit button. Registration mode underlines the two agreement links and
		// checks the account when its input loses or gains focus.
		isRegister=getIntent().getBooleanExtra("isRegister", false);
		if(!isRegister){
			confirmPasswordInput.setVisibility(View.GONE);
			getViewById(R.id.confirm_password_divider).setVisibility(View.GONE);
			confirmRow.setVisibility(View.GONE);
			submitButton.setText(R.string.unLogin_text);
			
		}else{
			// The web page underlined processing
			privacyPolicyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			serviceAgreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			
			accountInput.setOnFocusChangeListener(new LoginFocusChangeListener(this));
		}
	}
	
	/**
	 * Four blurred backgrounds, chosen by the imgIndex extra.
	 */
	int[] avatarDrawableIds=new int[]{
			R.drawable.avatar_farm_blur,
			R.drawable.avatar_summerhouse_blur,
			R.drawable.avatar_lakeside_blur,
			R.drawable.avatar_stone_blur
			};
	
	/**
	 * 账号登录
	 */
	private void loginWithAccount() {
		// The account is checked before the password, and no request is sent while either is
		// empty. The platform goes in the query string and the credentials go in the multipart
		// body. The shared HttpUtils cache is cleared before each send.
		String userName=accountInput.getText().toString();
		String password=passwordInput.getText().toString();
		if(StringUtils.isEmpty(userName)){
			showToast("请输入账号");
		}else if(StringUtils.isEmpty(password)){
			showToast(R.string.password_is_empty_hint);
		}else{
			// The build entity
			MultipartEntity entity=new MultipartEntity();
			RequestParams mRequestParams=new RequestParams();
			mRequestParams.addQueryStringParameter("platform", "android");
			try {
				entity.addPart("username", new StringBody(userName));
				entity.addPart("password", new StringBody(password));
				mRequestParams.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e1) {
				// If a part cannot be encoded, only the stack trace is printed and the request is
				// still sent.
				e1.printStackTrace();
			}
			HttpUtils http = new HttpUtils();
			HttpUtils.sHttpCache.clear();
			// 请求登录结果
			http.send(HttpMethod.POST, AppConfig.URL_LOGIN,mRequestParams, new AccountLoginCallback(this));
		}
	}
	
	// begin the registration
	private void register(){
		// The check sends a request and returns at once. The accountExists value read below is
		// whatever was stored there before this call returns.
		checkAccountExists();
		
		String accountName=accountInput.getText().toString();
		String password=passwordInput.getText().toString();
		String confirmPassword=confirmPasswordInput.getText().toString();
		// Checks run in order: empty account, taken account, empty password, empty confirmation,
		// then mismatch. Example: "abc" and "abd" reach the last check and show the mismatch
		// toast.
		if(StringUtils.isEmpty(accountName)){
			showToast("请输入账号");
		}else if(accountExists){
			showToast("您下手晚了，该账号已被注册");
		}else if(StringUtils.isEmpty(password)){
			showToast("请输入密码");
		}else if(StringUtils.isEmpty(confirmPassword)){
			showToast("请再次输入密码");
		}else if(!password.equals(confirmPassword)){
			showToast("两次密码输入不一致，请重新输入");
		}else{
			// No server call happens here. The account name and password go to EditInformation,
			// and registration continues there.
			Intent intent=new Intent(Login.this,EditInformation.class);
			intent.putExtra("name", accountName);
			intent.putExtra("password", password);
			startActivity(intent);
		}
	}
	
	/**
	 * Check whether the account is registered
	 */
   final void checkAccountExists(){
		String accountName=accountInput.getText().toString();
		// An empty account sends no request.
		if(!StringUtils.isEmpty(accountName)){
			RequestParams mParams=new RequestParams();
			MultipartEntity entity=new MultipartEntity();
			try {
				entity.addPart("username", new StringBody(accountName));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mParams.setBodyEntity(entity);
			// 检查注册结果
			HttpUtils http = new HttpUtils();
			HttpUtils.sHttpCache.clear();
			http.send(HttpMethod.POST, AppConfig.URL_CHECKUSERNAME,mParams, new CheckRegisterCallback(this));
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sina_login_button://sina
			authorizePlatform(SinaWeibo.NAME);
			break;
		case R.id.renren_login_button://renren登录
			authorizePlatform(Renren.NAME);
			break;
		case R.id.qq_login_button:
			authorizePlatform(QQ.NAME);
			break;
		case R.id.submit_Button://提交或者是进行下一步
			// One submit button serves both modes, split by isRegister.
			if(isRegister){//跳到编辑信息页面
				register();
			}else{//账号登录
				loginWithAccount();
			}
			
			break;
		case R.id.privacyPolicyLink://隐私政策
			openActivity(PrivacyPolicy.class);
			break;
		case R.id.serviceProtocol://用户协议
			openActivity(ServiceAgreement.class);
			break;
		}
	}

	/**
	 * 用户在授权页面选择关注的社交平台进行登录
	 */
	private void authorizePlatform(String platName) {
		// Any saved authorization is removed first, so the user authorizes again each time. SSO is
		// turned off. showUser(null) fetches the authorizing user, and the result arrives in
		// onComplete or onError.
		ShareSDK.initSDK(this);
		Platform plat = ShareSDK.getPlatform(this, platName);
		platformName = platName;
		// 删除授权信息
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this);
		// 关闭sso授权
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {
		// Callback for the success of the login
		Message msg = messageHandler.obtainMessage(successMessage);
		msg.obj = platform;
		messageHandler.sendMessage(msg);
		
		System.out.println(platform.getDb().getUserId());
		System.out.println(platform.getDb().getUserName());
		System.out.println(platform.getDb().getUserGender());
		System.out.println(platform.getDb().getUserIcon());
		System.out.println(data.toString());
		
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		messageHandler.sendEmptyMessage(failureMessage);
	}
	
	/**
	 * Created when the activity is constructed and bound to it, so the platform callbacks always
	 * have a target.
	 */
	private Handler messageHandler=new LoginHandler(Login.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		
		initView();
		
	}
	
	/**
	 * Reads uid, name and icon from the platform's stored user data. Sina maps to "SinaWeibo", QQ
	 * to "Tencent", and any other name falls through to "Renren". The icon part is added only when
	 * it is non-empty.
	 */
	void loginWithPlatform(Platform platform) {
		String uid = platform.getDb().getUserId();
		String alias = platform.getDb().getUserName();
		String icon = platform.getDb().getUserIcon();
		String platform_tag = "";
		if (platformName.equals(SinaWeibo.NAME)) {
			platform_tag = "SinaWeibo";
		} else if (platformName.equals(QQ.NAME)) {
			platform_tag = "Tencent";
		}else{
			platform_tag = "Renren";
		}
		RequestParams mParams=new RequestParams();
		mParams.addQueryStringParameter("platform", "android");
		MultipartEntity entity=new MultipartEntity();
		try {
			entity.addPart("platform", new StringBody(platform_tag));
			entity.addPart("uid", new StringBody(uid));
			entity.addPart("alias", new StringBody(alias));
			if(!StringUtils.isEmpty(icon)){
				entity.addPart("icon", new StringBody(icon));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mParams.setBodyEntity(entity);
		HttpUtils http = new HttpUtils();
		HttpUtils.sHttpCache.clear();
		http.send(HttpMethod.POST,
				AppConfig.URL_LOGINEXT, mParams,
				new LoginCallback(this));
	}
}
