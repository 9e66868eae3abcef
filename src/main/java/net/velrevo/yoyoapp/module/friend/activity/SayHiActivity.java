/*
 * Sends a greeting to one user as a one-to-one text message. start puts the user in the intent as
 * a Parcelable and opens the screen for a result, and onCreate reads the user back. onCreate
 * registers SayHiSendStateReceiver for sendStateChangeAction, and onDestroy unregisters it.
 * Tapping 发送 builds the message and stores its id in messageId, where the receiver, which is given
 * this activity, can read it. It then shows the loading hint and passes storing and sending to a
 * worker thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 打招呼: a greeting sent to a stranger as a one-to-one text message. The screen waits for the
 * message's send state (SayHiSendStateReceiver) and returns result 1 once it is sent.
 */
public class SayHiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null when the intent has no userItem; sendGreeting then returns after the empty-text check.
	 */
	private UserItem targetUser;
	private Titlebar titlebar;
	private EditText contentEdit;
	/**
	 * Null until the first send; each later send overwrites it.
	 */
	String messageId;
	private SayHiSendStateReceiver receiver;

	public static void start(Context context, UserItem user, int requestCode) {
		Intent intent = new Intent(context, SayHiActivity.class);
		// The casts require user to be Parcelable and context to be an Activity, or start throws
		// ClassCastException.
		intent.putExtra("userItem", (android.os.Parcelable) user);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetUser = getIntent().getParcelableExtra("userItem");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		receiver = new SayHiSendStateReceiver(this);
		registerReceiver(receiver, new IntentFilter(BroadcastActions.sendStateChangeAction));
		setContentView(R.layout.activity_say_hi_yoyo);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.say_hi_titlebar);
		contentEdit = (EditText) findViewById(R.id.say_hi_content);
	}

	@Override
	protected void bindData() {
		titlebar.setTitle("打招呼");
		titlebar.setRightText("发送", this);
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == titlebar.getRightTextButton())
			sendGreeting();
		else
			finish();
	}

	private void sendGreeting() {
		// Trimming means input of only spaces, such as "   ", counts as empty and gets the toast.
		String text = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.showToast("请输入内容");
			return;
		}
		if (targetUser == null)
			return;
		// Built on the UI thread, so messageId is set before the worker starts.
		final ChatMessage message = ChatMessageUtil.packetTextMessage(null, null,
				targetUser.getUsername(), targetUser.getNickname(), text, 0);
		messageId = message.getMessageId();
		LoadingHint.showHint(this);
		// The content is serialised, the message inserted into the database and sendMessage
		// called, in that order, so the message is already stored when sending starts.
		new Thread() {
			@Override
			public void run() {
				message.toContentJson();
				ChatMessageUtil.insertMySendingMessageToSql(message);
				MessageSendingCenter.sendMessage();
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; the receiver stays registered until this line.
		unregisterReceiver(receiver);
	}
}
