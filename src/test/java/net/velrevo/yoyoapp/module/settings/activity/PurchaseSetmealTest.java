package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying a member package sends the order; no payment is made, so no membership is granted. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSetmealTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	@Test
	public void packageOrderIsSentButNothingIsPaid() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		for (Object[] offered : new Object[][] { { "p3", 30.0 }, { "p4", 50.0 } }) {
			Map<String, Object> pack = new HashMap<String, Object>();
			pack.put("id", offered[0]);
			pack.put("price", offered[1]);
			standIns.backend.seed("billing-initPackage", pack);
		}

		for (Object[] discounted : new Object[][] { { "p3", "三个月套餐", 30.0, 3 }, { "p4", "一个月套餐", 18.5, 1 } }) {
			Map<String, Object> offer = new HashMap<String, Object>();
			offer.put("packageId", discounted[0]);
			offer.put("name", discounted[1]);
			offer.put("price", discounted[2]);
			offer.put("validMonth", discounted[3]);
			standIns.backend.seed("billing-getPackageDiscount", offer);
		}
		Map<String, Object> freeOffer = null; // the last, free
		for (Object[] special : new Object[][] { { 66.0, 12 }, { 9.9, 2 }, { 0, 1 } }) {
			Map<String, Object> published = new HashMap<String, Object>();
			published.put("fee", special[0]);
			published.put("validMonth", special[1]);
			freeOffer = standIns.backend.seed("billing-initSpecialPackage", published);
		}
		for (Object[] group : new Object[][] { { "g0", 0, 40.0 }, { "g4", 4, 100.0 } }) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("id", group[0]);
			row.put("name", "团购套餐");
			row.put("number", group[1]);
			row.put("price", group[2]);
			standIns.backend.seed("billing-initGroupPackage", row);
		}
		// an identified member, as his account holds it: 会员升级 shows the packages and the group offers
		standIns.backend.findAccount("alice").profile.put("memberGrade", "3");
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		StandIns.nextScreen(15000).findViewById(20).performClick();
		Activity membership = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(membership).toString(), StandIns.runUntil(10000, () -> StandIns.texts(membership).contains("会员升级")));
		membership.findViewById(R.id.upgrade_btn).performClick();
		Activity expenses = StandIns.nextScreen(15000);
		ListViewWithoutScroll kinds = (ListViewWithoutScroll) expenses.findViewById(R.id.senior_member_item);
		assertTrue(StandIns.runUntil(10000, () -> kinds.getItemView(1) != null));
		// 套餐 and 团购 show the lowest price of their offers (团购's a head: 100 for 4 under 40 for one)
		TextView lowestPackage = (TextView) kinds.getItemView(0).findViewById(R.id.discount_setting);
		TextView lowestGroup = (TextView) kinds.getItemView(1).findViewById(R.id.discount_setting);
		assertTrue(StandIns.hasRoom(lowestPackage) && StandIns.hasRoom(lowestGroup));
		assertEquals("18.5", lowestPackage.getText().toString());
		assertEquals("25.0", lowestGroup.getText().toString());
		kinds.getItemView(1).performClick();
		Activity groups = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(groups).toString(), StandIns.runUntil(10000, () -> StandIns.texts(groups).contains("￥25元/人")));
		assertTrue(StandIns.headsScreen(groups.findViewById(R.id.titlebar_setmeal_groupbuying)));
		assertNull(((ListViewWithoutScroll) groups.findViewById(R.id.setmeal_groupbuying_preferential)).getItemView(2));
		groups.finish();
		// 特别优惠 lists the published special offers only, without its empty hint; a finger on one's row settles it
		kinds.getItemView(2).performClick();
		Activity specials = StandIns.nextScreen(15000);
		ListView specialList = ((SeniorMemberSpecialPreferentialActivity) specials).getListView();
		assertTrue(StandIns.runUntil(10000, () -> specialList.getCount() > specialList.getHeaderViewsCount() + specialList.getFooterViewsCount()));
		assertEquals(3, specialList.getCount() - specialList.getHeaderViewsCount() - specialList.getFooterViewsCount());
		assertFalse(StandIns.texts(specials).toString(), StandIns.texts(specials).contains("暂无特别优惠"));
		View second = specialList.getChildAt(specialList.getHeaderViewsCount() + 1);
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(specials, second);
		Activity settle = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(settle), settle instanceof SpecialPreferentialSettleAccountsActivity);
		assertTrue(StandIns.texts(settle).toString(), StandIns.texts(settle).containsAll(java.util.Arrays.asList("2个月", "￥9.9元")));
		settle.finish();
		// a finger on the free one orders it at once, as type 3 of that offer: no payment, so 会员中心 then shows her an honour member
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(specials, specialList.getChildAt(specialList.getHeaderViewsCount() + 2));
		Activity honour = StandIns.nextScreen(15000);
		// 荣誉会员认证 tells her under her name what she took, not the order's id
		TextView welcome = (TextView) honour.findViewById(R.id.honour_succeed);
		assertTrue(StandIns.hasRoom(welcome));
		assertEquals("alice：\n\t\t\t已领取1个月特别优惠套餐，成为荣誉会员", welcome.getText().toString());
		honour.finish();
		Map<String, Object> freeOrder = new java.util.ArrayList<>(standIns.backend.records("billing")).stream().filter(r -> "billing-createOrder".equals(r.get("action"))).findFirst().get();
		assertEquals(java.util.Arrays.asList("3", freeOffer.get("id")), java.util.Arrays.asList(freeOrder.get("type"), freeOrder.get("objectId")));
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		StandIns.nextScreen(15000).findViewById(20).performClick();
		Activity center = StandIns.nextScreen(15000);
		// its 到期时间 row shows the day the offer's months end, counted from her order's time
		java.util.Calendar ends = java.util.Calendar.getInstance();
		ends.setTimeInMillis(Long.parseLong(String.valueOf(freeOrder.get("time"))));
		ends.add(java.util.Calendar.MONTH, (Integer) freeOffer.get("validMonth"));
		String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd").format(ends.getTime());
		View rows = center.findViewById(R.id.member_introduce);
		StandIns.runUntil(10000, () -> StandIns.viewWithText(rows, "到期时间") != null);
		assertTrue(StandIns.texts(center).toString(), StandIns.hasRoom(StandIns.viewWithText(StandIns.row(rows, "到期时间"), expiry)));
		assertTrue(StandIns.texts(center).toString(), StandIns.runUntil(10000, () -> StandIns.texts(center).contains("荣誉会员认证")));
		center.finish();
		// 会员中心 left open beneath the upgrade screens, resumed as Android resumes it when she comes back to it (the screens over it stay for what follows), shows the rows the reopened one shows
		java.util.List<String> reopened = StandIns.texts(center.findViewById(R.id.member_introduce));
		View beneath = membership.findViewById(R.id.member_introduce);
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(membership);
		assertTrue(StandIns.texts(beneath) + " / " + reopened, StandIns.runUntil(10000, () -> StandIns.hasRoom(beneath) && StandIns.texts(beneath).equals(reopened)));
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(membership);
		specials.finish();
		kinds.getItemView(0).performClick();
		Activity packages = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(packages).toString(), StandIns.runUntil(10000, () -> StandIns.texts(packages).contains("三个月套餐")));
		// the package's id is not shown on its row
		assertFalse(StandIns.texts(packages).toString(), StandIns.texts(packages).contains("p3"));
		ListViewWithoutScroll offers = (ListViewWithoutScroll) packages.findViewById(R.id.setmeal_groupbuying_preferential);
		assertNull(offers.getItemView(2));
		assertTrue(StandIns.headsScreen(packages.findViewById(R.id.titlebar_setmeal_groupbuying)));
		assertTrue(StandIns.hasRoom(offers.getItemView(0)));
		offers.getItemView(0).performClick();
		Activity purchase = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(purchase), purchase instanceof PurchaseSetmealActivity);
		assertTrue(StandIns.runUntil(10000, () -> StandIns.texts(purchase).contains("￥30.0元")));
		// she gives it to Carl, then opens the friend picker again and leaves it: she buys for herself again, no gift
		standIns.friend("carl", "Carl").profile.put("memberGrade", "2");
		giveTo(purchase, true);
		giveTo(purchase, false);

		purchase.findViewById(R.id.setmeal_btn).performClick();
		assertTrue(StandIns.runUntil(10000, () -> new java.util.ArrayList<>(standIns.backend.records("billing")).stream().anyMatch(r -> "billing-createOrder".equals(r.get("action")) && r != freeOrder)));
		Map<String, Object> order = new java.util.ArrayList<>(standIns.backend.records("billing")).stream().filter(r -> "billing-createOrder".equals(r.get("action")) && r != freeOrder).findFirst().get();
		assertEquals("0", order.get("type"));
		assertEquals("p3", order.get("objectId"));
		// the order is made; the payment stand-in answers unpaid
		assertTrue(StandIns.runUntil(15000, () -> StandIns.floatingTexts().contains("支付失败")));
		assertNull(StandIns.nextScreen(2000));
		// given to Carl again, then 为自己购买 chosen in its menu: that order is hers too
		giveTo(purchase, true);
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(purchase, purchase.findViewById(R.id.choice_object_text));
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "为自己购买").performClick();
		purchase.findViewById(R.id.setmeal_btn).performClick();
		java.util.function.Supplier<java.util.List<Map<String, Object>>> orders = () -> new java.util.ArrayList<>(standIns.backend.records("billing")).stream().filter(r -> "billing-createOrder".equals(r.get("action"))).collect(java.util.stream.Collectors.toList());
		assertTrue(StandIns.runUntil(10000, () -> orders.get().size() == 3));
		assertEquals("0", orders.get().get(2).get("type"));

		// 圈粉靓号 lists her circle; its button lists the pretty fans numbers it offers that nobody took, with their count
		Map<String, Object> circle = new HashMap<String, Object>();
		circle.put("id", "c5");
		circle.put("name", "Chess Club");
		circle.put("creatorId", standIns.backend.findAccount("alice").id);
		standIns.backend.seed("circle", circle);
		Map<String, Object> taken = null;
		for (int no : new int[] { 888, 666 }) {
			Map<String, Object> number = new HashMap<String, Object>();
			number.put("circleId", "c5");
			number.put("prettyFansNo", no);
			taken = standIns.backend.seed("circlePrettyFansNo-getCircleThrowPrettyFansNo", number);
		}
		standIns.postAs(standIns.backend.addAccount("bob", "secret2", "Bob"), "circlePrettyFansNo-userBuyFreePrettyFansNo", "circleId=c5&prettyFansNoId=" + taken.get("id"));
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		StandIns.nextScreen(15000).findViewById(22).performClick();
		Activity circles = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(circles).toString(), StandIns.runUntil(10000, () -> StandIns.viewWithText(circles.getWindow().getDecorView(), "Chess Club") != null));
		View row = StandIns.viewWithText(circles.getWindow().getDecorView(), "Chess Club");
		while (!(row instanceof CircleItemView)) {
			row = (View) row.getParent();
		}
		// its button says what it does, and the row how many numbers are left
		TextView pick = (TextView) row.findViewById(3);
		assertTrue(StandIns.hasRoom(pick));
		assertEquals("选靓号", pick.getText().toString());
		assertTrue(StandIns.texts(row).toString(), StandIns.texts(row).contains("1个靓号可选"));
		pick.performClick();
		Activity numbers = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(numbers).toString(), StandIns.runUntil(10000, () -> StandIns.texts(numbers).containsAll(java.util.Arrays.asList("本圈子共有1个靓号可供选择", "888"))));
		assertTrue(StandIns.texts(numbers).toString(), !StandIns.texts(numbers).contains("666"));
		// the list starts right under the search bar, with no blank band between them
		assertEquals(numbers.findViewById(R.id.SearchBar2).getBottom(), numbers.findViewById(R.id.refreshlistview).getTop());

		// more than a page of each, pulled up at its end until nothing more comes: each row once
		numbers.finish();
		for (int no = 1000; no < 1025; no++) { // 26 numbers, 20 a page
			Map<String, Object> number = new HashMap<String, Object>();
			number.put("circleId", "c5");
			number.put("prettyFansNo", no);
			standIns.backend.seed("circlePrettyFansNo-getCircleThrowPrettyFansNo", number);
		}
		pick.performClick();
		SelectFansLianghaoActivity pool = (SelectFansLianghaoActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(pool).toString(), StandIns.runUntil(10000, () -> StandIns.texts(pool).contains("本圈子共有26个靓号可供选择")));
		pullUpToEnd(pool, pool.fansList);
		assertEquals(26, pool.fansList.stream().map(n -> n.getPrettyFansNo()).distinct().count());
		assertEquals(26, pool.fansList.size());
		// its menu's 按号码倒序排列 lists them from the highest
		assertTrue(StandIns.hasRoom(pool.findViewById(R.id.titlebar_right_button)));
		pool.findViewById(R.id.titlebar_right_button).performClick();
		View descending = StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按号码倒序排列");
		assertTrue(StandIns.runUntil(2000, () -> StandIns.hasRoom(descending)));
		descending.performClick();
		assertTrue(StandIns.runUntil(10000, () -> pool.listType == 2 && pool.fansList.size() == 20));
		for (int drag = 0; drag < 10 && pool.getListView().canScrollVertically(-1); drag++) { // back up to its top, by a finger
			StandIns.drag(pool, pool.refreshListView, false);
			StandIns.runUntil(500, () -> false);
		}
		assertEquals(java.util.Arrays.asList("1024", "1023", "1022"), StandIns.texts(pool.getListView()).stream().filter(t -> t.matches("\\d+")).limit(3).collect(java.util.stream.Collectors.toList()));
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(pool.getListView(), "1024"))); // the number shows, beside its row's dividers
		// its search lists the numbers holding the digits typed: 1010 to 1019
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(pool.getWindow().getDecorView(), "搜索")));
		StandIns.viewWithText(pool.getWindow().getDecorView(), "搜索").performClick();
		Activity search = StandIns.nextScreen(5000);
		android.widget.EditText key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) search.findViewById(R.id.search_bar_view)).getEditView();
		key.setText("101");
		key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.runUntil(10000, () -> !pool.filteredFansList.isEmpty()));
		assertEquals(java.util.stream.IntStream.range(1010, 1020).boxed().collect(java.util.stream.Collectors.toList()), pool.filteredFansList.stream().map(n -> n.getPrettyFansNo()).collect(java.util.stream.Collectors.toList()));
		search.finish();
		pool.finish();
		circles.finish();
		Map<String, Object> last = null;
		for (int i = 0; i < 16; i++) { // 17 circles of hers, 15 a page
			Map<String, Object> another = new HashMap<String, Object>();
			another.put("name", "Go Club " + i);
			another.put("creatorId", standIns.backend.findAccount("alice").id);
			last = standIns.backend.seed("circle", another);
		}
		for (int no : new int[] { 2001, 2002 }) {
			Map<String, Object> number = new HashMap<String, Object>();
			number.put("circleId", last.get("id"));
			number.put("prettyFansNo", no);
			standIns.backend.seed("circlePrettyFansNo-getCircleThrowPrettyFansNo", number);
		}
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		StandIns.nextScreen(15000).findViewById(22).performClick();
		SelectFanLiangActivity all = (SelectFanLiangActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(10000, () -> all.fanNoList.size() > 0));
		pullUpToEnd(all, all.fanNoList);
		assertEquals(17, all.fanNoList.stream().map(c -> c.getName()).distinct().count());
		assertEquals(17, all.fanNoList.size());
		// a number of the last circle claimed (free), back on the list: reloaded from its first page, its row counts one less
		View goRow = StandIns.row(all.getListView(), "Go Club 15");
		assertTrue(StandIns.texts(goRow).toString(), StandIns.texts(goRow).contains("2个靓号可选"));
		assertTrue(StandIns.hasRoom(goRow.findViewById(3)));
		goRow.findViewById(3).performClick();
		SelectFansLianghaoActivity goPool = (SelectFansLianghaoActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(10000, () -> StandIns.viewWithText(goPool.getListView(), "2001") != null));
		View first = StandIns.row(goPool.getListView(), "2001");
		assertTrue(StandIns.hasRoom(first));
		goPool.getListView().performItemClick(first, goPool.getListView().getPositionForView(first), 0);
		Activity claim = StandIns.nextScreen(15000);
		assertTrue(StandIns.hasRoom(claim.findViewById(R.id.buy_number_btn)));
		assertTrue(StandIns.clickShows(claim.findViewById(R.id.buy_number_btn), "领取成功", 10000));
		// it brings the list back (CLEAR_TOP), closing the screens over it
		assertEquals(SelectFanLiangActivity.class.getName(), org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		claim.finish();
		goPool.finish();
		assertTrue(StandIns.runUntil(10000, () -> all.fanNoList.size() == 15));
		pullUpToEnd(all, all.fanNoList);
		assertEquals(17, all.fanNoList.stream().map(c -> c.getName()).distinct().count());
		assertEquals(17, all.fanNoList.size());
		assertTrue(StandIns.texts(StandIns.row(all.getListView(), "Go Club 15")).toString(), StandIns.texts(StandIns.row(all.getListView(), "Go Club 15")).contains("1个靓号可选"));
		// 2002, opened by a finger on its row, taken by Bob before she claims it: refused with the server's word, his alone
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(all, StandIns.row(all.getListView(), "Go Club 15").findViewById(3));
		SelectFansLianghaoActivity lastPool = (SelectFansLianghaoActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(10000, () -> StandIns.viewWithText(lastPool.getListView(), "2002") != null));
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(lastPool, StandIns.row(lastPool.getListView(), "2002"));
		Activity late = StandIns.nextScreen(15000);
		Object no2002 = new java.util.ArrayList<>(standIns.backend.records("circlePrettyFansNo")).stream().filter(r -> "2002".equals(String.valueOf(r.get("prettyFansNo")))).findFirst().get().get("id");
		standIns.postAs(standIns.backend.findAccount("bob"), "circlePrettyFansNo-userBuyFreePrettyFansNo", "circleId=" + last.get("id") + "&prettyFansNoId=" + no2002);
		assertTrue(StandIns.clickShows(late.findViewById(R.id.buy_number_btn), "该靓号已被领取", 10000));
		assertEquals(1, new java.util.ArrayList<>(standIns.backend.records("circlePrettyFansNo")).stream().filter(r -> String.valueOf(no2002).equals(String.valueOf(r.get("prettyFansNoId")))).count());
	}

	/** Chooses 赠送给好友 on the purchase screen, then in the friend picker Carl, or leaves it. */
	private static void giveTo(Activity purchase, boolean picks) throws InterruptedException {
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(purchase, purchase.findViewById(R.id.choice_object_text));
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赠送给好友").performClick();
		Activity chooser = StandIns.nextScreen(15000);
		if (picks) {
			assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(chooser.getWindow().getDecorView(), "Carl") != null));
			View carl = StandIns.viewWithText(chooser.getWindow().getDecorView(), "Carl");
			while (!(carl instanceof net.velrevo.yoyoapp.ui.UserItemView)) {
				carl = (View) carl.getParent();
			}
			net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(chooser, ((net.velrevo.yoyoapp.ui.UserItemView) carl).getCheckBox());
			net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(chooser, chooser.findViewById(R.id.titlebar_right_text_button));
		}
		chooser.finish();
		org.robolectric.Shadows.shadowOf(purchase).receiveResult(chooser.getIntent(), org.robolectric.Shadows.shadowOf(chooser).getResultCode(), org.robolectric.Shadows.shadowOf(chooser).getResultIntent());
		assertTrue(StandIns.texts(purchase).toString(), StandIns.texts(purchase).contains(picks ? "赠送给好友" : "为自己购买"));
	}

	/** Drags a screen's list up by a finger, to its end and on, until a pull at its end brings no more rows. */
	private static void pullUpToEnd(CircleListViewBaseActivity screen, java.util.List<?> rows) throws InterruptedException {
		assertTrue(StandIns.hasRoom(screen.refreshListView));
		assertTrue(StandIns.pullUpToEnd(screen, screen.refreshListView, screen.getListView(), rows::size));
	}
}
