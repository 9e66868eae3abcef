package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's settings button, the settings home, clearing the chat history, about, and the help page. */
@RunWith(RobolectricTestRunner.class)
public class SettingMainTest {

	/**
	 * Set anew before each test and stopped after it; every backend lookup and login helper below
	 * goes through it.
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

	@Test
	public void settingsAboutHelpOpensTheHelpPage() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		// Waits for the activity that the title-bar click started; if another screen opens, the
		// instanceof check fails with that activity's string form as its message.
		Activity settings = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(settings), settings instanceof SettingMainActivity);
		assertTrue(StandIns.texts(settings).toString(), StandIns.texts(settings).contains("关于圈圈"));

		// 显示设置 → 清空聊天记录 → 是 with no chats yet clears and says so, and the recent chats stay empty
		settings.findViewById(20 + 3).performClick();
		Activity display = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(display), display instanceof DisplaySettingActivity);
		// Checked before the click, so a row laid out with no room fails here rather than being
		// clicked unseen.
		assertTrue(StandIns.hasRoom(display.findViewById(20 + 2)));
		display.findViewById(20 + 2).performClick();
		// Captured once so the lambdas below can reuse it; getLatestDialog gives the dialog shown
		// by the click just above.
		android.view.View yes = StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
		// The dialog's button may not be laid out yet when the click returns, so this polls for up
		// to 3000 until it has room.
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(yes)));
		assertTrue(StandIns.floatingTexts().toString(), StandIns.clickShows(yes, "清空成功", 5000));
		// Read straight from the local temporary chat store, so the check covers the stored data
		// and not only the floating message.
		java.util.List<net.velrevo.yoyoapp.module.friend.been.ChatMessage> chats = new java.util.ArrayList<>();
		TemporaryChatDb.queryTempMessage(chats);
		assertTrue(chats.toString(), chats.isEmpty());
		// Returns to the settings screen, whose views the next click still uses.
		display.onBackPressed();

		settings.findViewById(20 + 6).performClick();
		Activity about = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(about), about instanceof AboutCircleActivity);
		// its title bar heads the screen, above the agreement link
		android.view.View titlebar = about.findViewById(R.id.titlebar);
		// Compares layout coordinates: a zero-height title bar, or one whose bottom lies below the
		// top of clause_text, fails.
		assertTrue(titlebar.getHeight() > 0 && titlebar.getBottom() <= about.findViewById(R.id.clause_text).getTop());
		about.findViewById(20 + 1).performClick();
		Activity help = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(help), help instanceof CommonHTMLActivity);
		assertEquals(standInPage("static-helpMain.html"), shownPage(help));

		// Back to the about screen so that its clause_text link can be clicked.
		help.onBackPressed();
		about.findViewById(R.id.clause_text).performClick();
		Activity agreement = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(agreement).toString(), StandIns.texts(agreement).contains("YoYo用户协议"));
		assertEquals(standInPage("static-userAgreement.html"), shownPage(agreement));
	}

	/** The stand-in's address of a static page, after checking that a GET of it answers an HTML page. */
	private String standInPage(String page) throws Exception {
		String url = "http://" + standIns.backend.getHost() + "/" + StandInBackend.API_CONTEXT + "/" + page;
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, http.getResponseCode());
		// The body must start with exactly <html>, so a leading doctype or whitespace fails the
		// check.
		assertTrue(new String(http.getInputStream().readAllBytes(), "UTF-8").startsWith("<html>"));
		return url;
	}

	/** The URL that the screen's web view was last asked to load. */
	private static String shownPage(Activity screen) {
		// shadowOf gives Robolectric's web view shadow, which records the URL passed to the last
		// load call.
		return shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/**
	 * Depth-first search of the view tree in child order; returns the first WebView met, or null
	 * when there is none.
	 */
	private static WebView findWebView(android.view.View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
