/*
 * Registers a new account end to end under Robolectric: from the launch screen through the guide
 * and login page to both register steps, then onto the main screen. The screens that step 2 starts
 * for a result are never run; `answer` takes each start and hands back a result directly. The
 * `StandIns` backend is the shared state, and the assertions read the stored account and profile
 * back from it. The test also checks that each in-app guide overlay shows once.
 */
package net.velrevo.yoyoapp.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.InitActivity;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.CutImageActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.common.db.GuideDb;
import net.velrevo.yoyoapp.ui.GuideOverlayView;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** A new account in two steps from the login page, with nickname, gender, city and avatar, ends on the main screen (with the in-app guides). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * A fresh set is started before each test and stopped after it, so no account outlives a test.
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

	/** The screen that the step started for a result answers it with the given data. */
	private static void answer(Activity step, int requestCode, Intent data) throws Exception {
		// The condition never holds, so the full 200 ms pass before the click's start is read.
		StandIns.runUntil(200, () -> false);
		IntentForResult started = shadowOf(step).getNextStartedActivityForResult();
		assertNotNull(started);
		assertEquals(requestCode, started.requestCode);
		// Takes the same start off the application's queue of started activities too, so it is not
		// left pending there.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Delivered as `RESULT_OK`, as if the started screen had finished with this data.
		shadowOf(step).receiveResult(started.intent, Activity.RESULT_OK, data);
	}

	/**
	 * Clicks the row at the given position in the bottom list of the most recently shown dialog;
	 * position 1 is the second row.
	 */
	private static void pickInLatestDialog(int position) {
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(position).performClick();
	}

	@Test
	public void newAccountRegistersInTwoStepsAndEntersMain() throws Exception {
		Robolectric.buildActivity(InitActivity.class).setup();
		StandIns.watchGuide(StandIns.nextScreen(15000)).findViewById(R.id.nextBtn).performClick();
		Activity login = StandIns.nextScreen(15000);
		login.findViewById(R.id.titlebar_right_text_button).performClick();
		Activity step1 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step1), step1 instanceof RegisterStep01Activity);

		((LabelEditView) step1.findViewById(R.id.register_user_labelEditView)).getEditText().setText("erin_01");
		((LabelEditView) step1.findViewById(R.id.register_psw_labelEditView)).getEditText().setText("secret1");
		step1.findViewById(R.id.register_next_bnt).performClick();
		Activity step2 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step2), step2 instanceof RegisterStep02Activity);
		// The account already exists after step 1, before any profile field is set.
		assertNotNull(standIns.backend.findAccount("erin_01"));

		// finishing with nothing filled in is refused
		step2.findViewById(R.id.register_ok_bnt).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains(step2.getString(R.string.please_set_nickName))));

		// Row 0 is the nickname, row 1 the gender and row 2 the city, as the answers below show.
		ListViewWithoutScroll items = (ListViewWithoutScroll) step2.findViewById(R.id.register_lvws);
		items.getItemView(0).performClick();
		answer(step2, 170, new Intent().putExtra("text", "Erin Woods"));
		items.getItemView(1).performClick();
		// The second gender row is what makes the stored gender "0" checked below.
		pickInLatestDialog(1);
		items.getItemView(2).performClick();
		answer(step2, 2304, new Intent().putExtra("city", "杭州").putExtra("province", "浙江"));
		step2.findViewById(R.id.register_avatar_layout).performClick();
		pickInLatestDialog(1);
		// The JPEG is written for real, so the path handed back names an existing, readable
		// 120×120 image.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "erin.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
		ArrayList<AttachImageItem> images = new ArrayList<AttachImageItem>();
		images.add(new AttachImageItem(picked.getPath(), picked.getPath()));
		// The picker's result comes first, because the crop result with request code 300 only
		// follows it.
		answer(step2, 122, new Intent().putExtra(CircleConstants.getSelectedImagesKey(), images));
		answer(step2, 300, new Intent().putExtra(CutImageActivity.getResultPathKey(), picked.getPath()));

		step2.findViewById(R.id.register_ok_bnt).performClick();
		Activity main = StandIns.nextScreen(20000);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		StandInBackend.Account erin = standIns.backend.findAccount("erin_01");
		assertEquals("Erin Woods", erin.nickname);
		assertEquals("0", erin.profile.get("gender"));
		assertEquals("杭州", erin.profile.get("city"));
		assertTrue(erin.profile.get("portraitUrl"), erin.profile.get("portraitUrl").startsWith("http://"));

		// a new user gets the in-app guides once each: the circle guide at once, the friends guide on its tab
		assertTrue(StandIns.runUntil(5000, () -> overlay(main) != null));
		overlay(main).performClick();
		assertEquals(null, overlay(main));
		// The first stored guide flag for the user drops to 0 once the circle guide is dismissed.
		assertTrue(StandIns.runUntil(5000, () -> GuideDb.select(erin.id)[0] == 0));
		tab(main, R.id.main_tab02).performClick();
		assertNotNull(overlay(main));
		overlay(main).performClick();
		// Switching away and back must not bring the dismissed friends guide back.
		tab(main, R.id.main_tab01).performClick();
		tab(main, R.id.main_tab02).performClick();
		assertEquals(null, overlay(main));
	}

	/**
	 * Only the decor view's direct children are searched. The first overlay found is returned, or
	 * null if there is none.
	 */
	private static GuideOverlayView overlay(Activity main) {
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof GuideOverlayView) {
				return (GuideOverlayView) decor.getChildAt(i);
			}
		}
		return null;
	}

	/** A tab of the main screen's own tab bar (the chat page holds a hidden copy of the bar, found first by id). */
	private static android.view.View tab(Activity main, int id) {
		// The bar is taken as the second child of the content's parent, so its search never
		// reaches the copy inside the chat page.
		return ((ViewGroup) main.findViewById(R.id.main_content).getParent()).getChildAt(1).findViewById(id);
	}
}
