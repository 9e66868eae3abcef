/*
 * Shows a post in the user-tip page type, with the input bar and head view hidden and the confirm
 * button wired to PostUserTipClickListener. It is started for result 567. handleMessage changes
 * the held post's silenced state or the kick-out flag, or finishes at once with operateType. Back
 * returns the flag, the post and objectId.
 */
package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

/**
 * 处理提示
 * 
 */
public class TopicPostUserTipActivity extends TopicPostCommentActivity {

	String username;
	List<Integer> userIdList;

	private int isKickedOutCircle = 0;

	private String objectId;

	/**
	 * context must be an Activity. isSilent travels under "adapterType", and topicId goes under
	 * "postId" but is replaced by objectId in handleIntent.
	 */
	public static void start(Context context, String circleId,
			String username, String topicId, String objectId, int isSilent) {
		Intent intent = new Intent(context, TopicPostUserTipActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("username", username);
		intent.putExtra("postId", topicId); // 帖子Id
		intent.putExtra("objectId", objectId);
		intent.putExtra("adapterType", isSilent);
		((Activity) context).startActivityForResult(intent, 567);
	}

	protected final PostUserTipHandler handler = new PostUserTipHandler(
			this);

	public static void handleMessage(TopicPostUserTipActivity activity,
			Message msg) {
		((Bundle) msg.obj).getString("id");
		if (msg.what == 5) {
			// 禁言
			activity.post.setIsSilenced(1);
		} else if (msg.what == 4) {
			// 解禁
			activity.post.setIsSilenced(0);
		} else if (msg.what == 7) {
			activity.isKickedOutCircle = 1;
		} else {
			// Only 10 and 11 act here; they return operateType with result 567 and close without
			// the back-path extras.
			switch (msg.what) {
			case 10:
			case 11:
				Intent i = new Intent();
				i.putExtra("operateType", msg.what);
				activity.setResult(567, i);
				activity.finish();
			}
		}

	}

	@Override
	public void hideInputBar() {
		sendBottomView.setVisibility(View.GONE);
	}

	@Override
	protected void findViews() {
		// Set before super.findViews so the base view setup runs with the UserTip page type.
		setPageType(PageShowModel.UserTip.getValue());
		super.findViews();
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		username = intent.getStringExtra("username");
		// objectId replaces the postId set by super.handleIntent and is also kept in objectId for
		// the result.
		postId = intent.getStringExtra("objectId");
		objectId = postId;
	}

	@Override
	protected void handleCommentResponse(HashMap<String, String> data) {
		// Only clears the input state; the base comment handling does not run here.
		resetInputState();
	}

	@Override
	protected void scrollToLastComment(int flag) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Back goes through onBackClick so the kick-out flag, post and objectId are returned
	 * with result 567.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackClick();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onBackClick() {
		Intent intent = new Intent();
		intent.putExtra("isKickedOutCircle", isKickedOutCircle);
		intent.putExtra("post", post);
		intent.putExtra("objectId", objectId);
		setResult(567, intent);
		super.onBackClick();
	}

	@Override
	protected void initListView() {
		// reset runs before super.initListView, and the head view is then emptied and hidden.
		headView.reset();
		super.initListView();
		setTitleText(getString(R.string.handle_tip));
		headView.setText("");
		headView.setVisibility(View.GONE);
		listView.setMinFooterHeight(DisplayUtils.dpToPx(20.0F));
		hideInputBar();// 隐藏操作区
	}

	@Override
	protected void initTitlebar() {
		super.initTitlebar();
		headView.getConfirmButton().setOnClickListener(
				new PostUserTipClickListener(this));
	}
}
