package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleConservatorApplyForRuleActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleConservatorRecruitActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleRecruitActivity;
import net.velrevo.yoyoapp.module.settings.activity.RecruitCentralityCircleInterfaceOneActivity;
import net.velrevo.yoyoapp.module.settings.activity.RecruitCentralityIndividualInfoActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.UserItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host resigns, handing the circle to an heir picked from the server's candidates; the app returns to its main
 * screen; a circle whose creator recruits a new host opens from 圈主热招中 offering 申请圈主, which opens 圈主招募: its
 * rules row, agreed to, and its 申请 lead to 个人资料, whose 提交 asks for pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class RetirementApplyTest {

	/**
	 * Reassigned by startStandIns before every test and stopped in stopStandIns after it, so no
	 * test sees another's backend records.
	 */
	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/**
	 * Depth-first search of the view tree that returns the first UserItemView whose texts include
	 * the name, or null when none does. Callers poll it inside runUntil until the list has loaded,
	 * so null is the normal answer until then. For example, searching the heir screen's decor view
	 * for the second account's name yields the row whose role text is tapped.
	 */
	private static UserItemView row(View view, String name) {
		if (view instanceof UserItemView && StandIns.texts(view).contains(name)) {
			return (UserItemView) view;
		}
		// Only ViewGroups are descended into; any other view that is not the wanted row ends its
		// branch with null.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				UserItemView found = row(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void hostResignsToAnHeirPickedFromTheCandidates() throws Exception {
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c5");
		circle.put("name", "Chess Club");
		// The creator id is the id of the account that logs in later, which ties c5 to the user
		// driving the app.
		circle.put("creatorId", standIns.backend.addAccount("alice", "secret1", "Alice").id);
		standIns.backend.seed("circle", circle);
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		// The second account joins c5 before applying to host it; the reason it sends is the text
		// the application page is later expected to show.
		standIns.postAs(bob, "circleMember-joinCircle", "circleId=c5");
		standIns.postAs(bob, "circleRoleApply-manageApplyHost", "circleId=c5&type=3&reason=I run the Friday club&email=bob@example.com");
		// Alice is a member with a bound phone, with room to host more public circles
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		alice.profile.put("memberGrade", "3");
		alice.mobile = "13912345678";
		Map<String, Object> allowance = new LinkedHashMap<String, Object>();
		allowance.put("managePublicNCTCount", 3);
		allowance.put("joinPublicNCTCount", 10);
		standIns.backend.seed("circle-getUserCircleSummary", allowance);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		// the host applications list Bob's; its page shows what he wrote
		ApplyMasterMembersActivity.start(main, "c5");
		Activity applicants = StandIns.nextScreen(15000);
		assertTrue(StandIns.headsScreen(applicants.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(applicants).toString(), StandIns.runUntil(15000, () -> row(applicants.getWindow().getDecorView(), "Bob") != null));
		View applicant = row(applicants.getWindow().getDecorView(), "Bob");
		// Climbs from the row to the list's direct child, because performItemClick needs that item
		// view and its position to reach the list's item listener.
		while (!(applicant.getParent() instanceof android.widget.AdapterView)) {
			applicant = (View) applicant.getParent();
		}
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) applicant.getParent();
		list.performItemClick(applicant, list.getPositionForView(applicant), 0);
		Activity application = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(application).toString(), StandIns.runUntil(15000, () -> StandIns.texts(application).contains("I run the Friday club")));

		RetirementApplyActivity.start(main, "c5", 0);
		Activity retire = StandIns.nextScreen(15000);
		// the toast asks for an heir, in the words of the panel's hint
		int asked = java.util.Collections.frequency(StandIns.floatingTexts(), "请选择新的圈主");
		retire.findViewById(R.id.tuixiu_action_button).performClick();
		assertEquals(StandIns.floatingTexts().toString(), asked + 1, java.util.Collections.frequency(StandIns.floatingTexts(), "请选择新的圈主"));

		retire.findViewById(R.id.tuixiu_choose_layout).performClick();
		Activity select = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(select), select instanceof SelectHeirActivity);
		assertTrue(StandIns.headsScreen(select.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(select).toString(), StandIns.runUntil(15000, () -> row(select.getWindow().getDecorView(), "Bob") != null));
		// Tapping the role text of the heir's row selects it; the title bar's right button then
		// confirms, and the screen must finish.
		row(select.getWindow().getDecorView(), "Bob").getRoleText().performClick();
		select.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(select.isFinishing());
		Intent picked = shadowOf(select).getResultIntent();
		// Robolectric does not pass a finished activity's result back by itself, so the picked
		// intent and result code are handed to the resignation screen here, with an intent naming
		// SelectHeirActivity as the request.
		shadowOf(retire).receiveResult(new Intent(retire, SelectHeirActivity.class), shadowOf(select).getResultCode(), picked);

		// With an heir now chosen, the same button submits instead of raising the toast.
		retire.findViewById(R.id.tuixiu_action_button).performClick();
		// the server keeps the resignation with the heir; the app's success path takes the host back to the main screen
		assertTrue(StandIns.runUntil(15000, () -> standIns.backend.records("circleMember").size() == 2));
		// Takes the record added second, which must be the resignation naming the heir and the
		// circle.
		Map<String, Object> kept = standIns.backend.records("circleMember").get(1);
		assertEquals("circleMember-hostResign", kept.get("action"));
		assertEquals(bob.id, kept.get("buserId"));
		assertEquals("c5", kept.get("circleId"));
		// A one-element array lets the polled lambda keep the intent it finds, since a captured
		// local must be effectively final; getNextStartedActivity removes the intent it returns,
		// so polling and keeping it in one step avoids losing it.
		Intent[] next = new Intent[1];
		assertTrue(StandIns.runUntil(15000, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

		// a circle whose creator recruits a new host
		Map<String, Object> kites = new LinkedHashMap<String, Object>();
		kites.put("id", "c7");
		kites.put("name", "Kite Flyers");
		kites.put("creatorId", bob.id);
		kites.put("hostId", bob.id);
		standIns.backend.seed("circle", kites);
		// Put in recruiting state before the recruiting list opens, so c7 is among the rows it
		// loads.
		standIns.postAs(bob, "circleMember-creatorRecruitNewHost", "circleId=c7");
		// the circles looking for a host: the first row opens its circle
		RecruitCentralityCircleInterfaceOneActivity.start(main);
		Activity recruiting = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(recruiting).toString(), StandIns.runUntil(15000, () -> StandIns.texts(recruiting).contains("Kite Flyers")));
		View row = StandIns.viewWithText(recruiting.getWindow().getDecorView(), "Kite Flyers");
		ListView recruitList = ((RefreshListView) recruiting.findViewById(R.id.re_fragment_huodong_people_list)).getRefreshableView();
		// The row's position comes from the refreshable list itself, so the item click reaches the
		// list's listener as a real tap would.
		recruitList.performItemClick(row, recruitList.getPositionForView(row), 0);
		Activity opened = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(opened), opened instanceof CircleDetailActivity);
		assertEquals("c7", opened.getIntent().getStringExtra("circleId"));
		assertTrue(StandIns.texts(opened).toString(), StandIns.runUntil(15000, () -> StandIns.texts(opened).contains("申请圈主")));

		// its 申请圈主 opens 圈主招募, where applying starts from the rules row
		View applyHost = StandIns.viewWithText(opened.getWindow().getDecorView(), "申请圈主");
		// Climbs to the nearest ancestor with a click listener, since the text view itself may
		// carry none.
		while (!applyHost.hasOnClickListeners()) {
			applyHost = (View) applyHost.getParent();
		}
		assertTrue(StandIns.hasRoom(applyHost));
		// once the page has her allowance
		assertTrue(StandIns.runUntil(15000, () -> ((CircleDetailActivity) opened).circleCountModel != null));
		applyHost.performClick();
		Activity recruit = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(recruit), recruit instanceof CircleConservatorRecruitActivity);
		// The item at index 6 of the condition list is the row that opens the rules screen.
		View rulesRow = ((ListViewWithoutScroll) recruit.findViewById(R.id.status_attestation_condition_item)).getItemView(6);
		Button apply = (Button) recruit.findViewById(R.id.status_attestation_condition);
		assertTrue(StandIns.hasRoom(rulesRow) && StandIns.hasRoom(apply));
		assertEquals("申请", apply.getText().toString());
		rulesRow.performClick();
		Activity rules = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(rules), rules instanceof CircleConservatorApplyForRuleActivity);
		// she agrees to the rules; 申请 then opens 个人资料, whose 提交 asks for pictures
		View agree = rules.findViewById(R.id.titlebar_right_text_button);
		assertTrue(StandIns.hasRoom(agree));
		agree.performClick();
		assertTrue(rules.isFinishing());
		// Hands the recruit page the rules screen's agreed result, as Robolectric would not; only
		// after this is 申请 expected to open 个人资料.
		shadowOf(recruit).receiveResult(rules.getIntent(), shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
		apply.performClick();
		Activity info = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(info), info instanceof RecruitCentralityIndividualInfoActivity);
		for (int field : new int[] { R.id.reason_edit, R.id.mail_edit, R.id.recruit_centrality_info_btn }) {
			assertTrue(StandIns.hasRoom(info.findViewById(field)));
		}
		((EditText) info.findViewById(R.id.reason_edit)).setText("I have flown kites on the dunes for twelve years");
		((EditText) info.findViewById(R.id.mail_edit)).setText("alice@example.org");
		// Reason and mail are filled but no picture is attached, so submitting must raise the
		// toast asking for pictures.
		info.findViewById(R.id.recruit_centrality_info_btn).performClick();
		assertTrue(StandIns.floatingTexts().toString(), StandIns.floatingTexts().contains("有图有真相，请贴图"));

		// 去招募 on the host's recruit page asks to dismiss him and recruit
		CircleRecruitActivity.start(main, "c7", bob.id);
		Activity recruitHost = StandIns.nextScreen(15000);
		StandIns.viewWithText(recruitHost.getWindow().getDecorView(), "去招募").performClick();
		assertTrue(StandIns.floatingTexts().toString(), StandIns.floatingTexts().contains("确定取消当前的圈主，进入招募吗？"));
	}

	/** 圈主热招中's search finds Kite Flyers; its results pulled down once the circle is gone, it finds none and shows so. */
	@Test
	public void searchFindingNoneAfterSomeShowsNone() throws Exception {
		// seed returns the map it stored, and that same object is later removed from the circle
		// records to make the circle disappear.
		Map<String, Object> kites = standIns.backend.seed("circle", Map.of("id", "c7", "name", "Kite Flyers", "creatorId", standIns.backend.addAccount("bob", "secret2", "Bob").id));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		RecruitCentralityCircleInterfaceOneActivity.start(main);
		Activity recruiting = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(recruiting).toString(), StandIns.runUntil(15000, () -> StandIns.texts(recruiting).contains("Kite Flyers")));
		View searchBar = StandIns.viewWithText(recruiting.getWindow().getDecorView(), "搜索");
		assertTrue(StandIns.hasRoom(searchBar));
		searchBar.performClick();
		Activity search = StandIns.nextScreen(15000);
		net.velrevo.yoyoapp.ui.searchbar.SearchBar box = (net.velrevo.yoyoapp.ui.searchbar.SearchBar) search.findViewById(R.id.search_bar_view);
		box.getEditView().setText("Kite");
		box.getSearchButton().performClick();
		assertTrue(StandIns.texts(search).toString(), StandIns.runUntil(15000, () -> StandIns.texts(search).contains("Kite Flyers")));
		// Removing the record and then pulling the results list down makes the search run again
		// and come back empty, which must replace the earlier row with the no-result text.
		standIns.backend.records("circle").remove(kites);
		StandIns.drag(search, search.findViewById(R.id.search_bar_list), false);
		assertTrue(StandIns.texts(search).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(search.getWindow().getDecorView(), "没有找到与“Kite”相关的结果"))));
		assertTrue(StandIns.texts(search).toString(), !StandIns.texts(search).contains("Kite Flyers"));
	}
}
