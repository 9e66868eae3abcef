/*
 * Shows the results of a connections test for the id passed in the Intent, or an empty panel when
 * the users are already friends or nothing was found. For non-friends, bindData requests the first
 * page of twenty through resultHandler, and pull refresh in either direction goes through
 * ResultRefreshListener. currentPage and requestParams are shared with those callbacks. A select
 * mode lets the user tick result groups and send up to five to SeeConnectionsResultActivity. Every
 * finish also brings up PersonalZoneActivity.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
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
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResultResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.RenmaiWujieguoView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

public class TestConnectionsResultActivity extends BaseActivity implements
		View.OnClickListener {

	Titlebar titlebar;
	View sendLayout;
	RefreshListView refreshListView;
	private ListView listView;
	TextView headerText;
	FriendResultAdapter resultAdapter;
	List<List<RelationshipTestResult>> resultGroups;
	/**
	 * The %s is filled by getSendButtonText with a pronoun chosen from userItem's gender.
	 */
	private String sendFormat = "发送结果给%s";
	UserItem userItem;
	TextView sendButton;
	private String targetId;
	private String message;
	private View emptyView;
	private TextView emptyHint;
	private ImageView selfAvatar;
	private ImageView othersAvatar;
	private boolean isFriend;
	private boolean selectMode;
	private RenmaiWujieguoView emptyDivider;
	private Map<String, String> requestParams;
	/**
	 * Page numbers start at 1 and are read by requestRelationResults each time it builds a
	 * request.
	 */
	int currentPage = 1;
	private String pageSize = "20";

	@Override
	protected void bindData() {
		titlebar.setTitle(R.string.connections_test);
		// The adapter receives the other user's portrait URL, or an empty string when no user was
		// passed.
		resultAdapter = new FriendResultAdapter(userItem == null ? "" : userItem.getPortraitUrl());
		listView.setAdapter(resultAdapter);
		headerText.setText(message);
		// Friends get no refresh gestures and no request; the panel is shown right away. Other
		// users get the loading hint and the first page request.
		if (isFriend) {
			refreshListView.setMode(Mode.DISABLED);
			refreshView(true);
		} else {
			refreshListView.setMode(Mode.BOTH);
			LoadingHint.showHint(getContext());
			requestRelationResults();
		}
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		refreshListView = (RefreshListView) findViewById(R.id.test_result_refreshListView);
		// The inner ListView must be fetched before the header is added at the end of findView.
		listView = refreshListView.getRefreshableView();
		listView.setSelector(R.color.transparent);
		sendLayout = findViewById(R.id.test_result_send_layout);
		listView.setHeaderDividersEnabled(false);
		sendButton = (TextView) findViewById(R.id.test_result_send_btn);
		// This runs in findView and reads userItem.getGender(), so getIntentData must have filled
		// userItem first; a null user gets a neutral pronoun here.
		sendButton.setText(getSendButtonText());
		emptyView = findViewById(R.id.test_result_emptyview);
		selfAvatar = (ImageView) findViewById(R.id.friend_test_self_avatar);
		emptyHint = (TextView) findViewById(R.id.test_result_emptyview_hint);
		othersAvatar = (ImageView) findViewById(R.id.friend_test_others_avatar);
		emptyDivider = (RenmaiWujieguoView) findViewById(R.id.test_result_emptyview_divider);
		// isFriend must already be read from the Intent here, because the divider's friend state
		// is set during findView.
		emptyDivider.setShowFriend(isFriend);
		emptyView.setVisibility(View.GONE);
		emptyHint.setVisibility(View.GONE);
		// Both the list and the empty panel start hidden until refreshView chooses one.
		refreshListView.setVisibility(View.GONE);
		addHeader();
	}

	@Override
	public void finish() {
		// Every exit, including the title bar back button, also starts PersonalZoneActivity after
		// finishing.
		super.finish();
		openPersonalZone();
	}

	final void refreshView(boolean forceEmpty) {
		// Shows the empty panel when the users are friends or the caller forces it. The friend
		// text uses the other user's nickname, or ta when there is none. Otherwise the intent
		// message is shown. Passing false for a non-friend shows the list instead.
		if (isFriend || forceEmpty) {
			refreshListView.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			emptyHint.setText(isFriend ? String.format(
					"你和%s是好友关系，本来就认识。",
					userItem == null ? "ta" : userItem.getNickname()) : message);
			UserItem myInfo = XmppUtils.getCurrentUser();
			MultimediaUtil.loadImage(myInfo.getPortraitUrl(), selfAvatar,
					R.drawable.quanziyonghu_xiao);
			if (userItem != null) {
				MultimediaUtil.loadImage(userItem.getPortraitUrl(),
						othersAvatar, R.drawable.quanziyonghu_xiao);
			}
		} else {
			refreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			emptyHint.setVisibility(View.GONE);
		}
	}

	@Override
	protected void getIntentData(android.content.Intent intent) {
		super.getIntentData(intent);
		userItem = intent.getParcelableExtra("userItem");
		targetId = intent.getStringExtra("id");
		message = intent.getStringExtra("msg");
		isFriend = intent.getBooleanExtra("isFriend", false);
	}

	private void addHeader() {
		// The header holds the intent message (set in bindData) and is centred, with padding above
		// and below taken from dimension resources.
		headerText = new TextView(this);
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimension(R.dimen.t_30));
		headerText.setTextColor(getColor(R.color.cl_99));
		headerText.setGravity(Gravity.CENTER_HORIZONTAL);
		headerText.setPadding(0, (int) getDimension(R.dimen.a_50), 0,
				(int) getDimension(R.dimen.a_30));
		listView.addHeaderView(headerText);
	}

	private void toggleSelectMode() {
		// On leaving select mode the adapter's selection is cleared before selection is switched
		// off, so stale ticks are not carried into the next select session.
		selectMode = !selectMode;
		if (selectMode) {
			titlebar.setRightText("取消");
		} else {
			resultAdapter.clearSelection();
			titlebar.setRightText("选择");
		}
		resultAdapter.setSelectable(selectMode);
	}

	ResponeHandler<RelationshipTestResultResponse> resultHandler = new ResultResponseHandler(
			this);

	/**
	 * type is always 1, and the page comes from currentPage at call time, so callers set
	 * currentPage first. Because the same keys are overwritten, the map never grows between pages.
	 */
	final void requestRelationResults() {
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		requestParams.put("type", "1");
		requestParams.put("id", targetId);
		requestParams.put("currentPage", String.valueOf(currentPage));
		requestParams.put("pageSize", pageSize);
		YoYoClient.startRequestHadId(ApiUrls.connectionsResultUrl(), requestParams,
				resultHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.titlebar_right_text_button:
			toggleSelectMode();
			break;
		case R.id.test_result_send_layout:
			List<List<RelationshipTestResult>> selectedGroup = resultAdapter
					.getSelectedGroups();
			// With nothing selected, the send button enters select mode (if it is not already on)
			// and shows a prompt instead of sending.
			if (selectedGroup == null || selectedGroup.isEmpty()) {
				if (!selectMode) {
					toggleSelectMode();
				}
				ToastUtil.showToast("请选择人脉");
				return;
			}
			int size = selectedGroup.size();
			// At most five groups can be sent at once; for example, six selected groups are
			// rejected with a toast and nothing is sent.
			if (size > 5) {
				ToastUtil.showToast("一次最多可以发送5条人脉");
				return;
			}
			// The selected groups are wrapped in a response object so they can travel as one
			// extra, together with the user and the test id.
			RelationshipTestResultResponse resultJson = new RelationshipTestResultResponse();
			resultJson.setTestResult(selectedGroup);
			Intent intent = new Intent(getContext(),
					SeeConnectionsResultActivity.class);
			intent.putExtra("userItem", (android.os.Parcelable) userItem);
			intent.putExtra("selectedResults", resultJson);
			intent.putExtra("id", targetId);
			startActivity(intent);
			break;
		default:

			break;
		}
	}

	/**
	 * A null user gives ta; gender 0 gives 她 and any other value 他, for example 发送结果给她.
	 */
	public String getSendButtonText() {
		return String.format(sendFormat, userItem == null ? "ta"
				: userItem.getGender() == 0 ? "她" : "他");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_result_yoyo);
	}

	private void openPersonalZone() {
		Intent intent = new Intent(getContext(), PersonalZoneActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing PersonalZoneActivity in the task is brought
		// forward and the activities above it are removed, instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
		sendLayout.setOnClickListener(this);
		// The select toggle gets its text and listener here, then its button is hidden.
		titlebar.setRightText("选择", this);
		titlebar.getRightButton().setVisibility(View.GONE);
		// resultAdapter is created in bindData, so bindData must run before setListener or this
		// line throws NullPointerException.
		resultAdapter.setSelectionListener(new ResultAdapterListener(this));
		refreshListView.setOnRefreshListener(new ResultRefreshListener(this));
	}
}
