/*
 * Runs a relationship or connections test between the signed-in user and the user passed in by
 * start(). Intent extras fill userItem and the test mode. The button either requests the
 * connections test through profileHandler, sends the user to fix their profile or interests, or
 * requests the relation test through relationHandler. launchCocosTest then builds a JSON string
 * from jsonPrefix plus both users' names and portraits and hands it to the Cocos activity.
 * relationStatus, jsonPrefix and both scores are package-visible, so the response handlers, which
 * take this activity, can read and write them.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.initapp.TitlebarBaseActivity;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.MultimediaUtil;

import org.cocos2dx.cpp.CocosFateNFriendTestActivity;
import org.cocos2dx.cpp.CocosRelationTestActivity;

public class TestActivity extends TitlebarBaseActivity {

	private ImageView othersAvatar;
	private ImageView selfAvatar;
	boolean isFriend;
	private boolean connectionTest;
	private ImageView lineImage;
	Button actionButton;
	UserItem userItem;
	TextView hintText;
	int friendScore;
	int fateScore;
	private Map<String, String> requestParams;
	private final int requestModifyInfo = 10;
	private final int requestInterest = 20;
	private ResponeHandler<Response> profileHandler;
	// Result of the last relation test: -802 leads to editing personal info,
	// -803 leads to choosing interests
	int relationStatus = 0;

	/**
	 * Opens this screen for one user. The extra keys must match the ones getIntentData reads back.
	 * context must be an Activity, or the cast before startActivity throws ClassCastException.
	 */
	public static void start(Context context, UserItem userItem,
			boolean connectionTest, boolean isFriend) {
		Intent intent = new Intent(context, TestActivity.class);
		// The cast selects the Parcelable overload of putExtra, which getParcelableExtra on the
		// receiving side needs.
		intent.putExtra("userItem", (android.os.Parcelable) userItem);
		intent.putExtra("isConnectionTest", connectionTest);
		intent.putExtra("isFriend", isFriend);
		((Activity) context).startActivity(intent);
	}

	@Override
	protected void bindData() {
		super.bindData();
		// connectionTest chooses between the two titles, so getIntentData must have run before
		// bindData.
		titlebar.setTitle(connectionTest ? R.string.connections_test
				: R.string.lotluck_test);
		loadAvatars();
	}

	@Override
	protected void findView() {
		super.findView();
		selfAvatar = (ImageView) findViewById(R.id.friend_test_self_avatar);
		othersAvatar = (ImageView) findViewById(R.id.friend_test_others_avatar);
		actionButton = (Button) findViewById(R.id.friend_test_button1);
		hintText = (TextView) findViewById(R.id.friend_test_hint);
		lineImage = (ImageView) findViewById(R.id.friend_test_line);
	}

	@Override
	protected void getIntentData(android.content.Intent intent) {
		super.getIntentData(intent);
		userItem = intent.getParcelableExtra("userItem");
		// Both flags default to false when the extra is absent, which gives the relation
		// (non-connections) test for a non-friend.
		connectionTest = intent.getBooleanExtra("isConnectionTest", false);
		isFriend = intent.getBooleanExtra("isFriend", false);
	}

	private BroadcastReceiver actionReceiver = new ActionReceiver(this);

	/**
	 * The receiver listens for the single action returned by
	 * BroadcastActions.getNotifyInterentChanged(). It is registered in onCreate and must be
	 * unregistered in onDestroy, because unregisterReceiver throws IllegalArgumentException for a
	 * receiver that was never registered.
	 */
	private void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.getNotifyInterentChanged());
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * Without a target user it returns before the loading hint appears, so no hint is left on
	 * screen.
	 */
	private void requestTestResult() {
		if (userItem == null) {
			return;
		}
		LoadingHint.showHint(getContext());
		// The map is reused across clicks and cleared here, so only userId is sent to the
		// connections-test URL.
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		} else {
			requestParams.clear();
		}
		requestParams.put("userId", userItem.getUsername());
		// The handler is created once and reused for every later connections-test request.
		if (profileHandler == null) {
			profileHandler = new ProfileResponseHandler(this);
		}
		YoYoClient.startRequestHadId(ApiUrls.connectionsTestUrl(), requestParams,
				profileHandler);
	}

	/**
	 * Does nothing while jsonPrefix is null, so the Cocos screen opens only after jsonPrefix has
	 * been assigned.
	 */
	final void launchCocosTest() {
		if (jsonPrefix != null) {
			StringBuilder sb = new StringBuilder();
			// Drops the last character of jsonPrefix (its closing brace) so another field can be
			// appended. For example {"a":1} becomes {"a":1, then ,"user":{...}} is added, giving
			// {"a":1,"user":{...}}.
			sb.append(jsonPrefix.subSequence(0, jsonPrefix.length() - 1));
			UserItem myInfo = XmppUtils.getCurrentUser();
			sb.append(",\"user\":{");
			appendJsonField(sb, "myNickname", myInfo.getNickname(), true);
			appendJsonField(sb, "myPortraitUrl", myInfo.getPortraitUrl(), true);
			appendJsonField(sb, "testUserNickname", userItem.getNickname(),
					true);
			// hasNext is false only for this last field, so no comma comes before the closing
			// braces.
			appendJsonField(sb, "testUserPortraitUrl",
					userItem.getPortraitUrl(), false);
			sb.append("}}");
			// The JSON is passed through a static field rather than the Intent. Type 4 is set on
			// the other Cocos class before the activity starts.
			CocosFateNFriendTestActivity.jsonData = sb.toString();
			CocosRelationTestActivity.Type = 4;
			Intent intent = new Intent(getContext(),
					CocosFateNFriendTestActivity.class);
			intent.putExtra("userItem", (android.os.Parcelable) userItem);
			intent.putExtra("fateScore", fateScore);
			intent.putExtra("friendScore", friendScore);
			startActivity(intent);
			// This screen finishes, so pressing back from the Cocos test skips it.
			finish();
		}
	}

	String jsonPrefix = null;

	private ResponeHandler<Response> relationHandler = new RelationResponseHandler(
			this);

	/**
	 * Writes "key":"value" with backslashes escaped before quotes, so an inserted backslash is not
	 * doubled again. For example, a"b becomes a\"b.
	 */
	private void appendJsonField(StringBuilder sb, String key, String value,
			boolean hasNext) {
		// escape so that user text cannot break the JSON
		String escaped = value == null ? null : value.replace("\\", "\\\\")
				.replace("\"", "\\\"");
		// When value is null, StringBuilder appends the text null, so the field reads
		// "key":"null".
		sb.append("\"").append(key).append("\":\"").append(escaped).append("\"");
		if (hasNext)
			sb.append(",");
	}

	/**
	 * The own avatar is always loaded. The other user's avatar is loaded only when userItem is
	 * set. Both fall back to the same placeholder drawable.
	 */
	public void loadAvatars() {
		UserItem myInfo = XmppUtils.getCurrentUser();
		MultimediaUtil.loadImage(myInfo.getPortraitUrl(), selfAvatar,
				R.drawable.quanziyonghu_xiao);
		if (userItem != null) {
			MultimediaUtil.loadImage(userItem.getPortraitUrl(), othersAvatar,
					R.drawable.quanziyonghu_xiao);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the profile-edit return is handled here. If the birthday is still empty, the button
		// keeps asking for it. Otherwise the hint is hidden and relationStatus is reset to 0, so
		// the next click runs the relation test.
		if (requestCode == requestModifyInfo) {
			if (TextUtils
					.isEmpty(XmppUtils.getCurrentUser().getBirthday())) {
				actionButton.setText("添加生日");
			} else {
				hintText.setVisibility(View.GONE);
				relationStatus = 0;
				actionButton.setText("开始测试");
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (userItem == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.friend_test_button1:
			if (connectionTest) {
				requestTestResult();
			} else {
				// The codes -802 and -803 send the user to fix their profile or interests. Any
				// other status, including the initial 0, starts the relation-test request.
				if (relationStatus == -802) {
					Intent intent = new Intent(getContext(),
							ModifyPersonalInfoActivity.class);
					startActivityForResult(intent, requestModifyInfo);
				} else if (relationStatus == -803) {
					// request interest label
					Intent intent = new Intent(getContext(),
							PersonalInterestActivity.class);
					startActivityForResult(intent, requestInterest);
				} else {
					LoadingHint.showHint(getContext());
					// This map is not cleared, so userId is overwritten but any other key already
					// in the map is sent again.
					if (requestParams == null) {
						requestParams = new HashMap<String, String>();
					}
					requestParams.put("userId", userItem.getUsername());
					YoYoClient.startRequestHadId(ApiUrls.relationTestUrl(), requestParams,
							relationHandler);
				}
			}
			break;
		default:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_friend_test_yoyo, null);
		setContentView(rootView);
		// Reads userItem and the views right after setContentView, so getIntentData and findView
		// must already have run by then. Connections tests keep the layout's default look.
		if (userItem != null && !connectionTest) {
			int otherUserGender = userItem.getGender();
			UserItem currentUser = XmppUtils.getCurrentUser();
			int selfGender = currentUser.getGender();
			// The first colour is used when both users have the same gender, the second when they
			// differ.
			rootView.setBackgroundColor(otherUserGender == selfGender ? 0xffd2e8f5
					: 0xfff5d2e0);
			lineImage.setImageResource(R.drawable.yuanfen_line);
			// The blue button is used for the same gender or when the other user has no birthday.
			// The pink one is used only for opposite genders with a known birthday.
			actionButton.setBackgroundResource(otherUserGender == selfGender
					|| TextUtils.isEmpty(userItem.getBirthday()) ? R.drawable.blue_btn_selector_xml
					: R.drawable.pink_btn_selector_xml);
			// For an opposite-gender user without a birthday, the hint names them with gender 0 as
			// 她 and any other value as 他, and the button switches to a friend test.
			if (otherUserGender != selfGender
					&& TextUtils.isEmpty(userItem.getBirthday())) {
				hintText.setText(String.format(getString(R.string.other_not_birthday),
								userItem.getGender() == 0 ? "她" : "他"));
				hintText.setVisibility(View.VISIBLE);
				actionButton.setText("好友测试");
			}
		}
		// Registration happens on every create, which pairs with the unregister in onDestroy.
		registerActionReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(actionReceiver);
	}

	@Override
	protected void setListener() {
		super.setListener();
		actionButton.setOnClickListener(this);
	}

}
