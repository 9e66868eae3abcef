/*
 * One text-entry screen with two uses, chosen by pageType. With 0, it submits a reason for joining
 * a circle. With any other value, it edits a user's circle alias, and values other than 1 also
 * show that user's nickname. The modify button calls submitReason or submitAlias. Each checks the
 * trimmed input length, shows a loading hint and sends the request through ApiRequests with its
 * own handler. The keyboard is shown on resume and hidden on pause and on back, and callers start
 * the screen for a result with request code 8.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class CircleCardActivity extends TitleBarActivity implements
		View.OnClickListener {

	private String circleId;
	private int pageType;
	int position = 0;
	String username;
	private String nickname;
	private String alias;
	private View nicknameView;
	private TextView nicknameTextView;
	private TextView cardTextView;
	EditText cardEditText;
	private TextView hintTextView;
	private TextView modifyTextView;
	/**
	 * Inclusive upper limit on StringUtils.getTextLength of the input; the lower limit is 2.
	 */
	private int maxLength = 10;

	final void showKeyboardDelayed() {
		// Runs SetCardResultRunnable on the edit text's message queue 200 ms later.
		cardEditText.postDelayed(new SetCardResultRunnable(this), 200l);
	}

	/**
	 * hxMasterId is stored under "username" and cardNick under "alias". The context must be an
	 * Activity because of the cast used for startActivityForResult.
	 */
	public static void start(Context context, int position, String circleId,
			String hxMasterId, String nickname, String cardNick, int pageType) {
		Intent intent = new Intent(context, CircleCardActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("position", position);
		intent.putExtra("username", hxMasterId);
		intent.putExtra("nickname", nickname);
		intent.putExtra("alias", cardNick);
		intent.putExtra("pageType", pageType);
		((Activity) context).startActivityForResult(intent, 8);
	}

	private void submitAlias(String buserId, String newAlias) {
		// The length check uses the trimmed field text, while the value sent is newAlias exactly
		// as passed in.
		String card = cardEditText.getText().toString().trim();
		int length = StringUtils.getTextLength(card);
		// Lengths 1 and 11 are rejected with a toast; 2 through 10 pass.
		if (length < 2 || length > maxLength) {
			ToastUtil.showTopToast("请输入1-5个字");
			return;
		}
		LoadingHint.showHint(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("circleId", circleId);
		map.put("newAlias", newAlias);
		String curUsername = XmppUtils.getCurrentUserName();
		// buserId is sent only when the alias belongs to someone other than the current user;
		// editing your own alias omits it.
		if (!curUsername.equals(buserId)) {
			map.put("buserId", buserId);
		}
		ApiRequests.updateCircleAlias(map, new CircleCardRequestHandler(this));
	}

	private void submitReason() {
		String reason = cardEditText.getText().toString().trim();
		int length = StringUtils.getTextLength(reason);
		if (length < 2 || length > maxLength) {
			ToastUtil.showTopToast("请输入1-5个字");
			return;
		}

		LoadingHint.showHint(this);
		HashMap<String, String> commentMap = new HashMap<String, String>();
		commentMap.clear();
		commentMap.put("circleId", circleId);
		// The reason is checked after trimming but sent untrimmed.
		commentMap.put("reason", cardEditText.getText().toString());
		ApiRequests.joinCircle(commentMap, new CircleCardSubmitHandler(
				this));
	}

	@Override
	protected void bindData() {
		super.bindData();
		// pageType 0 is the join form with a hint. 1 edits the alias without a nickname row. Every
		// other value edits the alias and shows the nickname.
		if (pageType == 0) {
			titlebar.setTitle(getString(R.string.apply_join));
			modifyTextView.setText(getString(R.string.submit_btn));
			cardTextView.setText(getString(R.string.my_is));
			nicknameView.setVisibility(View.GONE);
			hintTextView.setVisibility(View.VISIBLE);
		} else if (pageType == 1) {
			titlebar.setTitle(getString(R.string.update_circle_card));
			modifyTextView.setText(getString(R.string.modify));
			cardTextView.setText(getString(R.string.circle_card));
			nicknameView.setVisibility(View.GONE);
			hintTextView.setVisibility(View.GONE);
		} else {
			titlebar.setTitle(getString(R.string.update_circle_card));
			modifyTextView.setText(getString(R.string.modify));
			cardTextView.setText(getString(R.string.circle_card));
			nicknameView.setVisibility(View.VISIBLE);
			hintTextView.setVisibility(View.GONE);
			nicknameTextView.setText(nickname);
		}

		cardEditText.setHintTextColor(getColor(R.color.cl_cc));
		cardEditText.setText(alias);
		// Puts the cursor after the prefilled alias; a null alias leaves the field empty.
		cardEditText.setSelection(cardEditText.getText().toString().length());
	}

	@Override
	protected void findView() {
		super.findView();
		nicknameView = findViewById(R.id.nickname_view);
		nicknameTextView = (TextView) findViewById(R.id.nickname_textview2);
		cardTextView = (TextView) findViewById(R.id.card_textview);
		cardEditText = (EditText) findViewById(R.id.card_edittext);
		hintTextView = (TextView) findViewById(R.id.hint_textview);
		modifyTextView = (TextView) findViewById(R.id.modify_textview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		// Without extras every field keeps its default, so pageType 0 leads to the join form.
		if (bundle != null) {
			circleId = bundle.getString("circleId");
			position = bundle.getInt("position", 0);
			username = bundle.getString("username");
			nickname = bundle.getString("nickname");
			alias = bundle.getString("alias");
			pageType = bundle.getInt("pageType");
		}
	}

	@Override
	protected void handleLeftButtonClicked() {
		ViewUtils.disableFocus(cardEditText);
		ViewUtils.hideKeyboard(cardEditText);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.modify_textview:
			// Any nonzero pageType takes the alias path.
			if (pageType != 0) {
				submitAlias(username, cardEditText.getText().toString());
			} else {
				submitReason();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_circle_card_yoyo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping focus and hiding the keyboard here keeps it from staying up after the screen
		// leaves the foreground.
		ViewUtils.disableFocus(cardEditText);
		ViewUtils.hideKeyboard(cardEditText);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewUtils.enableFocus(cardEditText);
		ViewUtils.showKeyboard(cardEditText);
	}

	@Override
	protected void setListener() {
		super.setListener();
		modifyTextView.setOnClickListener(this);
	}

}
