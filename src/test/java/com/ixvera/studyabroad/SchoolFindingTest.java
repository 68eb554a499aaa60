/*
 * Drives the school-finding screens under Robolectric against the server from AppHost.server():
 * the match wizard, per-country school lists, the condition filter, name search and favourites.
 * The helpers launch screens, write login data into preferences, take the next started Intent from
 * the application shadow, and read school names out of list adapters. Each test clicks, takes the
 * next screen from AppHost.next(), then waits on a loading view, a toast or a non-empty list
 * before asserting. Tests that add paths to the server's broken set clear it in a finally block,
 * so a failed assertion cannot leave the next test with failing requests.
 */
package com.ixvera.studyabroad;

import static com.ixvera.studyabroad.AppHost.click;
import static com.ixvera.studyabroad.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.studyabroad.activitys.ChooseSchool;
import com.ixvera.studyabroad.activitys.Collected;
import com.ixvera.studyabroad.activitys.ConditionToChoose;
import com.ixvera.studyabroad.activitys.ProfessionSelect;
import com.ixvera.studyabroad.activitys.SchoolDetail;
import com.ixvera.studyabroad.activitys.SchoolMatch;
import com.ixvera.studyabroad.activitys.SearchSchool;
import com.ixvera.studyabroad.activitys.SelectSchoolBachelor;
import com.ixvera.studyabroad.activitys.SelectSchoolCountry;
import com.ixvera.studyabroad.activitys.SelectSchoolDegree;
import com.ixvera.studyabroad.activitys.SelectSchoolMasterSchool;
import com.ixvera.studyabroad.activitys.SelectSchoolMoney;
import com.ixvera.studyabroad.activitys.SelectSchoolScore;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.bean.CountryInfo;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SchoolFindingTest {

	@BeforeClass
	public static void server() {
		// Runs once for the class. Tests later call AppHost.server() again to reach its broken
		// set, which makes requests to the listed paths fail.
		AppHost.server();
	}

	/**
	 * Reads the file from a path relative to the working directory and parses it on every call, so
	 * a missing file surfaces as the IOException. The index picks an entry of the "countrys"
	 * array: the tests expect 0 to list the US schools (the filter title reads 美国) and 1 to list
	 * the UK schools.
	 */
	static CountryInfo country(int index) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
		return JSON.parseObject(json).getJSONArray("countrys").getObject(index, CountryInfo.class);
	}

	static ChooseSchool chooseSchool(int country) throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSchool.class);
		return AppHost.launch(ChooseSchool.class, intent.putExtra("COUNTRYINFO", country(country)));
	}

	/**
	 * Stores the same token twice, once inside the userinfo JSON and once under its own key. The
	 * token is concatenated in without escaping, so it must not contain a quote. Tests change the
	 * token to get different answers: token-stale is met with the 请先登录 toast.
	 */
	static void login(String token) {
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "userinfo", "{\"id\":\"1001\",\"alias\":\"小明\",\"token\":\"" + token + "\"}");
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", token);
	}

	/** Waits with the clock running, so that pending frames (and the replies queued behind them) go on. */
	static void await(BooleanSupplier condition) {
		AppHost.waitFor(() -> {
			// Each check first advances the clock by 10 ms, so a condition that waits on a reply
			// is not tested against a frozen looper.
			AppHost.idle(10);
			return condition.getAsBoolean();
		});
	}

	/** The screen the app asked for last, without starting it. */
	static Intent started() {
		// getNextStartedActivity removes the Intent it returns. Two calls in a row therefore see
		// different Intents, and a call returns null once nothing is queued, which the assertNull
		// checks rely on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String startedSchool() {
		// A NullPointerException here means no activity was started at all; otherwise the assert
		// fails if the started screen is not SchoolDetail.
		Intent intent = started();
		assertEquals(SchoolDetail.class.getName(), intent.getComponent().getClassName());
		return ((SchoolInfo) intent.getSerializableExtra("SCHOOLINFO")).getNameCn();
	}

	/** The Chinese names of the rows of a school list, as the adapter shows them. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// The adapter count includes rows that have no tv_name_cn, such as the load-more footer.
		// The null check below drops them, so the result holds only school rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name_cn);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	static List<String> loaded(Activity screen, int list) {
		ListView view = screen.findViewById(list);
		// The list is read only after the loading view is GONE, because the rows come from a
		// server reply.
		await(() -> screen.findViewById(R.id.lly_loading).getVisibility() == View.GONE);
		// The extra 100 ms lets the ListView lay out its children. Callers use
		// list.getChildAt(...) right after this, which sees no rows before layout.
		AppHost.idle(100);
		return names(view);
	}

	/** A tap on a seek bar at the given fraction of its width. */
	static void tap(Activity screen, int container, float fraction) {
		// Idles first so the bar has been measured; with a width of 0, every fraction would tap at
		// x = 0.
		AppHost.idle(100);
		ViewGroup group = screen.findViewById(container);
		// The seek bar is taken to be the container's last child.
		View bar = group.getChildAt(group.getChildCount() - 1);
		// Worked example: with a 400 px bar, fraction 0.5 gives x = 200 and fraction 1 gives x =
		// 400, the right edge. The wizard test reads the right edge as GPA 4.0, and the bachelor
		// test reads it as A*A*A.
		float x = bar.getWidth() * fraction;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
	}

	@Test
	public void wizardMatchesSchoolsAndSavesTheCriteria() {
		// Walks the whole wizard: country, degree, score, master score, master school, money and
		// rank. Each step's next button starts the following screen, which AppHost.next() returns.
		// The score, money and rank steps use cbb_select_score_next instead of btn_next.
		Activity country = AppHost.launch(SelectSchoolCountry.class);
		((CompoundButton) country.findViewById(R.id.cb_us)).setChecked(true);
		((CompoundButton) country.findViewById(R.id.cb_uk)).setChecked(true);
		click(country, R.id.btn_next);
		Activity degree = AppHost.next();
		((CompoundButton) degree.findViewById(R.id.rb_graduate)).setChecked(true);
		click(degree, R.id.btn_next);
		Activity score = AppHost.next();
		tap(score, R.id.rl_select_ielts_container, 0.5f);
		click(score, R.id.cbb_select_score_next);
		Activity masterScore = AppHost.next();
		tap(masterScore, R.id.ll_master_gpa_score, 1f);
		click(masterScore, R.id.btn_next);
		Activity masterSchool = AppHost.next();
		((CompoundButton) masterSchool.findViewById(R.id.rb_whether_211_yes)).setChecked(true);
		click(masterSchool, R.id.btn_next);
		Activity money = AppHost.next();
		((CompoundButton) money.findViewById(R.id.rb_under_50_thousand)).setChecked(true);
		click(money, R.id.cbb_select_score_next);
		Activity rank = AppHost.next();
		click(rank, R.id.cbb_select_score_next);
		SchoolMatch match = (SchoolMatch) AppHost.next();

		ListView list = match.findViewById(R.id.listview);
		// The match list fills from a server reply, so the test waits for rows before comparing
		// them.
		await(() -> !names(list).isEmpty());
		// US and UK schools only, best chance first (IELTS 4.5, GPA 4.0)
		assertEquals(Arrays.asList("伦敦大学学院", "哥伦比亚大学", "斯坦福大学", "剑桥大学"), names(list));
		// Row 0 is the best-ranked school, the first name in the list above.
		TextView percent = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_success_percent);
		assertEquals("录取成功率预测：55%", percent.getText().toString());
		// Only these four steps are checked for finishing themselves once their choice is passed
		// on.
		assertTrue(country.isFinishing() && degree.isFinishing() && masterSchool.isFinishing() && money.isFinishing());
		// The countries are saved as a JSON object wrapping the list. The GPA "4.0" comes from the
		// full-width tap on the master score bar.
		assertEquals("{\"abroadcountry\":[\"美国\",\"英国\"]}", PreferenceUtils.getPrefString(match, "abroadcountry", null));
		assertEquals("4.0", PreferenceUtils.getPrefString(match, "GPAscore", null));

		// In this list, position 1 is the second name (哥伦比亚大学). The match list has no header row,
		// unlike the ChooseSchool lists.
		list.performItemClick(null, 1, 1);
		assertEquals("哥伦比亚大学", startedSchool());
		click(match, R.id.collection);
		// The collection button starts the wizard again from the country step.
		assertEquals(SelectSchoolCountry.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void eachWizardStepWantsItsChoiceAndBachelorsGoOnToMoney() {
		// Each step is launched alone and clicked with nothing chosen. Its toast must name the
		// missing choice.
		click(AppHost.launch(SelectSchoolCountry.class), R.id.btn_next);
		assertEquals("您还没有选择留学地噢", toast());
		click(AppHost.launch(SelectSchoolDegree.class), R.id.btn_next);
		assertEquals("您还没有选择留学项目噢", toast());
		click(AppHost.launch(SelectSchoolMasterSchool.class), R.id.btn_next);
		assertEquals("您还没有选择您的学校", toast());
		click(AppHost.launch(SelectSchoolMoney.class), R.id.cbb_select_score_next);
		assertEquals("您还没有选择您准备的留学金额", toast());
		// None of the four empty clicks queued an activity.
		assertNull(started());

		// Starts the score step directly as the bachelor path (本科) with one country. Its next
		// button must then lead to SelectSchoolBachelor, not the master score step.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSchoolScore.class).putExtra("abroaddegree", "本科")
				.putStringArrayListExtra("abroadcountry", new ArrayList<String>(Collections.singletonList("英国")));
		click(AppHost.launch(SelectSchoolScore.class, intent), R.id.cbb_select_score_next);
		Activity bachelor = AppHost.next();
		assertTrue(bachelor instanceof SelectSchoolBachelor);
		tap(bachelor, R.id.ll_a_level_score, 1f);
		click(bachelor, R.id.btn_next);
		// The bachelor step passes its A-level score on to the money step, along with the country
		// list it received.
		Intent money = started();
		assertEquals(SelectSchoolMoney.class.getName(), money.getComponent().getClassName());
		assertEquals("A*A*A", money.getStringExtra("alevelscore"));
		assertEquals("[英国]", money.getStringArrayListExtra("abroadcountry").toString());
	}

	@Test
	public void countrySchoolsLoadMoreAndOpenFromTheList() throws IOException {
		ChooseSchool screen = chooseSchool(0);
		ListView list = screen.findViewById(R.id.lv_school);
		// The first page holds the two US schools.
		assertEquals(Arrays.asList("斯坦福大学", "哥伦比亚大学"), loaded(screen, R.id.lv_school));
		// The adapter's last row is the load-more footer. The server has no second page, so a
		// toast answers and the count stays at 2.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		await(() -> "没有更多数据了".equals(toast()));
		assertEquals(2, names(list).size());
		// Position 2 is the second school, because position 0 is taken by a header row here.
		list.performItemClick(null, 2, 2);
		assertEquals("哥伦比亚大学", startedSchool());
	}

	@Test
	public void failedCountryLoadOffersARefresh() throws IOException {
		// Fails the list request for this launch only. The finally block restores normal answers
		// even if an assertion throws.
		AppHost.server().broken.add("/app/main/college/list");
		ChooseSchool screen;
		try {
			screen = chooseSchool(1);
			// A failed load shows the refresh button and a connection toast instead of a list.
			await(() -> screen.findViewById(R.id.btn_refresh_layout).getVisibility() == View.VISIBLE);
			assertEquals("连接失败，请稍后再试", toast());
		} finally {
			AppHost.server().broken.clear();
		}
		// Refresh asks again now that the path works, and country index 1 gives the two UK
		// schools.
		click(screen, R.id.btn_refresh_layout);
		assertEquals(Arrays.asList("剑桥大学", "伦敦大学学院"), loaded(screen, R.id.lv_school));
	}

	@Test
	public void filterWithAProfessionListsTheSchoolsThatFit() throws IOException {
		// tv_list_right opens the condition filter, titled with the current country.
		click(chooseSchool(0), R.id.tv_list_right);
		ConditionToChoose filter = (ConditionToChoose) AppHost.next();
		assertEquals("美国", ((TextView) filter.findViewById(R.id.top_title_name)).getText().toString());
		click(filter, R.id.profession_select);
		ProfessionSelect select = (ProfessionSelect) AppHost.next();
		ListView professions = select.findViewById(R.id.lst_professions);
		// The profession list comes from the server; the test waits for all six entries.
		await(() -> professions.getAdapter().getCount() == 6);
		professions.performItemClick(null, 2, 2);
		click(select, R.id.btn_select);
		// Robolectric does not deliver activity results by itself, so the selector's result Intent
		// is handed to the filter here by hand.
		shadowOf(filter).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("金融", ((TextView) filter.findViewById(R.id.profession_select)).getText().toString());

		AppHost.idle(300);
		click(filter, R.id.foot_view);
		Collected results = (Collected) AppHost.next();
		// Stanford offers no finance; a scholarship is asked for by default
		assertEquals(Collections.singletonList("哥伦比亚大学"), loaded(results, R.id.lv_school));

		// Reset sets the profession back to 不限. The next filter run then sends profession -1.
		click(filter, R.id.top_title_right_button);
		assertEquals("不限", ((TextView) filter.findViewById(R.id.profession_select)).getText().toString());
		click(filter, R.id.foot_view);
		assertEquals(-1, started().getIntExtra("profession", 0));
	}

	@Test
	public void afterMoreConditionsTheFooterComesBackAndRunsTheFilter() throws IOException {
		click(chooseSchool(0), R.id.tv_list_right);
		ConditionToChoose filter = (ConditionToChoose) AppHost.next();
		AppHost.idle(300);
		// The more-conditions button hides the footer; the test waits for it to come back before
		// using it.
		click(filter, R.id.submit_button);
		View footer = filter.findViewById(R.id.foot_view);
		await(() -> footer.getVisibility() == View.VISIBLE);
		// A half-width tap moves the upper GPA thumb, so the filter sends the range 0-2.0.
		tap(filter, R.id.gpa_seekbar, 0.5f);
		footer.performClick();
		assertEquals("0-2.0", started().getStringExtra("gpa"));
		// reset takes the thumbs back to the full range, as the labels say
		click(filter, R.id.top_title_right_button);
		tap(filter, R.id.gpa_seekbar, 0.1f);
		footer.performClick();
		// After reset, a tap near the left end moves the lower thumb, so the upper bound stays at
		// 4.0.
		assertTrue(started().getStringExtra("gpa").endsWith("-4.0"));
	}

	@Test
	public void searchByNameThenAgainFromTheHistory() {
		SearchSchool search = AppHost.launch(SearchSchool.class);
		((EditText) search.findViewById(R.id.search_input)).setText("剑桥");
		click(search, R.id.search_button);
		// The results screen started by the search is taken from AppHost.next() and read once
		// loading ends.
		assertEquals(Collections.singletonList("剑桥大学"), loaded(AppHost.next(), R.id.lv_school));

		SearchSchool again = AppHost.launch(SearchSchool.class);
		ListView history = again.findViewById(R.id.listview);
		// Position 1 of the history list holds the term just searched. It is drawn in the
		// themecolor_comment colour.
		TextView row = history.getAdapter().getView(1, null, history).findViewById(R.id.tv_search_history);
		assertEquals("剑桥", row.getText().toString());
		assertEquals(again.getResources().getColor(R.color.themecolor_comment), row.getCurrentTextColor());
		// Tapping a history row starts a search with that row's text as the "word" extra.
		history.performItemClick(null, 1, 1);
		assertEquals("剑桥", started().getStringExtra("word"));
	}

	@Test
	public void aFailedResultsPageIsAskedForAgain() {
		AppHost.server().broken.add("/app/main/college/search");
		Collected results;
		try {
			// which 1 puts Collected in search-results mode for the given word, while the search
			// path is failing.
			results = AppHost.launch(Collected.class, new Intent(RuntimeEnvironment.getApplication(), Collected.class)
					.putExtra("which", 1).putExtra("word", "剑桥"));
			await(() -> results.findViewById(R.id.btn_refresh_layout).getVisibility() == View.VISIBLE);
		} finally {
			AppHost.server().broken.clear();
		}
		// onLoadMore is called directly as the retry. It must fetch the first page again now that
		// the path works.
		results.onLoadMore();
		ListView list = results.findViewById(R.id.lv_school);
		await(() -> !names(list).isEmpty());
		assertEquals(Collections.singletonList("剑桥大学"), names(list));
	}

	@Test
	public void searchWantsANameAndShowsTheEmptyViewWhenNothingFits() {
		SearchSchool search = AppHost.launch(SearchSchool.class);
		// Searching with an empty input only shows a toast and starts nothing.
		click(search, R.id.search_button);
		assertEquals("请输入您想搜索学校的名称", toast());
		assertNull(started());
		((EditText) search.findViewById(R.id.search_input)).setText("火星");
		click(search, R.id.search_button);
		Activity results = AppHost.next();
		// A name with no match yields no school rows, and the empty layout is shown instead.
		assertTrue(loaded(results, R.id.lv_school).isEmpty());
		assertEquals(View.VISIBLE, results.findViewById(R.id.tly_null_layout).getVisibility());
	}

	static Collected favourites() {
		// Clears the static HTTP cache first, so the favourites list is fetched again instead of
		// being answered from a cached reply. That is why the tests reload the list through this
		// helper after they change a favourite. which 2 puts Collected in favourites mode.
		HttpUtils.sHttpCache.clear();
		return AppHost.launch(Collected.class, new Intent(RuntimeEnvironment.getApplication(), Collected.class).putExtra("which", 2));
	}

	@Test
	public void heartsAddAndRemoveFavouritesThatTheFavouritesListShows() throws IOException {
		login("token-1001");
		ChooseSchool uk = chooseSchool(1);
		ListView list = uk.findViewById(R.id.lv_school);
		loaded(uk, R.id.lv_school);
		// Child 2 is the second UK school (伦敦大学学院): child 0 is the header and child 1 is 剑桥大学.
		list.getChildAt(2).findViewById(R.id.btn_collect).performClick();
		await(() -> "已收藏".equals(toast()));

		Collected favourites = favourites();
		// The +1 skips the header row to reach the ListView child for that school.
		int row = 1 + loaded(favourites, R.id.lv_school).indexOf("伦敦大学学院");
		((ListView) favourites.findViewById(R.id.lv_school)).getChildAt(row).findViewById(R.id.btn_collect).performClick();
		assertEquals("已取消收藏", toast());
		// A fresh fetch must no longer contain the removed school.
		assertTrue(!loaded(favourites(), R.id.lv_school).contains("伦敦大学学院"));
	}

	@Test
	public void aFavouriteReachesTheServerAndTheFavouritesListWithinAMinute() throws IOException {
		login("token-2001");
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), Collected.class).putExtra("which", 2);
		assertTrue(!loaded(AppHost.launch(Collected.class, mine), R.id.lv_school).contains("伦敦大学学院"));
		// Opens the detail screen of 伦敦大学学院 through SchoolDetailTest's helper. For token-2001,
		// that school was just checked to be missing from the favourites.
		SchoolDetail ucl = SchoolDetailTest.detail(1, 1);
		click(ucl, R.id.fav_button);
		await(() -> "已收藏".equals(toast()));
		assertTrue(loaded(AppHost.launch(Collected.class, mine), R.id.lv_school).contains("伦敦大学学院"));
		// Toggles the heart again, so the school is no longer a favourite of token-2001.
		click(ucl, R.id.fav_button);
	}

	@Test
	public void recommendOpensTheWizardOrMatchesWithTheSavedCriteria() {
		login("token-1001");
		Collected favourites = favourites();
		// With no saved criteria, recommend starts the wizard from the country step.
		click(favourites, R.id.btn_recommend);
		assertEquals(SelectSchoolCountry.class.getName(), started().getComponent().getClassName());

		PreferenceUtils.setPrefString(favourites, "abroadcountry", "{\"abroadcountry\":[\"美国\",\"英国\"]}");
		PreferenceUtils.setPrefString(favourites, "abroaddegree", "硕士");
		PreferenceUtils.setPrefString(favourites, "erbegin", "1");
		PreferenceUtils.setPrefString(favourites, "erend", "10");
		// With countries, degree and a ranking range saved, recommend skips the wizard and opens
		// the match list directly. The saved values are kept afterwards.
		click(favourites, R.id.btn_recommend);
		SchoolMatch match = (SchoolMatch) AppHost.next();
		ListView list = match.findViewById(R.id.listview);
		await(() -> !names(list).isEmpty());
		assertEquals(Arrays.asList("斯坦福大学", "剑桥大学", "伦敦大学学院"), names(list));
		assertEquals("10", PreferenceUtils.getPrefString(match, "erend", null));
	}

	@Test
	public void aSchoolHeartedInARecommendationOpensFromTheFavouritesAndTakesTheDetailsResult() {
		login("token-2003");
		Collected favourites = favourites();
		// Waits for the first favourites load before changing the saved criteria.
		loaded(favourites, R.id.lv_school);
		PreferenceUtils.setPrefString(favourites, "abroadcountry", "{\"abroadcountry\":[\"英国\"]}");
		click(favourites, R.id.btn_recommend);
		SchoolMatch match = (SchoolMatch) AppHost.next();
		ListView list = match.findViewById(R.id.listview);
		await(() -> names(list).size() == 2);
		AppHost.idle(100);
		// Hearts the second school of the match list, which has no header row.
		list.getChildAt(1).findViewById(R.id.btn_collect).performClick();
		match.finish();
		// Resuming the favourites screen makes it show the newly hearted school at position 1, the
		// first row after the header.
		new Instrumentation().callActivityOnResume(favourites);
		ListView rows = favourites.findViewById(R.id.lv_school);
		rows.performItemClick(null, 1, 1);
		Intent open = started();
		SchoolInfo school = (SchoolInfo) open.getSerializableExtra("SCHOOLINFO");
		assertEquals(names(list).get(1), school.getNameCn());
		school.setFaved(false);
		// Result code 2000 carries the school back from the detail screen with its favourite flag
		// cleared. The row's heart must then show the drawable resource asserted below.
		shadowOf(favourites).receiveResult(open, 2000, new Intent().putExtra("SCHOOLINFO", school));
		ImageView heart = rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_collect);
		assertEquals(0x7f020037, shadowOf(heart.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void loggedOutHeartOpensLoginAndAStaleTokenIsRefused() throws IOException {
		ChooseSchool us = chooseSchool(0);
		loaded(us, R.id.lv_school);
		((ListView) us.findViewById(R.id.lv_school)).getChildAt(1).findViewById(R.id.btn_collect).performClick();
		Intent login = started();
		assertEquals(UnLogin.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isHomeIn", false));

		login("token-stale");
		favourites();
		// A token the server refuses turns the favourites load into the 请先登录 toast.
		await(() -> "请先登录".equals(toast()));
	}
}
