/*
 * Confirmation screen shown after a membership payment. It fills in its text from one of three
 * sources taken from the intent: an order number, which triggers a prompt request; a member id,
 * which triggers a member-info request; or content text, which is shown directly after the user's
 * nickname. bindData also sets the current user's member grade to AdvancedMember before choosing a
 * branch. The two network replies go to HonourMemberPromptHandler and HonourMemberInfoHandler.
 * Both the title bar's back button and the hardware back key either finish the screen or jump back
 * to MemberIntroduceActivity, depending on how the screen was opened.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.GetPromptInfoItem;
import net.velrevo.yoyoapp.module.settings.entity.HonourMemberSucceedItem;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.YoYoEnum;

// 成功支付跳转页面
public class HonourMemberSucceedActivity extends BaseActivity implements
		View.OnClickListener {
	private Titlebar titlebar;
	private TextView succeedText;
	String extraText = null;
	private String payNumber;
	private String memberId = null;
	String contentText = null;
	/**
	 * Stays 0 unless the content branch receives a nonzero "isSpecial"; a nonzero value makes back
	 * simply finish.
	 */
	private int specialFlag = 0;
	String nickname;
	/**
	 * Read when the instance is constructed, not in bindData.
	 */
	UserItem currentUser = XmppUtils.getCurrentUser();
	LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honour_member_succeed_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.honour_titlebar);
		succeedText = (TextView) findViewById(R.id.honour_succeed);
		contentLayout = (LinearLayout) findViewById(R.id.honour_linear_layout);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The else-if chain keeps only the first extra present, in the order payNumber, id,
			// content, so at most one of the three fields is set.
			if (bundle.getString("payNumber") != null) {
				payNumber = bundle.getString("payNumber");
			} else if (bundle.getString("id") != null) {
				memberId = bundle.getString("id");
			} else if (bundle.getString("content") != null) {
				contentText = bundle.getString("content");
				// Bundle.getInt returns 0 for a missing key, so only an explicitly nonzero
				// isSpecial is copied.
				if (!(bundle.getInt("isSpecial") == 0)) {
					specialFlag = bundle.getInt("isSpecial");
				}
			}  
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getString(R.string.create_circle_identify_member));
		// Sets the grade on the UserItem returned by XmppUtils.getCurrentUser() on every visit,
		// whatever branch follows.
		currentUser.setMemberGrade(YoYoEnum.MemberGrade.AdvancedMember);
		// Only one of these fields can be non-null after getIntentData, so the order of checks
		// here never changes which branch runs.
		if (payNumber != null) {
			requestPrompt(payNumber);
		} else if (contentText != null) {
			// The content layout is made visible only on the local-text branch.
			contentLayout.setVisibility(View.VISIBLE);
			nickname = currentUser.getNickname();
			setSucceedText(nickname, contentText);
		} else if (memberId != null) {
			requestMemberInfo(memberId);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(this);
	}

	final void setSucceedText(String userName, String text) {
		// Builds the nickname, a full-width colon, a newline, three tabs and then the text; for
		// example nick and hi give "nick：", a line break, three tabs and "hi".
		String content = userName + "：" + "\n\t\t\t" + text;
		succeedText.setText(content);
	}

	public void requestMemberInfo(String id) {
		// Shows the loading hint before the member-info request is sent to infoHandler.
		LoadingHint.showHint(getContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		YoYoClient
				.startRequestHadId(ApiUrls.honourMemberSucceedUrl(), params, infoHandler);
	}

	private ResponeHandler<HonourMemberSucceedItem> infoHandler = new HonourMemberInfoHandler(
			this);

	public void requestPrompt(String orderNo) {
		// The order number is sent under the "orderNo" key, and promptHandler receives the reply.
		LoadingHint.showHint(getContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", orderNo);
		YoYoClient.startRequestHadId(ApiUrls.getPromptInfoUrl(), params,
				promptHandler);
	}

	private ResponeHandler<GetPromptInfoItem> promptHandler = new HonourMemberPromptHandler(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			// Screens opened by member id, or with a nonzero special flag, just close. Otherwise
			// CLEAR_TOP with SINGLE_TOP returns to any existing MemberIntroduceActivity in the
			// task and closes the activities above it.
			if (memberId != null || specialFlag != 0) {
				finish();
			} else {
				Intent intent = new Intent(HonourMemberSucceedActivity.this,
						MemberIntroduceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key on key-down with the same rule as the title button, and returns
		// true so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean isBack = false;
			if (memberId != null || specialFlag != 0) {
				finish();
			} else {
				Intent intent = new Intent(HonourMemberSucceedActivity.this,
						MemberIntroduceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			isBack = true;
			return isBack;
		}
		// Every other key goes through normal handling.
		return super.onKeyDown(keyCode, event);
	}
}
