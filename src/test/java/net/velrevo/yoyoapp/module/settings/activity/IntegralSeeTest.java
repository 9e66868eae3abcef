/*
 * Walks a logged-in account through the assistant screen's points and membership pages, with
 * backend records seeded at each step. pointsAreShownByKind checks the totals by kind and the
 * experience, credit and circle-management record lists with their paging and refresh. It then
 * binds a phone to reach ordinary membership, meets the six identity conditions, submits profile
 * data, reads the growth record and takes a free special offer. failedPullUpPageIsAskedAgain cuts
 * the server off with reachable(false) during a pull-up, and checks that the next pull-up after
 * reachable(true) loads the page it missed. names reads the experience items from a list's
 * adapter.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.circle.activity.FindCircleTest;
import net.velrevo.yoyoapp.module.settings.entity.IntegralExperienceFractionItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The small assistant's points row shows the user's points by kind, as the server holds them; the membership authorities show by level. */
@RunWith(RobolectricTestRunner.class)
public class IntegralSeeTest {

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
	public void pointsAreShownByKind() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// The record the backend returns for score-getBalance: 1280 in all, grade 3, and 731, 122
		// and 47 for the three kinds checked below.
		Map<String, Object> points = new HashMap<String, Object>();
		points.put("balance", 1280);
		points.put("pointGrade", 3);
		points.put("balance_exp", 731);
		points.put("balance_credit", 122);
		points.put("balance_share", 47);
		points.put("userId", standIns.backend.findAccount("alice").id);
		standIns.backend.seed("score-getBalance", points);
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		Activity assistant = StandIns.nextScreen(15000);
		assertTrue(StandIns.headsScreen(assistant.findViewById(R.id.titlebar)));
		// The assistant view with id 20 + 1 opens the points screen, as the instanceof check
		// confirms.
		assistant.findViewById(20 + 1).performClick();
		Activity integral = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(integral), integral instanceof IntegralSeeActivity);
		// 731 appearing means the seeded balance was fetched and bound.
		assertTrue(StandIns.runUntil(10000, () -> StandIns.texts(integral).contains("731")));
		List<String> texts = StandIns.texts(integral);
		// Each kind's label must come before its number in texts: 经验积分 before 731, which comes
		// before 信用积分, which comes before 122; 分享积分 must come before 47.
		assertTrue(texts.toString(), texts.indexOf("经验积分") < texts.indexOf("731"));
		assertTrue(texts.toString(), texts.indexOf("731") < texts.indexOf("信用积分"));
		assertTrue(texts.toString(), texts.indexOf("信用积分") < texts.indexOf("122"));
		assertTrue(texts.toString(), texts.indexOf("分享积分") < texts.indexOf("47"));
		// 总积分's 14dp size covers each digit of the balance
		TextView total = StandIns.viewWithText(integral.getWindow().getDecorView(), texts.stream().filter(t -> t.startsWith("总积分：")).findFirst().get());
		assertTrue(StandIns.hasRoom(total));
		android.text.Spanned sized = (android.text.Spanned) total.getText();
		// Of the AbsoluteSizeSpans that touch the first character, the furthest end must be the
		// index of （, so the size covers everything before the bracket. If the text were
		// 总积分：1280（…, that index would be 8.
		assertEquals(sized.toString(), sized.toString().indexOf("（"), Arrays.stream(sized.getSpans(0, 1, android.text.style.AbsoluteSizeSpan.class)).mapToInt(sized::getSpanEnd).max().getAsInt());
		// 信用积分, with none earned yet, shows its hint in the list's place: centred, its text 75dp below the title bar
		CreateCircleTest.tap(integral, ((ListViewWithoutScroll) integral.findViewById(R.id.integral_listview_scroll)).getItemView(1));
		Activity credit = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(10000, () -> StandIns.hasRoom(StandIns.viewWithText(credit.getWindow().getDecorView(), "还没有参加过活动"))));
		TextView none = StandIns.viewWithText(credit.getWindow().getDecorView(), "还没有参加过活动");
		int[] at = new int[2], bar = new int[2];
		none.getLocationInWindow(at);
		credit.findViewById(R.id.titlebar).getLocationInWindow(bar);
		// The text's top (the view's top plus its top padding) minus the title bar's bottom must
		// equal the a_150 dimension within 1 px. For example, a bar at y 0 of height 96 and a view
		// at y 200 with padding 100 give 200 + 100 - 0 - 96 = 204.
		assertEquals(credit.getResources().getDimension(R.dimen.a_150), at[1] + none.getTotalPaddingTop() - bar[1] - credit.findViewById(R.id.titlebar).getHeight(), 1);
		// The centre of the first line, in window x, must be within 2 px of half the title bar's
		// width.
		assertEquals(credit.findViewById(R.id.titlebar).getWidth() / 2f, at[0] + none.getLayout().getLineLeft(0) + none.getLayout().getLineWidth(0) / 2, 2);
		// Finishing returns to the points screen, whose rows are used next.
		credit.finish();
		// what her doings earned: twelve experience records in circles, and one credit record
		for (int i = 1; i <= 13; i++) {
			Map<String, Object> earned = new HashMap<String, Object>();
			earned.put("userId", points.get("userId"));
			// Only i = 13 gets type 2, the credit record. Records 1 to 12 are experience records
			// with score i and fans number 300 + i, so Pier 12 shows 312 and 12分.
			earned.put("type", i > 12 ? 2 : 1);
			earned.put("name", "Pier " + i);
			earned.put("fansNo", 300 + i);
			earned.put("experienceScore", i);
			standIns.backend.seed("score-getBalanceRecord", earned);
		}
		// 我的积分 heads its screen; its rows open their pages
		assertTrue(StandIns.headsScreen(integral.findViewById(R.id.me_integral_titlebar)));
		View experience = ((ListViewWithoutScroll) integral.findViewById(R.id.integral_listview_scroll)).getItemView(0);
		assertTrue(StandIns.hasRoom(experience));
		experience.performClick();
		Activity experiencePage = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(experiencePage), experiencePage instanceof IntegralExperienceFractionActivity);
		// her experience records only, newest first, ten a page; a pull-up at the list's end adds the rest once
		ListView rows = ((IntegralExperienceFractionActivity) experiencePage).getListView();
		// Waits for Pier 12, the last one seeded, which the next check expects first.
		assertTrue(StandIns.texts(rows).toString(), StandIns.runUntil(10000, () -> StandIns.texts(rows).contains("Pier 12")));
		// Each row shows its name, fans number and score in that order, so the first four texts
		// cover row one and the start of row two.
		assertEquals(Arrays.asList("Pier 12", "粉丝号：312", "12分", "Pier 11"), StandIns.texts(rows).subList(0, 4));
		// names counts only experience items, so a first page of ten holds Pier 12 down to Pier 3.
		assertEquals(10, names(rows).size());
		// Makes at most four pull-ups, stopping once twelve items are there; each waits up to 2 s
		// for the next page.
		for (int drag = 0; drag < 4 && names(rows).size() < 12; drag++) {
			StandIns.drag(experiencePage, rows, true);
			StandIns.runUntil(2000, () -> names(rows).size() >= 12);
		}
		// A full second with a false condition lets any extra page load finish, so the exact list
		// below would catch a page added twice.
		StandIns.runUntil(1000, () -> false);
		// All twelve experience records must appear newest first, each once; Pier 13, the credit
		// record, stays out.
		assertEquals(Arrays.asList("Pier 12", "Pier 11", "Pier 10", "Pier 9", "Pier 8", "Pier 7", "Pier 6", "Pier 5", "Pier 4", "Pier 3", "Pier 2", "Pier 1"), names(rows));
		experiencePage.finish();
		// 圈子管理积分 opens its time axis, empty yet; a record earned while it shows comes with a pull-down
		View manage = ((ListViewWithoutScroll) integral.findViewById(R.id.integral_listview_scroll)).getItemView(2);
		assertTrue(StandIns.hasRoom(manage));
		manage.performClick();
		IntegralTimeAxisActivity axis = (IntegralTimeAxisActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(10000, () -> StandIns.hasRoom(StandIns.viewWithText(axis.findViewById(R.id.time_axis_tip), "暂无圈子积分记录"))));
		// Seeded only after the empty tip shows, so only a refresh can bring it in: type 3, score
		// 9.
		standIns.backend.seed("score-getBalanceRecord", Map.of("userId", points.get("userId"), "type", 3, "name", "Harbour watch", "score", 9));
		// The false argument drags the other way from the pull-ups above.
		StandIns.drag(axis, axis.refreshListView, false);
		assertTrue(StandIns.texts(axis).toString(), StandIns.runUntil(5000, () -> StandIns.texts(axis.listView).stream().anyMatch(t -> t.startsWith("Harbour watch"))));
		// After the record shows, the tip must be hidden and the refresh must have ended.
		assertTrue(StandIns.runUntil(2000, () -> !axis.findViewById(R.id.time_axis_tip).isShown()) && !axis.refreshListView.isOnRefreshing());
		axis.finish();

		// the membership page's menu opens the authorities, a tab for each level
		assistant.findViewById(20).performClick();
		Activity membership = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(membership), membership instanceof MemberIntroduceActivity);
		assertTrue(StandIns.headsScreen(membership.findViewById(R.id.titlebar)));
		// a registered user; 免费升级会员 binds his phone, which makes him an ordinary member
		assertTrue(StandIns.texts(membership).toString(), StandIns.runUntil(10000, () -> StandIns.texts(membership).contains("注册用户")));
		membership.findViewById(R.id.upgrade_btn).performClick();
		// Closes the dialog that the upgrade button shows; the phone binding screen follows.
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了").performClick();
		BindingPhoneActivity phone = (BindingPhoneActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.headsScreen(phone.findViewById(R.id.titlebar)));
		phone.getEditText().setText("13800000002");
		phone.findViewById(R.id.next_textview).performClick();
		BindingPhoneIdentifyingCodeActivity code = (BindingPhoneIdentifyingCodeActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.headsScreen(code.findViewById(R.id.titlebar)));
		// Reads the verifyCode the backend recorded from a copy of the account records, and types
		// it in.
		code.getEditText().setText(String.valueOf(new java.util.ArrayList<>(standIns.backend.records("account")).stream().filter(r -> r.get("verifyCode") != null).findFirst().get().get("verifyCode")));
		code.findViewById(R.id.next_textview).performClick();
		Activity bound = StandIns.nextScreen(15000);
		// Going back from the bound screen must land on the membership page, now showing ordinary
		// membership.
		bound.findViewById(R.id.titlebar_left_button).performClick();
		Activity member = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(member).toString(), StandIns.runUntil(10000, () -> StandIns.texts(member).contains("普通会员")));
		// no blank button: 免费升级会员's is gone with its layout, and each button she can see has a text
		org.junit.Assert.assertFalse(StandIns.hasRoom(member.findViewById(R.id.upgrade_btn)));
		// Depth-first over every view, with an explicit stack: each popped view's children are
		// pushed, then the view itself is checked.
		for (java.util.Deque<View> views = new java.util.ArrayDeque<View>(List.of(member.getWindow().getDecorView())); !views.isEmpty();) {
			View view = views.pop();
			for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				views.push(((android.view.ViewGroup) view).getChildAt(i));
			}
			// A button with room must have non-empty text; buttons without room pass.
			assertTrue(String.valueOf(view), !(view instanceof android.widget.Button && StandIns.hasRoom(view)) || ((android.widget.Button) view).getText().length() > 0);
		}
		// 身份认证 shows her progress on its six conditions: 20 friends and a private circle made are met, a share is not enough (each unmet one marked)
		for (int i = 0; i < 20; i++) {
			standIns.friend("pal" + i, "Pal " + i);
		}
		// circleType 2 makes the private circle that meets the 1/1 condition; one share of type 1
		// gives 1/2.
		standIns.postAs(standIns.backend.findAccount("alice"), "circle-addCircle", "name=Kin&circleType=2");
		standIns.postAs(standIns.backend.findAccount("alice"), "user-sharePlatform", "type=1");
		FindCircleTest.tapRow(member, "升级高级会员");
		Activity identity = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(identity), identity instanceof StatusAttestationActivity);
		ListViewWithoutScroll conditions = identity.findViewById(R.id.status_attestation_condition_item);
		assertTrue(StandIns.texts(identity).toString(), StandIns.runUntil(10000, () -> StandIns.hasRoom(StandIns.viewWithText(conditions, "20/20"))));
		// Twelve texts: a label and its progress for each condition, in this order.
		assertEquals(Arrays.asList("拥有20个好友", "20/20", "加入5个公众圈", "0/5", "创建1个私人圈", "1/1", "分享圈子2次", "1/2", "添加5个兴趣标签", "0/5", "为20个好友添加印象", "0/20"), StandIns.texts(conditions));
		for (int i = 0; i < 6; i++) {
			// Only conditions 0 and 2 are met, so their mark is GONE and shows no art. For
			// example, i = 1 (0/5) must be VISIBLE and drawn.
			assertEquals(i == 0 || i == 2 ? View.GONE : View.VISIBLE, conditions.getItemView(i).findViewById(R.id.status_left_icon).getVisibility());
			assertEquals(i != 0 && i != 2, StandIns.showsArt(conditions.getItemView(i).findViewById(R.id.status_left_icon)));
		}
		// The condition button must show 尚未达到认证条件 within 5 s while conditions are unmet.
		assertTrue(StandIns.clickShows(identity.findViewById(R.id.status_attestation_condition), "尚未达到认证条件", 5000));
		identity.finish();
		// The right title button opens a menu dialog; its 会员权限 item opens the authorities.
		member.findViewById(R.id.titlebar_right_button).performClick();
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "会员权限").performClick();
		Activity authority = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(authority), authority instanceof MemberAuthorityActivity);
		// Waits two full seconds for the tabs to fill, without checking anything.
		StandIns.runUntil(2000, () -> false);
		assertTrue(StandIns.texts(authority).toString(), StandIns.texts(authority).containsAll(java.util.Arrays.asList("普通会员", "认证会员", "高级会员", "可创建2个圈子")));
		authority.finish();
		// with all six met (five public circles joined, five tags, a second share, an impression for each friend), 申请 and 提交 make her an identified member
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		// Seeds one impression and keeps its id for all twenty friends.
		Object kind = standIns.backend.seed("impression-getImpressions", Map.of("name", "Kind")).get("id");
		for (int i = 0; i < 20; i++) {
			// One impression per friend gives 20/20. For the first five friends, a public circle
			// (circleType 1) is seeded and joined and a label is seeded and bound, giving 5/5
			// twice.
			standIns.postAs(alice, "impression-setFriendImpressions", "friendUserId=" + standIns.backend.findAccount("pal" + i).id + "&impressionId=" + kind);
			if (i < 5) {
				standIns.postAs(alice, "circleMember-joinCircle", "circleId=" + standIns.backend.seed("circle-addCircle", Map.of("name", "Pub " + i, "circleType", 1, "creatorId", standIns.backend.findAccount("pal" + i).id)).get("id"));
				standIns.postAs(alice, "user-addUserLabelBind", "labelId=" + standIns.backend.seed("user-getInterestLabel", Map.of("name", "Tag " + i)).get("id"));
			}
		}
		// A second share, of type 2, makes 2/2.
		standIns.postAs(alice, "user-sharePlatform", "type=2");
		FindCircleTest.tapRow(member, "升级高级会员");
		Activity passing = StandIns.nextScreen(15000);
		// 2/2 shown together with the condition button means the refreshed progress has loaded.
		assertTrue(StandIns.texts(passing).toString(), StandIns.runUntil(10000, () -> StandIns.texts(passing).contains("2/2") && StandIns.hasRoom(passing.findViewById(R.id.status_attestation_condition))));
		passing.findViewById(R.id.status_attestation_condition).performClick();
		Activity datum = StandIns.nextScreen(15000);
		assertTrue(StandIns.hasRoom(datum.findViewById(R.id.status_attestation_datum_birthday_layout)) && StandIns.hasRoom(datum.findViewById(R.id.status_attestation_datum_btn)));
		// her empty birthday row asks for it; she makes herself male (past the warning) and picks a birthday
		assertEquals("请填写生日", String.valueOf(((android.widget.TextView) datum.findViewById(R.id.status_attestation_datum_birthday_input)).getHint()));
		datum.findViewById(R.id.status_attestation_datum_gender_layout).performClick();
		// The gender row first shows a warning; 确认 passes it, then 男 is picked.
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男").performClick();
		datum.findViewById(R.id.status_attestation_datum_birthday_layout).performClick();
		// Accepts the picker's default; the resulting text is kept to compare with what the
		// backend returns.
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		String birthday = ((android.widget.TextView) datum.findViewById(R.id.status_attestation_datum_birthday_input)).getText().toString();
		datum.findViewById(R.id.status_attestation_datum_btn).performClick();
		Activity success = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(success), success instanceof StatusAttestationSuccessActivity);
		// what she submitted is what others now read of her
		String seen = standIns.postAs(standIns.friend("gus", "Gus"), "user-getUserInfo", "userId=" + alice.id);
		assertTrue(seen, seen.contains("\"gender\":\"1\"") && seen.contains("\"birthday\":\"" + birthday + "\""));
		success.findViewById(R.id.titlebar_left_button).performClick();
		Activity identified = StandIns.nextScreen(15000);
		// Both texts show once the membership page reflects the passed identity.
		assertTrue(StandIns.texts(identified).toString(), StandIns.runUntil(10000, () -> StandIns.texts(identified).containsAll(Arrays.asList("高级会员", "会员升级"))));
		// the menu's 成长记录 shows that passing on its time axis, alone (her order is no membership change)
		standIns.postAs(alice, "billing-createOrder", "packageId=7");
		identified.findViewById(R.id.titlebar_right_button).performClick();
		View growth = StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成长记录");
		// The menu item must have room before it is clicked.
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(growth)));
		growth.performClick();
		MemberTakeNotesActivity notes = (MemberTakeNotesActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(notes).toString(), StandIns.runUntil(10000, () -> StandIns.texts(notes.listView).contains("通过身份认证，成为认证会员")));
		assertEquals(1, notes.takeNotesList.size());
		notes.finish();
		// a free special offer, taken by a finger from 会员升级's 特别优惠, makes her senior: 会员中心 still shows her identified (no 高级认证)
		for (Object[] special : new Object[][] { { 15.0, 6 }, { 0, 4 } }) {
			standIns.backend.seed("billing-initSpecialPackage", Map.of("fee", special[0], "validMonth", special[1]));
		}
		CreateCircleTest.tap(identified, identified.findViewById(R.id.upgrade_btn));
		Activity expenses = StandIns.nextScreen(15000);
		ListViewWithoutScroll kinds = (ListViewWithoutScroll) expenses.findViewById(R.id.senior_member_item);
		// Waits for row 2 of the kinds list, the entry that opens the special offers.
		assertTrue(StandIns.runUntil(10000, () -> StandIns.hasRoom(kinds.getItemView(2))));
		CreateCircleTest.tap(expenses, kinds.getItemView(2));
		ListView specials = ((SeniorMemberSpecialPreferentialActivity) StandIns.nextScreen(15000)).getListView();
		// The count includes headers and footers, so exactly two offers means the count equals
		// both plus 2.
		assertTrue(StandIns.runUntil(10000, () -> specials.getCount() == specials.getHeaderViewsCount() + 2 + specials.getFooterViewsCount()));
		// getChildAt counts laid-out children from the top, so with the list at its top, header
		// count + 1 is the second offer row.
		CreateCircleTest.tap((Activity) specials.getContext(), specials.getChildAt(specials.getHeaderViewsCount() + 1));
		Activity honour = StandIns.nextScreen(15000);
		// Closes the pages opened on the way, then reopens the assistant so the membership page is
		// built again.
		identified.finish();
		expenses.finish();
		honour.finish();
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		Activity helper = StandIns.nextScreen(15000);
		CreateCircleTest.tap(helper, helper.findViewById(20));
		Activity senior = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(senior).toString(), StandIns.runUntil(10000, () -> StandIns.texts(senior).containsAll(Arrays.asList("到期时间", "荣誉会员认证"))));
		// 高级认证 must be absent, so the senior page still shows the identified state.
		assertTrue(StandIns.texts(senior).toString(), !StandIns.texts(senior).contains("高级认证"));
	}

	/** A pull-up while the server is briefly out of reach loads nothing; the next one, once it is back, loads the page it missed. */
	@Test
	public void failedPullUpPageIsAskedAgain() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Object alice = standIns.backend.findAccount("alice").id;
		// 成长记录 pages fifteen of her seventeen membership changes, then two
		for (int i = 0; i < 17; i++) {
			// Each passIdentity record comes one day, 86400000 ms, after the one before, so no two
			// share a time.
			standIns.backend.seed("billing-passIdentity", Map.of("userId", alice, "time", 1700000000000L + i * 86400000L));
		}
		ActivityLauncher.openActivity(main, MemberTakeNotesActivity.class);
		MemberTakeNotesActivity notes = (MemberTakeNotesActivity) StandIns.nextScreen(15000);
		// The first page holds fifteen of the seventeen.
		assertTrue(StandIns.runUntil(10000, () -> notes.takeNotesAdapter.getCount() == 15));
		// From here on, each request goes to a closed port.
		reachable(false);
		// pullUpToEnd receives the activity, the list twice and a count supplier; it must return
		// true even while the server is cut off.
		assertTrue(StandIns.pullUpToEnd(notes, notes.listView, notes.listView, notes.takeNotesAdapter::getCount));
		// The loading text must go away once the request fails, so the list isn't left loading.
		assertTrue(StandIns.runUntil(5000, () -> !StandIns.texts(notes.listView).contains("正在加载...")));
		reachable(true);
		assertTrue(StandIns.pullUpToEnd(notes, notes.listView, notes.listView, notes.takeNotesAdapter::getCount));
		// 17 = 15 + the 2 on the missed page, so the failed page was asked for again and not
		// skipped.
		assertEquals(17, notes.takeNotesAdapter.getCount());
		notes.finish();
		// 信用积分 pages ten of her twelve credit records, then two
		for (int i = 1; i <= 12; i++) {
			// Type 2 records are credit records, with scores 1 to 12.
			standIns.backend.seed("score-getBalanceRecord", Map.of("userId", alice, "type", 2, "name", "Pier " + i, "score", i));
		}
		ActivityLauncher.openActivity(main, IntegralTrustworthinessActivity.class);
		IntegralTrustworthinessActivity credit = (IntegralTrustworthinessActivity) StandIns.nextScreen(15000);
		ListView list = credit.getListView();
		// Counts only data rows, by taking the headers and footers off the adapter's count.
		java.util.function.IntSupplier rows = () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		assertTrue(StandIns.runUntil(10000, () -> rows.getAsInt() == 10));
		reachable(false);
		assertTrue(StandIns.pullUpToEnd(credit, list, list, rows));
		// the failure shows the page's hint
		assertTrue(StandIns.runUntil(5000, () -> credit.hintText.isShown()));
		reachable(true);
		assertTrue(StandIns.pullUpToEnd(credit, list, list, rows));
		// 12 = 10 + 2: the missed page arrived on the second pull-up.
		assertEquals(12, rows.getAsInt());
	}

	/** Points the app at the stand-in, or (the server out of reach) at a port of this machine where nothing listens. */
	private void reachable(boolean reachable) throws java.io.IOException {
		// Port 0 lets the system pick a free port. Try-with-resources closes the socket when the
		// block ends, so nothing listens there afterwards and requests to that port fail.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			// With reachable true the socket is opened but unused, and the backend's host is set.
			net.velrevo.yoyoapp.common.config.ApiUrls.setServers(reachable ? standIns.backend.getHost() : "127.0.0.1:" + closed.getLocalPort(), null, null);
		}
	}

	/** The names of the rows a list holds. */
	private static List<String> names(ListView rows) {
		List<String> names = new java.util.ArrayList<String>();
		// Walks the adapter rather than the laid-out views, so items scrolled off screen still
		// count; items of any other class are skipped.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof IntegralExperienceFractionItem) {
				names.add(((IntegralExperienceFractionItem) rows.getAdapter().getItem(i)).getName());
			}
		}
		return names;
	}
}
