/*
 * Shows one user's personal zone: a zoomable cover header, that user's shared posts in a
 * pull-to-refresh list, and follow, chat or greet actions. The static start methods put either a
 * UserItem or a username into the intent. handleIntent and onCreate both pass extras or saved
 * state to initFromBundle, which sets userName, targetUser and isSelf. initListView then builds
 * the header and footer, installs the adapter and sends the zone-info and topic requests; handler
 * objects built with this activity receive the replies. Paging state lives in page, bigintTime and
 * the shared params map, and the relation flags decide the title, buttons, footer and empty-view
 * height.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.refreshlistviewdemo.widget.PullToRefreshBase;
import com.markmao.pulltorefresh.widget.MyExtensileRefreshListView;
import com.markmao.pulltorefresh.widget.PullToZoomBase.OnPullZoomListener;
import com.markmao.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.activity.Send_DynamicShareActivity;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.PersonalZoneAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.PersonalZoneInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserShareListResponse;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.BaseTopicPostActivity;
import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.ui.ActionDialogImpl;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.DropDownMenuView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.ZoneTopView;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Registered as the click, long-click and pull-zoom listener on several views, so onClick and
 * onLongClick tell them apart by view id.
 */
public class PersonalZoneActivity extends BaseTopicPostActivity implements
		OnClickListener, OnLongClickListener, OnPullZoomListener {
	private MyExtensileRefreshListView refreshListView;
	ZoneTopView zoneTopView;
	String userName;
	/**
	 * Cursor taken from the last loaded post's getBigintTime; null means the next share-list
	 * request is for the first page.
	 */
	String bigintTime;
	/**
	 * Only set true by initFromBundle when the logged-in username equals userName; it hides the
	 * follow button and footer and adds the share header.
	 */
	boolean isSelf;
	private ChoiceDialog2 dialog;

	PersonalZoneInfo zoneInfo;
	DropDownMenuView dropDownMenu;

	/**
	 * The four relation flags are only read in this class; updateFollowButton, updateTitleButtons,
	 * onRightActionClick and the footer logic pick labels, colours and visibility from them.
	 */
	boolean isBlacklisted;
	boolean cannotSayHi;
	boolean isFollowed;
	boolean isFriend;

	UserItem targetUser;
	private ChatMessage chatMessage;
	private UploadCallback uploadListener;
	private ResponeHandler<Response> backgroundHandler;

	private View footerLayout;
	private TextView footerText;
	/**
	 * Stays false until the first share-list reply arrives, so a non-friend's footer stays hidden
	 * before then.
	 */
	private boolean loaded;
	private View footerLeftLine;
	private View footerRightLine;

	/**
	 * Shared by requestShareList and loadDataById, and each clears it before refilling;
	 * onPostsLoaded reads page and bigintTime back from the params object passed to it.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * Next page to request; it resets to 1 on refresh and becomes the requested page plus one
	 * after each reply.
	 */
	private int page = 1;

	ResponeHandler<PersonalZoneInfo> zoneInfoHandler = new PersonalZoneInfoHandler(
			this);
	ResponeHandler<Response> actionHandler = new PersonalZoneFriendActionHandler(this);
	private ResponeHandler<UserShareListResponse> shareListHandler = new PersonalZoneShareListHandler(
			this);
	ImageLoadingListener imageLoadingListener = new ZoneImageLoadingListener(
			this);

	/**
	 * Returns without starting anything for a null user or when UserItem.isYOYO is true; otherwise
	 * the whole user travels as the "userItem" parcelable extra.
	 */
	public static void start(Context context, UserItem user) {
		if (null == user) {
			return;
		}
		String username = user.getUsername();
		if (UserItem.isYOYO(username)) {
			return;
		}

		Intent intent = new Intent(context, PersonalZoneActivity.class);
		intent.putExtra("userItem", (android.os.Parcelable) user);
		context.startActivity(intent);
	}

	/**
	 * Only the name is sent, so initFromBundle leaves targetUser null and takes userName from the
	 * "userName" extra.
	 */
	public static void start(Context context, String username) {
		if (null == username) {
			return;
		}
		if (UserItem.isYOYO(username)) {
			return;
		}

		Intent intent = new Intent(context, PersonalZoneActivity.class);
		intent.putExtra("userName", username);
		context.startActivity(intent);
	}

	/**
	 * Reads intent extras or saved state. A "userItem" parcel wins over a "userName" string.
	 * Example: current user "u1" and extra "u1" give isSelf true; a null current username leaves
	 * isSelf false. The flag is never reset to false here.
	 */
	private void initFromBundle(Bundle savedInstanceState) {
		if (null == savedInstanceState) {
			return;
		}

		String myUsername = XmppUtils.getCurrentUserName();
		targetUser = savedInstanceState.getParcelable("userItem");
		if (null != targetUser) {
			userName = targetUser.getUsername();
		} else {
			userName = savedInstanceState.getString("userName");
		}
		if (null != myUsername && myUsername.equals(userName)) {
			isSelf = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both keys are saved so that onCreate restores the same target after recreation;
		// targetUser may be null here.
		super.onSaveInstanceState(outState);
		outState.putString("userName", userName);
		outState.putParcelable("userItem", targetUser);
	}

	/**
	 * Needs refreshListView and listView from findViews. The ZoneTopView becomes the loading
	 * header, and its background view becomes the part that stretches while zooming. Sizes:
	 * background is the screen's short side by 282dp, and the header is 354.5dp tall.
	 */
	private void setupZoneHeader() {
		zoneTopView = new ZoneTopView(getHostContext());
		dropDownMenu = (DropDownMenuView) zoneTopView
				.findViewById(R.id.zone_top_dropmenu);
		dropDownMenu.setVisibility(View.GONE);
		refreshListView.setLoadingHeaderView(zoneTopView);
		refreshListView.addExtensileView(zoneTopView.getBackgroundView());

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				DisplayUtils.getScreenShortSide(),
				DisplayUtils.dpToPx(282f));
		zoneTopView.getBackgroundView().setLayoutParams(relativeParams);
		AbsListView.LayoutParams absParams = new AbsListView.LayoutParams(
				DisplayUtils.getScreenShortSide(), DisplayUtils.dpToPx(354.5f));
		refreshListView.setHeaderLayoutParams(absParams);

		// For one's own zone only, a share button header is added: a tap opens the action dialog
		// and a long press opens the send screen directly.
		if (isSelf) {
			LayoutInflater inflater = LayoutInflater.from(getHostContext());
			View header = inflater.inflate(
					R.layout.headerview_share_release_yoyo, null);
			listView.addHeaderView(header);
			View shareButton = header
					.findViewById(R.id.share_headerview_release_ib);
			shareButton.setOnClickListener(this);
			shareButton.setOnLongClickListener(this);
		}

		// Must run after zoneTopView exists, because updateFollowButton reads its actionButton.
		updateFollowButton();
		zoneTopView.actionButton.setOnClickListener(this);
		zoneTopView.backgroundView.setOnClickListener(this);
		if (isSelf) {
			zoneTopView.backgroundView.setOnLongClickListener(this);
		}
	}

	private void setupFooterView() {
		// Nothing is built for one's own zone, so the footer fields stay null; the footer update
		// method checks footerText for null and exits early.
		if (isSelf) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getHostContext());
		View header = inflater.inflate(R.layout.zone_footerview_yoyo, null);
		footerLayout = header.findViewById(R.id.zone_footerview_layout);
		footerLayout.setVisibility(View.GONE);
		footerText = (TextView) header.findViewById(R.id.zone_footerview_text);
		footerLeftLine = header.findViewById(R.id.zone_footerview_left_line);
		footerRightLine = header.findViewById(R.id.zone_footerview_right_line);
		listView.addFooterView(header);
	}

	final void requestZoneInfo() {
		// Uses a local map so that the shared share-list params are left untouched. For one's own
		// zone userId is left out.
		Map<String, String> params = new HashMap<String, String>();
		if (!isSelf) {
			params.put("userId", userName);
		}
		params.put("[isNeedCache]", "1");
		YoYoClient.startRequestHadId(ApiUrls.getZoneInfoUrl(), params,
				zoneInfoHandler);
	}

	final void requestShareList() {
		// Shows the refreshing state, then rebuilds the shared params. The bigintTime cursor is
		// added when known; otherwise the "[isNeedCache]" flag is sent, so the flag only goes with
		// first-page requests.
		refreshListView.setOnRefreshing();
		params.clear();
		params.put("userId", userName);
		params.put(CircleConstants.getPageKey(), String.valueOf(page));
		if (null != bigintTime) {
			params.put("bigintTime", bigintTime);
		} else {
			params.put("[isNeedCache]", "1");
		}
		YoYoClient.startRequestHadId(ApiUrls.getShareListUrl(), params,
				shareListHandler);
	}

	/**
	 * Checks run in a fixed order. Own zone opens RelatedOfMeActivity with a slide animation. A
	 * friend gets a chat. cannotSayHi shows a toast. chatType 0 with a known user shows the
	 * "already greeted today" toast. Otherwise SayHiActivity starts with request code 21, which
	 * onActivityResult handles.
	 */
	private void onRightActionClick() {
		if (isSelf) {
			startActivity(new Intent(getHostContext(), RelatedOfMeActivity.class));
			overridePendingTransition(R.anim.activity_anim_turn_left_1,
					R.anim.activity_no_anim);
			return;
		}

		// 朋友: 聊天
		if (isFriend) {
			startChat();
			return;
		}

		if (cannotSayHi) {
			ToastUtil.showTopToast(R.string.cannot_send_hi);
			return;
		}

		if (zoneInfo != null && zoneInfo.getChatType() == 0
				&& targetUser != null) {
			// Gender 0 picks the female pronoun and any other value the male one; updateTitle and
			// the footer use the same rule.
			ToastUtil.showTopToast(String.format("你今天已跟%s打过招呼了", (targetUser
					.getGender() == 0 ? "她" : "他")));
			return;
		}

		SayHiActivity.start(getHostContext(), targetUser, 21);
	}

	private void startChat() {
		// The ChatMessage is built once and reused on later taps, carrying the target's username
		// and the current user's nickname.
		if (chatMessage == null) {
			chatMessage = new ChatMessage();
			chatMessage.setUserName(userName);
			chatMessage.setNickName(XmppUtils.getCurrentUser().getNickname());
		}
		ChatActivityEnterclose.startChat(getHostContext(), false, chatMessage);
	}

	/**
	 * A blacklisted target gets false passed to putOrCancleUserToBlacklist, matching the
	 * cancel-blacklist label. Otherwise the third argument to followOrCancle is true when the user
	 * is not followed or cannotSayHi is set.
	 */
	private void onFollowClick() {
		if (isBlacklisted) {
			ContactActionUtil.putOrCancleUserToBlacklist(getHostContext(), false,
					actionHandler, userName);
			return;
		}

		ContactActionUtil.followOrCancle(getHostContext(), userName,
				(!isFollowed || cannotSayHi), actionHandler);
	}

	/**
	 * Own zone gets the "my zone" title. Otherwise a gendered title is used, or a generic one
	 * while targetUser is still null.
	 */
	final void updateTitle() {
		if (isSelf) {
			titlebar.setTitle((CharSequence) "我的空间");
			return;
		}

		if (targetUser == null) {
			titlebar.setTitle((CharSequence) "个人空间");
		} else {
			int gender = targetUser.getGender();
			titlebar.setTitle((CharSequence) (gender == 0 ? "她的空间" : "他的空间"));
		}
	}

	/**
	 * Hidden for one's own zone. Otherwise padding and the icon are reset first so an earlier
	 * state doesn't linger. Example: followed and cannotSayHi false gives the cancel-follow label
	 * on red; followed and cannotSayHi true gives the follow label with an icon on green.
	 */
	final void updateFollowButton() {
		TextView button = zoneTopView.actionButton;
		if (isSelf) {
			button.setVisibility(View.GONE);
			return;
		}

		int padding = (int) getDimensionValue(R.dimen.a_5);
		button.setPadding(padding, button.getPaddingTop(), padding,
				button.getPaddingTop());
		button.setCompoundDrawables(null, null, null, null);
		button.setVisibility(View.VISIBLE);

		String text = null;
		if (isBlacklisted) {
			// Being blacklisted also empties the loaded posts and refreshes the adapter, so no
			// shares show.
			posts.clear();
			adapter.notifyDataSetChanged();

			text = getString(R.string.cancle_blacklist);
		} else if (isFollowed || isFriend) {
			if (cannotSayHi) {
				int p = (int) getDimensionValue(R.dimen.a_15);
				int dp = (int) getDimensionValue(R.dimen.a_10);
				button.setPadding(p, button.getPaddingTop(), p,
						button.getPaddingTop());
				Drawable followDrawable = getResources().getDrawable(
						R.drawable.kongjian_guanzhu_icon);
				ViewUtils.setLeftDrawable(button, followDrawable,
						followDrawable.getMinimumWidth(),
						followDrawable.getIntrinsicHeight(), dp);
				text = getString(R.string.follow);
			} else {
				text = getString(R.string.cancle_follow);
			}
		} else {
			int p = (int) getDimensionValue(R.dimen.a_15);
			int dp = (int) getDimensionValue(R.dimen.a_10);
			button.setPadding(p, button.getPaddingTop(), p,
					button.getPaddingTop());
			Drawable followDrawable = getResources().getDrawable(
					R.drawable.kongjian_guanzhu_icon);
			ViewUtils.setLeftDrawable(button, followDrawable,
					followDrawable.getMinimumWidth(),
					followDrawable.getIntrinsicHeight(), dp);
			text = getString(R.string.follow);
		}
		// Green exactly when the follow label was chosen above; red for cancel-follow and
		// cancel-blacklist.
		if (!isBlacklisted && (!(isFollowed || isFriend) || cannotSayHi)) {
			button.setBackgroundResource(R.drawable.green_btn_selector_xml);
		} else {
			button.setBackgroundResource(R.drawable.red_btn_selector_xml);
		}
		button.setText(text);
	}

	final void updateTitleButtons() {
		// Checked before isSelf, so either flag hides the right button even on one's own zone;
		// otherwise it is made visible and its image matches onRightActionClick's action.
		if (isBlacklisted || cannotSayHi) {
			titlebar.getRightButton().setVisibility(View.GONE);
			return;
		}
		if (titlebar.getRightButton().getVisibility() != View.VISIBLE) {
			titlebar.getRightButton().setVisibility(View.VISIBLE);
		}

		if (isSelf) {
			titlebar.setRightButtonImage(R.drawable.titlebar_add_my_zone_news_bnt_selector);
		} else if (isFriend) {
			titlebar.setRightButtonImage(R.drawable.titlebar_chat_bnt_selector_xml);
		} else {
			titlebar.setRightButtonImage(R.drawable.titlebar_hi_btn_selector_xml);
		}
	}

	private void removePostById(String path) {
		// Uploads the local file at path through FileUploader with a lazily created listener that
		// is reused; onActivityResult calls it for request 201 when only a "path" is returned.
		if (null == uploadListener) {
			uploadListener = new PersonalZoneUploadListener(this);
		}
		FileUploader.upload(path, uploadListener);
	}

	void loadDataById(String id) {
		// Sends the given value as zoneBackgroundUrl to the update-background URL. Clearing the
		// shared map drops any userId and page left by the last share-list request.
		params.clear();
		params.put("zoneBackgroundUrl", id);

		if (null == backgroundHandler) {
			backgroundHandler = new PersonalZoneBackgroundHandler(this);
		}
		YoYoClient.startRequestHadId(ApiUrls.getUpdateZoneBackgroundUrl(),
				params, backgroundHandler);
	}

	@Override
	protected void fallbackSend() {
		// After the base class handles the fallback, the share list is requested again with the
		// current page and cursor.
		super.fallbackSend();
		requestShareList();
	}

	// Updates the list footer according to friendship and whether posts exist
	public void unregisterSendReceiver() {

		// Exits early when the footer was never built or the target is unknown, only resetting the
		// footer-line threshold to 0. Example: a non-friend with posts sees both lines and the
		// "not friends yet, at most ten groups of photos" text.
		if (footerText == null || targetUser == null) {
			onFooterChanged(0);
			return;
		}
		boolean empty = (getAdapter().getCount() == 0);

		if (!isFriend) {
			footerLayout.setVisibility(loaded ? View.VISIBLE : View.GONE);
			if (empty) {
				footerLeftLine.setVisibility(View.GONE);
				footerRightLine.setVisibility(View.GONE);
				footerText.setText("暂无分享");
				footerText.setPadding(0, DisplayUtils.dpToPx(50f), 0, 0);
				footerText.setTextAppearance(this, R.style.a36a);
				// Integer.MAX_VALUE can never be below the adapter count, so onFooterChanged hides
				// the footer line.
				onFooterChanged(Integer.MAX_VALUE);
			} else {
				footerLeftLine.setVisibility(View.VISIBLE);
				footerRightLine.setVisibility(View.VISIBLE);

				footerText
						.setText(String.format("你和%s还不是好友，最多只能看十组照片",
								(targetUser.getGender() == 0 ? "她" : "他")));
				footerText.setPadding(0, 0, 0, 0);
				footerText.setTextAppearance(this, R.style.a30b);
				onFooterChanged(Integer.MAX_VALUE);
			}
			// Non-friends can only pull from the start, so no further pages load; friends get BOTH
			// directions below.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			footerLeftLine.setVisibility(View.GONE);
			footerRightLine.setVisibility(View.GONE);
			footerLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
			if (empty) {
				footerText.setText("暂无分享");
				footerText.setPadding(0, DisplayUtils.dpToPx(50f), 0, 0);
				footerText.setTextAppearance(this, R.style.a36a);
				onFooterChanged(Integer.MAX_VALUE);
			} else {
				footerText.setText("");
				footerText.setPadding(0, 0, 0, 0);
				footerText.setTextAppearance(this, R.style.a30b);
				onFooterChanged(0);
			}

			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	protected void registerSendReceiver() {
		// Actions must be added to the filter before the base class registers the receiver with
		// it.
		receiverFilter.addAction(BroadcastActions.getPersonalInfoChangedAction());
		receiverFilter.addAction(CircleConstants.getShareRefreshAction());
		receiverFilter.addAction(CircleConstants.getVoteChangedAction());
		super.registerSendReceiver();
	}

	@Override
	protected void reloadPosts() {
		// With no posts the base reload runs; otherwise onPostSent runs and the list height is set
		// to the long screen side minus 50dp.
		if (posts.size() == 0) {
			super.reloadPosts();
		} else {
			onPostSent();
			updateListHeight(DisplayUtils.getScreenLongSide()
					- DisplayUtils.dpToPx(50f));
		}
	}

	void showDialog() {
		// The dialog is created once and reused on later taps.
		if (dialog == null) {
			dialog = new ActionDialogImpl(getHostContext(), true);
		}
		dialog.show();
	}

	@Override
	protected void findViews() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		refreshListView = (MyExtensileRefreshListView) findViewById(R.id.friend_share_refreshListView);
		// The list view comes from refreshListView.getRootView cast to XListView; dividers and
		// divider height are cleared so rows touch.
		listView = (XListView) refreshListView.getRootView();
		listView.setCacheColorHint(getColorValue(R.color.transparent));
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		listView.setDividerHeight(0);

		Drawable selector = getResources().getDrawable(
				R.drawable.list_item_square_click_reflection_xml);
		listView.setSelector(selector);
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Extras go through the same path as saved state; null extras make initFromBundle return
		// at once.
		initFromBundle(intent.getExtras());
	}

	@Override
	protected void onPostsLoaded(List<TopicPost> posts, Object params) {
		finishRefresh();

		// A null list leaves the old posts, but the empty view is shown if nothing is loaded.
		if (posts == null) {
			if (this.posts.size() == 0) {
				updateEmptyView(0);
			}
			return;
		}

		@SuppressWarnings("unchecked")
		Map<String, String> p = (Map<String, String>) params;
		// No bigintTime in the request means a first page: sent posts are removed and the list
		// scrolls to the top. Otherwise the selection moves to lastIndex + 1 so the reader stays
		// near the new rows.
		String bigint = p.get("bigintTime");
		int lastIndex = getAdapter().getCount();
		if (bigint == null) {
			removeSentPosts();
		}
		this.posts.addAll(posts);
		getAdapter().notifyDataSetChanged();
		if (posts.size() != 0) {
			// The cursor advances to the last returned post's time; an empty reply leaves it
			// unchanged.
			bigintTime = String.valueOf(posts.get(posts.size() - 1)
					.getBigintTime());
		}
		if (bigint == null) {
			listView.setSelection(0);
		} else {
			listView.setSelection(lastIndex + 1);
		}

		loaded = true;
		// Runs after loaded is set, so a non-friend's footer can now show.
		unregisterSendReceiver();

		if (this.posts.size() == 0) {
			updateEmptyView(0);
		}

		// Example: a reply to a request for page "2" sets page to 3.
		page = Integer.valueOf(p.get(CircleConstants.getPageKey()));
		page += 1;

		super.onPostsLoaded(posts, params);
	}

	@Override
	protected void initListView() {
		// Fixed before super.initListView runs. topicId is built from the username, for example
		// "u1_personal_zone".
		postType = 4;

		topicId = userName + "_personal_zone";
		// Header and footer are added before setAdapter; older ListView versions reject headers
		// and footers added afterwards.
		setupZoneHeader();
		setupFooterView();

		setAdapter(new PersonalZoneAdapter(getHostContext(), posts, isSelf));
		super.initListView();
		listView.setOnScrollListener(new PauseOnScrollListener(YoYoApplication
				.getInstance().imageLoader, true, true));

		updateTitle();
		updateFollowButton();
		updateTitleButtons();
		if (isSelf) {
			// For one's own zone the header shows the current logged-in user.
			targetUser = XmppUtils.getCurrentUser();
			zoneTopView.bindUser(targetUser);
		}

		refreshListView.setOnRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);

		if (null != targetUser) {
			zoneTopView.bindUser(targetUser);
		}
		// Both requests start right after the header is bound; loadTopicDetail comes from the base
		// class.
		requestZoneInfo();
		loadTopicDetail();
	}

	@Override
	protected void onSendBroadcast(Intent intent) {
		super.onSendBroadcast(intent);
		String action = intent.getAction();
		// A share refresh resets the cursor and reloads page 1, then passes the intent back as
		// this activity's result with code 0.
		if (CircleConstants.getShareRefreshAction().equals(action)) {
			page = 1;
			bigintTime = null;
			requestShareList();

			setResult(0, intent);
		} else if (BroadcastActions.getPersonalInfoChangedAction().equals(action)
				&& XmppUtils.getCurrentUserName().equals(userName)) {
			targetUser = XmppUtils.getCurrentUser();
			zoneTopView.bindUser(targetUser);
		} else if (CircleConstants.getVoteChangedAction().equals(intent.getAction())) {
			// The adapter's current position chooses the post; out-of-range positions are ignored.
			// The vote is replaced only when the post already holds one.
			int p = ((BaseTopicPostAdapter) getAdapter()).getPosition();
			if (p >= posts.size()) {
				return;
			}
			TopicPost post = posts.get(p);
			Vote vote = (Vote) intent.getSerializableExtra("vote");
			if (vote != null && post.getContent() != null
					&& post.getContent().avote != null) {
				post.getContent().setVote(vote);
				getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initTitlebar() {
		super.initTitlebar();
		titlebar.setLeftButtonClickListener((OnClickListener) this);
		titlebar.setRightButtonClickListener(this);
		// The right button stays hidden until updateTitleButtons decides on it.
		titlebar.getRightButton().setVisibility(View.GONE);

		zoneTopView.setOnClickListener(this);
		refreshListView.setOnPullZoomListener(this);
		listView.setXListViewListener(this);
		// The drop-down menu listener is set only for other users' zones, although setupZoneHeader
		// hides the menu at first.
		if (!isSelf) {
			dropDownMenu.setMenuListener(new PersonalZoneMenuClickListener(this));
		}
		// Image loading pauses while scrolling or flinging, and scroll events are also passed to
		// PersonalZoneScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(YoYoApplication
				.getInstance().imageLoader, true, true, new PersonalZoneScrollListener(this)));
	}

	@Override
	public void onFooterChanged(int times) {
		super.onFooterChanged(times);

		// The footer line shows only when the adapter has more items than times: 0 shows it for
		// any item, and Integer.MAX_VALUE never does.
		if (adapter != null && adapter.getCount() > times) {
			listView.setFooterLineViewVisible(View.VISIBLE);
		} else {
			listView.setFooterLineViewVisible(View.GONE);
		}
	}

	@Override
	public void updateEmptyView(int offset) {

		// Height is the role-based base plus offset. Own zone is 554.5dp; others with no posts
		// 454.5dp; friends with posts 425dp; non-friends with posts 469.5dp. Example: offset 0 for
		// a non-friend with posts gives dpToPx(469.5).
		if (posts.size() == 0) {
			if (isSelf) {
				listView.updateFirstEmptyView(DisplayUtils.dpToPx(554.5f)
						+ offset, 0);
			} else {
				listView.updateFirstEmptyView(DisplayUtils.dpToPx(454.5f)
						+ offset, 0);
			}
		} else {
			if (isSelf) {
				listView.updateFirstEmptyView(DisplayUtils.dpToPx(554.5f)
						+ offset, 0);
			} else if (isFriend) {
				listView.updateFirstEmptyView(DisplayUtils.dpToPx(425f)
						+ offset, 0);
			} else {
				listView.updateFirstEmptyView(DisplayUtils.dpToPx(469.5f)
						+ offset, 0);
			}
		}
	}

	@Override
	protected void refreshFirstPage() {
		// Clearing page and cursor makes the next share-list request a first page; loadNextPage
		// keeps both so paging continues.
		page = 1;
		bigintTime = null;
		resendFailedPosts();
	}

	@Override
	protected void loadNextPage() {
		resendFailedPosts();
	}

	@Override
	public void finishRefresh() {
		super.finishRefresh();
		// The zoom list's own refresh state is ended as well as the base list's.
		refreshListView.setRefreshComplete(3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 200 with a non-zero result opens the share screen with the path of
		// MultimediaUtil.getUri, if there is one; it returns either way.
		if (requestCode == 200 && resultCode != 0) {
			Uri contentUri = MultimediaUtil.getUri();

			if (contentUri != null && contentUri.getPath() != null) {
				Intent intent = new Intent(this, Send_DynamicShareActivity.class);
				intent.putExtra(CircleConstants.getPhotoPathKey(), contentUri.getPath());
				intent.putExtra("type", "sav");
				intent.putExtra("parent_id", "");
				intent.putExtra("module", 31);
				intent.putExtra("sendType", 4);
				startActivity(intent);
			}
			return;
		}

		// For result codes 10001 and 10002, the request code decides what is attached: 10001 a
		// path list, 10002 a network video. Any other request code opens the share screen without
		// media.
		if ((resultCode == 10001 || resultCode == 10002) && data != null) {
			Intent intent = new Intent(this, Send_DynamicShareActivity.class);
			intent.putExtra("type", "sav");
			intent.putExtra("parent_id", "");
			intent.putExtra("module", 31);
			intent.putExtra("sendType", 4);
			switch (requestCode) {
			case 10001:
				intent.putExtra(CircleConstants.getPathListKey(),
						(ArrayList) data.getSerializableExtra(CircleConstants.getPathListKey()));
				break;
			case 10002:
				intent.putExtra(CircleConstants.getNetworkVideoKey(),
						(NetworkVideoItemModel) data.getSerializableExtra(CircleConstants.getNetworkVideoKey()));
				break;
			}

			startActivity(intent);
		} else if (requestCode == 201 && data != null) {
			String originalPath = data.getStringExtra("url");
			if (null != originalPath) {
				LoadingHint.showHint(getHostContext());
				loadDataById(originalPath);
			} else {
				String filePath = data.getStringExtra("path");
				if (!TextUtils.isEmpty(filePath)) {
					LoadingHint.showHint(getHostContext());
					removePostById(filePath);
				}
			}
		} else if (requestCode == 21 && resultCode != 0) {
			if (zoneInfo == null) {
				return;
			}
			if (zoneInfo.getChatType() != 2) {
				zoneInfo.setChatType(0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zone_top_bg:
			// The cover opens the profile only once the target user is known.
			if (targetUser != null) {
				PersonalInfoActivity.start(getHostContext(), targetUser);
			}
			break;
		case R.id.zone_top_action_button:
			onFollowClick();
			break;
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.titlebar_right_button:
			onRightActionClick();
			break;
		case R.id.share_headerview_release_ib:
			showDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is applied before the layout is set; the receiver then listens for
		// "upload_topic_post" broadcasts.
		initFromBundle(savedInstanceState);
		setContentView(R.layout.activity_personal_zone_yoyo);

		registerReceiver(sendReceiver, new IntentFilter("upload_topic_post"));
	}

	@Override
	public boolean onLongClick(View v) {
		// The share button opens the send screen directly. Any other view opens
		// ChangeCoverActivity with request 201; only the cover background gets this listener, and
		// only on one's own zone.
		if (v.getId() == R.id.share_headerview_release_ib) {
			Intent intent = new Intent(this, Send_DynamicShareActivity.class);
			intent.putExtra("type", "sav");
			intent.putExtra("parent_id", "");
			intent.putExtra("module", 31);
			intent.putExtra("sendType", 4);
			startActivity(intent);
		} else {
			startActivityForResult(new Intent(getHostContext(), ChangeCoverActivity.class),
					201);
		}
		// Returning true means the long press is consumed, so the view does not also fire its
		// click handler.
		return true;
	}

	@Override
	public void onPullZooming(int newScrollValue) {
		// Each zoom step puts the list into its refreshing state again.
		refreshListView.setOnRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onPullZoomEnd() {
		// Releasing the zoom starts the same refresh as a normal pull-down.
		onPullDownToRefresh();
	}
}
