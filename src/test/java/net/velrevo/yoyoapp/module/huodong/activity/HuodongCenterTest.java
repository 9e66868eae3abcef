package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J45: my huodong centre, the organised / joined / signed-up / followed lists. */
@RunWith(RobolectricTestRunner.class)
public class HuodongCenterTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private Map<String, Object> huodong(String id, String title, String address) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", id);
		item.put("title", title);
		item.put("address", address);
		item.put("circleName", "Hikers");
		item.put("posterUrl", "http://" + standIns.backend.getHost() + "/files/poster" + id + ".jpg");
		item.put("startTime", "2026-12-20 09:00");
		return item;
	}

	@Test
	public void centreShowsEachCategoryWithItsHuodongs() throws Exception {
		standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("list1", Arrays.asList(huodong("11", "Hill walk", "North gate"), huodong("12", "Lake run", "Pier 3")));
		page.put("list2", Arrays.asList());
		page.put("list3", Arrays.asList(huodong("13", "Book swap", "Library")));
		page.put("list4", Arrays.asList());
		page.put("jointype", 3);
		page.put("bigintTime", "1700000000000");
		standIns.backend.seed("user", page);

		// as FindAssistantActivity opens it (row "huodong centre")
		HuodongCenterDataActivity centre = Robolectric.buildActivity(HuodongCenterDataActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HuodongCenterDataActivity.class)).setup().get();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(centre).contains("Lake run")));
		List<String> texts = StandIns.texts(centre);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我组织的活动", "Hill walk", "Lake run", "North gate")));
		// the third category (signed up) follows below the fold; the empty ones get no group
		assertEquals(Arrays.asList("我组织的活动", "我报名的活动"), centre.adapter.getGroupKeys());
	}
}
