/*
 * Exercises the face-pack store end to end: five packs are seeded, three free ones are requested
 * for the account, and the test walks through the store, the own-pack list, a pack's detail page
 * and a second route into the store. Each finished screen's result is handed back by hand with
 * receiveResult. Checks read visible texts, the list adapter and the static
 * MyFaceActivity.faceDeleted flag. The steps must keep their order, because each later check
 * relies on the downloads, the dragged order and the deletion done before it.
 */
package net.velrevo.yoyoapp.module.facecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The emoji store lists the face packs the server offers; the user's own packs, downloaded, keep the order she drags them to. */
@RunWith(RobolectricTestRunner.class)
public class FaceCenterTest {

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
	 * Seeds one pack: an in-memory zip holding a single profile.txt line is stored with putFile,
	 * and the record points at the returned URL. For pack("f2", "Lazy Dogs", 2), the record has
	 * dirName "dirf2", the URL of f2.zip and normalPrice 2.
	 */
	private void pack(String id, String name, double price) throws Exception {
		java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
			out.putNextEntry(new java.util.zip.ZipEntry("profile.txt"));
			out.write("smile,smile.png\n".getBytes("UTF-8"));
		}
		Map<String, Object> pack = new HashMap<String, Object>();
		pack.put("dirName", "dir" + id);
		pack.put("packageUrl", standIns.backend.putFile(id + ".zip", zip.toByteArray()));
		pack.put("id", id);
		pack.put("name", name);
		pack.put("normalPrice", price);
		pack.put("imageExpressionList", java.util.Collections.emptyList());
		standIns.backend.seed("imageExpression", pack);
	}

	@Test
	public void storeListsTheOfferedFacePacks() throws Exception {
		// Set before the app starts, so external storage reads as mounted for every screen in the
		// test.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Only f2 carries a price; the others are free, which is why each own row below reads 免费.
		pack("f1", "Happy Cats", 0);
		pack("f2", "Lazy Dogs", 2);
		pack("f3", "Sleepy Owls", 0);
		pack("f4", "Busy Bees", 0);
		pack("f5", "Quiet Foxes", 0);
		FaceCenterActivity.start(main);
		Activity store = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(store), store instanceof FaceCenterActivity);

		assertTrue(String.valueOf(StandIns.texts(store)), StandIns.runUntil(15000,
				() -> StandIns.texts(store).contains("Happy Cats") && StandIns.texts(store).contains("Lazy Dogs")));

		// 我的表情 lists the free packs she took, not the priced one
		standIns.postAs(standIns.backend.findAccount("alice"), "imageExpression-getImageExpressionPackageUrl", "packageId=f1");
		// f2, the priced pack, is never requested, and f5 is left for the store's own 下载 later, so
		// the own-pack list is expected to hold f1, f3 and f4 only.
		standIns.postAs(standIns.backend.findAccount("alice"), "imageExpression-getImageExpressionPackageUrl", "packageId=f3");
		standIns.postAs(standIns.backend.findAccount("alice"), "imageExpression-getImageExpressionPackageUrl", "packageId=f4");
		store.findViewById(R.id.titlebar_right_text_button).performClick();
		Activity mine = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(mine), mine instanceof MyFaceActivity);
		assertTrue(String.valueOf(StandIns.texts(mine)), StandIns.runUntil(15000,
				() -> StandIns.texts(mine).contains("Happy Cats")));
		assertTrue(StandIns.texts(mine).toString(), !StandIns.texts(mine).contains("Lazy Dogs"));
		// a pull down loads the first page again in place of the shown one
		MyFaceActivity faces = (MyFaceActivity) mine;
		long t = android.os.SystemClock.uptimeMillis();
		// A pull-down gesture: down at y=10, then moves at y=60, 180 … 900 (eight moves, 120 px
		// apart) timed t+y, then up at 900.
		faces.refreshListView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 900; y += 120) {
			faces.refreshListView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		faces.refreshListView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
		// Read straight after the up event, before anything else runs, to prove that the gesture
		// itself started a refresh.
		assertTrue(faces.refreshListView.isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !faces.refreshListView.isRefreshing()));
		// Exactly one Happy Cats proves that the reloaded first page replaced the shown one
		// instead of being added after it.
		assertEquals(String.valueOf(StandIns.texts(mine)), 1, java.util.Collections.frequency(StandIns.texts(mine), "Happy Cats"));

		// she downloads two, drags Happy Cats by its right edge below Sleepy Owls, leaves and comes back
		for (int n = 1; n <= 2; n++) {
			// Each pass clicks the first 下载 view found and waits until the adapter counts n
			// downloads, so the second pass acts on the next undownloaded row.
			StandIns.viewWithText(faces.listView, "下载").performClick();
			final int downloaded = n;
			assertTrue(StandIns.texts(mine).toString(), StandIns.runUntil(15000, () -> faces.adapter.getDownloadedCount() == downloaded));
		}
		// Children 1 and 2 are the source and target rows; per the comment above, Happy Cats is
		// dragged below Sleepy Owls.
		android.view.View first = faces.listView.getChildAt(1), second = faces.listView.getChildAt(2);
		// x is 5 px inside the list's right edge, where the drag starts; from and to are the two
		// rows' vertical centres.
		int x = faces.listView.getWidth() - 5, from = first.getTop() + first.getHeight() / 2, to = second.getTop() + second.getHeight() / 2;
		faces.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
		for (int y = from; y <= to; y += 10) {
			faces.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000 + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		}
		faces.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 3000, android.view.MotionEvent.ACTION_UP, x, to, 0));
		// the new order is saved (in the background) before she leaves
		assertTrue(StandIns.runUntil(15000, () -> MyFaceActivity.faceDeleted));
		mine.onBackPressed();
		assertTrue(StandIns.runUntil(15000, mine::isFinishing));
		// The finished screen's result is passed to the store by hand, as the framework would do
		// on return, so the store sees it before the next click.
		org.robolectric.Shadows.shadowOf(store).receiveResult(mine.getIntent(), org.robolectric.Shadows.shadowOf(mine).getResultCode(), org.robolectric.Shadows.shadowOf(mine).getResultIntent());
		store.findViewById(R.id.titlebar_right_text_button).performClick();
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> !((MyFaceActivity) again).refreshListView.isRefreshing()));
		// each once, in her order, the downloaded ones without a 下载 button
		java.util.List<String> shown = StandIns.texts(again);
		// Expected tail from the 已下载 header: the two downloads in the dragged order, each followed
		// by 免费; then the 未下载 section with Busy Bees and its 下载 button; then the footer. Quiet
		// Foxes is absent because it was never requested.
		assertEquals(java.util.Arrays.asList("已下载", "Sleepy Owls", "免费", "Happy Cats", "免费", "未下载", "Busy Bees", "免费", "下载", "上拉加载更多"),
				shown.subList(shown.indexOf("已下载"), shown.size()));

		// Busy Bees downloaded from its page: its store row and 我的表情 show it downloaded
		again.onBackPressed();
		assertTrue(StandIns.runUntil(15000, again::isFinishing));
		org.robolectric.Shadows.shadowOf(store).receiveResult(again.getIntent(), org.robolectric.Shadows.shadowOf(again).getResultCode(), org.robolectric.Shadows.shadowOf(again).getResultIntent());
		android.widget.ListView rows = ((FaceCenterActivity) store).refreshListView.getRefreshableView();
		assertTrue(StandIns.hasRoom(StandIns.row(rows, "Busy Bees")));
		StandIns.row(rows, "Busy Bees").performClick();
		Activity page = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(page.getWindow().getDecorView(), "下载") != null));
		StandIns.viewWithText(page.getWindow().getDecorView(), "下载").performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(page.getWindow().getDecorView(), "已下载") != null));
		page.onBackPressed();
		assertTrue(StandIns.runUntil(15000, page::isFinishing));
		org.robolectric.Shadows.shadowOf(store).receiveResult(page.getIntent(), org.robolectric.Shadows.shadowOf(page).getResultCode(), org.robolectric.Shadows.shadowOf(page).getResultIntent());
		// Back in the store, the Busy Bees row now shows the drag_handle2 mark.
		assertTrue(StandIns.showsMark(rows, "Busy Bees", R.id.drag_handle2));
		store.findViewById(R.id.titlebar_right_text_button).performClick();
		Activity third = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> !((MyFaceActivity) third).refreshListView.isRefreshing()));
		shown = StandIns.texts(third);
		// With all three downloaded, the 未下载 section is gone and Busy Bees follows Happy Cats.
		assertEquals(java.util.Arrays.asList("已下载", "Sleepy Owls", "免费", "Happy Cats", "免费", "Busy Bees", "免费", "上拉加载更多"),
				shown.subList(shown.indexOf("已下载"), shown.size()));

		// Quiet Foxes downloaded from its store row still shows downloaded when 小助手 opens the store again
		third.onBackPressed();
		assertTrue(StandIns.runUntil(15000, third::isDestroyed));
		StandIns.drag(store, rows, true);
		// After StandIns.drag on the list, the Quiet Foxes row's 下载 view is looked up; it must
		// have room before the click.
		android.view.View foxes = StandIns.viewWithText(StandIns.row(rows, "Quiet Foxes"), "下载");
		assertTrue(StandIns.hasRoom(foxes));
		foxes.performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.showsMark(rows, "Quiet Foxes", R.id.drag_handle2)));
		store.onBackPressed();
		assertTrue(StandIns.runUntil(15000, store::isFinishing));
		net.velrevo.yoyoapp.util.ActivityLauncher.openActivity(main, net.velrevo.yoyoapp.module.settings.activity.FindAssistantActivity.class);
		// The view with id 24 on the helper screen opens the store; the next line relies on that
		// by casting to FaceCenterActivity.
		StandIns.nextScreen(15000).findViewById(24).performClick();
		Activity shop = StandIns.nextScreen(15000);
		android.widget.ListView reopened = ((FaceCenterActivity) shop).refreshListView.getRefreshableView();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(reopened).contains("Happy Cats")));
		assertTrue(StandIns.showsMark(reopened, "Quiet Foxes", R.id.drag_handle2));

		// she ticks Quiet Foxes in 我的表情 and deletes it: back in the store its row offers 下载 again
		shop.findViewById(R.id.titlebar_right_text_button).performClick();
		MyFaceActivity last = (MyFaceActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> !last.refreshListView.isRefreshing()));
		// The title bar's right button is pressed twice: first so that the rows' drag_handle2
		// views can be ticked, then, after the tick, to ask for the deletion.
		last.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(StandIns.row(last.listView, "Quiet Foxes").findViewById(R.id.drag_handle2))));
		StandIns.row(last.listView, "Quiet Foxes").findViewById(R.id.drag_handle2).performClick();
		last.findViewById(R.id.titlebar_right_text_button).performClick();
		android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The second press must raise a ConfirmDialog that is showing; its confirm button is found
		// by the app's own affirm string.
		assertTrue(String.valueOf(ask), ask instanceof net.velrevo.yoyoapp.ui.ConfirmDialog && ask.isShowing());
		StandIns.viewWithText(ask.getWindow().getDecorView(), last.getString(R.string.affirm)).performClick();
		assertTrue(StandIns.runUntil(15000, () -> MyFaceActivity.faceDeleted));
		last.onBackPressed();
		assertTrue(StandIns.runUntil(15000, last::isDestroyed));
		org.robolectric.Shadows.shadowOf(shop).receiveResult(last.getIntent(), org.robolectric.Shadows.shadowOf(last).getResultCode(), org.robolectric.Shadows.shadowOf(last).getResultIntent());
		StandIns.drag(shop, reopened, true);
		// Once the deletion's result reaches the store, its Quiet Foxes row offers 下载 again.
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(StandIns.viewWithText(StandIns.row(reopened, "Quiet Foxes"), "下载"))));
	}
}
