package net.velrevo.yoyoapp.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network video screen lists the server's videos; picking one hands it back to the post. */
@RunWith(RobolectricTestRunner.class)
public class NetworkVideoTest {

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
	 * Seeds one search result: the thumbnail is the play URL plus .jpg, and each video gets the
	 * same length and source.
	 */
	private void video(String title, String url) {
		Map<String, Object> video = new HashMap<String, Object>();
		video.put("title", title);
		video.put("playurl", url);
		video.put("thumbpicurl", url + ".jpg");
		video.put("peroid", "03:20");
		video.put("videoSource", "优酷");
		standIns.backend.seed("networkVideo-findVideoList", video);
	}

	@Test
	public void videosAreListedAndOneIsPicked() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Seeded in this order, the filtered list shows the run video, then the ride video.
		video("运动：跑步入门", "http://v.example.com/run.mp4");
		video("做饭入门", "http://v.example.com/cook.mp4");
		video("运动：骑行川藏线", "http://v.example.com/ride.mp4");

		main.startActivityForResult(new Intent(main, NetworkVideoActivity2.class), 10002);
		NetworkVideoActivity2 videos = (NetworkVideoActivity2) StandIns.nextScreen(15000);
		android.widget.EditText search = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) videos.findViewById(net.velrevo.yoyoapp.R.id.search_bar)).getEditView();
		search.setText("运动");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.texts(videos).toString(), StandIns.runUntil(10000, () -> StandIns.texts(videos).contains("运动：骑行川藏线")));
		assertTrue(StandIns.texts(videos).contains("运动：跑步入门"));
		assertTrue(StandIns.texts(videos).toString(), !StandIns.texts(videos).contains("做饭入门"));

		ListView list = findList(videos.getWindow().getDecorView());
		// The row's position counts header rows, so headers plus one is the second video shown,
		// the ride video.
		int row = list.getHeaderViewsCount() + 1;
		// The clicked view is looked up by child index, which counts from the first visible
		// position.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		assertTrue(videos.isFinishing());
		Intent result = shadowOf(videos).getResultIntent();
		// The screen reports its result with the code it was started with.
		assertEquals(10002, shadowOf(videos).getResultCode());
		NetworkVideoItemModel picked = (NetworkVideoItemModel) result.getSerializableExtra(CircleConstants.getVideoItemKey());
		assertNotNull(picked);
		assertEquals("运动：骑行川藏线", picked.title);
		assertEquals("http://v.example.com/ride.mp4", picked.playurl);
	}

	/**
	 * Searches depth first for the first shown ListView with more than two rows, header and footer
	 * rows included. Smaller lists are passed over.
	 */
	private static ListView findList(android.view.View view) {
		if (view instanceof ListView && view.isShown() && ((ListView) view).getCount() > 2) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
