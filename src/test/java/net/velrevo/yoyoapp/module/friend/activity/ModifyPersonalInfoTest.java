package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.common.InputTextActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.citychoose.PlaceChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reached from the me tab's 我的空间 and her zone, the own profile's nickname row opens the text editor; the new nickname is sent to the server and shown; the signature page sends a new signature; the place picker sends a city, which the page opened again still shows; the profile's last row, 活动, is reached by moving the page up. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonalInfoTest {

	/**
	 * Made fresh before each test and stopped after it, so accounts, records and screens never
	 * carry over between tests.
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
	public void nicknameEditedOnTheProfileIsSentAndShown() throws Exception {
		// a huodong of hers, in a circle she made
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "alice");
		// The circle's id is cut from the JSON reply by capturing the digits after "id":"; if the
		// reply holds no such field, replaceAll leaves the whole reply in place.
		String circle = standIns.postAs(alice, "circle-addCircle", "name=Harbour Friends&circleType=1").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		// Starts one day ahead (86400000 ms): the walk then lasts one hour and sign-up closes one
		// hour before it starts, so the huodong is still upcoming when listed.
		long start = System.currentTimeMillis() + 86400000L;
		standIns.postAs(alice, "activity-addActivity", "circleId=" + circle + "&title=Harbour walk&startTime=" + start + "&endTime=" + (start + 3600000L) + "&signUpEndTime=" + (start - 3600000L));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// the me tab's 我的空间 opens her zone (谁看过我 under its cover); the cover, her info; its 昵称 row, the profile page
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		View mySpace = main.meFragment.getView().findViewById(R.id.me_main_header_content_layout);
		// The header is clicked only once it has room on screen; clicking it earlier could open
		// nothing.
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(mySpace)));
		mySpace.performClick();
		Activity zone = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(zone), zone instanceof PersonalZoneActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(zone.findViewById(R.id.zone_top_who_lookat_me_layout))
				&& StandIns.hasRoom(zone.findViewById(R.id.zone_top_bg))));
		zone.findViewById(R.id.zone_top_bg).performClick();
		Activity info = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(info), info instanceof PersonalInfoActivity);
		View row = StandIns.viewWithText(info.getWindow().getDecorView(), "昵称");
		// The view found is the 昵称 label; the click handler sits on an enclosing row, so the loop
		// walks up the parents to the first view that has a listener.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity modify = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(modify), modify instanceof ModifyPersonalInfoActivity);

		((ListViewWithoutScroll) modify.findViewById(R.id.modify_personal_info_info_lvws)).getItemView(0).performClick();
		Activity input = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(input), input instanceof InputTextActivity);
		((LabelEditView) input.findViewById(R.id.input_labelEV)).getEditText().setText("Alicia");
		input.findViewById(R.id.input_ok_btn).performClick();
		assertTrue(input.isFinishing());
		// Robolectric doesn't deliver a finished activity's result to its caller, so the editor's
		// result is passed to the profile page here, which then sends the nickname.
		shadowOf(modify).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

		assertTrue(StandIns.runUntil(15000, () -> !standIns.backend.records("user").isEmpty()));
		// The nickname change is the only profile update sent so far, so the first record is the
		// one to check.
		Map<String, Object> kept = standIns.backend.records("user").get(0);
		assertEquals("user-updateUserProfile", kept.get("action"));
		assertEquals("Alicia", kept.get("nickname"));
		assertTrue(StandIns.texts(modify).contains("Alicia"));

		// its 签名 row opens the signature page, whose back button and 完成 have room apart; 完成 sends the signature
		((ListViewWithoutScroll) modify.findViewById(R.id.modify_personal_info_info_lvws)).getItemView(4).performClick();
		Activity signature = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(signature), signature instanceof InputSignatureActivity);
		View back = signature.findViewById(R.id.titlebar_left_button);
		View done = signature.findViewById(R.id.titlebar_right_text_button);
		Rect backAt = new Rect();
		Rect doneAt = new Rect();
		assertTrue(StandIns.hasRoom(back) && StandIns.hasRoom(done));
		back.getGlobalVisibleRect(backAt);
		done.getGlobalVisibleRect(doneAt);
		// The two buttons' on-screen rectangles must not overlap, or a tap meant for one could
		// land on the other.
		assertTrue(backAt + " " + doneAt, !Rect.intersects(backAt, doneAt));
		((EditText) signature.findViewById(R.id.edittextview)).setText("tea before noon");
		done.performClick();
		assertTrue(signature.isFinishing());
		shadowOf(modify).receiveResult(signature.getIntent(), shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
		assertTrue(StandIns.runUntil(15000, () -> new java.util.ArrayList<>(standIns.backend.records("user")).stream().anyMatch(r -> "tea before noon".equals(r.get("signature")))));

		// its 地区 row opens the place picker; the picked city is sent, and the page opened again shows it
		CreateCircleTest.tap(modify, ((ListViewWithoutScroll) modify.findViewById(R.id.modify_personal_info_info_lvws)).getItemView(3));
		Activity place = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(place), place instanceof PlaceChooseActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(place.getWindow().getDecorView(), "上海") != null));
		View shanghai = StandIns.viewWithText(place.getWindow().getDecorView(), "上海");
		// Climbs from the 上海 text to the child directly under the list, because performItemClick
		// and getPositionForView expect the item's own row view.
		while (!(shanghai.getParent() instanceof AdapterView)) {
			shanghai = (View) shanghai.getParent();
		}
		assertTrue(StandIns.hasRoom(shanghai));
		AdapterView<?> provinces = (AdapterView<?>) shanghai.getParent();
		provinces.performItemClick(shanghai, provinces.getPositionForView(shanghai), 0);
		assertTrue(place.isFinishing());
		shadowOf(modify).receiveResult(place.getIntent(), shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
		assertTrue(StandIns.runUntil(15000, () -> new java.util.ArrayList<>(standIns.backend.records("user")).stream().anyMatch(r -> "上海".equals(r.get("city")))));
		// A condition that never holds just runs the main loop for one second, letting the city
		// update finish before the page is left.
		StandIns.runUntil(1000, () -> false);
		// Going back lands on 我的信息, which stayed open below the editor, so its 昵称 row can be
		// tapped again.
		modify.findViewById(R.id.titlebar_left_button).performClick();
		View nicknameRow = StandIns.viewWithText(info.getWindow().getDecorView(), "昵称");
		while (!nicknameRow.hasOnClickListeners()) {
			nicknameRow = (View) nicknameRow.getParent();
		}
		CreateCircleTest.tap(info, nicknameRow);
		Activity modifyAgain = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(modifyAgain), modifyAgain instanceof ModifyPersonalInfoActivity);
		assertTrue(StandIns.texts(modifyAgain).toString(), StandIns.texts(modifyAgain).contains("上海"));

		// back on 我的信息, a finger moves the page up to its last row, 活动: it has room and opens her huodongs
		modifyAgain.findViewById(R.id.titlebar_left_button).performClick();
		View last = StandIns.viewWithText(info.getWindow().getDecorView(), "活动");
		while (!last.hasOnClickListeners()) {
			last = (View) last.getParent();
		}
		long down = SystemClock.uptimeMillis();
		// Seven events, one every 50 px from y 440 up to y 140, 100 ms apart: the DOWN at time 0,
		// then MOVEs at 100 to 600 ms, all at x 160, a finger drawn 300 px up.
		for (int y = 440, at = 0; y >= 140; y -= 50, at += 100) {
			info.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + at, y == 440 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, y, 0));
		}
		// The UP comes 400 ms after the last move, at the same point, so the gesture ends as a
		// slow drag rather than a fling.
		info.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 160, 140, 0));
		View huodongRow = last;
		Rect rowAt = new Rect();
		// The row's visible rectangle must be as tall as the row itself, so the row counts only
		// when it is wholly on screen, not clipped at the bottom.
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(huodongRow) && huodongRow.getGlobalVisibleRect(rowAt) && rowAt.height() == huodongRow.getHeight()));
		huodongRow.performClick();
		Activity huodongs = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(huodongs), huodongs instanceof PersonalJoinedObjectActivity);
		// The joined-objects page must show both its 参与的活动 heading and the huodong seeded at the
		// start.
		assertTrue(StandIns.texts(huodongs).toString(), StandIns.runUntil(15000, () -> StandIns.texts(huodongs).containsAll(List.of("参与的活动", "Harbour walk"))));
	}
}
