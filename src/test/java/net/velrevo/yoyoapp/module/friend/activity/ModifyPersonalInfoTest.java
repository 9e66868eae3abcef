package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.common.InputTextActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the nickname row of the own profile opens the text editor; the new nickname is sent to the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonalInfoTest {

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
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.startActivity(new Intent(main, ModifyPersonalInfoActivity.class));
		Activity modify = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(modify), modify instanceof ModifyPersonalInfoActivity);

		((ListViewWithoutScroll) modify.findViewById(R.id.modify_personal_info_info_lvws)).getItemView(0).performClick();
		Activity input = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(input), input instanceof InputTextActivity);
		((LabelEditView) input.findViewById(R.id.input_labelEV)).getEditText().setText("Alicia");
		input.findViewById(R.id.input_ok_btn).performClick();
		assertTrue(input.isFinishing());
		shadowOf(modify).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

		assertTrue(StandIns.runUntil(15000, () -> !standIns.backend.records("user").isEmpty()));
		Map<String, Object> kept = standIns.backend.records("user").get(0);
		assertEquals("user-updateUserProfile", kept.get("action"));
		assertEquals("Alicia", kept.get("nickname"));
		assertTrue(StandIns.texts(modify).contains("Alicia"));
	}
}
