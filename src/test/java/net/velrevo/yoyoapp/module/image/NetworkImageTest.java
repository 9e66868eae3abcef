/*
 * Checks the network image picker against a backend seeded with three images: a keyword search
 * with no match, one with two, a pull-down refresh, a pull-up for a next page that has none, and
 * the returned pick. photo() seeds each item and pullDown() builds the touch sequence of a
 * downward drag. Grid counts after each refresh show whether reloaded items replace or add to what
 * is shown.
 */
package net.velrevo.yoyoapp.module.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;
import net.velrevo.yoyoapp.util.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network image search shows the server's images, a refresh keeps them once, and a picked one goes back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageTest {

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
	 * Seeds one item; its thumbnail URL is the origin URL plus ?thumb, so the result can be told
	 * apart from the thumbnail.
	 */
	private void photo(String title, String url) {
		Map<String, Object> photo = new HashMap<String, Object>();
		photo.put("title", title);
		photo.put("thumbUrl", url + "?thumb");
		photo.put("originUrl", url);
		standIns.backend.seed("networkImage-findBaiduAlbumNewestList", photo);
	}

	@Test
	public void searchedImagesAreShownAndOneIsPicked() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Only the first and third titles contain 风景, so the later search finds two images, sea
		// then hill.
		photo("海边风景", "http://img.example.com/sea.jpg");
		photo("城市夜景", "http://img.example.com/city.jpg");
		photo("山间风景", "http://img.example.com/hill.jpg");

		ImagePicker.openNetworkImage(main);
		NetworkImageActivity2 picker = (NetworkImageActivity2) StandIns.nextScreen(15000);
		EditText search = ((SearchBar) picker.findViewById(R.id.search_bar)).getEditView();
		// a search that finds nothing says so in the grid's place
		search.setText("雪山");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(picker.getWindow().getDecorView(), "暂无相关内容"))));
		search.setText("风景");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		NetworkImageFragmentGridView tab = (NetworkImageFragmentGridView) picker.getFragments().get(0);
		GridView grid = tab.getGridView();
		// Both matches must be in the adapter and laid out as grid children before any child is
		// tapped.
		assertTrue(StandIns.runUntil(15000, () -> grid.getCount() == 2 && grid.getChildCount() == 2));

		// A pull down loads the first page again: it takes the place of what is shown.
		pullDown(tab.getRefreshView());
		// The refresh has started by the time the drag's release has been handled.
		assertTrue(tab.getRefreshView().isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !tab.getRefreshView().isRefreshing()));
		// Still two, so the reloaded first page replaced the shown items instead of being added to
		// them.
		assertEquals(2, grid.getCount());
		// a pull-up at the end asks for the next page, which has none
		StandIns.drag(picker, tab.getRefreshView(), true);
		assertTrue(tab.getRefreshView().isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !tab.getRefreshView().isRefreshing()));
		// The empty next page adds nothing.
		assertEquals(2, grid.getCount());

		// Child 1 is the second match, the hill image.
		grid.getChildAt(1).findViewById(R.id.select_imageview).performClick();
		picker.findViewById(R.id.ok_view).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(10001, shadowOf(picker).getResultCode());
		@SuppressWarnings("unchecked")
		ArrayList<AttachImageItem> picked = (ArrayList<AttachImageItem>) shadowOf(picker).getResultIntent()
				.getSerializableExtra(CircleConstants.getImagesKey());
		assertEquals(1, picked.size());
		// The origin URL comes back, not the ?thumb one.
		assertEquals("http://img.example.com/hill.jpg", picked.get(0).getOriginUrl());
	}

	/**
	 * Drags straight down at x = 100: down at y = 10, then moves at y = 60, 180, 300 and so on up
	 * to 900 in steps of 120, each stamped y milliseconds after the down, then up at y = 900 after
	 * 1000 ms.
	 */
	private static void pullDown(android.view.View view) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 900; y += 120) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
	}
}
