/*
 * Shows the friends' feed ("好友圈") under a pull-to-zoom header that holds the user's name, avatar,
 * cover image and a banner for activity related to the user. Posts are fetched page by page from
 * the friend share list. The paging state is a page counter plus a bigintTime cursor taken from
 * the last post; onPostsLoaded merges each reply and updates the list height and the empty view.
 * Broadcasts registered in registerSendReceiver trigger reloads, update the unread banner or patch
 * a vote in place. A cover change goes through a choice dialog, then onActivityResult, an optional
 * file upload, and finally updateZoneBackground.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.markmao.pulltorefresh.widget.MyExtensileRefreshListView;
import com.markmao.pulltorefresh.widget.PullToZoomBase;
import com.markmao.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.Serializable;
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
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeCount;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserShareListResponse;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.BaseTopicPostActivity;
import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.adapter.FriendsPostAdapter;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.ui.ActionDialogImpl;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.SelectorImageView;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class FriendCircleActivity extends BaseTopicPostActivity implements
		PullToZoomBase.OnPullZoomListener {

	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private AbsListView.LayoutParams headerLayoutParams;
	private ChoiceDialog2 actionDialog;
	SelectorImageView headerBgView;
	MyExtensileRefreshListView refreshListView;
	ChoiceDialog2 bgChoiceDialog;
	/**
	 * Request code used to receive the result of picking a new cover.
	 */
	int bgRequestCode = 201;

	ImageView relatedAvatar;
	TextView relatedCount;
	View relatedLayout;
	//未读数据
	RelevantToMeCount relevantCount;
	private Map<String, String> relevantParams = new HashMap<String, String>();
	/**
	 * Next page number to request. onPostsLoaded sets it to the returned page plus one, and a
	 * refresh sets it back to 1.
	 */
	private int page = 1;
	private String pageSize = "10";
	/**
	 * Sent to RelatedOfMeActivity as-is; this class never changes it.
	 */
	private int searchType = 0;
	/**
	 * Timestamp cursor of the last loaded post; 0 means the next load is a first page.
	 */
	private long bigintTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class already sees the cache path during its own
		// setup.
		cachedTopicKey = AppFileUtils.getPostCacheDir() + File.separator
				+ "friendpost.cache";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_circle_yoyo);

		// Adds this screen's actions to receiverFilter before the base registration; see
		// registerSendReceiver.
		registerSendReceiver();
		registerReceiver(sendReceiver, new IntentFilter(
				"upload_topic_post"));
	}

	private void initHeaderView() {
		View view = LayoutInflater.from(getHostContext()).inflate(
				R.layout.friend_circle_header_view_yoyo, null);
		headerBgView = (SelectorImageView) view
				.findViewById(R.id.friend_circle_header_view_bg);
		ImageView portraintImageView = (ImageView) view
				.findViewById(R.id.friend_circle_header_view_portrait);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.friend_circle_header_view_name);
		relatedLayout = view.findViewById(R.id.friend_circle_header_related_layout);
		// Hidden until relevantHandler receives at least one related item.
		relatedLayout.setVisibility(View.GONE);
		relatedAvatar = (ImageView) view
				.findViewById(R.id.friend_circle_header_related_avatar);
		relatedCount = (TextView) view
				.findViewById(R.id.friend_circle_header_related_count);
		
		UserItem user = XmppUtils.getCurrentUser();
		nameTextView.setText(user.getNickname());
		String zoneBgUrl = user.getZoneBackgroundUrl();
		// An empty or null cover URL falls back to the bundled default image instead of attempting
		// a load.
		if(TextUtils.isEmpty(zoneBgUrl)){
			headerBgView.setImageResource(R.drawable.room12);
		}else{
			MultimediaUtil.loadBigImage(zoneBgUrl, headerBgView, R.color.cl_e5,
					imageLoadingListener);
		}
		MultimediaUtil.loadImage(user.getPortraitUrl(),
				portraintImageView, R.drawable.quanziyonghu_xiao);
		// The header is added to refreshListView, so this must run after findViews has assigned
		// it.
		refreshListView.setLoadingHeaderView(view);
		refreshListView.addExtensileView(headerBgView);
		// The cover is 282dp tall and the header slot is 325dp (225 + 100). The extra cover height
		// lies behind the header and can be revealed by pull-to-zoom.
		RelativeLayout.LayoutParams headerBgParams = new RelativeLayout.LayoutParams(
				DisplayUtils.getScreenShortSide(), DisplayUtils.dpToPx(282));
		headerBgView.setLayoutParams(headerBgParams);
		headerLayoutParams = new AbsListView.LayoutParams(
				DisplayUtils.getScreenShortSide(), DisplayUtils.dpToPx(225 + 100));
		refreshListView.setHeaderLayoutParams(headerLayoutParams);
		portraintImageView.setOnClickListener(this);
		relatedLayout.setOnClickListener(this);
		headerBgView.setOnClickListener(this);
		// The empty-state height used here is 375dp (225 + 150).
		updateEmptyView(DisplayUtils.dpToPx(225 + 150));
	}

	/**
	 * Shows the global loading hint while a cover loads and hides it when the load fails,
	 * completes or is cancelled.
	 */
	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			LoadingHint.showHint(getHostContext());
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			LoadingHint.hideHint();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			LoadingHint.hideHint();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			LoadingHint.hideHint();
		}
	};

	@Override
	protected void findViews() {
		super.findViews();
		refreshListView = (MyExtensileRefreshListView) findViewById(R.id.friend_circle_refreshlistview);
		// The list inside refreshListView is used as the XListView that the base class works with.
		listView = (XListView) refreshListView.getRootView();
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setSelector(getResources().getDrawable(
				R.drawable.list_item_square_click_reflection_xml));
		listView.setDivider(null);
		// Image loading pauses while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(YoYoApplication.getInstance()
				.imageLoader, true, true));
	}

	@Override
	protected void initListView() {
		// Post type 3 and the current user's name as topicId set up the base class for the friends
		// feed.
		postType = 3;
		topicId = XmppUtils.getCurrentUserName();
		// The header and empty-state views are added before the adapter is attached; on older
		// platforms a ListView needs its header views added before it gets an adapter.
		initHeaderView();
		initEmptyView();
		setAdapter(new FriendsPostAdapter(getHostContext(), posts, XmppUtils
				.getCurrentUserName()));
		super.initListView();
		titlebar.setTitle((CharSequence) "好友圈");
		titlebar.setRightButtonImage(R.drawable.titlebar_take_photo_selector_xml);
		((FriendsPostAdapter) getAdapter()).setPostList(posts);
		requestRelevantCount();
		refreshListView.setOnRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
		loadTopicDetail();
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		showActionDialog();
	}

	@Override
	protected void initTitlebar() {
		super.initTitlebar();
		titlebar.getRightButton().setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) {
				// A long press opens the composer with the text-share key and an empty value,
				// while a normal tap opens the action dialog.
				startShareSend(CircleConstants.SHARE_TEXT_KEY, "");
				return true;
			}
		});
		refreshListView.setOnPullZoomListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,
				R.anim.activity_anim_turn_right_2);
	}

	@Override
	public void updateEmptyView(int lastPostHeight) {
		listView.updateFirstEmptyView(lastPostHeight, 0);
	}

	@Override
	protected void updateListHeight(int lastPostHeight) {
		// Measures the posts and their surrounding header rows, then adds the 325dp header. For
		// example, with two header views and 5 posts, the range arguments are 1 and 7.
		totalListHeight = ViewUtils.getListViewHeight(listView,
				listView.getHeaderViewsCount() - 1, posts.size()
						+ listView.getHeaderViewsCount(), lastPostHeight)
				+ DisplayUtils.dpToPx(225 + 100);
		if (DebugLog.debug) {
			DebugLog.logDebug("BaseTopicPostAdapter", "totalListViewItemHeight  "
					+ totalListHeight);
		}
	}

	@Override
	protected void reloadPosts() {
		// With no posts the base reload runs. Otherwise only the empty view and the list height
		// are recomputed, using the screen height minus 50dp as the last post's height.
		if(posts.size() == 0){
			super.reloadPosts();
		}else{
			onPostSent();
			updateListHeight(DisplayUtils.getScreenLongSide()
					- DisplayUtils.dpToPx(50));
		}
	}

	@Override
	protected void onSendBroadcast(Intent intent) {
		super.onSendBroadcast(intent);
		String action = intent.getAction();
		if (CircleConstants.getShareSentAction().equals(action)) {
			// A new share restarts paging from the first page so the new post appears at the top.
			page = 1;
			bigintTime = 0;
			loadShareList();
		}else if (BroadcastActions.friendCircleHadNewMsgAction.equals(action)) { //收到@ 赞 回复的推送
			// The extra defaults to true, so a broadcast without it still refetches the unread
			// count.
			boolean isHadNewMsg = intent.getBooleanExtra(BroadcastActions.friendCircleHadNewMsgAction, true);
			if(isHadNewMsg){
				requestRelevantCount();
			}
		}else if(BroadcastActions.getClearRelevantToMeMsgAction().equals(action)){ //没有新的相关未读  隐藏item
			relatedLayout.setVisibility(View.GONE);
		}else if(CircleConstants.getVoteSentAction().equals(intent.getAction())){
			// The adapter reports which post the vote belongs to. The bounds check skips the
			// update if the list has shrunk since then.
			int position = ((BaseTopicPostAdapter) getAdapter()).getPosition();
			if(position<posts.size()){
			TopicPost topicPost = posts.get(position);
			Vote vote = (Vote) intent.getSerializableExtra("vote");
			// The vote is replaced only on posts that already carry one.
			if(vote != null && topicPost.getContent() != null && topicPost.getContent().avote != null){
				topicPost.getContent().setVote(vote);
				getAdapter().notifyDataSetChanged();
			}
			}
		}
	}

	private void showEmptyView() {
		emptyText.setVisibility(View.VISIBLE);
		updateEmptyView(DisplayUtils.dpToPx(275 + 150));
	}

	private void hideEmptyView() {
		emptyText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.friend_circle_header_view_portrait:
			PersonalZoneActivity.start(getHostContext(), XmppUtils.getCurrentUser());
			break;
		case R.id.friend_circle_header_view_bg:
			showBgChoiceDialog();
			break;
		case R.id.friend_circle_header_related_layout:
			relatedLayout.setVisibility(View.GONE);
			Intent intent = new Intent(getHostContext(),
					RelatedOfMeActivity.class);
			// Tells the next screen whether a count was already loaded, and passes its cursor, or
			// 0 when there is none.
			intent.putExtra("isNeedRequsetOnInit", relevantCount != null);
			intent.putExtra("searchType", searchType);
			intent.putExtra("bigintTime", relevantCount == null?0L:relevantCount.getBigintTime());
			intent.putExtra("isZone", false);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_anim_turn_left_1,
					R.anim.activity_no_anim);
			break;
		default:
			break;
		}
	}

	private void showBgChoiceDialog() {
		// The dialog is created once and reused; its single entry changes the cover.
		if (bgChoiceDialog == null) {
			bgChoiceDialog = new ChoiceDialog2(getHostContext());
			bgChoiceDialog.setItems(new String[] { "更换空间封面" });
			bgChoiceDialog.setOnItemClickListener(new FriendCircleCoverMenuListener(this));
		}
		bgChoiceDialog.show();
	}

	private UploadCallback uploadCallback = new UploadCallback() {

		// After an upload succeeds, the new URL is saved as the zone background.
		public void onSuccess(String url, String srcPath, String resId) {
			LoadingHint.hideHint();
			updateZoneBackground(url);
		}

		public void onProgress(float percentage, String path) {
		}

		// On failure only the hint is hidden. The header keeps showing the local image already
		// loaded in onActivityResult.
		public void onFiled(String path) {
			LoadingHint.hideHint();
		}

		public void onPrepare() {
		}

		public void onExecuted(net.velrevo.yoyoapp.common.upload.UploadResult result) {
			// Turns a single result into the success or failure path; a null result counts as a
			// failure.
			if (result != null && result.isSuccess()) onSuccess(result.getUrl(), null, null);
			else onFiled(null);
		}

		public void onFinished(String path) {
		}
	};

	@Override
	protected void onPostsLoaded(List<TopicPost> posts, Object tips) {
		refreshListView.setRefreshComplete(3);
		finishRefresh();
		// Tips must be a HashMap that holds the page-index key, or the parse below fails. Its keys
		// match those loadShareList puts in a request. A missing bigintTime marks a first-page
		// reply.
		Map<String, String> maps = (HashMap<String, String>) tips;
		String maxId = maps.get("bigintTime");
		if (maxId == null) {
			// A first page replaces the list: any locally sent posts are removed and the old posts
			// are cleared before the new ones are added.
			removeSentPosts();
			this.posts.clear();
		}
		if (posts != null && posts.size() != 0) {
			this.posts.addAll(posts);
			// Moves the cursor to the last post just received, so the next page continues after
			// it.
			bigintTime = posts.get(posts.size()-1).getBigintTimeLong();
		}
		
		// New posts are marked with floor index -1.
		for (int i = 0; posts != null && i < posts.size(); i++) {
			posts.get(i).setFloorindex(-1);
		}
		updateListHeight(DisplayUtils.getScreenLongSide()
				- DisplayUtils.dpToPx(50));
		((BaseTopicPostAdapter) getAdapter()).resetViewHeights();
		((FriendsPostAdapter) getAdapter()).setPostList(this.posts);
		onPostSent();
		// Only a first page jumps back to the top; later pages keep the scroll position.
		if (TextUtils.isEmpty(maxId)) {
			getListView().setSelection(0);
		}
		onFooterChanged(0);
		// The next page is the reply's page plus one, so a reply for page 1 leaves page at 2.
		page = Integer.valueOf(maps.get(CircleConstants.getPageIndexKey()));
		page ++;
		super.onPostsLoaded(posts, tips);
	}
	
	private void initEmptyView(){
		if (emptyLayout == null) {
			// Created once. -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The text is added as a
			// list header, which raises getHeaderViewsCount, and it stays hidden until the list
			// turns out to be empty.
			emptyLayout = new RelativeLayout(this);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					-1, -2);
			emptyLayout.setLayoutParams(layoutParams);
			emptyText = new TextView(this);
			emptyText.setTextAppearance(this, R.style.a36a);
			emptyText.setPadding(0, DisplayUtils.dpToPx(50), 0, 0);
			emptyText.setGravity(Gravity.CENTER);
			emptyText.setText("暂无分享");
			emptyLayout.addView(emptyText);
			listView.addHeaderView(emptyLayout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyText
					.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			emptyText.setLayoutParams(params);
			emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFooterChanged(int size) {
		super.onFooterChanged(size);
		if (posts.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			// The empty state takes 425dp (275 + 150).
			updateEmptyView(DisplayUtils.dpToPx(275 + 150));
		}else{
			emptyText.setVisibility(View.GONE);
		}
	}

	private void showActionDialog() {
		if (actionDialog == null) {
			actionDialog = new ActionDialogImpl(getHostContext(), true);
		}
		actionDialog.show();
	}

	@Override
	public void onPullZoomEnd() {
		// Releasing a pull-to-zoom acts as a pull-to-refresh.
		onPullDownToRefresh();
	}

	@Override
	public void onPullZooming(int newScrollValue) {
		refreshListView.setOnRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setShowTextView(true);
	}

	public void requestRelevantCount() {
		// The same empty parameter map is sent every time; the reply goes to relevantHandler.
		YoYoClient.startRequestHadId(ApiUrls.getRelevantToMeCountUrl(), relevantParams, relevantHandler);
	}
	
	private ResponeHandler<RelevantToMeCount> relevantHandler = new ResponeHandler<RelevantToMeCount>() {

		@Override
		public void onSuccess(RelevantToMeCount relevantCount,
				Object headers) { 
			// The count is stored even when null, so a later tap on the banner knows whether any
			// count was loaded.
			FriendCircleActivity.this.relevantCount = relevantCount;
			if(relevantCount==null || relevantCount.getItems() == null || relevantCount.getItems().size() == 0){
				relatedLayout.setVisibility(View.GONE);
			}else{
				relatedLayout.setVisibility(View.VISIBLE);
			// The banner shows the first related item's avatar and the total count.
			UserItem user = relevantCount.getItems().get(0).getUser();
			MultimediaUtil.loadImage(user.getPortraitUrl(), relatedAvatar,
					R.drawable.app_default_avatar_small);
			relatedCount.setText(relevantCount.getTotal() + "人在@ 我、赞 过或回复 过我");
			}
		}
	};
	private ResponeHandler<UserShareListResponse> shareListHandler = new ResponeHandler<UserShareListResponse>() {
		
		@Override
		public void onSuccess(UserShareListResponse data,
				Object params) {
			onPostsLoaded(data.getData(), params);
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 is handled for any result other than cancelled. The photo location comes
		// from MultimediaUtil rather than from the returned intent.
		if(requestCode == 200 && resultCode!=RESULT_CANCELED){
			Uri uri = MultimediaUtil.getUri();
			if(uri != null && uri.getPath()!=null){
				Intent mIntent = new Intent(this, Send_DynamicShareActivity.class);
				mIntent.putExtra(CircleConstants.getImagePathKey(), uri.getPath());
				mIntent.putExtra("type", "sav");
				mIntent.putExtra("parent_id", "");
				mIntent.putExtra("module", 31);
				mIntent.putExtra("sendType", 3);
				startActivity(mIntent);
			}
			return;
		}
		if(requestCode == bgRequestCode && data!=null){
			String urlString = data.getStringExtra("url");
			// A non-null url is an already-hosted cover; an empty one resets the cover to the
			// default and is still saved. Without a url, the local path is shown at once,
			// uploaded, and saved in uploadCallback.
			if(urlString!=null){
				if(TextUtils.isEmpty(urlString)){
					headerBgView.setImageResource(R.drawable.room12);
				}else{
					MultimediaUtil.loadBigImage(urlString, headerBgView, 0,
							imageLoadingListener);
				}
				updateZoneBackground(urlString);
			}else{
				String path = data.getStringExtra("path");
				MultimediaUtil.loadBigImage(path, headerBgView, 0,
						imageLoadingListener);
				LoadingHint.showHint(getHostContext());
				FileUploader.upload(path, uploadCallback);
			}
			return;
		}
		if(data!=null){
			switch (requestCode) {
			// Picked photos (10001) or a picked video (10002) open the composer. An empty photo
			// list or a missing video leaves early.
			case 10001:
				ArrayList photos = (ArrayList) data.getSerializableExtra(CircleConstants.getPhotosKey());
				if(photos == null || photos.size() == 0){
					return;
				}
				startShareSend(CircleConstants.getPhotosKey(), photos);
				break;
			case 10002:
				NetworkVideoItemModel videoItemModel = (NetworkVideoItemModel) data.getSerializableExtra(CircleConstants.getVideoKey());
				if(videoItemModel == null){
					return;
				}
				startShareSend(CircleConstants.getVideoKey(), videoItemModel);
				break;
			}
		}
	}
	
	void startShareSend(String extraKey, Serializable extraValue){
		// Every share from this screen uses the same fixed type, module (31) and send type (3);
		// only the payload extra changes.
		Intent intent = new Intent(this, Send_DynamicShareActivity.class);
		intent.putExtra("type", "sav");
		intent.putExtra("parent_id", "");
		intent.putExtra("module", 31);
		intent.putExtra(extraKey, extraValue);
		intent.putExtra("sendType", 3);
		startActivity(intent);
	}

	private Map<String, String> zoneParams = new HashMap<String, String>();
	void updateZoneBackground(String url) {
		// The shared map is cleared so that only the new URL is sent.
		zoneParams.clear();
		zoneParams.put("zoneBackgroundUrl", url);
		YoYoClient.startRequestHadId(ApiUrls.getUpdateZoneBackgroundUrl(),
				zoneParams, zoneBackgroundHandler);
	}

	private ResponeHandler<Response> zoneBackgroundHandler = new FriendCircleBackgroundHandler(this);
	
	@Override
	protected void onPostSent() {
		if(posts==null||posts.size()==0){
			showEmptyView();
		}else{
			hideEmptyView();
		}
	}

	@Override
	protected void fallbackSend() {
		super.fallbackSend();
		// If sending falls back, the feed is reloaded from the server.
		loadShareList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void loadNextPage() {
		// The cursor is taken from the last post on screen; page was already advanced by
		// onPostsLoaded.
		if(posts.size()>0){
			bigintTime = posts.get(posts.size()-1)
					.getBigintTimeLong();
		}
		loadShareList();
	}

	@Override
	protected void refreshFirstPage() {
		page = 1;
		bigintTime = 0;
		loadShareList();
	}
	
	private void loadShareList() {
		refreshListView.setOnRefreshing();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(CircleConstants.getPageIndexKey(), page + "");
		parameters.put(CircleConstants.getPageSizeKey(), pageSize);
		// Later pages send the bigintTime cursor. The first page sends the [isNeedCache] flag
		// instead, which is how onPostsLoaded tells the two kinds of reply apart.
		if (bigintTime != 0) {
			parameters.put("bigintTime", bigintTime + "");
		} else {
			parameters.put("[isNeedCache]", "1"); 
		}
		YoYoClient.startRequestHadId(ApiUrls.getFriendShareListUrl(),
				parameters, shareListHandler);
	}
	
	@Override
	protected void registerSendReceiver() {
		receiverFilter.addAction(CircleConstants.getShareSentAction());  //发布动态
		receiverFilter.addAction(BroadcastActions.friendCircleHadNewMsgAction);  //有相关的新消息
		receiverFilter.addAction(BroadcastActions.getClearRelevantToMeMsgAction());  //清空未读数量
		receiverFilter.addAction(CircleConstants.getVoteSentAction());  //发布投票
		// The actions are added before the base call, which registers receiverFilter.
		super.registerSendReceiver();
	}

}
