package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCreateActivity;

import backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A circle's home page, opened as its callers open it, shows the circle and its topics as the server holds them,
 * and its details its host and counts, its ranking paging before and after it without repeats; its filter menu starts a huodong.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest {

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
	public void circleDetailShowsTheSeededCircleAndItsTopics() throws Exception {
		// its category, where Bob made another circle before it, and a circle of another category after that
		standIns.backend.seed("circleCategory", Map.of("id", "10", "name", "Sport", "children", List.of(Map.of("id", "11", "name", "Running"), Map.of("id", "12", "name", "Sailing"))));
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		standIns.postAs(bob, "circle-addCircle", "name=Quay Rowers&circleType=1&categoryId=12");
		standIns.postAs(bob, "circle-addCircle", "name=Boat Shed&circleType=2&categoryId=12"); // private: in no ranking
		standIns.postAs(bob, "circle-addCircle", "name=Dune Joggers&circleType=1&categoryId=11");
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c7");
		circle.put("circleId", "c7");
		circle.put("name", "Harbour Walkers");
		circle.put("description", "We walk the harbour every Sunday");
		circle.put("circleType", 1);
		circle.put("status", 2);
		circle.put("categoryId", "12");
		circle.put("creatorId", bob.id);
		circle.put("hostId", bob.id);
		standIns.backend.seed("circle", circle);
		// and 21 circles of its category after it
		for (int club = 1; club <= 21; club++) {
			standIns.postAs(bob, "circle-addCircle", "name=Sail " + club + "&circleType=1&categoryId=12");
		}
		// bob's topic, as the topic composer sends it
		standIns.postAs(bob, "topic-create", "circleId=c7&content=" + java.net.URLEncoder.encode("<bbs type=\"11\" pid=\"\" aid=\"\"><txt><![CDATA[Sunday route along the quay]]></txt></bbs>", "UTF-8"));
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "Alice"), "circleMember-joinCircle", "circleId=c7");
		// Carl joined, and Bob put him out
		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		standIns.postAs(carl, "circleMember-joinCircle", "circleId=c7");
		standIns.postAs(bob, "circleMember-kickOutMember", "circleId=c7&buserIds=" + carl.id);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// the circle joined is the circle tab's
		assertTrue(StandIns.texts(main).toString(), StandIns.runUntil(15000, () -> StandIns.texts(main).contains("Harbour Walkers")));

		CircleDetailActivity.startCircleDetail(main, "c7", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(detail), detail instanceof CircleDetailActivity);
		boolean shown = StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("Harbour Walkers"));
		assertTrue(StandIns.texts(detail).toString(), shown);
		boolean topicShown = StandIns.runUntil(15000, () -> StandIns.texts(detail).toString().contains("Sunday route along the quay"));
		assertTrue(StandIns.texts(detail).toString(), topicShown);
		assertTrue(StandIns.texts(detail).toString(), StandIns.texts(detail).contains("Sport/Sailing   圈排行 2"));

		// its header opens the details: Bob is its host, and its vitality counts Bob's topic
		View header = detail.findViewById(R.id.txt_circle_type);
		while (!header.hasOnClickListeners()) {
			header = (View) header.getParent();
		}
		header.performClick();
		Activity details = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(details), details instanceof CircleDetailActivity2);
		assertTrue(StandIns.headsScreen(details.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(details).toString(), StandIns.runUntil(15000, () -> StandIns.texts(details).contains("Bob")));
		List<String> facts = StandIns.texts(details);
		assertEquals(facts.toString(), "2人 SailingNo.2", facts.get(facts.indexOf("圈子成员") + 1) + " " + facts.get(facts.indexOf("圈子排行") + 1));
		// its ranking, its category's, lists its circles only, from it on; its row counts its members as the details do
		tapRow(details, "圈子排行");
		Activity ranking = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(ranking).toString(), StandIns.runUntil(15000, () -> StandIns.texts(ranking).stream().anyMatch(t -> t.startsWith("成员2 |"))));
		RefreshListView rankList = (RefreshListView) ranking.findViewById(R.id.refreshlistview);
		ListView rankRows = rankList.getRefreshableView();
		int opened = rankRows.getCount();
		// a pull-down brings the circle ranked before it in front, once: the next brings none
		for (int pull = 1; pull <= 2; pull++) {
			// (a first drag may only scroll it back to its very top)
			for (int drag = 0; drag < 3 && !rankList.isRefreshing(); drag++) {
				StandIns.drag(ranking, rankList, false);
			}
			assertTrue(rankList.isRefreshing());
			assertTrue(StandIns.runUntil(15000, () -> !rankList.isRefreshing()));
			assertEquals(StandIns.texts(ranking).toString(), opened + 1, rankRows.getCount());
		}
		List<String> ranked = StandIns.texts(ranking);
		assertTrue(ranked.toString(), ranked.indexOf("Quay Rowers") >= 0 && ranked.indexOf("Quay Rowers") < ranked.indexOf("Harbour Walkers")
				&& !ranked.contains("Dune Joggers") && !ranked.contains("Boat Shed"));
		// the pull-ups at its end bring the 2 ranked after its first page, once
		assertTrue(StandIns.pullUpToEnd(ranking, rankList, rankRows, rankRows::getCount));
		assertEquals(opened + 3, rankRows.getCount());
		assertTrue(StandIns.texts(ranking).toString(), StandIns.texts(ranking).contains("Sail 21"));
		ranking.onBackPressed();
		tapRow(details, "活跃度");
		Activity counts = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(counts), counts instanceof CircleVitalityActivity);
		assertTrue(StandIns.headsScreen(counts.findViewById(R.id.titlebar)));
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(counts.getWindow().getDecorView(), "话题数"))));
		List<String> rows = StandIns.texts(counts);
		assertEquals(rows.toString(), "1", rows.get(rows.indexOf("话题数") + 1));

		// a member of an open circle starts a huodong from the page's filter menu
		View filter = detail.findViewById(R.id.titlebar_right_button);
		assertEquals(View.VISIBLE, filter.getVisibility());
		filter.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(StandIns.texts(dialog).toString(), StandIns.runUntil(5000, () -> StandIns.viewWithText(dialog, "发起活动") != null));
		View item = StandIns.viewWithText(dialog, "发起活动");
		while (!(item.getParent() instanceof GridView)) {
			item = (View) item.getParent();
		}
		GridView menu = (GridView) item.getParent();
		menu.performItemClick(item, menu.getPositionForView(item), 0);
		Activity create = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(create), create instanceof HuodongCreateActivity);
		assertEquals("c7", create.getIntent().getStringExtra("circleid"));
	}

	/** Taps the row around the shown text, as a person does. */
	private static void tapRow(Activity screen, String text) {
		View row = StandIns.viewWithText(screen.getWindow().getDecorView(), text);
		while (!row.hasOnClickListeners() && !(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		row.performClick();
	}
}
