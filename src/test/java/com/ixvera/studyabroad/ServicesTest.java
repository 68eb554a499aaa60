/*
 * Tests the counselling-service screens under Robolectric against the server from
 * AppHost.server(): service pages and comments, service choice, the order form, payment, the
 * orders list and detail, evaluations, coupons and counsellor selection. serviceDetail() first
 * opens ServiceDetail and waits until it has stored the system data under "sysdata"; the order
 * form and coupon tests call it before their own screens. rows() and texts() flatten each list row
 * into its TextView texts joined by "|", so assertions can match fragments such as "服务确认中|".
 * Payment goes through PayTask, whose test switch decides whether a payment succeeds. The switch
 * and the server's broken set are always reset in finally blocks.
 */
package com.ixvera.studyabroad;

import static com.ixvera.studyabroad.AppHost.click;
import static com.ixvera.studyabroad.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvera.studyabroad.activitys.AllComments;
import com.ixvera.studyabroad.activitys.EvaluateCounselor;
import com.ixvera.studyabroad.activitys.ExcellentTeacher;
import com.ixvera.studyabroad.activitys.ExcellentTeacherItems;
import com.ixvera.studyabroad.activitys.MyCounselor;
import com.ixvera.studyabroad.activitys.MyCoupon;
import com.ixvera.studyabroad.activitys.OrderDetail;
import com.ixvera.studyabroad.activitys.ServiceConfirm;
import com.ixvera.studyabroad.activitys.ServiceDetail;
import com.ixvera.studyabroad.activitys.ServiceItemDetail;
import com.ixvera.studyabroad.activitys.ServiceSelect;
import com.ixvera.studyabroad.activitys.TeacherSelect;
import com.ixvera.studyabroad.activitys.TeacherSelected;
import com.ixvera.studyabroad.activitys.UnLogin;
import com.ixvera.studyabroad.huanxin.ChatActivity;
import com.ixvera.studyabroad.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@BeforeClass
	public static void server() {
		// Runs once for the class. Tests reach the same server later to make chosen paths fail.
		AppHost.server();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void login(String token) {
		// Like the login helper of the school tests, but with an empty icon field. The token is
		// concatenated in unescaped and must not contain a quote.
		PreferenceUtils.setPrefString(app(), "userinfo", "{\"id\":\"1001\",\"alias\":\"小明\",\"icon\":\"\",\"token\":\"" + token + "\"}");
		PreferenceUtils.setPrefString(app(), "token", token);
	}

	// ServiceDetail loads the system data (services, prices, coupons) when none is stored
	private static ServiceDetail serviceDetail() {
		ServiceDetail detail = AppHost.launch(ServiceDetail.class);
		// Returns only after the system data is in preferences. Screens opened later by the test
		// read it from there.
		AppHost.waitFor(() -> PreferenceUtils.getPrefString(app(), "sysdata", null) != null);
		return detail;
	}

	private static <T extends Activity> T next(Class<T> screen) {
		// The cast doubles as a check: a screen of the wrong class throws ClassCastException.
		return screen.cast(AppHost.next());
	}

	private static String started() {
		// Consumes the next queued Intent and throws NullPointerException if none was started.
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	private static ServiceConfirm confirm(int serviceId) {
		return AppHost.launch(ServiceConfirm.class, new Intent(app(), ServiceConfirm.class).putExtra("serviceId", serviceId));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	private static void waitToast(String toast) {
		// Polls, for toasts that follow a server reply.
		AppHost.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void submitToast(Activity a, String toast) {
		click(a, R.id.bt_submit);
		// Checks at once, so it suits only checks the screen makes without a request.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	// each row of a list between its header and its load-more footer, as the texts of the row's views
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Worked example: with 1 header, 1 footer and an adapter count of 5, rows 1 to 3 are read.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static String texts(View v) {
		// Any TextView subclass, such as an EditText, ends the descent and contributes its text
		// plus "|". A view that is neither a TextView nor a ViewGroup contributes "".
		if (v instanceof TextView) {
			return text(v) + "|";
		}
		String s = "";
		// The children are visited depth first in order. For example, a detail row gives "个人陈述
		// 2份|200x2=￥400|".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private static void loadMore(ListView list) {
		// The adapter's last row is the load-more footer; clicking it asks for the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	// the orders list once loaded; returns its rows
	private static List<String> orders(MyCounselor counselor) {
		ListView list = counselor.findViewById(R.id.list_item);
		// The rows are only complete once the loading view is GONE.
		AppHost.waitFor(() -> counselor.findViewById(R.id.loading).getVisibility() == View.GONE);
		return rows(list);
	}

	@Test
	public void servicePagesOpenCommentsAndConfirm() {
		click(serviceDetail(), R.id.service_school);
		ServiceItemDetail items = next(ServiceItemDetail.class);
		assertEquals("择校服务", text(items, R.id.tv_title));
		ViewPager pager = items.findViewById(R.id.viewpager_service_detail);
		// Jumps to page 5 and idles a second for the scroll. The ViewPager keeps only some pages
		// as children, so the loop takes the last child whose comments link is visible.
		pager.setCurrentItem(5);
		AppHost.idle(1000);
		View last = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.tv_service_item_comments).getVisibility() == View.VISIBLE) {
				last = pager.getChildAt(i);
			}
		}
		last.findViewById(R.id.tv_service_item_comments).performClick();
		AllComments comments = next(AllComments.class);
		ListView list = comments.findViewById(R.id.lst_all_comments);
		AppHost.waitFor(() -> !rows(list).isEmpty());
		// The comments come from the school service only; the document service's comment must not
		// appear.
		assertTrue(rows(list).toString().contains("小红|") && rows(list).toString().contains("顾问很专业，选校建议很中肯。"));
		// the document service's comment is not the school service's
		assertFalse(rows(list).toString().contains("文书改得很细致"));
		int shown = rows(list).size();
		// The server has no second page, so a toast answers and the row count stays the same.
		loadMore(list);
		waitToast(comments.getString(R.string.no_more_data));
		assertEquals(shown, rows(list).size());

		// The confirm button on that page opens the order form for the school service.
		last.findViewById(R.id.btn_service_item_confirm).performClick();
		assertEquals("您已经选择了择校服务", text(next(ServiceConfirm.class), R.id.tv_confirm));
	}

	@Test
	public void serviceSelectPicksServiceAndConsult() {
		click(serviceDetail(), R.id.bt_selectservice);
		ServiceSelect select = next(ServiceSelect.class);
		assertEquals(View.GONE, select.findViewById(R.id.tv_details).getVisibility());
		click(select, R.id.bt_selectservice);
		// Choosing nothing only shows a toast.
		assertEquals("您还没有选择所需要的服务呢", ShadowToast.getTextOfLatestToast());
		click(select, R.id.rb_document);
		click(select, R.id.bt_selectservice);
		ServiceConfirm confirm = next(ServiceConfirm.class);
		assertEquals("您已经选择了文书修改服务", text(confirm, R.id.tv_confirm));
		// The document service's form shows the subtype layout.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_subtype).getVisibility());

		click(select, R.id.tv_chat);
		// Logged out, chat shows a toast and opens UnLogin. After login, the chat layout opens
		// ChatActivity.
		assertEquals("您需要先登录噢", ShadowToast.getTextOfLatestToast());
		assertEquals(UnLogin.class.getName(), started());
		login("token-1001");
		click(select, R.id.layout_chat);
		assertEquals(ChatActivity.class.getName(), started());
	}

	@Test
	public void orderGoesToAlipayWhichAnswersUnpaid() {
		login("token-1001");
		serviceDetail();
		ServiceConfirm confirm = confirm(1);
		// Service 1 costs ￥ 299.
		assertEquals("￥ 299", text(confirm, R.id.tv_price));
		click(confirm, R.id.checkbox_us);
		type(confirm, R.id.et_name, "王明");
		type(confirm, R.id.et_mobile, "13800000000");
		type(confirm, R.id.et_qq, "10001");
		click(confirm, R.id.bt_submit);
		// PayTask's switch is off here, so the payment answers as failed. The form stays open and
		// nothing is started.
		waitToast("支付失败");
		assertFalse(confirm.isFinishing());
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
		// the server kept the order for the user
		List<String> orders = orders(AppHost.launch(MyCounselor.class));
		// The order is still listed and pending. The row is the assertion message, so a failure
		// shows what the row holds.
		assertTrue(orders.get(0), orders.get(0).contains("择校服务|") && orders.get(0).contains("服务确认中|"));
	}

	@Test
	public void orderFormChecksEachField() {
		serviceDetail();
		ServiceConfirm out = confirm(2);
		click(out, R.id.bt_submit);
		// Logged out, submit opens UnLogin instead of checking fields.
		assertEquals(UnLogin.class.getName(), started());

		login("token-1001");
		ServiceConfirm confirm = confirm(2);
		// The checks run in a fixed order: country, then service, then name, mobile and QQ. Each
		// toast below names the first missing field.
		submitToast(confirm, "您还没有选择国家");
		click(confirm, R.id.checkbox_us);
		click(confirm, R.id.checkbox_uk);
		click(confirm, R.id.checkbox_canada);
		// At most two countries can be chosen: the third check is refused and unchecked again.
		assertEquals("您最多可以选择2个国家噢", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) confirm.findViewById(R.id.checkbox_canada)).isChecked());
		submitToast(confirm, "您还没有选择服务");
		click(confirm, R.id.discount_info);
		assertEquals("您还没有选择服务", ShadowToast.getTextOfLatestToast());
		click(confirm, R.id.subtype1_plus);
		click(confirm, R.id.subtype1_plus);
		click(confirm, R.id.subtype3_plus);
		// Worked example: two of subtype 1 at 200 each give 400; one of subtype 3 brings the total
		// to 450, so it adds 50.
		assertEquals("400", text(confirm, R.id.sub_total1));
		assertEquals("￥ 450", text(confirm, R.id.tv_price));
		click(confirm, R.id.discount_info);
		// With a service chosen, the discount button reports that there is no coupon instead of a
		// missing service.
		assertEquals("您还没有优惠券", ShadowToast.getTextOfLatestToast());
		submitToast(confirm, "您还没有填写您的名字噢");
		type(confirm, R.id.et_name, "王明");
		submitToast(confirm, "您还没有填写您的手机号码噢");
		type(confirm, R.id.et_mobile, "13800000000");
		submitToast(confirm, "您还没有填写您的QQ号码噢");
	}

	@Test
	public void paidOrderOpensMyOrdersAndItsDetail() {
		login("token-1001");
		serviceDetail();
		ServiceConfirm confirm = confirm(2);
		click(confirm, R.id.checkbox_uk);
		click(confirm, R.id.subtype1_plus);
		click(confirm, R.id.subtype1_plus);
		type(confirm, R.id.et_name, "王明");
		type(confirm, R.id.et_mobile, "13800000000");
		type(confirm, R.id.et_qq, "10001");
		// The finally block turns the switch off again, so later tests get the failing payment.
		PayTask.setPaidForTest(true);
		try {
			click(confirm, R.id.bt_submit);
			waitToast("支付成功");
		} finally {
			PayTask.setPaidForTest(false);
		}
		// A paid order closes the form and opens the user's orders.
		assertTrue(confirm.isFinishing());
		MyCounselor counselor = next(MyCounselor.class);
		String order = orders(counselor).get(0);
		assertTrue(order, order.contains("|文书修改|") && order.contains("服务确认中|"));
		((ListView) counselor.findViewById(R.id.list_item)).performItemClick(null, 1, 1);
		OrderDetail detail = next(OrderDetail.class);
		// The detail loads from the server; the test waits for the service name to appear.
		AppHost.waitFor(() -> text(detail, R.id.tv_service_name).equals("文书修改"));
		assertEquals("服务确认中", text(detail, R.id.tv_order_state));
		assertEquals(Arrays.asList("个人陈述 2份|200x2=￥400|"), rows(detail.findViewById(R.id.lst_sub_services)));
		// The evaluate button stays hidden while the order is being confirmed.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
	}

	@Test
	public void aFailedOrderPageIsAskedForAgain() {
		login("token-1001");
		// Clears the cache, so the failing request really reaches the server and is not answered
		// from a cached reply.
		HttpUtils.sHttpCache.clear();
		AppHost.server().broken.add("/app/srv/orderlist");
		MyCounselor counselor;
		try {
			counselor = AppHost.launch(MyCounselor.class);
			// A failed load shows the error view.
			AppHost.waitFor(() -> counselor.findViewById(R.id.error).getVisibility() == View.VISIBLE);
		} finally {
			AppHost.server().broken.clear();
		}
		// onLoadMore is called directly as the retry. Rows must appear once the path works again.
		counselor.onLoadMore();
		AppHost.waitFor(() -> !rows(counselor.findViewById(R.id.list_item)).isEmpty());
	}

	@Test
	public void finishedOrderIsEvaluatedOnce() {
		// An expired token makes the orders load end in the re-login toast.
		login("token-expired");
		orders(AppHost.launch(MyCounselor.class));
		assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

		login("token-1001");
		// Clears the cached orders reply, so the valid token's list is fetched again.
		HttpUtils.sHttpCache.clear();
		MyCounselor counselor = AppHost.launch(MyCounselor.class);
		List<String> orders = orders(counselor);
		int row = 0;
		// Finds the first finished order. This loop throws IndexOutOfBoundsException if the server
		// lists none.
		while (!orders.get(row).contains("服务已完成|")) {
			row++;
		}
		((ListView) counselor.findViewById(R.id.list_item)).performItemClick(null, row + 1, row + 1);
		OrderDetail detail = next(OrderDetail.class);
		AppHost.waitFor(() -> text(detail, R.id.tv_order_state).equals("服务已完成"));
		assertEquals(3, ((ListView) detail.findViewById(R.id.lst_order_states)).getAdapter().getCount());
		click(detail, R.id.btn_evaluate);
		// The detail starts the evaluation for a result. The test launches that Intent itself and
		// later hands the result code back by hand.
		ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		EvaluateCounselor evaluate = AppHost.launch(EvaluateCounselor.class, asked.intent);
		click(evaluate, R.id.submit_btn);
		// An evaluation with no comment is refused with a toast.
		assertEquals("说点什么嘛，求你啦。。。", ShadowToast.getTextOfLatestToast());
		((RatingBar) evaluate.findViewById(R.id.evaluation_rating)).setRating(4);
		type(evaluate, R.id.comment_edit, "顾问回复很及时，文书改得很好");
		click(evaluate, R.id.submit_btn);
		AppHost.waitFor(evaluate::isFinishing);
		shadowOf(detail).receiveResult(asked.intent, shadowOf(evaluate).getResultCode(), null);
		// After the result comes back, the detail reads 已评价 and hides the button.
		assertEquals("已评价", text(detail, R.id.tv_order_state));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());

		HttpUtils.sHttpCache.clear();
		ListView comments = AppHost.launch(AllComments.class, new Intent(app(), AllComments.class).putExtra("serviceId", 2))
				.findViewById(R.id.lst_all_comments);
		AppHost.waitFor(() -> !rows(comments).isEmpty());
		// The new comment heads the comment list of service 2.
		assertTrue(rows(comments).get(0).contains("小明|") && rows(comments).get(0).contains("顾问回复很及时，文书改得很好"));
		EvaluateCounselor again = AppHost.launch(EvaluateCounselor.class, asked.intent);
		type(again, R.id.comment_edit, "再评一次");
		click(again, R.id.submit_btn);
		// A second evaluation of the same order is refused by the server, and the screen stays
		// open.
		waitToast("服务完成后才能评价");
		assertFalse(again.isFinishing());
	}

	@Test
	public void evaluatedOrderReadsSoInTheListAndWhenReopened() {
		login("token-2001");
		MyCounselor counselor = AppHost.launch(MyCounselor.class);
		ListView list = counselor.findViewById(R.id.list_item);
		assertTrue(orders(counselor).get(0).contains("服务已完成|"));
		list.performItemClick(null, 1, 1);
		OrderDetail detail = next(OrderDetail.class);
		AppHost.waitFor(() -> detail.findViewById(R.id.btn_evaluate).getVisibility() == View.VISIBLE);
		click(detail, R.id.btn_evaluate);
		ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		EvaluateCounselor evaluate = AppHost.launch(EvaluateCounselor.class, asked.intent);
		type(evaluate, R.id.comment_edit, "很专业");
		click(evaluate, R.id.submit_btn);
		AppHost.waitFor(evaluate::isFinishing);
		shadowOf(detail).receiveResult(asked.intent, shadowOf(evaluate).getResultCode(), null);
		// Back passes the detail's result to the list by hand. The row then reads 已评价 without a
		// reload.
		detail.onBackPressed();
		shadowOf(counselor).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(rows(list).get(0).contains("已评价|"));
		list.performItemClick(null, 1, 1);
		OrderDetail again = next(OrderDetail.class);
		// Reopening loads the state from the server, which also reads 已评价.
		AppHost.waitFor(() -> again.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		assertEquals("已评价", text(again, R.id.tv_order_state));
	}

	@Test
	public void sharingActivatesCouponsWhichMakeTheSchoolServiceFree() {
		serviceDetail();
		MyCoupon out = AppHost.launch(MyCoupon.class);
		// The coupon text is shown without a login, but sharing it requires one.
		assertEquals("￥100 咨询优惠券", text(out, R.id.coupon_two));
		click(out, R.id.share_coupon);
		assertEquals(UnLogin.class.getName(), started());

		login("token-1001");
		MyCoupon coupon = AppHost.launch(MyCoupon.class);
		click(coupon, R.id.share_coupon);
		// Sharing while logged in activates the coupon.
		waitToast("恭喜，优惠劵激活成功");
		assertEquals("已激活，快去购买老师的免费服务吧", text(coupon, R.id.coupon_status_text));

		ServiceConfirm confirm = confirm(1);
		click(confirm, R.id.discount_info);
		assertTrue(((CheckBox) confirm.findViewById(R.id.discount_checkbox)).isChecked());
		// With the coupon applied, service 1 costs ￥ 0. Payment succeeds without PayTask's switch,
		// and the orders list opens.
		assertEquals("￥ 0", text(confirm, R.id.tv_price));
		click(confirm, R.id.checkbox_australia);
		type(confirm, R.id.et_name, "王明");
		type(confirm, R.id.et_mobile, "13800000000");
		type(confirm, R.id.et_qq, "10001");
		click(confirm, R.id.bt_submit);
		waitToast("支付成功");
		next(MyCounselor.class);
		click(confirm(1), R.id.discount_info);
		// The coupon can be used only once; a second discount tap reports it as used.
		assertEquals("您的择校服务优惠券已经使用过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void counsellorPagesAndSelection() {
		click(AppHost.launch(ExcellentTeacher.class), R.id.second_category);
		assertEquals("了解学生", text(next(ExcellentTeacherItems.class), R.id.title_pageTitle));

		login("token-1001");
		Intent intent = new Intent(app(), TeacherSelect.class)
				.putStringArrayListExtra("country", new ArrayList<String>(Arrays.asList("澳洲")))
				.putStringArrayListExtra("service", new ArrayList<String>(Arrays.asList("择校服务")));
		// While the recommendation path fails, confirm starts nothing.
		AppHost.server().broken.add("/app/consultant/rcmd");
		try {
			click(AppHost.launch(TeacherSelect.class, intent), R.id.apply_teacher_select_confirm_btn);
			assertNull(shadowOf(app()).getNextStartedActivity());
		} finally {
			AppHost.server().broken.clear();
		}
		// The cache is cleared so the next launch fetches the counsellors anew.
		HttpUtils.sHttpCache.clear();
		TeacherSelect select = AppHost.launch(TeacherSelect.class, intent);
		Gallery gallery = select.findViewById(R.id.apply_teacher_select_gallery);
		// Two counsellors load and the gallery selects the first.
		AppHost.waitFor(() -> gallery.getSelectedItemPosition() == 0);
		assertEquals(2, gallery.getAdapter().getCount());
		click(select, R.id.apply_teacher_select_confirm_btn);
		TeacherSelected selected = next(TeacherSelected.class);
		assertEquals("Lily老师", text(selected, R.id.apply_selected_alias));
		assertEquals("擅长澳洲、英国、择校服务、文书修改", text(selected, R.id.apply_selected_subjects));
		AppHost.waitFor(() -> text(selected, R.id.apply_selected_price_text).equals("50 × 1 = ￥ 50"));
		((Gallery) selected.findViewById(R.id.apply_selected_subject_gallery)).setSelection(2);
		// Changing the selected subject in the gallery updates the package total once the price is
		// fetched.
		AppHost.waitFor(() -> text(selected, R.id.apply_selected_package_total).equals("￥150"));
	}
}
