/*
 * Shows the result of a connection test between the current user and another user as a grouped
 * list under a header with both avatars and a connecting line, and can send that result to the
 * other user as a chat message. Results either arrive in the launching intent or, in the view-only
 * entry for non-friends, are fetched page by page from the server through responseHandler. The
 * intent flags onlySee and isFriend decide how the header line is drawn, whether paging is enabled
 * and whether a reload button appears. A receiver for send-state broadcasts is registered in
 * onCreate and removed in onDestroy.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.adapter.FriendResultAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.RelationTestResult;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResultResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.RenmaiWujieguoView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class SeeConnectionsResultActivity extends BaseActivity {
	private Titlebar titlebar;
	RefreshListView refreshListView;// 刷新ListView
	private ListView listView;// ListView
	boolean isFriend;// 是否是好友
	private ImageView selfAvatar;// 自己头像
	private ImageView othersAvatar;// 对方头像
	UserItem otherUser;
	private RenmaiWujieguoView lineView;
	/**
	 * Each inner list is one group shown by the adapter, and sendResult reads element 0 of each
	 * group. The field stays null when the intent carries no selectedResults.
	 */
	List<List<RelationshipTestResult>> testResults;// 测试结果
	FriendResultAdapter adapter;
	private String relationId;// 关联id
	private String index;
	private boolean onlySee;// 区分入口
	List<List<RelationshipTestResult>> cachedResults;
	TextView hintView;
	/**
	 * Sent with pageSize as the paging pair, both as strings; for example currentPage 1 and
	 * pageSize 20 ask for the first twenty records.
	 */
	int currentPage = 1;
	private String pageSize = "20";
	/**
	 * Reused across requests, so any entry put once, such as index, stays in every later request
	 * too.
	 */
	private Map<String, String> params;
	private BroadcastReceiver receiver = new SendStateReceiver(this);
	/**
	 * Set when a send starts and not cleared in sendResult, so later calls return at once until
	 * something else resets it.
	 */
	private boolean sending;
	String messageId;
	/**
	 * Receives the paged test records asked for by requestTestResults; one handler serves every
	 * page.
	 */
	ResponeHandler<RelationshipTestResultResponse> responseHandler = new RelationshipTestHandler(
			this);

	/**
	 * 设置头部
	 */
	private void setupHeader() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.headerveiw_selected_test_result_yoyo, null);
		// On older Android versions a ListView header has to be added before the adapter is set,
		// and bindData sets the adapter.
		listView.addHeaderView(headerView);

		selfAvatar = (ImageView) headerView
				.findViewById(R.id.friend_test_self_avatar);
		othersAvatar = (ImageView) headerView
				.findViewById(R.id.friend_test_others_avatar);
		lineView = (RenmaiWujieguoView) headerView
				.findViewById(R.id.friend_test_line);
		hintView = (TextView) headerView
				.findViewById(R.id.test_result_emptyview_hint);

		// Friends get the friend drawing of the line view; everyone else gets the plain line.
		if (isFriend) {
			lineView.setShowFriend(isFriend);
		} else {
			lineView.showLine();
		}
	}

	final void refreshAvatars() {
		// Without the other user neither avatar is loaded. Both images use the same placeholder
		// drawable id.
		if (otherUser != null) {
			MultimediaUtil.loadImage(XmppUtils.getCurrentUser()
					.getPortraitUrl(), selfAvatar, R.drawable.quanziyonghu_xiao);
			MultimediaUtil.loadImage(otherUser.getPortraitUrl(), othersAvatar,
					R.drawable.quanziyonghu_xiao);
		}
	}

	/**
	 * 把测试结果作为聊天消息发送给对方
	 */
	final void sendResult() {

		// Nothing is sent when there are no results, and a send that is already running is not
		// started again.
		if (sending || (testResults == null || testResults.size() == 0)) {
			return;
		}
		LoadingHint.showHint(getContext());
		sending = true;
		String idx = null;
		StringBuilder builder = new StringBuilder();
		// Joins the increase-fans count of the first entry of each non-empty group with commas.
		// For example, with three groups whose first entries give 3 and 5 and an empty group
		// between them, the loop appends "3", then ",", skips the empty group, then appends "5",
		// giving "3,5".
		for (int i = 0; i < testResults.size(); i++) {
			List<RelationshipTestResult> result = testResults.get(i);
			if (result == null || result.size() == 0) {
				continue;
			}
			builder.append(result.get(0).getIncreaseFansCount());
			if (i != testResults.size() - 1) {
				builder.append(",");
			}
		}
		idx = builder.toString();

		// Index 0 exists because the early return rules out an empty outer list. The inner group
		// may still be empty, which leaves thm null and gender 0.
		List<RelationshipTestResult> results = testResults.get(0);// 获取测试结果

		String thm = null;
		int gender = 0;
		if (results != null && results.size() != 0) {
			RelationshipTestResult result = results.get(0);
			thm = result.getPortraiturl();
			gender = result.getGender();
		}

		try {
			// An exception here, such as the one a null otherUser raises, hides the loading hint
			// and marks the message failed instead of escaping.
			String userId = otherUser.getUsername();
			MessageContent content = new MessageContent();
			RelationTestResult testResult = new RelationTestResult();
			content.setRtr(testResult);
			testResult.rid = relationId;
			testResult.idx = idx;
			testResult.desc = "我们可以通过" + (gender == 0 ? "" : "") + "";
			// src carries the number of result groups as a string.
			testResult.src = "" + testResults.size() + "";
			testResult.thm = thm;
			ChatMessage chatMessage = ChatMessageUtil.packetChatMessage(null,
					null, userId, otherUser.getNickname(), 0, null, content);
			// The id is stored in a field before the insert thread starts, so code outside this
			// block, including the catch below, can refer to it.
			messageId = chatMessage.getMessageId();
			new MessageInsertThread(this, userId, chatMessage).start();
		} catch (Exception e) {
			e.printStackTrace();
			LoadingHint.hideHint();
			ToastUtil.showToast("");
			MessageProcessingCenter.setMessageSendState(messageId, false,
					YoYoEnum.MessageState.SendFail);
		}
	}

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.sendStateChangeAction);
		registerReceiver(receiver, filter);
	}
	
	/**
	 * 分页获取测试记录
	 */
	final void requestTestResults() {
		// The map is created once and its keys are overwritten on each call; index is added only
		// when it is present.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("type", "1");
		params.put("id", relationId);
		if (!TextUtils.isEmpty(index)) {
			params.put("index", index);
		}
		params.put("currentPage", String.valueOf(currentPage));
		params.put("pageSize", pageSize);

		YoYoClient.startRequestHadId(
				ApiUrls.getTestRecordById(), params, responseHandler);
	}

	/**
	 * 显示"本来就认识"的文字
	 */
	final void showFriendHint() {
		hintView.setVisibility(View.VISIBLE);
		if (otherUser == null) {
			hintView.setText("你们是好友关系，本来就认识。");
		} else {
			hintView.setText(String.format("你和%s是好友关系，本来就认识。",
					otherUser.getNickname()));
		}
	}
	
	/**
	 * 提交测试关联id
	 */
	final void requestRelationData() {
		// A local map keeps the paging keys in the params field out of this request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", relationId);
		params.put("type", "1");
		SetIsSendResponseHandler setIsSendHandler = new SetIsSendResponseHandler(
				this);
		YoYoClient.startRequestHadId(ApiUrls.setIsSend(), params,
				setIsSendHandler);
	}
	
	final void openPersonalZone() {
		LoadingHint.hideHint();
		Intent zoneIntent = new Intent(getContext(), PersonalZoneActivity.class);
		// CLEAR_TOP with SINGLE_TOP returns to an existing PersonalZoneActivity and removes the
		// activities above it in the task. This activity then finishes.
		zoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(zoneIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_test_result_yoyo);
		// Paired with the unregister in onDestroy.
		registerBroadcast();
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);

		refreshListView = (RefreshListView) findViewById(R.id.test_result_refreshListView);
		// Paging starts disabled. bindData turns it on only for the view-only entry of
		// non-friends.
		refreshListView.setMode(Mode.DISABLED);
		listView = refreshListView.getRefreshableView();
		listView.setHeaderDividersEnabled(false);

		setupHeader();
	}

	@Override
	protected void bindData() {
		titlebar.setTitle(R.string.our_connections);

		// An empty url is used when no other user was passed, and testResults may still be null
		// here.
		adapter = new FriendResultAdapter(otherUser == null ? "" : otherUser.getPortraitUrl());
		adapter.setGroups(testResults);
		listView.setAdapter(adapter);
		refreshAvatars();
		// Only the view-only entry for non-friends loads records from the server. Other entries
		// show the results passed in the intent.
		if (onlySee && !isFriend) {
			refreshListView.setMode(Mode.BOTH);
			LoadingHint.showHint(getContext());
			requestTestResults();
		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		onlySee = intent.getBooleanExtra("isOnlySee", false);// 作为入口加以区分
		isFriend = intent.getBooleanExtra("isFriend", false);// 是否是好友

		String userName = intent.getStringExtra("userName");
		relationId = intent.getStringExtra("id");// 关联Id
		index = intent.getStringExtra("idx");

		// The profile is fetched by name only in the view-only entry; otherUser is also read from
		// the intent parcel below.
		if (onlySee && userName != null) {
			ContactActionUtil.getPersonalInfo(userName,
					new UserInfoHandler(this));
		}
		otherUser = (UserItem) intent.getParcelableExtra("userItem");

		RelationshipTestResultResponse selectedResults = (RelationshipTestResultResponse) intent
				.getSerializableExtra("selectedResults");

		// Without selectedResults, testResults stays null.
		if (selectedResults != null) {
			testResults = selectedResults.getTestResult();
		}
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(new CloseClickListener(this));
		// The right button appears only when results were passed in and this is not the view-only
		// entry.
		if (!onlySee && testResults != null && testResults.size() != 0) {
			titlebar.setRightText("", new ReloadClickListener(this));
		}
		refreshListView.setOnRefreshListener(new ResultPullToRefreshListener(
				this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
