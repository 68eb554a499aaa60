/*
 * Drives the user-centre screens end to end under Robolectric against the in-process server that
 * AppHost starts: the personal home page, profile editing, the consultant application flow and the
 * wallet. Each test stores a user in preferences through login and launches a screen. It clicks
 * and types through AppHost, follows newly started screens with AppHost.next and hands results
 * back with back. It then reads the account over HTTP through get and user to check what the
 * server saved. Pictures come from generated PNG files fed through the picture dialog and activity
 * results. Some tests make server paths reply garbled or broken and clear that list in a finally
 * block.
 */
package com.ixvera.studyabroad;

import static com.ixvera.studyabroad.AppHost.click;
import static com.ixvera.studyabroad.AppHost.text;
import static com.ixvera.studyabroad.AppHost.toast;
import static com.ixvera.studyabroad.AppHost.type;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.studyabroad.activitys.EditInfo;
import com.ixvera.studyabroad.activitys.MyCenter;
import com.ixvera.studyabroad.activitys.MyHomePage;
import com.ixvera.studyabroad.activitys.MyPurse;
import com.ixvera.studyabroad.activitys.TeacherApplyConfirm;
import com.ixvera.studyabroad.activitys.TeacherApplyCountry;
import com.ixvera.studyabroad.activitys.TeacherApplyFailure;
import com.ixvera.studyabroad.activitys.TeacherApplyIdConfirm;
import com.ixvera.studyabroad.activitys.TeacherApplyPrice;
import com.ixvera.studyabroad.activitys.TeacherApplyService;
import com.ixvera.studyabroad.activitys.TeacherValidating;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.activitys.WhyBeATeacher;
import com.ixvera.studyabroad.activitys.WithdrawDeposit;
import com.ixvera.studyabroad.activitys.WithdrawSuccess;
import com.ixvera.studyabroad.app.AppContext;
import com.ixvera.studyabroad.util.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	@BeforeClass
	public static void server() {
		// Runs before any test so the backend answers the first screen's requests.
		AppHost.server();
	}

	private static JSONObject get(String path) {
		// Reads a server path over plain HTTP and parses the whole body as one JSON object.
		try (InputStream in = new URL(AppHost.server().baseUrl() + path).openStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), UTF_8));
		} catch (IOException e) {
			// Rethrown unchecked so the tests calling get need no throws clause for it.
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject user(String token) {
		// Gives the account as the server holds it at this moment, so tests call it before a
		// screen to build logins and after it to check what the screen saved.
		return get("/app/user/home?token=" + token).getJSONObject("data");
	}

	private static void login(JSONObject user) {
		// Writes the user's JSON and token under the preference keys the app reads, then calls
		// logout on the application. Screens launched afterwards in the test act as this user; for
		// example user("token-2002") gives the consultant form of EditInfo.
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "userinfo", user.toJSONString());
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", user.getString("token"));
		((AppContext) RuntimeEnvironment.getApplication()).logout();
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void back(Activity caller, Activity screen) {
		// Sends the screen's launching intent, result code and result intent to the caller's
		// activity result. Robolectric leaves passing results between started activities to the
		// test.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Picks "手机相册" in the screen's picture dialog and a new picture file in the chooser. */
	private static void pickPicture(Activity screen) throws IOException {
		// Makes a new PNG file on each call, so every pick has its own file.
		pickPicture(screen, Uri.fromFile(picture()));
	}

	private static void pickPicture(Activity screen, Uri picture) {
		// Item 0 of the latest alert dialog is the album choice, so the screen must already show
		// that dialog; callers click the avatar or picture row first.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Takes the chooser intent that the item started and consumes it from the application's
		// started-activity queue.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Answers the chooser as though the user had picked the given URI.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
	}

	private static File picture() throws IOException {
		File file = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 300 by 200 ARGB_8888 bitmap saved as PNG gives a real image the screens can
			// decode. PNG ignores the quality of 100.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static void cropAvatar(EditInfo edit) throws IOException {
		// Runs the whole avatar path: album pick, the crop screen that the pick starts, its
		// confirm button, and the crop result returned to EditInfo.
		click(edit, R.id.avatar_layout);
		pickPicture(edit);
		Activity crop = AppHost.next();
		click(crop, R.id.top_title_right_button);
		back(edit, crop);
	}

	/** Opens a row's choice screen, clicks through it and hands its result back. */
	private static void choose(Activity caller, int row, int... clicks) {
		click(caller, row);
		Activity screen = AppHost.next();
		for (int id : clicks) {
			click(screen, id);
		}
		// Each choice screen must have finished itself after its clicks before its result is
		// handed back.
		assertTrue(screen.isFinishing());
		back(caller, screen);
	}

	@Test
	public void centreOpensHomePageRefreshedFromServerEditAndPurse() {
		// Repeats the same checks for two accounts. token-2002 shows four auth rows and hides the
		// role section; token-2004 shows none and shows the section.
		for (String token : new String[] { "token-2004", "token-2002" }) {
			JSONObject server = user(token);
			JSONObject stale = user(token);
			// A wrong alias and authedIdent false make the stored user stale. The page can only
			// show the server's alias after it has refreshed from the server.
			stale.put("alias", "旧昵称");
			stale.put("authedIdent", false);
			login(stale);
			MyCenter centre = AppHost.launch(MyCenter.class);
			click(centre, R.id.myHomePage_view);
			MyHomePage page = (MyHomePage) AppHost.next();
			// Waits until the server's alias replaces the stale one on the page.
			AppHost.waitFor(() -> server.getString("alias").equals(text(page, R.id.alias_text)));
			int auths = ((ListView) page.findViewById(R.id.auth_list)).getAdapter().getCount();
			assertEquals(token.equals("token-2002") ? 4 : 0, auths);
			assertEquals(token.equals("token-2002") ? View.GONE : View.VISIBLE,
					page.findViewById(R.id.role_section).getVisibility());
			click(page, R.id.button_top_right);
			assertTrue(AppHost.next() instanceof EditInfo);
			// The purse is opened from the centre launched at the start of this pass of the loop.
			click(centre, R.id.myPurse_view);
			assertTrue(AppHost.next() instanceof MyPurse);
		}
	}

	@Test
	public void homePageShowsAnEducationWithoutACollege() {
		login(user("token-2003"));
		click(AppHost.launch(MyCenter.class), R.id.myHomePage_view);
		MyHomePage page = (MyHomePage) AppHost.next();
		// The loading view going away means the server reply has been applied to the page.
		AppHost.waitFor(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
		// token-2003 has an education with no college, and its degree must still be shown and
		// visible.
		assertEquals("硕士", text(page, R.id.education_text));
		assertTrue(page.findViewById(R.id.education_text).isShown());
	}

	@Test
	public void homePageKeepsTheStoredUserWhenTheReplyIsNoJson() {
		JSONObject stale = user("token-2001");
		stale.put("alias", "旧昵称");
		login(stale);
		// Both home paths answer with non-JSON in this test. The finally block clears them so
		// later tests get normal replies.
		AppHost.server().garbled.addAll(List.of("/app/user/home", "/app/user/consultant/home"));
		try {
			MyHomePage page = AppHost.launch(MyHomePage.class);
			// No view changes that the test could wait for, so the replies get one second of
			// wall-clock time before the stale alias is checked.
			long served = System.currentTimeMillis() + 1000;
			AppHost.waitFor(() -> System.currentTimeMillis() > served);
			assertEquals("旧昵称", text(page, R.id.alias_text));
		} finally {
			AppHost.server().garbled.clear();
		}
	}

	@Test
	public void documentAvatarGoesToCropAsAFile() throws IOException {
		login(user("token-2001"));
		EditInfo edit = AppHost.launch(EditInfo.class);
		click(edit, R.id.avatar_layout);
		File picture = picture();
		// AppHost.document gives a document URI instead of a file URI. The crop screen must still
		// receive a readable path to a file of the picture's length.
		pickPicture(edit, AppHost.document(picture));
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(picture.length(), new File(crop.getStringExtra("imagePath")).length());
	}

	@Test
	public void profileEditSavesAbroadWishesAndAvatar() throws IOException {
		login(user("token-2001"));
		MyHomePage page = AppHost.launch(MyHomePage.class);
		click(page, R.id.button_top_right);
		EditInfo edit = (EditInfo) AppHost.next();
		type(edit, R.id.alias_edit, "");
		click(edit, R.id.op_bt);
		// An empty alias is refused with a toast and the screen stays open.
		assertEquals("昵称不能为空", toast());
		assertFalse(edit.isFinishing());

		type(edit, R.id.alias_edit, "张大伟");
		// Each choose opens a row's screen, picks an option and confirms. The server later holds:
		// radioButton4 as 澳洲, rb_graduate as 硕士, rb_under_50_thousand as 50万以内, rb_prepare_1_yes
		// as both document flags true, and rb_language_training as 语言培训.
		choose(edit, R.id.country_row, R.id.radioButton4, R.id.next_step);
		choose(edit, R.id.degree_row, R.id.rb_graduate, R.id.btn_next);
		// Only next is clicked, so the score screen's default is kept, and the server then holds
		// abroadEngTofel 90.
		choose(edit, R.id.score_row, R.id.cbb_select_score_next);
		choose(edit, R.id.money_row, R.id.rb_under_50_thousand, R.id.cbb_select_score_next);
		choose(edit, R.id.exist_doc_row, R.id.rb_prepare_1_yes, R.id.btn_next);
		choose(edit, R.id.abroad_service_row, R.id.rb_language_training, R.id.cbb_select_score_next);
		click(edit, R.id.country_row);
		// Reopening the country row must show the earlier choice checked.
		assertTrue(((RadioButton) AppHost.next().findViewById(R.id.radioButton4)).isChecked());
		click(edit, R.id.degree_text);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 5, 5);
		cropAvatar(edit);
		click(edit, R.id.op_bt);
		AppHost.waitFor(edit::isFinishing);

		JSONObject saved = user("token-2001");
		assertEquals("张大伟", saved.getString("alias"));
		assertEquals("澳洲", saved.getString("abroadCountry"));
		assertEquals("硕士", saved.getString("abroadDegree"));
		assertEquals(90, saved.getIntValue("abroadEngTofel"));
		assertEquals("50万以内", saved.getString("abroadMoney"));
		assertTrue(saved.getBooleanValue("abroadDocSelfCompleted"));
		assertTrue(saved.getBooleanValue("abroadDocRcmdCompleted"));
		assertEquals("语言培训", saved.getString("abroadCareService"));
		assertEquals("博士", saved.getString("education"));
		// The cropped avatar reaches the server as a .jpg icon.
		assertTrue(saved.getString("icon").endsWith(".jpg"));
		back(page, edit);
		// After EditInfo's result is handed back, the page shows the new alias.
		assertEquals("张大伟", text(page, R.id.alias_text));
	}

	@Test
	public void consultantEditNeedsMobileAndSavesServiceCountries() {
		JSONObject consultant = user("token-2002");
		login(consultant);
		EditInfo edit = AppHost.launch(EditInfo.class);
		// A consultant's EditInfo hides the abroad section and refuses to save without a mobile
		// number.
		assertEquals(View.GONE, edit.findViewById(R.id.abroad_section).getVisibility());
		type(edit, R.id.mobile_edit, "");
		click(edit, R.id.op_bt);
		assertEquals("您还没有填写手机号码噢", toast());
		type(edit, R.id.mobile_edit, "13900002002");

		click(edit, R.id.country_select_row);
		TeacherApplyCountry countries = (TeacherApplyCountry) AppHost.next();
		ListView list = countries.findViewById(R.id.lv_apply_area);
		// Rows 1 and 4 are picked. EditInfo shows them comma-joined in that order as 英国,澳洲, and
		// the server stores them as a two-item array.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 4, 4);
		click(countries, R.id.btn_submit);
		back(edit, countries);
		assertEquals("英国,澳洲", text(edit, R.id.country_text));
		click(edit, R.id.op_bt);
		AppHost.waitFor(edit::isFinishing);

		JSONObject saved = user("token-2002");
		assertEquals(Arrays.asList("英国", "澳洲"), saved.getJSONArray("countrys"));
		// Services are not touched in this test, so the server must keep the consultant's earlier
		// list.
		assertEquals(consultant.getJSONArray("services"), saved.getJSONArray("services"));
		assertEquals("13900002002", saved.getString("mobile"));
	}

	@Test
	public void applicationIsSentAndTheUserIsUnderReview() throws IOException {
		login(user("token-2003"));
		WhyBeATeacher why = AppHost.launch(WhyBeATeacher.class);
		// The flow runs country, service, price, confirm and then EditInfo in apply mode, each
		// step started from the one before.
		click(why, R.id.applyBtn);
		TeacherApplyCountry countries = (TeacherApplyCountry) AppHost.next();
		((ListView) countries.findViewById(R.id.lv_apply_area)).performItemClick(null, 2, 2);
		click(countries, R.id.btn_submit);
		TeacherApplyService services = (TeacherApplyService) AppHost.next();
		((ListView) services.findViewById(R.id.apply_country_collection)).performItemClick(null, 1, 1);
		click(services, R.id.apply_service_confirm_btn);
		TeacherApplyPrice price = (TeacherApplyPrice) AppHost.next();
		// A price of -1 is refused with a toast before 260 is accepted.
		type(price, R.id.apply_price_price_edit, "-1");
		click(price, R.id.apply_service_confirm_btn);
		assertEquals("请您输入一个正确的价格", toast());
		type(price, R.id.apply_price_price_edit, "260");
		// The free label makes the server record application.free as true, which the test checks
		// at the end.
		click(price, R.id.apply_free_label);
		click(price, R.id.apply_service_confirm_btn);
		TeacherApplyConfirm confirm = (TeacherApplyConfirm) AppHost.next();
		click(confirm, R.id.btn_submit);
		EditInfo edit = (EditInfo) AppHost.next();
		// EditInfo shows the country and the service picked in the earlier steps.
		assertEquals("英国", text(edit, R.id.country_text));
		assertEquals("择校", text(edit, R.id.service_text));

		cropAvatar(edit);
		type(edit, R.id.real_name_edit, "刘洋");
		type(edit, R.id.mobile_edit, "13800002003");
		type(edit, R.id.qq_edit, "20003");
		click(edit, R.id.id_section_row);
		TeacherApplyIdConfirm id = (TeacherApplyIdConfirm) AppHost.next();
		click(id, R.id.apply_id_pick_row);
		pickPicture(id);
		type(id, R.id.apply_id_name_edit, "刘洋");
		// The screen's ID check accepts this number. The refusal test uses one that differs only
		// in the last character, and that one fails.
		type(id, R.id.apply_id_number_edit, "11010519491231002X");
		click(id, R.id.apply_id_confirm_btn);
		back(edit, id);
		// Handing the ID result back sets the status to 审核中 before the application is sent.
		assertEquals("审核中", text(edit, R.id.id_status_text));
		click(edit, R.id.apply_bt);
		AppHost.waitFor(edit::isFinishing);

		assertEquals("提交审核成功，请耐心等待！", toast());
		// Sending the application finishes every step screen, not only EditInfo.
		assertTrue(countries.isFinishing() && services.isFinishing() && confirm.isFinishing());
		assertTrue(price.isFinishing());
		JSONObject applicant = user("token-2003");
		// Role 2 marks the applicant as under review, so WhyBeATeacher now opens TeacherValidating
		// instead of the country step.
		assertEquals(2, applicant.getIntValue("role"));
		assertEquals("刘洋", applicant.getString("name"));
		assertEquals(Arrays.asList("英国"), applicant.getJSONArray("countrys"));
		assertEquals(260, applicant.getIntValue("classFee"));
		assertTrue(AppHost.server().accounts.get("token-2003").getJSONObject("application").getBooleanValue("free"));
		click(why, R.id.applyBtn);
		assertTrue(AppHost.next() instanceof TeacherValidating);
	}

	@Test
	public void applicationStepsRefuseMissingOrWrongInput() throws IOException {
		login(user("token-2003"));
		TeacherApplyCountry countries = AppHost.launch(TeacherApplyCountry.class);
		// Submitting a step with nothing selected is refused with a toast.
		click(countries, R.id.btn_submit);
		assertEquals("请您至少选择一个您熟悉的留学地", toast());
		TeacherApplyService services = AppHost.launch(TeacherApplyService.class);
		click(services, R.id.apply_service_confirm_btn);
		assertEquals("请至少选择一个您擅长的服务", toast());

		// Launched with isIdConfirm true. The checks below come in this order: picture, name,
		// empty number, invalid number, wrong length.
		TeacherApplyIdConfirm id = AppHost.launch(TeacherApplyIdConfirm.class,
				new Intent(RuntimeEnvironment.getApplication(), TeacherApplyIdConfirm.class).putExtra("isIdConfirm", true));
		click(id, R.id.apply_id_confirm_btn);
		assertEquals("请上传证件照！", toast());
		click(id, R.id.apply_id_pick_row);
		pickPicture(id);
		click(id, R.id.apply_id_confirm_btn);
		assertEquals("姓名不能为空！", toast());
		type(id, R.id.apply_id_name_edit, "刘洋");
		click(id, R.id.apply_id_confirm_btn);
		assertEquals("身份证号码不能为空！", toast());
		// This 18-digit number fails the validity check. The 10-digit one below fails the rule of
		// 15 or 18 digits.
		type(id, R.id.apply_id_number_edit, "110105194912310021");
		click(id, R.id.apply_id_confirm_btn);
		assertEquals("身份证无效，不是合法的身份证号码", toast());
		type(id, R.id.apply_id_number_edit, "1101051949");
		click(id, R.id.apply_id_confirm_btn);
		assertEquals("身份证号码应为15位或18位", toast());
		assertFalse(id.isFinishing());
		// After switching to passport, the screen asks for a picture again even though one was
		// picked before.
		click(id, R.id.apply_id_passport_radio);
		click(id, R.id.apply_id_confirm_btn);
		assertEquals("请上传证件照！", toast());

		// isEdit false opens EditInfo in apply mode. The apply button checks avatar, identity and
		// a matching real name in turn.
		EditInfo edit = AppHost.launch(EditInfo.class, new Intent(RuntimeEnvironment.getApplication(), EditInfo.class)
				.putExtra("isEdit", false));
		click(edit, R.id.apply_bt);
		assertEquals("您还没有上传头像噢", toast());
		cropAvatar(edit);
		type(edit, R.id.real_name_edit, "刘洋");
		type(edit, R.id.mobile_edit, "13800002003");
		type(edit, R.id.qq_edit, "20003");
		click(edit, R.id.apply_bt);
		assertEquals("您还没有进行身份认证", toast());
		click(edit, R.id.id_section_row);
		// Answers the ID step directly with a passport result named 刘阳. It differs from the typed
		// real name 刘洋, so the apply button refuses it.
		shadowOf(edit).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().putExtra("identtype", "护照").putExtra("identname", "刘阳"));
		click(edit, R.id.apply_bt);
		assertEquals("您两次输入的真实姓名不一致，请重新输入", toast());
	}

	@Test
	public void whyBeATeacherRoutesByLoginAndRoleAndServerRefusesAReview() throws IOException {
		WhyBeATeacher why = AppHost.launch(WhyBeATeacher.class);
		ViewPager pages = why.findViewById(R.id.viewPager);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, why.findViewById(R.id.whatIsLiuxuezuThirdImage).getVisibility());
		click(why, R.id.applyBtn);
		// Without a stored user, apply shows a toast and starts UnLogin with isHomeIn true.
		assertEquals("请先登录", toast());
		Intent unLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UnLogin.class.getName(), unLogin.getComponent().getClassName());
		assertTrue(unLogin.getBooleanExtra("isHomeIn", false));

		JSONObject rejected = user("token-2003");
		// Role 3 sends apply to TeacherApplyFailure, whose applyAgain restarts at the country
		// step.
		rejected.put("role", 3);
		login(rejected);
		why = AppHost.launch(WhyBeATeacher.class);
		click(why, R.id.applyBtn);
		TeacherApplyFailure failure = (TeacherApplyFailure) AppHost.next();
		failure.applyAgain(null);
		assertTrue(AppHost.next() instanceof TeacherApplyCountry);

		// The price step gets its country and service lists as extras. It must pass the typed
		// price of 300 and the service list on to the confirm screen.
		Intent price = new Intent(RuntimeEnvironment.getApplication(), TeacherApplyPrice.class)
				.putStringArrayListExtra("country", new java.util.ArrayList<String>(List.of("美国")))
				.putStringArrayListExtra("service", new java.util.ArrayList<String>(List.of("文书")));
		TeacherApplyPrice priceStep = AppHost.launch(TeacherApplyPrice.class, price);
		type(priceStep, R.id.apply_price_price_edit, "300");
		click(priceStep, R.id.apply_service_confirm_btn);
		Intent toConfirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(300, toConfirm.getIntExtra("price", -1));
		assertEquals(List.of("文书"), toConfirm.getStringArrayListExtra("service"));

		login(user("token-2004"));
		EditInfo edit = AppHost.launch(EditInfo.class, new Intent(RuntimeEnvironment.getApplication(), EditInfo.class)
				.putExtra("isEdit", false).putStringArrayListExtra("country", new java.util.ArrayList<String>(List.of("美国")))
				.putStringArrayListExtra("service", new java.util.ArrayList<String>(List.of("择校"))));
		cropAvatar(edit);
		type(edit, R.id.real_name_edit, "赵磊");
		type(edit, R.id.mobile_edit, "13800002004");
		type(edit, R.id.qq_edit, "20004");
		click(edit, R.id.id_section_row);
		TeacherApplyIdConfirm id = (TeacherApplyIdConfirm) AppHost.next();
		click(id, R.id.apply_id_passport_radio);
		click(id, R.id.apply_id_pick_row);
		pickPicture(id);
		type(id, R.id.apply_id_name_edit, "赵磊");
		click(id, R.id.apply_id_confirm_btn);
		back(edit, id);
		click(edit, R.id.apply_bt);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The server refuses token-2004's application while it is under review. Once the loading
		// dialog closes, EditInfo stays open and shows the refusal toast.
		AppHost.waitFor(() -> !loading.isShowing());
		assertFalse(edit.isFinishing());
		assertEquals("您的申请正在审核中", toast());
		// A garbled reply on the apply path shows the connection failure toast instead.
		AppHost.server().garbled.add("/app/user/consultant/applyfor");
		try {
			click(edit, R.id.apply_bt);
			Dialog again = ShadowDialog.getLatestDialog();
			AppHost.waitFor(() -> !again.isShowing());
			assertEquals("连接失败，请稍后再试", toast());
		} finally {
			AppHost.server().garbled.clear();
		}
		// Neither refusal changes the server's role of 2.
		assertEquals(2, user("token-2004").getIntValue("role"));
	}

	@Test
	public void walletShowsBalanceAndAWithdrawalWithinItLowersIt() {
		login(user("token-2002"));
		// The balance is read from the server, so the checks below follow whatever amount the
		// fixture holds.
		int balance = get("/app/user/acc/wallet?token=token-2002").getJSONObject("data").getIntValue("money");
		MyCenter centre = AppHost.launch(MyCenter.class);
		click(centre, R.id.myPurse_view);
		MyPurse purse = (MyPurse) AppHost.next();
		ListView records = purse.findViewById(R.id.lst_pay_detail);
		AppHost.waitFor(() -> String.valueOf(balance).equals(text(purse, R.id.txt_money_amount)));
		int count = records.getAdapter().getCount();
		assertTrue(count > 0);

		click(purse, R.id.btn_withdraw_deposit);
		WithdrawDeposit withdraw = (WithdrawDeposit) AppHost.next();
		click(withdraw, R.id.submitBtn);
		assertEquals("您还没有输入支付宝账号", toast());
		type(withdraw, R.id.alipayAccount, "chenjing@example.com");
		type(withdraw, R.id.nameText, "陈静");
		// One more than the balance is refused as too much.
		type(withdraw, R.id.moneyAmount, String.valueOf(balance + 1));
		click(withdraw, R.id.submitBtn);
		assertEquals("您输入提现金额超过了总金额，请重新输入", toast());
		type(withdraw, R.id.moneyAmount, "100");
		click(withdraw, R.id.submitBtn);
		// Waits until the withdrawal reply has started the success screen.
		AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		WithdrawSuccess success = (WithdrawSuccess) AppHost.next();
		assertEquals("100元提现申请已提交", text(success, R.id.moneyText));
		assertTrue(withdraw.isFinishing());

		// Resuming the purse makes it reload. The balance drops by 100 and one record is added.
		new Instrumentation().callActivityOnResume(purse);
		AppHost.waitFor(() -> String.valueOf(balance - 100).equals(text(purse, R.id.txt_money_amount)));
		assertEquals(count + 1, records.getAdapter().getCount());
	}

	@Test
	public void walletLoadFailureOffersARetry() {
		login(user("token-2002"));
		MyPurse purse;
		// The wallet path fails only during the first load and is cleared in finally, so the retry
		// reaches a working server.
		AppHost.server().broken.add("/app/user/acc/wallet");
		try {
			purse = AppHost.launch(MyPurse.class);
			AppHost.waitFor(() -> purse.findViewById(R.id.btn_loadingAgain).getVisibility() == View.VISIBLE);
		} finally {
			AppHost.server().broken.clear();
		}
		assertEquals("加载失败，请重试", toast());
		assertEquals(View.GONE, purse.findViewById(R.id.view_loading).getVisibility());
		// The retry button loads again. After success the records appear and the button hides.
		click(purse, R.id.btn_loadingAgain);
		ListView records = purse.findViewById(R.id.lst_pay_detail);
		AppHost.waitFor(() -> records.getAdapter().getCount() > 0);
		assertEquals(View.GONE, purse.findViewById(R.id.btn_loadingAgain).getVisibility());
	}
}
