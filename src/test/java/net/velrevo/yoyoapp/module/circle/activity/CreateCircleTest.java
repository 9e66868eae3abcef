package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.CutImageActivity;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A member opens circle creation from the main screen's left menu and creates a public circle in three steps: the type on step 1, then name, category, portrait and
 * poster (picked from the gallery, then cropped) and description on step 2, then the submit on step 3, which
 * uploads both pictures and sends the circle.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCircleTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> named(String id, String name) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("id", id);
		record.put("name", name);
		return record;
	}

	/** Picks a picture file as the gallery returns it, then lets the crop screen cut it and hands its result back. */
	private static void pickPicture(Activity step2, int row, String name) throws Exception {
		File file = new File(step2.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		step2.findViewById(row).performClick();
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(1).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(step2).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ArrayList<AttachImageItem> images = new ArrayList<AttachImageItem>();
		images.add(new AttachImageItem(file.getPath(), file.getPath()));
		shadowOf(step2).receiveResult(gallery.intent, 10001, new Intent().putExtra(CircleConstants.getSelectedImagesKey(), images));

		Activity cut = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(cut), cut instanceof CutImageActivity);
		// the OK button saves once the picture has loaded under the frame
		assertTrue(StandIns.runUntil(15000, () -> {
			cut.findViewById(R.id.cut_image_ok).performClick();
			return cut.isFinishing();
		}));
		shadowOf(step2).receiveResult(cut.getIntent(), shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
	}

	/** A finger's tap at the centre of the view (with room, its centre on the screen), taken by whatever is on top there; then a second passes. */
	public static void tap(Activity screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		assertTrue(StandIns.hasRoom(view) && x >= 0 && x < screen.getWindow().getDecorView().getWidth());
		long down = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void memberCreatesAPublicCircleFromStep1() throws Exception {
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "Alice");
		alice.profile.put("memberGrade", "3");
		Map<String, Object> allowance = new LinkedHashMap<String, Object>();
		allowance.put("createPublicCTCount", 2);
		allowance.put("createPrivateCTCount", 3);
		standIns.backend.seed("circle-getUserCircleSummary", allowance);
		// a public circle she made before, and Bob's that she joined; the name she will first type is Bob's circle's
		standIns.postAs(alice, "circle-addCircle", "name=Old Pier&circleType=1");
		String walks = standIns.postAs(standIns.backend.addAccount("bob", "secret2", "Bob"), "circle-addCircle", "name=Harbour Walks&circleType=1").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		standIns.postAs(alice, "circleMember-joinCircle", "circleId=" + walks);
		Map<String, Object> sport = named("10", "Sport");
		sport.put("children", Arrays.asList(named("11", "Running"), named("12", "Sailing")));
		standIns.backend.seed("circleCategory", sport);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		// a finger on the circle tab's title-bar button opens the left menu, uncovered: a finger on its 创建圈子 row opens step 1
		View menuButton = main.circleFragment.getView().findViewById(R.id.titlebar_left_button);
		tap(main, menuButton);
		tap(main, StandIns.viewWithText(main.getWindow().getDecorView(), main.getString(R.string.create_circle_create_circle)));
		Activity step1 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step1), step1 instanceof CreateCircleStep1Activity);
		assertTrue(StandIns.texts(step1).toString(), StandIns.runUntil(15000, () -> StandIns.texts(step1).contains("公众圈 1/2")));
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(((ListViewWithoutScroll) step1.findViewById(R.id.listview)).getItemView(3))));
		((ListViewWithoutScroll) step1.findViewById(R.id.listview)).getItemView(3).performClick();
		Activity step2 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step2), step2 instanceof CreateCircleStep2Activity);

		((EditText) step2.findViewById(R.id.full_name_edittext)).setText("Harbour Walks");
		// with a name typed, the back key asks whether to keep it and the form stays; backing out of the question leaves her on it
		step2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		step2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(step2.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(step2.isFinishing());
		// the form has room; with no category chosen, 下一步 is refused
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(step2.findViewById(R.id.full_name_edittext)) && StandIns.hasRoom(step2.findViewById(R.id.next_textview))));
		step2.findViewById(R.id.next_textview).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.floatingTexts().contains("请选择圈子分类")));
		step2.findViewById(R.id.category_view).performClick();
		Activity categories = StandIns.nextScreen(15000);
		ExpandableListView list = (ExpandableListView) categories.findViewById(R.id.listview);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(list, "Sport") != null));
		TextView group = StandIns.viewWithText(list, "Sport");
		list.performItemClick(group, list.getPositionForView(group), 0);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(list, "Sailing") != null));
		TextView child = StandIns.viewWithText(list, "Sailing");
		list.performItemClick(child, list.getPositionForView(child), 0);
		assertTrue(categories.isFinishing());
		shadowOf(step2).receiveResult(categories.getIntent(), shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());

		pickPicture(step2, R.id.head_view, "portrait.png");
		pickPicture(step2, R.id.poster_view, "poster.png");
		// a description shorter than a public circle's 50 characters is refused on the spot
		((EditText) step2.findViewById(R.id.description_edittext)).setText("We walk.");
		step2.findViewById(R.id.next_textview).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.floatingTexts().contains("简介请至少输入50个字")));
		// the refused tap's loading hint is dismissed before she taps again
		ShadowLooper.idleMainLooper();
		((EditText) step2.findViewById(R.id.description_edittext)).setText("We walk along the harbour every Sunday morning, from the lighthouse to the old fish market and back.");
		step2.findViewById(R.id.next_textview).performClick();
		// Bob's circle has that name: the check refuses it and step 3 doesn't open
		assertTrue(StandIns.runUntil(15000, () -> StandIns.floatingTexts().contains("圈子名称已存在")));
		assertNull(StandIns.nextScreen(3000));
		((EditText) step2.findViewById(R.id.full_name_edittext)).setText("Harbour Hikers");
		step2.findViewById(R.id.next_textview).performClick();
		Activity step3 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step3), step3 instanceof CreateCircleStep3Activity);
		// her poster heads the preview at its size, leaving the submit its room
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(step3.findViewById(R.id.complete_create_textview))));

		step3.findViewById(R.id.complete_create_textview).performClick();
		Map<String, Object>[] created = new Map[1];
		assertTrue(StandIns.runUntil(20000, () -> {
			for (Map<String, Object> record : new ArrayList<Map<String, Object>>(standIns.backend.records("circle"))) {
				if ("circle-addCircle".equals(record.get("action")) && alice.id.equals(record.get("userId")) && !"Old Pier".equals(record.get("name"))) {
					created[0] = record;
				}
			}
			return created[0] != null;
		}));
		assertEquals(created[0].toString(), "Harbour Hikers", created[0].get("name"));
		assertEquals(created[0].toString(), "12", created[0].get("categoryId"));
		assertEquals("1", created[0].get("circleType"));
		assertTrue(created[0].toString(), String.valueOf(created[0].get("portraitUrl")).startsWith("http://" + standIns.backend.getHost()));
		assertTrue(created[0].toString(), String.valueOf(created[0].get("posterUrl")).startsWith("http://" + standIns.backend.getHost()));
		// the menu closed as step 1 opened: the title bar's button takes a finger again, and a finger on her other circle shows it
		tap(main, menuButton);
		tap(main, StandIns.row(main.findViewById(R.id.main_left_menu_list), "Harbour Walks"));
		assertTrue(StandIns.runUntil(5000, () -> StandIns.texts(main.circleFragment.getView()).contains("Harbour Walks")));
		// a finger's drag from the left edge opens the menu too; closed by a finger on Old Pier, the content is back in place for a finger
		long down = SystemClock.uptimeMillis();
		for (int step = 0; step <= 10; step++) {
			main.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * step, step == 0 ? MotionEvent.ACTION_DOWN : step < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 4 + 20 * step, 300, 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		tap(main, StandIns.row(main.findViewById(R.id.main_left_menu_list), "Old Pier"));
		assertTrue(StandIns.runUntil(5000, () -> StandIns.texts(main.circleFragment.getView()).contains("Old Pier")));
		tap(main, menuButton);
		tap(main, StandIns.viewWithText(main.getWindow().getDecorView(), main.getString(R.string.create_circle_create_circle)));
		assertTrue(StandIns.nextScreen(15000) instanceof CreateCircleStep1Activity);
	}
}
