/*
 * Drives the account screens under Robolectric against a backend that AppHost starts. The screens
 * covered are the guide, the logged-out chooser, login, registration with an avatar, social login,
 * settings, logout, help and a web page. Each test launches a screen, clicks and types, and has
 * AppHost.next start whatever the app asked for. It then checks the stored preferences, the app's
 * user info and the push and chat state. The server is shared by all tests, so names that must be
 * free carry System.nanoTime().
 */
package com.ixvera.studyabroad;

import static com.ixvera.studyabroad.AppHost.click;
import static com.ixvera.studyabroad.AppHost.text;
import static com.ixvera.studyabroad.AppHost.toast;
import static com.ixvera.studyabroad.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.easemob.chat.EMChatManager;
import com.ixvera.studyabroad.activitys.About;
import com.ixvera.studyabroad.activitys.CropImageActivity;
import com.ixvera.studyabroad.activitys.EditInformation;
import com.ixvera.studyabroad.activitys.Guide;
import com.ixvera.studyabroad.activitys.Help;
import com.ixvera.studyabroad.activitys.Home;
import com.ixvera.studyabroad.activitys.Login;
import com.ixvera.studyabroad.activitys.PrivacyPolicy;
import com.ixvera.studyabroad.activitys.Setting;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.activitys.WebDisplay;
import com.ixvera.studyabroad.activitys.WhatIsLiuXueZu;
import com.ixvera.studyabroad.app.AppConfig;
import com.ixvera.studyabroad.app.AppContext;
import com.ixvera.studyabroad.bean.SystemMsgInfo;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.ixvera.studyabroad.views.ShareDialog;
import com.lidroid.xutils.DbUtils;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Starts the server before any screen is built, so the app reads the server's address when it
	 * configures itself.
	 */
	@BeforeClass
	public static void server() {
		AppHost.server();
	}

	/**
	 * Clears the first-login flag, push and chat login before each test, so a session from an
	 * earlier test does not carry over.
	 */
	@Before
	public void reset() {
		AppConfig.isFirstLogin = false;
		PushAgent.getInstance(app()).disable();
		EMChatManager.getInstance().logout();
	}

	private static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * With a null default, assertNull on this means the key was never stored or was removed.
	 */
	private static String pref(String key) {
		return PreferenceUtils.getPrefString(app(), key, null);
	}

	/** Waits until the app asks for a screen and gives that screen's class name. */
	private static String started() {
		AppHost.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// Peeks without taking the request, so a later AppHost.next() can still launch that
		// screen.
		return shadowOf(app()).peekNextStartedActivity().getComponent().getClassName();
	}

	private static Login login(boolean register) {
		// Goes through UnLogin's buttons so Login gets the extras UnLogin puts on its intent.
		click(AppHost.launch(UnLogin.class), register ? R.id.registerBtn : R.id.loginbtn);
		return (Login) AppHost.next();
	}

	/** Runs an action that sends a name check and waits until the check's answer shows in the hint. */
	private static void check(Login login, Runnable action, String answer) {
		TextView hint = login.findViewById(R.id.agreementHint);
		// Clearing the hint first stops the wait from passing on an earlier answer that has the
		// same text.
		hint.setText("");
		action.run();
		AppHost.waitFor(() -> answer.equals(hint.getText().toString()));
	}

	/** Types the account name and leaves the field, which checks the name. */
	private static void checkName(Login login, String name, String answer) {
		check(login, () -> {
			type(login, R.id.account_input, name);
			// Focusing the account field and then the password field makes the account field lose
			// focus, which sends the check.
			login.findViewById(R.id.account_input).requestFocus();
			login.findViewById(R.id.password_input).requestFocus();
		}, answer);
	}

	private static void storeUser() {
		// Stores a logged-in user and its token under the keys a login fills, so Home opens with a
		// session.
		PreferenceUtils.setPrefString(app(), "userinfo", "{\"id\":\"1001\",\"alias\":\"小明\",\"token\":\"token-1001\",\"huanxinid\":\"u1001\"}");
		PreferenceUtils.setPrefString(app(), "token", "token-1001");
	}

	private static File picture() throws Exception {
		// Writes a real JPEG file, so the picker, crop and upload paths have a decodable picture.
		File file = File.createTempFile("avatar", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void guideEndsInUnLogin() {
		Guide guide = AppHost.launch(Guide.class);
		ViewPager pager = guide.findViewById(R.id.vg_main);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the last of the four pages without animation; the button clicked next belongs
		// to that page.
		pager.setCurrentItem(3, false);
		AppHost.idle(1000);
		click(guide, R.id.in);
		assertEquals(UnLogin.class, AppHost.next().getClass());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void unLoginSlidesAndOpensLoginRegisterOrHome() {
		UnLogin unLogin = AppHost.launch(UnLogin.class);
		// 11 x 500 ms moves the looper clock 5.5 s on, after which logo B must be fully shown and
		// A hidden.
		for (int i = 0; i < 11; i++) {
			AppHost.idle(500);
		}
		assertEquals(1f, unLogin.findViewById(R.id.logoImageB).getAlpha(), 0.01);
		assertEquals(0f, unLogin.findViewById(R.id.logoImageA).getAlpha(), 0.01);
		click(unLogin, R.id.loginbtn);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(Login.class.getName(), intent.getComponent().getClassName());
		// The index passed to Login is 1, the logo that was showing.
		assertEquals(1, intent.getIntExtra("imgIndex", -1));
		assertFalse(intent.getBooleanExtra("isRegister", true));
		click(unLogin, R.id.registerBtn);
		assertTrue(shadowOf(app()).getNextStartedActivity().getBooleanExtra("isRegister", false));
		click(unLogin, R.id.tohome);
		assertEquals(Home.class.getName(), started());
		// When it is opened from Home, the same button only closes UnLogin.
		UnLogin fromHome = AppHost.launch(UnLogin.class, new Intent(app(), UnLogin.class).putExtra("isHomeIn", true));
		click(fromHome, R.id.tohome);
		assertTrue(fromHome.isFinishing());
	}

	@Test
	public void accountLoginStoresUserAndGoesHome() {
		Login login = login(false);
		type(login, R.id.account_input, "xiaoming");
		type(login, R.id.password_input, "123456");
		click(login, R.id.submit_Button);
		assertEquals(Home.class.getName(), started());
		assertEquals("token-1001", pref("token"));
		assertEquals("小明", app().getUserInfo().getAlias());
		assertTrue(pref("userinfo").contains("小明"));
		assertTrue(PushAgent.getInstance(app()).isEnabled());
		assertTrue(EMChatManager.getInstance().isConnected());
	}

	@Test
	public void loginAskedFromAScreenReturnsToIt() {
		// With the flag set and UnLogin opened from a screen, a successful login closes both
		// screens, starts nothing and clears the flag.
		AppConfig.isFirstLogin = true;
		UnLogin unLogin = AppHost.launch(UnLogin.class, new Intent(app(), UnLogin.class).putExtra("isHomeIn", true));
		click(unLogin, R.id.loginbtn);
		Login login = (Login) AppHost.next();
		type(login, R.id.account_input, "xiaoming");
		type(login, R.id.password_input, "123456");
		click(login, R.id.submit_Button);
		AppHost.waitFor(login::isFinishing);
		assertTrue(unLogin.isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals("token-1001", pref("token"));
		assertFalse(AppConfig.isFirstLogin);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		Login login = login(false);
		// Local checks run in order, account before password, and toast at once; the wrong
		// password is only refused by the server, hence the wait.
		click(login, R.id.submit_Button);
		assertEquals("请输入账号", toast());
		type(login, R.id.account_input, "xiaoming");
		click(login, R.id.submit_Button);
		assertEquals("密码不能为空", toast());
		type(login, R.id.password_input, "654321");
		click(login, R.id.submit_Button);
		AppHost.waitFor(() -> "账号或密码错误".equals(toast()));
		assertNull(pref("token"));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void registerWithAlbumAvatarLogsTheNewUserIn() throws Exception {
		// The nanoTime suffix keeps the name unregistered on a server that already holds names
		// from earlier runs.
		String name = "reg" + System.nanoTime();
		Login login = login(true);
		checkName(login, name, "可注册");
		type(login, R.id.password_input, "pw1");
		type(login, R.id.confirm_password_input, "pw1");
		click(login, R.id.submit_Button);
		EditInformation edit = (EditInformation) AppHost.next();

		click(edit, R.id.alias_head_img);
		// Item 0 is the album, opened through a chooser for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		// The same request is also queued on the application; taking it off keeps started() and
		// next() from returning the chooser later.
		shadowOf(app()).getNextStartedActivity();
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		CropImageActivity crop = (CropImageActivity) AppHost.next();
		click(crop, R.id.top_title_right_button);
		assertTrue(crop.isFinishing());
		// Robolectric passes results between activities only when told to, so the crop screen's
		// result is handed to the edit screen here.
		shadowOf(edit).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		type(edit, R.id.alias_edit, "新同学");
		click(edit, R.id.top_title_right_button);
		assertEquals(Home.class.getName(), started());
		// Waits until Home's avatar shows a picture with an opaque black corner.
		AppHost.showsPicture(AppHost.next().findViewById(R.id.log_in_head_protrait), 0xff000000);
		UserInfo user = app().getUserInfo();
		assertEquals("新同学", user.getAlias());
		assertEquals(user.getToken(), pref("token"));
		// The registration issued a new token, not the one of the stored test user.
		assertNotEquals("token-1001", user.getToken());
		assertTrue(EMChatManager.getInstance().isConnected());
		// Checking the same name again on the first Login screen now reports it as taken, so the
		// server kept the account.
		checkName(login, name, "已注册");
	}

	@Test
	public void cameraAvatarGoesToCrop() {
		EditInformation edit = AppHost.launch(EditInformation.class);
		click(edit, R.id.alias_head_img);
		// Item 1 is the camera; it returns no data, so the app must find the picture where the
		// camera wrote it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(app()).getNextStartedActivity();
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(app()).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		// the path of the picture's MediaStore row, where the camera wrote it
		assertTrue(crop.getStringExtra("imagePath").endsWith(".jpg"));
	}

	@Test
	public void documentAvatarGoesToCropAsAFile() throws Exception {
		EditInformation edit = AppHost.launch(EditInformation.class);
		click(edit, R.id.alias_head_img);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(app()).getNextStartedActivity();
		File picture = picture();
		// The provider has no data column, so the app must copy the stream to a file; equal
		// lengths show the copy is complete.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AppHost.document(picture)));
		Intent crop = shadowOf(app()).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(picture.length(), new File(crop.getStringExtra("imagePath")).length());
	}

	@Test
	public void registerRefusesBadInput() {
		Login login = login(true);
		click(login, R.id.submit_Button);
		assertEquals("请输入账号", toast());
		checkName(login, "xiaoming", "已注册");
		// Submitting while the name is taken runs the check again and also shows a toast.
		check(login, () -> click(login, R.id.submit_Button), "已注册");
		assertEquals("您下手晚了，该账号已被注册", toast());
		checkName(login, "free" + System.nanoTime(), "可注册");
		click(login, R.id.submit_Button);
		assertEquals("请输入密码", toast());
		type(login, R.id.password_input, "pw1");
		click(login, R.id.submit_Button);
		assertEquals("请再次输入密码", toast());
		type(login, R.id.confirm_password_input, "pw2");
		click(login, R.id.submit_Button);
		assertEquals("两次密码输入不一致，请重新输入", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());

		// Opened directly with the name and password that Login would pass, to reach the nickname
		// checks.
		EditInformation edit = AppHost.launch(EditInformation.class, new Intent(app(), EditInformation.class)
				.putExtra("name", "xiaoming").putExtra("password", "pw"));
		click(edit, R.id.top_title_right_button);
		assertEquals("昵称不能为空", toast());
		type(edit, R.id.alias_edit, "重名");
		click(edit, R.id.top_title_right_button);
		// An empty nickname is refused locally; a taken one is refused by the server, so the test
		// waits for that toast.
		AppHost.waitFor(() -> "该账号已被注册".equals(toast()));
		assertNull(pref("token"));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void socialLoginGoesThroughLoginExt() {
		Login login = login(false);
		click(login, R.id.sina_login_button);
		assertEquals(Home.class.getName(), started());
		Platform sina = ShareSDK.getPlatform(app(), SinaWeibo.NAME);
		UserInfo user = app().getUserInfo();
		// The Weibo account's stored name and icon become the app user's alias and icon, and the
		// server issues a token.
		assertEquals(sina.getDb().getUserName(), user.getAlias());
		assertEquals(sina.getDb().getUserIcon(), user.getIcon());
		assertEquals(user.getToken(), pref("token"));
		assertNotNull(user.getToken());
		assertTrue(EMChatManager.getInstance().isConnected());
	}

	@Test
	public void settingRows() {
		Setting setting = AppHost.launch(Setting.class);
		click(setting, R.id.tv_about);
		assertEquals("版本信息：1.0", text((About) AppHost.next(), R.id.btn_version));
		click(setting, R.id.tv_referrals);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(setting, R.id.tv_evaluate_us);
		// No app can handle the market link yet; once one is registered for that intent, the same
		// click starts it.
		assertEquals("对不起，您还未安装任何应用市场呢", toast());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvera.studyabroad"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);
		click(setting, R.id.tv_evaluate_us);
		assertEquals(market.getData(), shadowOf(app()).getNextStartedActivity().getData());
		click(setting, R.id.tv_update);
		// The first answer toasts at once; the second appears after 100 ms of looper time.
		assertEquals("已是最新版本", toast());
		AppHost.idle(100);
		assertEquals("没有更新", toast());
	}

	@Test
	public void logoutClearsTheSessionAndReturnsToUnLogin() throws Exception {
		storeUser();
		Home home = AppHost.launch(Home.class);
		assertTrue(EMChatManager.getInstance().isConnected());
		// Builds a full session to tear down: a chat login made by Home, a Weibo authorisation and
		// one stored system message.
		ShareSDK.getPlatform(app(), SinaWeibo.NAME).showUser(null);
		DbUtils.create(app(), "SystemMsgInfo.db").save(new SystemMsgInfo());
		click(home, R.id.txt_setting);
		Setting setting = (Setting) AppHost.next();
		click(setting, R.id.btn_logout);
		UnLogin unLogin = (UnLogin) AppHost.next();
		assertTrue(setting.isFinishing());
		assertTrue(home.isFinishing());
		assertNull(pref("token"));
		assertFalse(app().isLogin());
		assertFalse(PushAgent.getInstance(app()).isEnabled());
		assertFalse(EMChatManager.getInstance().isConnected());
		assertFalse(ShareSDK.getPlatform(app(), SinaWeibo.NAME).isValid());
		List<SystemMsgInfo> msgs = DbUtils.create(app(), "SystemMsgInfo.db").findAll(SystemMsgInfo.class);
		assertTrue(msgs == null || msgs.isEmpty());
		// After logout the app stores fresh "sysdata" while UnLogin stays open.
		AppHost.waitFor(() -> pref("sysdata") != null);
		assertFalse(unLogin.isFinishing());
	}

	@Test
	public void helpOpensItsPages() {
		Help help = AppHost.launch(Help.class);
		click(help, R.id.layout_privacyPolicy_help);
		assertEquals(PrivacyPolicy.class, AppHost.next().getClass());
		click(help, R.id.layout_serviceagreement_help);
		assertEquals("服务协议", text(AppHost.next(), R.id.stp_tv_countryName));
		click(help, R.id.layout_whatIsLiuXue_help);
		WhatIsLiuXueZu what = (WhatIsLiuXueZu) AppHost.next();
		ViewPager pager = what.findViewById(R.id.viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		// The third page's image stays hidden until the pager has reached page 2 and had a second
		// to settle.
		assertEquals(View.INVISIBLE, what.findViewById(R.id.whatIsLiuxuezuThirdImage).getVisibility());
		pager.setCurrentItem(2);
		AppHost.idle(1000);
		assertEquals(View.VISIBLE, what.findViewById(R.id.whatIsLiuxuezuThirdImage).getVisibility());
	}

	@Test
	public void webDisplayShowsThePageAndGoesBack() {
		WebDisplay web = AppHost.launch(WebDisplay.class, new Intent(app(), WebDisplay.class)
				.putExtra("title", "网上申请").putExtra("url", "https://apply.example/form"));
		assertEquals("网上申请", text(web, R.id.txtTitle));
		WebView view = web.findViewById(R.id.webview);
		assertEquals("https://apply.example/form", shadowOf(view).getLastLoadedUrl());
		// Back goes through the web history while there is one, and finishes the screen only when
		// there is none.
		shadowOf(view).setCanGoBack(true);
		web.onBackPressed();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadowOf(view).setCanGoBack(false);
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}
}
