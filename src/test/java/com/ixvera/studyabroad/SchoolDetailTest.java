/*
 * Tests the school detail screen, the pages and dialogs it opens, the apply screen and the
 * profession detail under Robolectric, against the shared fake server. detail launches the screen
 * with a SchoolInfo extra and waits until the degree title fills or the screen finishes, so both
 * good and failing loads return to the caller. The numeric overload picks the school from the
 * server's own country data. Most lookups and waits come from SchoolFindingTest and AppHost. Tests
 * that alter server data or mark paths broken clear the HTTP cache to force a fresh request and
 * restore the server in finally blocks.
 */
package com.ixvera.studyabroad;

import static com.ixvera.studyabroad.SchoolFindingTest.await;
import static com.ixvera.studyabroad.SchoolFindingTest.chooseSchool;
import static com.ixvera.studyabroad.AppHost.click;
import static com.ixvera.studyabroad.SchoolFindingTest.favourites;
import static com.ixvera.studyabroad.SchoolFindingTest.loaded;
import static com.ixvera.studyabroad.SchoolFindingTest.login;
import static com.ixvera.studyabroad.SchoolFindingTest.started;
import static com.ixvera.studyabroad.SchoolFindingTest.startedSchool;
import static com.ixvera.studyabroad.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.ixvera.studyabroad.activitys.ApplyForSchool;
import com.ixvera.studyabroad.activitys.ChooseSchool;
import com.ixvera.studyabroad.activitys.ProfessionDetail;
import com.ixvera.studyabroad.activitys.SchoolDetail;
import com.ixvera.studyabroad.activitys.ShowBigImage;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.activitys.WebDisplay;
import com.ixvera.studyabroad.bean.SchoolInfo;
import com.ixvera.studyabroad.huanxin.ChatActivity;
import com.ixvera.studyabroad.views.TxtAlpGallery;
import com.ixvera.studyabroad.views.wheelview.WheelView;
import com.lidroid.xutils.HttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

	@BeforeClass
	public static void server() {
		AppHost.server();
	}

	static SchoolDetail detail(SchoolInfo school) {
		SchoolDetail detail = AppHost.launch(SchoolDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), SchoolDetail.class).putExtra("SCHOOLINFO", school));
		// Waiting on either condition lets loads that end by closing the screen return as well;
		// waiting on the title alone would not be met for an unknown school.
		await(() -> text(detail, R.id.degree_title).length() > 0 || detail.isFinishing());
		return detail;
	}

	static SchoolDetail detail(int country, int school) throws IOException {
		// Country index, then index into that country's colleges; (1, 0) is the first college of
		// the second country.
		return detail(SchoolFindingTest.country(country).getAllColleges().get(school));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static int rows(Activity screen, int id) {
		// Counts only direct children, one per row the screen added to that container.
		return ((ViewGroup) screen.findViewById(id)).getChildCount();
	}

	static void degree(Activity screen, int gallery, int position) {
		// Idles before selecting so the gallery is laid out, and afterwards so the screen has
		// updated for the new degree.
		AppHost.idle(100);
		((TxtAlpGallery) screen.findViewById(gallery)).setSelection(position);
		AppHost.idle(100);
	}

	@Test
	public void detailShowsTheSchoolAndOpensItsPages() throws IOException {
		ChooseSchool us = chooseSchool(0);
		loaded(us, R.id.lv_school);
		((ListView) us.findViewById(R.id.lv_school)).performItemClick(null, 1, 1);
		SchoolDetail detail = (SchoolDetail) AppHost.next();
		await(() -> text(detail, R.id.degree_title).length() > 0);
		assertEquals("Stanford University", text(detail, R.id.name_en_text));
		assertEquals("私立", text(detail, R.id.nature_text));
		assertEquals("斯坦福大学位于加州硅谷，以理工科和创业精神闻名。", text(detail, R.id.description_text));
		// Picture counter: the first of two pictures.
		assertEquals("1/2", text(detail, R.id.content_view));
		assertEquals("本科申请条件", text(detail, R.id.degree_title));
		ViewGroup tags = detail.findViewById(R.id.tags_layout);
		// The fourth tag is the more-fees link, drawn in dark blue unlike a plain tag.
		TextView more = (TextView) tags.getChildAt(3);
		assertEquals("更多费用", more.getText().toString());
		assertEquals(detail.getResources().getColor(R.color.dark_blue), more.getCurrentTextColor());
		assertEquals(2, rows(detail, R.id.fee_list_layout));

		click(detail, R.id.btn_check);
		assertEquals(4, rows(AppHost.next(), R.id.ll_apply));
		click(detail, R.id.fee_detail_container);
		// The fee detail text ends with two line breaks.
		assertEquals("本科学费每年约5万美元，含注册费。\n\n", text(AppHost.next(), R.id.text_tuitionFeeDetail));
		click(detail, R.id.view_all_degree_info);
		assertTrue(text(AppHost.next(), R.id.school_overview).startsWith("斯坦福大学位于加州硅谷"));
		click(detail, R.id.map_container);
		MapView map = AppHost.next().findViewById(R.id.map);
		assertEquals("斯坦福大学", map.getMap().getMapScreenMarkers().get(0).getTitle());
		ViewGroup similar = detail.findViewById(R.id.resemble_container);
		// A similar-school row joins the Chinese name and the world ranking with two spaces.
		assertEquals("哥伦比亚大学  全球排名 12", ((TextView) similar.getChildAt(0).findViewById(R.id.name_cn_text)).getText().toString());
		similar.getChildAt(0).performClick();
		assertEquals("哥伦比亚大学", startedSchool());
		click(detail, R.id.footer);
		Intent apply = started();
		assertEquals(ApplyForSchool.class.getName(), apply.getComponent().getClassName());
		// The footer hands the whole SchoolInfo on, including its online apply address.
		assertEquals("https://apply.stanford.example/online", ((SchoolInfo) apply.getSerializableExtra("SCHOOLINFO")).getSite().getNetApply());
	}

	@Test
	public void degreeSwitchChangesTagsFeesAndRequirementsAlsoToADegreeWithoutData() throws IOException {
		SchoolDetail stanford = detail(0, 0);
		assertEquals(View.VISIBLE, stanford.findViewById(R.id.fee_detail_container).getVisibility());
		// Degree index 1 gives two tags, one fee row, a hidden fee detail and two requirement
		// rows.
		degree(stanford, R.id.degrees_gallery, 1);
		assertEquals("研究生申请条件", text(stanford, R.id.degree_title));
		assertEquals(2, rows(stanford, R.id.tags_layout));
		assertEquals(1, rows(stanford, R.id.fee_list_layout));
		assertEquals(View.GONE, stanford.findViewById(R.id.fee_detail_container).getVisibility());
		click(stanford, R.id.btn_check);
		assertEquals(2, rows(AppHost.next(), R.id.ll_apply));

		// For this school, the second degree has no data, so tags, fees and requirements all come
		// out empty after the switch.
		SchoolDetail cambridge = detail(1, 0);
		degree(cambridge, R.id.degrees_gallery, 1);
		assertEquals("研究生申请条件", text(cambridge, R.id.degree_title));
		assertEquals(0, rows(cambridge, R.id.tags_layout));
		assertEquals(0, rows(cambridge, R.id.fee_list_layout));
		click(cambridge, R.id.btn_check);
		assertEquals(0, rows(AppHost.next(), R.id.ll_apply));
	}

	@Test
	public void picturesPageAndOneOpensLargeThenCloses() throws IOException {
		SchoolDetail detail = detail(0, 0);
		// Idling builds the picture pages before the pager is moved to the second one.
		AppHost.idle(100);
		ViewPager pager = detail.findViewById(R.id.image_jazz_viewpager);
		pager.setCurrentItem(1);
		assertEquals("2/2", text(detail, R.id.content_view));
		ImageView picture = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		AppHost.showsPicture(picture, AppHost.PLACEHOLDER);
		picture.performClick();
		ShowBigImage big = (ShowBigImage) AppHost.next();
		// The large view receives the server's base address plus the picture path.
		assertEquals(AppHost.server().baseUrl() + "/pics/college/101.jpg", big.getIntent().getStringExtra("IMGURL"));
		AppHost.showsPicture(big.findViewById(R.id.big_image_photoview), AppHost.PLACEHOLDER);
		// The back key finishes the large image screen.
		big.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(big::isFinishing);
	}

	@Test
	public void shareGoesThroughTheShareDialog() throws IOException {
		click(detail(0, 0), R.id.right_bt);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first child of the dialog's content holds the share buttons; the first button ends
		// with a success toast and a dismissed dialog.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(0).performClick();
		await(() -> "分享成功".equals(toast()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void favouriteWithItsAnimationAndTheListLearnsIt() throws IOException {
		login("token-1001");
		// Clears cached responses fetched while logged out, so the list and detail load the
		// logged-in state.
		HttpUtils.sHttpCache.clear();
		ChooseSchool us = chooseSchool(0);
		ListView list = us.findViewById(R.id.lv_school);
		loaded(us, R.id.lv_school);
		list.performItemClick(null, 1, 1);
		SchoolDetail detail = (SchoolDetail) AppHost.next();
		await(() -> text(detail, R.id.degree_title).length() > 0);
		click(detail, R.id.fav_button);
		await(() -> "已收藏".equals(toast()));
		ImageView button = detail.findViewById(R.id.fav_button);
		// After a favourite is added, the button shows the green drawable and the overlay used by
		// the animation is hidden again.
		assertEquals(R.drawable.fav_green, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, detail.findViewById(R.id.fav_overlay).getVisibility());
		assertTrue(loaded(favourites(), R.id.lv_school).contains("斯坦福大学"));

		detail.finish();
		// Hands the finished detail's result back to the list with result code 2000, after which
		// the list rebuilds the row's heart.
		shadowOf(us).receiveResult(detail.getIntent(), 2000, shadowOf(detail).getResultIntent());
		ImageView heart = list.getAdapter().getView(1, null, list).findViewById(R.id.btn_collect);
		assertEquals(0x7f020038, shadowOf(heart.getDrawable()).getCreatedFromResId());

		// Cleared so the reopened detail fetches the new favourite state rather than a cached one.
		HttpUtils.sHttpCache.clear();
		list.performItemClick(null, 1, 1);
		SchoolDetail again = (SchoolDetail) AppHost.next();
		await(() -> text(again, R.id.degree_title).length() > 0);
		click(again, R.id.fav_button);
		// A second tap on a favourite removes it, which the favourites list reflects.
		assertEquals("已取消收藏", toast());
		assertFalse(loaded(favourites(), R.id.lv_school).contains("斯坦福大学"));
	}

	@Test
	public void unknownSchoolOrFailedLoadClosesAndLoggedOutFavouriteAsksForLogin() throws IOException {
		SchoolInfo unknown = new SchoolInfo();
		unknown.setId("999");
		// An id the server does not know closes the screen with a not-found toast.
		SchoolDetail closed = detail(unknown);
		assertTrue(closed.isFinishing());
		assertEquals("没有找到该学校", toast());

		// Marking the detail path broken makes the load fail, which also closes the screen, with a
		// retry toast.
		AppHost.server().broken.add("/app/main/college/detail");
		HttpUtils.sHttpCache.clear();
		try {
			assertTrue(detail(0, 0).isFinishing());
			assertEquals("加载失败，请重试", toast());
		} finally {
			AppHost.server().broken.clear();
		}

		// Logged out, the favourite button sends the user to UnLogin instead of saving.
		click(detail(0, 0), R.id.fav_button);
		Intent login = started();
		assertEquals(UnLogin.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isHomeIn", false));
	}

	static ApplyForSchool apply(int country, int school) throws IOException {
		click(detail(country, school), R.id.footer);
		ApplyForSchool apply = (ApplyForSchool) AppHost.next();
		// Waits for the deadline text, the last thing the apply screen fills.
		await(() -> text(apply, R.id.tv_deadline).length() > 0);
		return apply;
	}

	@Test
	public void applyShowsDeadlinesAndAddressesAndOpensWebAndChat() throws IOException {
		login("token-1001");
		ApplyForSchool apply = apply(0, 0);
		assertEquals("2025年1月5日", text(apply, R.id.tv_deadline));
		((WheelView) apply.findViewById(R.id.wheelView)).setCurrentItem(1);
		assertEquals("2026年1月5日", text(apply, R.id.tv_deadline));
		degree(apply, R.id.gallery_degree, 1);
		assertEquals("2024年12月1日", text(apply, R.id.tv_deadline));

		click(apply, R.id.ll_applyPost);
		Dialog post = ShadowDialog.getLatestDialog();
		assertEquals("材料邮寄地址", text(post, R.id.txt_title));
		assertEquals("Office of Admission, 355 Galvez Street, Stanford, CA 94305", text(post, R.id.txt_post_msg));
		post.dismiss();
		click(apply, R.id.ll_applyOnline);
		Dialog web = ShadowDialog.getLatestDialog();
		// Entering the web address opens WebDisplay with the school's online address and dismisses
		// the dialog.
		web.findViewById(R.id.btn_enter_web).performClick();
		Intent page = started();
		assertEquals(WebDisplay.class.getName(), page.getComponent().getClassName());
		assertEquals("https://apply.stanford.example/online", page.getStringExtra("url"));
		assertFalse(web.isShowing());
		click(apply, R.id.btn_consultant);
		assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void applyWithoutAWebAddressAndConsultLoggedOut() throws IOException {
		// The second country's first school has no online address, so the dialog says so and hides
		// its enter button.
		ApplyForSchool apply = apply(1, 0);
		click(apply, R.id.ll_applyOnline);
		Dialog web = ShadowDialog.getLatestDialog();
		assertEquals("对不起，暂时没有该学校的网申地址", text(web, R.id.txt_post_msg));
		assertEquals(View.GONE, web.findViewById(R.id.btn_enter_web).getVisibility());
		// Consulting while logged out gives a login toast and opens UnLogin instead of the chat.
		click(apply, R.id.btn_consultant);
		assertEquals("您需要先登录噢", toast());
		assertEquals(UnLogin.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void applyToADegreeWithoutDeadlinesShowsNone() throws IOException {
		ApplyForSchool sydney = apply(2, 1);
		// Degree index 1 of this school has no deadlines, so the field ends up empty.
		degree(sydney, R.id.gallery_degree, 1);
		assertEquals("", text(sydney, R.id.tv_deadline));
	}

	@Test
	public void aSimilarSchoolWithoutPicturesIsListed() throws IOException {
		JSONObject columbia = AppHost.server().data.getJSONArray("countrys").getJSONObject(0).getJSONArray("allColleges").getJSONObject(1);
		// put returns the old picture list, so finally can put it back for other tests.
		Object pics = columbia.put("pics", new JSONArray());
		try {
			HttpUtils.sHttpCache.clear();
			ViewGroup similar = detail(0, 0).findViewById(R.id.resemble_container);
			// A similar school with an empty picture list still gets its labelled row.
			assertEquals("哥伦比亚大学  全球排名 12", ((TextView) similar.getChildAt(0).findViewById(R.id.name_cn_text)).getText().toString());
		} finally {
			columbia.put("pics", pics);
		}
	}

	static ProfessionDetail profession(int id) {
		// The title comes from the professionName extra, while the rows are loaded by
		// professionId.
		return AppHost.launch(ProfessionDetail.class, new Intent(RuntimeEnvironment.getApplication(), ProfessionDetail.class)
				.putExtra("professionId", id).putExtra("professionName", "计算机科学"));
	}

	@Test
	public void professionDetailShowsItsRowsOrTheRefusal() {
		ProfessionDetail detail = profession(1);
		ListView list = detail.findViewById(R.id.lst_profession_detail);
		// Profession 1 has three rows; row 1 pairs a tag with its value.
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("计算机科学", text(detail, R.id.top_title_name));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("平均年薪", ((TextView) row.findViewById(R.id.detail_tag)).getText().toString());
		assertEquals("$95,000", ((TextView) row.findViewById(R.id.price)).getText().toString());
		// a list hands a row a recycled view of its own type only: the first row's style is not the second's
		ListAdapter adapter = list.getAdapter();
		View first = adapter.getView(0, null, list);
		View second = adapter.getView(1, adapter.getItemViewType(1) == adapter.getItemViewType(0) ? first : null, list);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) first).getOrientation());
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) second).getOrientation());

		// Profession 9 has no details, so the screen only shows the refusal toast.
		profession(9);
		await(() -> "暂无该专业的详情".equals(toast()));
	}
}
