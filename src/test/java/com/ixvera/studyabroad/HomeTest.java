/*
 * Drives the home screen and the screens it opens under Robolectric, against the shared fake
 * server that AppHost starts once per class. Helpers log a user in, launch Home and run its first
 * frames, and pop the next started intent to check which activity a click opens. Tests that change
 * the shared country data or the set of broken paths restore them in finally blocks. Those tests
 * clear the HTTP cache first, so the next load reaches the server rather than reusing an earlier
 * response. The push and chat tests feed messages straight into the app's handlers, then follow
 * the posted notification's saved intent into the message screens.
 */
package com.ixvera.studyabroad;

import static com.ixvera.studyabroad.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvera.studyabroad.activitys.ChooseSchool;
import com.ixvera.studyabroad.activitys.Collected;
import com.ixvera.studyabroad.activitys.ExcellentTeacher;
import com.ixvera.studyabroad.activitys.Help;
import com.ixvera.studyabroad.activitys.Home;
import com.ixvera.studyabroad.activitys.MyCenter;
import com.ixvera.studyabroad.activitys.MyCounselor;
import com.ixvera.studyabroad.activitys.MyCoupon;
import com.ixvera.studyabroad.activitys.MyMessages;
import com.ixvera.studyabroad.activitys.NewbieGuide;
import com.ixvera.studyabroad.activitys.SchoolMatch;
import com.ixvera.studyabroad.activitys.SearchSchool;
import com.ixvera.studyabroad.activitys.SelectSchoolCountry;
import com.ixvera.studyabroad.activitys.ServiceDetail;
import com.ixvera.studyabroad.activitys.ServiceItemDetail;
import com.ixvera.studyabroad.activitys.Setting;
import com.ixvera.studyabroad.activitys.SystemMsg;
import com.ixvera.studyabroad.activitys.TeacherApplyCountry;
import com.ixvera.studyabroad.activitys.TeacherApplyFailure;
import com.ixvera.studyabroad.activitys.TeacherValidating;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.activitys.WhyBeATeacher;
import com.ixvera.studyabroad.app.AppContext;
import com.ixvera.studyabroad.bean.CountryInfo;
import com.ixvera.studyabroad.bean.UserInfo;
import com.ixvera.studyabroad.huanxin.ChatActivity;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Home (drawer, menu pager, hot countries), NewbieGuide, system messages from push and the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Path of the hot-country request; adding it to the server's broken set makes Home's country
	 * load fail.
	 */
	private static final String HOT = "/app/main/country/listhot";

	@BeforeClass
	public static void server() {
		// Called for its side effect only: the server must run before any launched activity starts
		// loading.
		AppHost.server();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Stores the same user twice, as a JSON string in preferences and as a parsed object on the
	 * application, so code reading either source sees one user. The role is spliced in unquoted,
	 * so it parses as a number; the tests use 1 to 4 to steer the apply-teacher item.
	 */
	private static void login(int role) {
		String user = "{\"id\":\"1001\",\"alias\":\"小明\",\"token\":\"token-1001\",\"huanxinid\":\"u1001\",\"role\":" + role + "}";
		PreferenceUtils.setPrefString(app(), "userinfo", user);
		((AppContext) app()).setUserInfo(JSON.parseObject(user, UserInfo.class));
	}

	/** Home after its first frame, when the drawer and the menu pager are laid out. */
	private static Home home() {
		Home home = AppHost.launch(Home.class);
		AppHost.idle(100);
		return home;
	}

	private static Intent started() {
		// Pops one recorded activity start per call, so repeated calls walk through successive
		// clicks. When nothing was started it returns null, and a caller reading getComponent then
		// fails with an exception rather than an assertion.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent click(Activity screen, int id, Class<?> opens) {
		screen.findViewById(id).performClick();
		Intent intent = started();
		// Comparing class names checks the explicit target of the intent, not just that some
		// activity started.
		assertEquals(opens.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ListView loadedList(Home home) {
		ListView list = home.findViewById(R.id.hot_country_list);
		// Blocks until the adapter has a row, so callers never inspect the list before the
		// hot-country response arrives.
		AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	private static Intent clickRow(ListView list, String text, Class<?> opens) {
		// The first row whose views contain the text is clicked, so a menu card whose label
		// matches wins over any later country row.
		shadowOf(list).clickFirstItemContainingText(text);
		Intent intent = started();
		assertEquals(opens.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Lets the clock run in small steps, so that animations get their frames. */
	private static void frames(long millis) {
		// With 20 ms steps, 600 ms becomes 30 idle calls; each runs what is due, so an animation
		// draws its intermediate frames instead of skipping them in one jump.
		for (long t = 0; t < millis; t += 20) {
			AppHost.idle(20);
		}
	}

	private static int left(Home home) {
		// Reads the left edge of the drag layout's second child; the tests take a positive value
		// as the drawer being open and zero as closed.
		return ((ViewGroup) home.findViewById(R.id.dragLayout)).getChildAt(1).getLeft();
	}

	private static Notification notification(int id) {
		// Null when no notification with that id is active, which the chat test relies on after
		// cancelling all notifications.
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void drawerAndMenuPagerWhenLoggedOut() {
		Home home = home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.unLogin_view).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.user_center_view).getVisibility());
		// The head button slides the drawer open and the menu key closes it; 600 ms of frames lets
		// each slide finish before the edge is read.
		home.findViewById(R.id.btn_head_back_to_menu).performClick();
		frames(600);
		assertTrue(left(home) > 0);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		frames(600);
		assertEquals(0, left(home));

		// From Home, UnLogin must receive isHomeIn set to true.
		assertTrue(click(home, R.id.unLogin_view, UnLogin.class).getBooleanExtra("isHomeIn", false));
		click(home, R.id.rl_help, Help.class);
		// The switch toggles the pager between pages 0 and 1 together with the header title; the
		// teacher items are clicked while page 1 is showing.
		home.findViewById(R.id.txt_switch).performClick();
		assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("留学", text(home, R.id.headerTitle));
		click(home, R.id.rl_why_be_a_teacher, WhyBeATeacher.class);
		click(home, R.id.rl_excellent_teacher, ExcellentTeacher.class);
		home.findViewById(R.id.txt_switch).performClick();
		assertEquals("顾问", text(home, R.id.headerTitle));
		click(home, R.id.more_operation, SearchSchool.class);
		click(home, R.id.txt_setting, Setting.class);
	}

	@Test
	public void drawerOpensAsWideAsItsMenuSoATapOnSettingOpensSetting() {
		Home home = home();
		home.findViewById(R.id.btn_head_back_to_menu).performClick();
		frames(600);
		View setting = home.findViewById(R.id.txt_setting);
		// The centre is the window location plus half the size; a view at (40, 300) measuring 200
		// by 60 is touched at (140, 330).
		int[] at = new int[2];
		setting.getLocationInWindow(at);
		// DOWN then UP at one point form a tap, which only reaches the setting item if the opened
		// drawer is really laid out under that point.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			home.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + setting.getWidth() / 2, at[1] + setting.getHeight() / 2, 0));
		}
		// Idling lets the click posted on UP run before the started intent is read.
		AppHost.idle(100);
		assertEquals(Setting.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void loginGatedMenuItemsSendALoggedOutUserToUnLogin() {
		Home home = home();
		for (int id : new int[] { R.id.btn_collect, R.id.rl_my_counselor, R.id.rl_my_message, R.id.rl_apply_teacher }) {
			// The toast is reset for each item, so the assertion sees this click's toast rather
			// than one left over from the previous item.
			ShadowToast.reset();
			assertTrue(click(home, id, UnLogin.class).getBooleanExtra("isHomeIn", false));
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loggedInMenuOpensTheUsersScreensAndApplyGoesByRole() {
		login(1);
		Home home = home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_center_view).getVisibility());
		assertEquals("小明", text(home, R.id.log_in_nickname));
		click(home, R.id.user_center_view, MyCenter.class);
		// The favourites item opens Collected with which set to 2.
		assertEquals(2, click(home, R.id.btn_collect, Collected.class).getIntExtra("which", -1));
		click(home, R.id.rl_my_counselor, MyCounselor.class);
		click(home, R.id.rl_my_message, MyMessages.class);
		click(home, R.id.rl_apply_teacher, TeacherApplyCountry.class);
		// After each role change a fresh Home is launched, so the apply item is built for the new
		// role: 2 leads to validating, 3 to failure, and 4 hides both teacher items.
		login(2);
		click(home(), R.id.rl_apply_teacher, TeacherValidating.class);
		login(3);
		click(home(), R.id.rl_apply_teacher, TeacherApplyFailure.class);
		login(4);
		home = home();
		assertEquals(View.GONE, home.findViewById(R.id.rl_apply_teacher).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.rl_why_be_a_teacher).getVisibility());
	}

	@Test
	public void hotCountriesShowMenuCardsAndCountryRows() {
		Home home = home();
		ListView list = loadedList(home);
		// Index 0 for the guide and 2 for find-school show that menu cards sit in the same list,
		// ahead of the country rows.
		assertEquals(0, shadowOf(list).findIndexOfItemContainingText("新手指南"));
		assertEquals(2, shadowOf(list).findIndexOfItemContainingText("找学校"));
		clickRow(list, "新手指南", NewbieGuide.class);
		clickRow(list, "找学校", SelectSchoolCountry.class);
		clickRow(list, "我的优惠券", MyCoupon.class);
		clickRow(list, "服务介绍", ServiceDetail.class);
		for (String name : new String[] { "美国", "英国", "澳洲", "加拿大", "新西兰" }) {
			Intent intent = clickRow(list, name, ChooseSchool.class);
			// Each country row passes its CountryInfo as a serializable extra, and its Chinese
			// name must match the clicked row.
			assertEquals(name, ((CountryInfo) intent.getSerializableExtra("COUNTRYINFO")).getNameCn());
		}

		// Once these preferences are saved, the find-school card opens SchoolMatch and carries
		// them as extras; the country list, stored as JSON, arrives as a string list.
		PreferenceUtils.setPrefString(app(), "abroadcountry", "{\"abroadcountry\":[\"美国\",\"英国\"]}");
		PreferenceUtils.setPrefString(app(), "abroaddegree", "硕士");
		PreferenceUtils.setPrefFloat(app(), "Ieltsscore", 7.0f);
		PreferenceUtils.setPrefInt(app(), "Tofelscore", 100);
		Intent match = clickRow(list, "找学校", SchoolMatch.class);
		assertEquals("[美国, 英国]", match.getStringArrayListExtra("abroadcountry").toString());
		assertEquals("硕士", match.getStringExtra("abroaddegree"));
		assertEquals(7.0f, match.getFloatExtra("Ieltsscore", 0), 0);
		assertEquals(100, match.getIntExtra("Tofelscore", 0));
	}

	@Test
	public void aShortCountryPageShowsItsCountryAndTheMenusAndAnEmptyOneTheHint() {
		JSONArray countrys = AppHost.server().data.getJSONArray("countrys");
		// The clone keeps the full list, so finally can restore the shared server data for the
		// tests that follow.
		JSONArray all = (JSONArray) countrys.clone();
		try {
			// Keeps only the countries equal to the first one.
			countrys.retainAll(all.subList(0, 1));
			// Without clearing the cache, Home could be served the earlier full response.
			HttpUtils.sHttpCache.clear();
			ListView list = loadedList(home());
			// Five rows: the single country plus the menu cards.
			assertEquals(5, list.getAdapter().getCount());
			clickRow(list, "服务介绍", ServiceDetail.class);
			Intent intent = clickRow(list, countrys.getJSONObject(0).getString("nameCn"), ChooseSchool.class);
			assertEquals(countrys.getJSONObject(0).getString("nameCn"), ((CountryInfo) intent.getSerializableExtra("COUNTRYINFO")).getNameCn());

			countrys.clear();
			HttpUtils.sHttpCache.clear();
			Home home = home();
			// Waits for loading to end before checking, because the hint is only shown after the
			// empty response is handled.
			AppHost.waitFor(() -> home.findViewById(R.id.data_loading_layout).getVisibility() == View.GONE);
			assertEquals(View.VISIBLE, home.findViewById(R.id.no_data_hint_layout).getVisibility());
		} finally {
			countrys.clear();
			countrys.addAll(all);
		}
	}

	@Test
	public void countryFromHomeShowsPicturesAndItsSchoolsOnTheMap() {
		ListView list = loadedList(home());
		int row = shadowOf(list).findIndexOfItemContainingText("英国");
		// Builds the row's view directly and checks that its image shows the placeholder.
		AppHost.showsPicture(list.getAdapter().getView(row, null, list).findViewById(R.id.image), AppHost.PLACEHOLDER);
		ChooseSchool uk = AppHost.launch(ChooseSchool.class, clickRow(list, "英国", ChooseSchool.class));
		ListView schools = uk.findViewById(R.id.lv_school);
		SchoolFindingTest.loaded(uk, R.id.lv_school);
		// Skipping the header views gives the position of the first school row.
		View first = schools.getAdapter().getView(schools.getHeaderViewsCount(), null, schools);
		AppHost.showsPicture(first.findViewById(R.id.iv_apply_science), AppHost.PLACEHOLDER);
		uk.findViewById(R.id.tv_title_button).performClick();
		AMap map = ((MapView) AppHost.next().findViewById(R.id.map)).getMap();
		// The map marks two schools, and clicking the second marker opens that school's detail.
		assertEquals(2, map.getMapScreenMarkers().size());
		map.performMarkerClick(map.getMapScreenMarkers().get(1));
		assertEquals("伦敦大学学院", SchoolFindingTest.startedSchool());
	}

	@Test
	public void failedHotCountryLoadShowsReloadAndReloadFetchesAgain() {
		// Removed again in finally, so later tests get working responses even if an assertion here
		// fails.
		AppHost.server().broken.add(HOT);
		try {
			HttpUtils.sHttpCache.clear();
			Home home = home();
			View reload = home.findViewById(R.id.reload_view);
			AppHost.waitFor(() -> reload.getVisibility() == View.VISIBLE);
			assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, home.findViewById(R.id.data_loading_layout).getVisibility());
			AppHost.server().broken.clear();
			ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
			// The current network info is saved so it can be restored for the real reload after
			// the offline attempt.
			NetworkInfo online = cm.getActiveNetworkInfo();
			shadowOf(cm).setActiveNetworkInfo(null);
			// With no network, reload only shows the check-network toast and the reload view stays
			// visible.
			reload.performClick();
			assertEquals("网络错误，请检查网络", ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, reload.getVisibility());
			shadowOf(cm).setActiveNetworkInfo(online);
			reload.performClick();
			// A reload that goes ahead hides the reload view and shows loading until the list has
			// rows.
			assertEquals(View.GONE, reload.getVisibility());
			assertEquals(View.VISIBLE, home.findViewById(R.id.data_loading_layout).getVisibility());
			loadedList(home);
			assertEquals(View.GONE, home.findViewById(R.id.data_loading_layout).getVisibility());
		} finally {
			AppHost.server().broken.clear();
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		Home home = home();
		// First back press shows the prompt.
		home.onBackPressed();
		assertEquals("请再按一次返回退出", ShadowToast.getTextOfLatestToast());
		// A real sleep moves the wall clock past the two-second window, which running the
		// scheduler would not.
		sleep(2100);
		// Reset, so the next assertion passes only if this press shows the prompt again after the
		// window has expired.
		ShadowToast.reset();
		home.onBackPressed();
		assertEquals("请再按一次返回退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// A third press, within the window of the second, finishes Home.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Rethrown unchecked so the test fails instead of going on with a short wait.
			throw new IllegalStateException(e);
		}
	}

	private static View page(ViewGroup pager, String title) {
		// A page is found by its title view rather than by child index, because the pager's
		// children are only the pages it has built and their order need not follow page numbers.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.title)).getText().toString().equals(title)) {
				return page;
			}
		}
		// Also reached for a page not yet built, for example one far from the current item.
		throw new AssertionError("no page " + title);
	}

	@Test
	public void newbieGuidePagesLeadToTheServices() {
		ListView list = loadedList(home());
		shadowOf(list).clickFirstItemContainingText("新手指南");
		Activity guide = AppHost.next();
		// Idling lets the pager build its first pages before they are searched.
		AppHost.idle(100);
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.vp_newbieguide);
		assertEquals(7, pager.getAdapter().getCount());
		View first = page(pager, "第一步");
		assertEquals("选择目标院校", ((TextView) first.findViewById(R.id.luncher_title)).getText().toString());
		first.findViewById(R.id.action_btn).performClick();
		// The first page's action starts a service screen with serviceId 1; the second page has no
		// action button.
		assertEquals(1, started().getIntExtra("serviceId", -1));
		first.findViewById(R.id.next_btn).performClick();
		assertEquals(1, pager.getCurrentItem());
		View second = page(pager, "第二步");
		assertEquals(View.GONE, second.findViewById(R.id.action_btn).getVisibility());
		second.findViewById(R.id.next_btn).performClick();
		page(pager, "第三步").findViewById(R.id.next_btn).performClick();
		View fourth = page(pager, "第四步");
		fourth.findViewById(R.id.action_btn).performClick();
		Intent doc = started();
		assertEquals(ServiceItemDetail.class.getName(), doc.getComponent().getClassName());
		assertEquals(2, doc.getIntExtra("serviceId", -1));
		// Index 6 is the seventh page, where the done button shows and the next-page control is
		// hidden.
		pager.setCurrentItem(6);
		View last = page(pager, "第七步");
		assertEquals(View.VISIBLE, last.findViewById(R.id.btn_last).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.next_pager).getVisibility());
	}

	@Test
	public void newbieGuideDoneOnTheLastPageClosesTheGuide() {
		shadowOf(loadedList(home())).clickFirstItemContainingText("新手指南");
		Activity guide = AppHost.next();
		AppHost.idle(100);
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.vp_newbieguide);
		pager.setCurrentItem(6);
		// On the last page, the next button finishes the guide instead of paging.
		page(pager, "第七步").findViewById(R.id.next_btn).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void pushedSystemMessageIsSavedNotifiedAndListed() {
		login(1);
		EMChatManager.getInstance().logout();
		Home home = home();
		home.findViewById(R.id.btn_head_back_to_menu).performClick();
		frames(600);
		assertEquals(View.GONE, home.findViewById(R.id.iv_new_msg_point).getVisibility());

		UmengMessageHandler handler = PushAgent.getInstance(app()).getMessageHandler();
		UMessage push = new UMessage();
		// The custom payload is JSON with a timestamp and a message; handling it raises the unread
		// count to 1 and posts notification 1, whose intent opens MyMessages.
		push.custom = "{\"timestamp\":" + System.currentTimeMillis() + ",\"message\":\"签证材料清单已更新\"}";
		handler.dealWithCustomMessage(app(), push);
		AppHost.idle(100);
		assertEquals(1, PreferenceUtils.getPrefInt(app(), "unReadCount", 0));
		Intent open = shadowOf(notification(1).contentIntent).getSavedIntent();
		assertEquals(MyMessages.class.getName(), open.getComponent().getClassName());
		UMessage notice = new UMessage();
		notice.text = "{\"timestamp\":" + System.currentTimeMillis() + ",\"message\":\"新学期申请开放\"}";
		// A message that arrives through getNotification is counted too, so unread becomes 2.
		handler.getNotification(app(), notice);
		assertEquals(2, PreferenceUtils.getPrefInt(app(), "unReadCount", 0));

		// The dot is read only after the drawer is closed and opened again, not while it stayed
		// open during the pushes.
		home.findViewById(R.id.btn_head_back_to_menu).performClick();
		frames(600);
		home.findViewById(R.id.btn_head_back_to_menu).performClick();
		frames(600);
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_msg_point).getVisibility());

		Activity messages = AppHost.launch(MyMessages.class, open);
		assertEquals("新学期申请开放", text(messages, R.id.system_msg_text));
		// MyMessages shows the newest text, with a badge of 2.
		assertEquals("2", text(messages, R.id.unread_badge));
		messages.findViewById(R.id.system_msg_layout).performClick();
		Activity system = AppHost.next();
		assertEquals(SystemMsg.class, system.getClass());
		ListView list = system.findViewById(R.id.lv_system_msg);
		// Both messages are listed, the first pushed at index 0, and opening the list resets the
		// unread count to 0.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(0, shadowOf(list).findIndexOfItemContainingText("签证材料清单已更新"));
		assertEquals(0, PreferenceUtils.getPrefInt(app(), "unReadCount", 0));
	}

	@Test
	public void customerServiceChatNotifiesShowsAndSends() {
		login(1);
		EMChatManager.getInstance().logout();
		Home home = home();
		// A text message from the support account is fed to the chat manager as if it had been
		// received.
		EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		reply.addBody(new TextMessageBody("您好，请问有什么可以帮您"));
		reply.setFrom("support_desk");
		EMChatManager.getInstance().receiveMessage(reply);
		AppHost.idle(100);
		// The chat reply is notified under id 11, and its intent also opens MyMessages.
		Intent open = shadowOf(notification(11).contentIntent).getSavedIntent();
		assertEquals(MyMessages.class.getName(), open.getComponent().getClassName());
		home.findViewById(R.id.btn_head_back_to_menu).performClick();
		frames(600);
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_msg_point).getVisibility());

		Activity messages = AppHost.launch(MyMessages.class, open);
		assertEquals("您好，请问有什么可以帮您", text(messages, R.id.kefu_last_msg));
		assertEquals("1", text(messages, R.id.unread_count_text));
		messages.findViewById(R.id.kefu_msg_layout).performClick();
		Activity chat = AppHost.next();
		assertEquals(ChatActivity.class, chat.getClass());
		ListView list = chat.findViewById(R.id.lv_chat);
		assertEquals(1, list.getAdapter().getCount());
		((TextView) chat.findViewById(R.id.et_sendmessage)).setText("我想申请英国的硕士");
		// Sending adds a second row, clears the input and appends the message to the support
		// conversation, whose unread count is 0 after the chat was viewed.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("", text(chat, R.id.et_sendmessage));
		EMMessage sent = EMChatManager.getInstance().getConversation("support_desk").getLastMessage();
		assertEquals("我想申请英国的硕士", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals(0, EMChatManager.getInstance().getConversation("support_desk").getUnreadMsgCount());

		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// Because all notifications were cancelled just before, a null id 11 below can only mean
		// this message was not notified; with the chat open it is added as a third row instead.
		EMMessage more = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		more.addBody(new TextMessageBody("可以的"));
		more.setFrom("support_desk");
		EMChatManager.getInstance().receiveMessage(more);
		AppHost.idle(100);
		assertEquals(3, list.getAdapter().getCount());
		assertNull(notification(11));
	}
}
