/*
 * Shows one topic's posts, ordered by floor index, in a pull-to-refresh list that loads earlier
 * floors upward and later floors downward. handleIntent reads the launch extras and decides
 * whether the page matches the stored parent, and initListView builds the adapter and sends the
 * first-floor detail request. reloadPage then either reads a serialized cache file or asks the
 * server for a page of floors. onPostsLoaded merges each page into the shared posts list, keeps
 * unsent posts at the end and positions the list, using isUp, startFloorIndex, pageSize and
 * showType as set by refreshFirstPage or loadNextPage. onDestroy writes the list and scroll state
 * back to the cache.
 */
package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.activity.ShareContentToFriendActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.adapter.TopicDetailAdapter;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.ActivityBottomView;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.TraceUtils;
import net.velrevo.yoyoapp.util.UserPrefs;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;
import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

/**
 * 点入话题后，看到的页面，就是话题发表内容
 * 
 */
public class TopicPostActivity extends BaseTopicPostActivity {

	boolean needsCircleRefresh = false;

	int circleType = CircleType.PRIVATE.value;

	String portraitUrl;

	private String username = "";

	int memberType;

	int isTopicMember = 0;

	/**
	 * Sent as the request's "type"; when it is 2 the filter menu offers "查看全部" (view all),
	 * otherwise "只看楼主" (only the original poster).
	 */
	int viewMode = 1;

	/** 从哪个楼层开始加载 */
	protected int startFloorIndex = -1;

	/**
	 * Sent as "isUp"; onPostsLoaded puts a page at the front of posts when the reply's value is
	 * "0" and appends it otherwise.
	 */
	int isUp = 0;

	int pageSize = 10;

	/**
	 * Stays 0 until onPostsLoaded merges a non-empty page and sets it to 1; fallbackSend and
	 * onPostAdded branch on it.
	 */
	private int loadState = 0;

	private boolean isFromMain = false;

	Bundle intentExtras;

	float lastScrollY = 0;

	float scrollOffset = 0;

	private boolean isFromMe = false;

	int totalFloors = 0;

	int positionCount = 0;

	boolean hasMore = true;

	/**
	 * Set once floor 0 is in view; while true, onPostsLoaded removes already-sent posts before
	 * merging the next page.
	 */
	boolean isAtTop = false;

	private String topicTitle;

	TopicPost firstPost;

	private int manageType;

	int showType = 1;

	private ResponeHandler<TopicPostResponse> loadHandler = new TopicPostLoadHandler(this);

	boolean shouldSaveOnDestroy = true;

	int commentTotal;

	protected int readFloor;

	int forwardCount;

	int scrollPosition;

	protected ActivityBottomView bottomView;

	private int silencedDays;

	/**
	 * Reused buffer in mergePendingPosts for posts not yet sent successfully; it is cleared on
	 * each call and never handed out.
	 */
	private List<TopicPost> pendingPosts;

	ChoiceDialog2 popupMenu;

	boolean isSameParent;

	private List<String> menuItems;

	private Runnable scrollToBottomTask = new ScrollToBottomTask(this);

	private Runnable scrollToTopTask = new ScrollAboveKeyboardTask(this);

	public RecommendInfo recommendInfo;

	String circleName;

	/**
	 * Makes mergePendingPosts append cachedPosts only on its first run, so cached posts are not
	 * added again by later pages.
	 */
	private boolean hasLoadedCache = false;

	private Runnable refreshTask = new TopicPostRefreshTask(this);

	private ResponeHandler<TopicPostResponse> detailHandler = new TopicPostResponseHandler(this);

	boolean contentChanged = false;

	/** Told the circle id once the topic's detail has arrived; none unless one is set. */
	CircleIdListener circleIdListener;

	interface CircleIdListener {
		void onCircleId(String circleId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_post_yoyo);
		registerSendReceiver();
		TraceUtils.traceCaller();
	}

	/**
	 * Scans from the end for the last post that was sent successfully and has a floor of 0 or
	 * more. Returns -2 when there is none, so refreshFirstPage's +1 yields -1, the same start it
	 * uses for an empty list.
	 */
	private int getLastSentFloorIndex() {
		for (int i = posts.size() - 1; i >= 0; i--) {
			TopicPost post = posts.get(i);
			if (post.getSendStatus() == SendStatus.Success.getValue()) {
				if (post.getFloorindex() >= 0) {
					return posts.get(i).getFloorindex();
				}
			}
		}
		return -2;
	}

	/**
	 * Returns the floor of the first successfully sent post, or 0 when none has been sent; a
	 * negative floor on that post is returned unchanged.
	 */
	private int getFirstSentFloorIndex() {
		int firstFloor = 0;
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i).getSendStatus() == SendStatus.Success.getValue()) {
				firstFloor = posts.get(i).getFloorindex();
				break;
			}
		}
		return firstFloor;
	}

	/**
	 * The context is cast to Activity, so it must be one; request code 0. handleIntent reads
	 * topicId and IS_FROM_ME back.
	 */
	public static void start(Context context, String topicId, boolean isFromMe) {
		Intent intent = new Intent(context, TopicPostActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("IS_FROM_ME", isFromMe);
		((Activity) context).startActivityForResult(intent, 0);
	}

	public static void startWithFlags(Context context, String topicId, boolean isFromMe, int flags) {

		Intent intent = new Intent(context, TopicPostActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("IS_FROM_ME", isFromMe);
		intent.addFlags(flags);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * Shows the loading hint and sends an authority check with type "8" for this topic.
	 * AuthorityResponseHandler is given what start needs, and whether the page opens depends on
	 * that handler.
	 */
	public static void requestAndStart(Context context, String topicId, boolean isFromMe, boolean needNotice) {
		LoadingHint.showHint(context);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("type", "8");
		hashMap.put("objectId", topicId);
		YoYoClient.startRequestHadId(ApiUrls.getAuthorityUrl(), hashMap, new AuthorityResponseHandler(needNotice, context, topicId,
				isFromMe));
	}

	/**
	 * Replaces each post's sendStatus with the value UserPrefs stores under the post id; a null
	 * list is ignored.
	 */
	void updateSendStatus(ArrayList<TopicPost> posts) {
		if (posts == null) {
			return;
		}

		for (int i = 0; i < posts.size(); i++) {

			posts.get(i).sendStatus = UserPrefs.getInstance(this).getSendStatus(posts.get(i).getId());

		}

	}

	/**
	 * Any local post with the same id as a remote one gives the remote post its content and is
	 * removed from posts, so a page never duplicates a post. j-- keeps the scan in place after a
	 * removal. Example: posts [A, B] and remote [B'] give B' B's content and leave posts as [A].
	 */
	private void mergeContent(List<TopicPost> remotePosts) {

		for (int i = 0; i < remotePosts.size(); i++) {

			TopicPost remoteTopicPost = remotePosts.get(i);
			for (int j = 0; j < posts.size(); j++) {

				TopicPost localTopicPost = posts.get(j);

				if (remoteTopicPost.getId().equals(localTopicPost.getId())) {
					remoteTopicPost.setContent(localTopicPost.getContent());
					posts.remove(j);
					j--;
				}

			}

		}
	}

	/**
	 * Uses the cache in the app's cache directory when that file exists, otherwise the one in
	 * AppFileUtils' post cache directory; reading is done by TopicPostCacheReader once started.
	 */
	private void loadCachedPosts() {
		StringBuilder builder = new StringBuilder();
		builder.append(getCacheDir().getAbsolutePath()).append(File.separator).append("topicpost.cache");
		File file = new File(builder.toString());
		if (file.exists()) {
			readPostCache(builder.toString());
		} else {
			readPostCache(new StringBuilder().append(AppFileUtils.getPostCacheDir()).append(File.separator)
					.append("topicpost.cache").toString());
		}
	}

	/**
	 * Nothing is shown while posts is empty.
	 */
	private void showPopupMenu() {

		if (posts.size() == 0) {
			return;
		}

		if (popupMenu == null) {
			popupMenu = new ChoiceDialog2(TopicPostActivity.this);
			popupMenu.setOnItemClickListener(new TopicPostSortClickListener(this));
		}

		if (menuItems == null) {
			menuItems = new ArrayList<String>();
		} else {
			menuItems.clear();
		}

		int firstVisiblePosition = getListView().getFirstVisiblePosition();

		int lastVisiblePosition = getListView().getLastVisiblePosition();

		// The visible position can run past posts. For example, with 5 posts and first visible 7,
		// it becomes 4 and the last position is forced to the final floor, so the menu treats the
		// view as being at the bottom.
		if (firstVisiblePosition >= posts.size()) {

			firstVisiblePosition = posts.size() - 1;

			if (firstVisiblePosition < 0) {
				firstVisiblePosition = 0;
			}

			lastVisiblePosition = totalFloors - 1;

		}

		int currentFloorIndex = posts.get(firstVisiblePosition).getFloorindex();

		// At floor 0 only "查看最新" (view latest) is offered; at the final floor only "回到顶部" (back to
		// top) is offered; in between both are offered.
		if (currentFloorIndex == 0 || lastVisiblePosition == totalFloors - 1) {

			if (currentFloorIndex == 0) {
				menuItems.add("查看最新");
			} else {
				menuItems.add("回到顶部");
			}
		} else {
			menuItems.add("回到顶部");
			menuItems.add("查看最新");
		}

		if (viewMode == 2) {
			menuItems.add("查看全部");
		} else {
			menuItems.add("只看楼主");
		}

		menuItems.add("参与的人");

		// "推荐给好友" (recommend to friends) is offered only to circle members who are also topic
		// members.
		if (memberType != CircleMemberType.NoMember.value && isTopicMember == 1) {
			menuItems.add("推荐给好友");
		}

		popupMenu.setItems(menuItems);
		popupMenu.show();
	}

	final void openMemberList() {
		JoinTopicMemberActivity.start(TopicPostActivity.this, topicId, circleType);
	}

	final void shareTopic() {
		updateRecommendInfo();
		ShareContentToFriendActivity.startForRecommend(TopicPostActivity.this, recommendInfo);
	}

	/**
	 * Appends pendingPost, then moves every post not sent successfully to the end in its current
	 * order. For example, [s1, p1, s2] becomes [s1, s2, p1].
	 */
	private void mergePendingPosts() {

		if (pendingPost != null) {
			posts.add(pendingPost);
		}

		if (pendingPosts != null) {
			pendingPosts.clear();
		}

		for (int i = 0; i < posts.size(); i++) {

			TopicPost topicPost = posts.get(i);

			if (topicPost.sendStatus != SendStatus.Success.getValue()) {
				if (pendingPosts == null) {
					pendingPosts = new ArrayList<TopicPost>();
				}
				pendingPosts.add(topicPost);
				// Removal is by object, and i-- re-checks the element that slid into this slot.
				posts.remove(topicPost);
				i--;
			}

		}

		if (pendingPosts != null) {

			if (DebugLog.debug) {
				DebugLog.logDebug("DATABASE DATA", "local posts size : " + pendingPosts.size());
			}

			posts.addAll(pendingPosts);
		}

		// 合并缓存的帖子
		if (!hasLoadedCache) {
			hasLoadedCache = true;
			if (cachedPosts != null) {
				posts.addAll(cachedPosts);
			}
		}

	}

	@Override
	protected void onPostPrepared(TopicPost topicPost) {
		super.onPostPrepared(topicPost);
		// The new post is marked as the creator's when the current user wrote floor 0.
		if (firstPost != null && XmppUtils.getCurrentUserName().equals(firstPost.getUsername())) {
			topicPost.setIsTopicCreator(1);
		}
	}

	protected void onDetailResponse(TopicPostResponse reply, Object requestObj) {

	}

	/**
	 * The values are written in a fixed order: view mode, start floor, portrait, first post, first
	 * visible position, posts, member and circle type, topic membership, counts, read floor and
	 * scroll values. Any reader must read them back in that same order. The file is overwritten,
	 * not appended. IO errors are only printed, and the stream is closed in finally.
	 */
	void writePostCache(String cacheFile) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(cacheFile, false));
			oos.flush();
			oos.writeObject(viewMode);
			oos.writeObject(startFloorIndex);
			oos.writeObject(portraitUrl);
			oos.writeObject(firstPost);
			oos.writeObject(getListView().getFirstVisiblePosition());

			// This prunes the live posts list itself, dropping unsent posts and posts whose floor
			// is -1, before the list is serialized.
			for (int i = 0; i < posts.size(); i++) {
				if (posts.get(i).sendStatus != SendStatus.Success.getValue() || posts.get(i).getFloorindex() == -1) {
					posts.remove(i);
					i--;
				}
			}

			oos.writeObject(posts);
			oos.writeObject(memberType);
			oos.writeObject(circleType);
			oos.writeObject(isTopicMember);
			oos.writeObject(commentTotal);
			oos.writeObject(forwardCount);
			oos.writeObject(readFloor);
			oos.writeObject(lastScrollY);
			oos.writeObject(scrollOffset);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void readPostCache(final String cacheFile) {
		TopicPostCacheReader reader = new TopicPostCacheReader(this, cacheFile);
		reader.start();
	}

	/**
	 * Before any page has loaded, a full reload is done, which may use the cache; after that, the
	 * current page window is requested again.
	 */
	@Override
	protected void fallbackSend() {
		super.fallbackSend();
		if (loadState == 0) {
			reloadPage();
		} else {
			requestTopicPosts(pageSize, startFloorIndex);
		}
	}

	/**
	 * Works out isSameParent. It is true only when the stored parentId,
	 * with anything from the first '#' onward cut off, equals topicId and the page was opened from
	 * main. When isSameParent is true, reloadPage reads the local cache instead of asking the
	 * server.
	 */
	public void updateSameParent() {
		UserPrefs prefs = UserPrefs.getInstance(this);
		String parentId = prefs.getString("parentId");
		// A stored value such as "abc#3" is cut to "abc" before the comparison.
		int index = parentId.indexOf("#");
		if (index != -1) {
			parentId = parentId.substring(0, index);
		}
		// A null topicId is replaced with "", so later requests send an empty id and the page
		// never matches the stored parent.
		if (topicId == null) {
			topicId = "";
			isSameParent = false;
		} else {
			if (!topicId.equals(parentId)) {
				isSameParent = false;
			} else {
				isSameParent = true;
			}

			if (!isFromMain) {
				isSameParent = false;
			}
		}
	}

	/**
	 * The actions are added before super registers the receiver, so the registered filter includes
	 * them; onSendBroadcast branches on the refresh and join actions.
	 */
	@Override
	protected void registerSendReceiver() {
		receiverFilter.addAction(CircleConstants.getRefreshTopicAction());
		receiverFilter.addAction(CircleConstants.getTopicChangedAction());
		receiverFilter.addAction(CircleConstants.getJoinCircleAction());
		super.registerSendReceiver();
	}

	@Override
	protected void reloadPosts() {
		ActivityBottomView.startRefreshThread(getHostContext(), circleId);
	}

	protected void refreshMenu() {
		loadTopicDetail();
	}

	/**
	 * Binds the bottom bar with source 1 and raises the global flag that asks the circle list to
	 * refresh.
	 */
	@Override
	protected void onPostLoaded() {

		if (bottomView != null) {
			bottomView.bindMemberState(circleId, 1, circleType, silencedDays);
		}

		CircleConstants.needRefreshCircle = true;
	}

	/**
	 * The scroll is deferred by 100 ms on the list's queue. Before the first page has loaded it
	 * uses the keyboard-aware top task; after that it scrolls to the bottom.
	 */
	@Override
	protected void onPostAdded() {
		super.onPostAdded();
		if (loadState != 0) {
			listView.postDelayed(scrollToBottomTask, 100L);
		} else {
			listView.postDelayed(scrollToTopTask, 100L);
		}
	}

	@Override
	protected void onPostListChanged() {

	}

	/**
	 * The bar stays hidden after initTitlebar until this runs. It is sized to the screen's short
	 * side and is 45 dp high.
	 */
	public void updateBottomBarData() {

		if (bottomView != null) {
			bottomView.setSourceType(1);
			bottomView.setParentAndCircle(topicId, circleId);

			updateRecommendInfo();
			bottomView.showRecommend(circleId, memberType, isTopicMember, circleType, silencedDays, recommendInfo);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
			lp.width = DisplayUtils.getScreenShortSide();
			lp.height = DisplayUtils.dpToPx(45.0F);
			bottomView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Height 0 together with GONE keeps the hidden bar from taking space in the RelativeLayout.
	 */
	public void hideBottomView() {
		if (bottomView != null) {
			bottomView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
			lp.height = 0;
		}
	}

	/**
	 * Called from onDestroy while shouldSaveOnDestroy is set; the writing is done by
	 * TopicPostCacheWriter once started.
	 */
	public void saveToCache() {
		TopicPostCacheWriter writer = new TopicPostCacheWriter(this);
		writer.start();
	}

	/**
	 * 重新加载数据
	 */
	public void reloadPage() {
		// When the page was opened from main on the stored parent topic, the cache file is used
		// instead of a request.
		if (isSameParent) {
			loadCachedPosts();
		} else {
			requestTopicPosts(pageSize, startFloorIndex);
		}
	}

	/**
	 * The info object is created once with the topic id. By default it uses the portrait and the
	 * no-image type. If floor 0 has images, the image becomes "url#thumbnail" of the first
	 * picture, for example "a.jpg#a_t.jpg". Otherwise a video thumbnail is used if there is one.
	 */
	public void updateRecommendInfo() {

		if (recommendInfo == null) {
			recommendInfo = new RecommendInfo();
			recommendInfo.setId(topicId);
		}

		String imageUrl = portraitUrl;

		recommendInfo.setRecommendType(RecommendType.TopicNoImage);

		if (firstPost != null) {
			Content content = firstPost.getContent();

			if (firstPost.hasImages()) {

				String thumbnail = content.pic.get(0).thm;
				String url = content.pic.get(0).url;

				imageUrl = new StringBuilder().append(url).append("#").append(thumbnail).toString();

				recommendInfo.setRecommendType(RecommendType.Topic);
			} else {
				if (firstPost.hasVideo()) {
					imageUrl = firstPost.getContent().vdo.thm;
					recommendInfo.setRecommendType(RecommendType.Topic);
				}
			}

			recommendInfo.setContent(content.getTxt());
		}

		recommendInfo.setImageUrl(imageUrl);

		recommendInfo.setPrivateCircle(circleType == CircleType.PRIVATE.value);

		recommendInfo.setSource(circleName);
	}
	
	/**
	 * Asks for a single post starting at floor 0 in the current view mode. It uses the shared
	 * extra-params map, cleared first, and the reply goes to detailHandler.
	 */
	public void requestDetail() {

		// 详情页，读取主题文字内容
		((TopicDetailAdapter) getAdapter()).setViewMode(viewMode);
		getExtraParams().clear();
		getExtraParams().put("topicId", topicId);

		getExtraParams().put("floorIndex", String.valueOf(0));
		getExtraParams().put("type", String.valueOf(viewMode));
		getExtraParams().put(CircleConstants.getPageSizeKey(), "1");
		getExtraParams().put("isUp", String.valueOf(isUp));
		YoYoClient.startRequestHadId(ApiUrls.getTopicPostListUrl(), getExtraParams(), detailHandler);

	}

	@Override
	protected void findViews() {
		super.findViews();
		bottomView = (ActivityBottomView) findViewById(R.id.bottom_view);
	}

	/**
	 * When the launch intent carries no extras, every field keeps its default and updateSameParent
	 * is not run.
	 */
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);

		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			circleName = intent.getStringExtra("circleName");
			circleId = intentExtras.getString("circleId");
			username = intent.getStringExtra("username");
			circleType = intent.getIntExtra(CircleConstants.EXTRA_CIRCLE_TYPE, CircleType.PRIVATE.value);
			topicTitle = intent.getStringExtra("topic_title");
			portraitUrl = intent.getStringExtra("portrait_url");
			memberType = intent.getIntExtra("memberType", 0);
			manageType = intent.getIntExtra("manageType", PageShowModel.Normal.getValue());
			topicId = intent.getStringExtra("topicId");
			// The "siliencedDays" key is read exactly as spelled.
			silencedDays = intent.getIntExtra("siliencedDays", 0);
			isFromMe = intent.getBooleanExtra("IS_FROM_ME", false);
			isFromMain = intent.getBooleanExtra("isFromMain", false);
			updateSameParent();
		}

		postType = 0;

	}

	/**
	 * The loading hint shown by initListView is hidden here. A non-null extraData is treated as
	 * the request's parameter map. updatePostFromIntent passes an empty list with a post as
	 * extraData, which takes the empty branch at the end, so the cast is never reached for it.
	 */
	@Override
	protected void onPostsLoaded(List<TopicPost> topicPosts, Object extraData) {

		updateBottomBarData();
		listView.setHeaderLoadingViewVisible(true);
		((BaseTopicPostAdapter) getAdapter()).setTopicParams(commentTotal, readFloor, forwardCount, circleId, circleName,
				circleType, memberType);
		((BaseTopicPostAdapter) getAdapter()).setTopicMember(isTopicMember);
		finishRefresh();
		LoadingHint.hideHint();

		if (topicPosts != null && topicPosts.size() != 0) {

			if (extraData != null) {
				HashMap<String, String> hashMap = (HashMap<String, String>) extraData;

				String loadMore = hashMap.get(CircleConstants.getPageSizeKey());

				// A page size of "0" merges nothing and returns before the footer update and super
				// call; requestTopicPosts also skips the loading flag for that size.
				if ("0".equals(loadMore)) {
					return;
				}

				String isUp = hashMap.get("isUp");
				String postIndex = hashMap.get("floorIndex");
				String type = hashMap.get("showType");

				// A page that starts at floor 0 supplies the post used for recommendations and for
				// the creator mark.
				if (topicPosts.size() > 0 && topicPosts.get(0).getFloorindex() == 0) {
					firstPost = topicPosts.get(0);
				}

				mergeContent(topicPosts);

				// 如果滑倒顶部，就要移除已经发送成功的贴子
				if (isAtTop || Integer.valueOf(postIndex) < 0) {
					// A negative start floor, such as -1 from refreshFirstPage on an empty or
					// unsent list, also clears the sent posts, so the page replaces them.
					removeSentPosts();
				}

				// 往上滑，向顶部加载
				if ("0".equals(isUp)) {
					posts.addAll(0, topicPosts);
				} else {
					posts.addAll(topicPosts);
				}

				// Runs after the new page is added so that unsent posts end up after it.
				mergePendingPosts();

				updatePostByFloor(0, pendingPost);

				notifyAdapterChanged();

				updateListHeight(DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPx(100.0F));

				finishRefresh();

				if (!"0".equals(isUp)) {
					isAtTop = false;
				}

				// showType "1" scrolls through onPostAdded and "0" jumps to the top. The refresh
				// and load paths set -1, and then a prepended page keeps the reader's place: 10
				// new posts in a list of 25 select position 12, and if there are too few posts it
				// falls back to 0.
				if ("1".equals(type)) {
					onPostAdded();
				} else if ("0".equals(type)) {
					getListView().setSelection(0);
				} else if ("0".equals(isUp)) {

					if (topicPosts.size() + 2 > posts.size()) {
						getListView().setSelection(0);
					} else {
						getListView().setSelection(topicPosts.size() + 2);
					}

				}

				// Asking from floor 0 means the top has been reached.
				if ("0".equals(postIndex)) {
					isAtTop = true;
				}

				loadState = 1;

			} else {
				posts.addAll(0, topicPosts);

				mergePendingPosts();

				((BaseTopicPostAdapter) getAdapter()).resetViewHeights();

				((BaseTopicPostAdapter) getAdapter()).setTopicParams(commentTotal, readFloor, forwardCount, circleId, circleName,
						circleType, memberType);
				((BaseTopicPostAdapter) getAdapter()).setTopicMember(isTopicMember);

				notifyAdapterChanged();

				updateBottomBarData();

				updateListHeight(DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPx(100.0F));

				getAdapter().notifyDataSetChanged();

				getListView().setSelection(scrollPosition);

				getListView().smoothScrollBy(Math.abs((int) scrollOffset), 0);

				loadState = 1;
			}
			onFooterChanged(1);
			super.onPostsLoaded(topicPosts, extraData);
		} else {

			// An empty page still merges local unsent posts so they are shown.
			mergePendingPosts();
			notifyAdapterChanged();
			onFooterChanged(1);
		}
		

	}

	/**
	 * postType is 1 while the list is built; handleIntent had set it to 0. The adapter flag is "0"
	 * when the page matches the stored parent and "1" otherwise.
	 */
	@Override
	protected void initListView() {

		postType = 1;

		super.initListView();

		setAdapter(new TopicDetailAdapter(this, posts, isSameParent ? "0" : "1",
				topicId));

		notifyAdapterChanged();

		TopicDetailAdapter dAdapter = (TopicDetailAdapter) getAdapter();

		dAdapter.setTopicTitle(topicTitle);

		dAdapter.setCircleId(circleId);

		dAdapter.setCircleType(circleType);

		dAdapter.setMemberType(memberType);

		dAdapter.setPageShowMode(manageType);

		super.initListView();

		updateBottomBarData();

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setMinFooterHeight(DisplayUtils.dpToPx(45.0F));

		// The filter button, which opens showPopupMenu, is shown only in manage type 0.
		if (manageType == 0) {
			setRightButtonIcon(R.drawable.titlebar_btn_filter_selector_xml);
		}

		setTitleText("话题详情");

		LoadingHint.showHint(this);
		
		// Sends the first-floor detail request; refreshMenu then loads the topic detail
		// separately.
		requestDetail();

		refreshMenu();

		getAdapter().setCircleType(circleType);

		((BaseTopicPostAdapter) getAdapter()).updateMemberType(memberType);

		((BaseTopicPostAdapter) getAdapter()).setCircleName(circleName);

	}

	public void requestTopicPosts(int pageSize, int startFloor) {

		// A page size of 0 does not set the loading flag, and onPostsLoaded ignores replies with
		// that size.
		if (pageSize != 0) {
			setLoadingFlag();
		}

		((TopicDetailAdapter) getAdapter()).setViewMode(viewMode);
		// its own map: the detail request's reply writes into getExtraParams() while this one is sent
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("topicId", topicId);
		params.put("floorIndex", String.valueOf(startFloor));
		params.put("type", String.valueOf(viewMode));
		params.put(CircleConstants.getPageSizeKey(), String.valueOf(pageSize));
		params.put("isUp", String.valueOf(isUp));
		params.put("showType", String.valueOf(showType));

		YoYoClient.startRequestHadId(ApiUrls.getTopicPostListUrl(), params, loadHandler);
	}

	/**
	 * A topic refresh runs refreshTask after 1 s. Joining the circle makes the user a member and
	 * clears the stored parentId, so later opens no longer match it and request from the server.
	 */
	@Override
	protected void onSendBroadcast(Intent data) {
		super.onSendBroadcast(data);
		String action = data.getAction();
		if (CircleConstants.getRefreshTopicAction().equals(action)) {
			getListView().postDelayed(refreshTask, 1000L);
		} else if (CircleConstants.getJoinCircleAction().equals(action)) {
			memberType = CircleMemberType.Member.value;
			updateBottomBarData();
			((BaseTopicPostAdapter) getAdapter()).setMemberType(memberType);
			UserPrefs.getInstance(getHostContext()).savePair("parentId", "");
		}
	}

	/**
	 * Image loading pauses during both scroll and fling, and scroll events are passed on to
	 * TopicPostScrollListener. The bottom bar stays hidden until data arrives.
	 */
	@Override
	protected void initTitlebar() {
		super.initTitlebar();
		if (bottomView != null) {
			bottomView.setListener(new CircleMemberRefreshListener(this));
		}

		getListView().setOnScrollListener(
				new PauseOnScrollListener(YoYoApplication.getInstance().imageLoader, true, true,
						new TopicPostScrollListener(this)));

		hideBottomView();

		listView.setHeaderLoadingViewVisible(false);

	}

	/**
	 * The edited post's content goes into the adapter's current post, which is marked modified. An
	 * edit to floor 0 also updates firstPost and sets contentChanged, so the back paths return
	 * result 11 with the new content.
	 */
	@Override
	protected void onExtraIntent(Intent data) {
		super.onExtraIntent(data);
		TopicPost post = (TopicPost) data.getSerializableExtra("post");
		((BaseTopicPostAdapter) getAdapter()).resetViewHeights();
		TopicPost currentPost = ((BaseTopicPostAdapter) getAdapter()).getCurrentPost();
		if (currentPost != null) {

			currentPost.setContent2(post.getContent());
			currentPost.setIsmodified(1);

			getAdapter().notifyDataSetChanged();

			if (firstPost != null && currentPost.getFloorindex() == 0) {
				firstPost.setContent2(currentPost.getContent());
				updateRecommendInfo();
				contentChanged = true;
			}

		}
	}

	/**
	 * The page is reloaded 1 s after a new post id is added.
	 */
	@Override
	protected void onPostIdAdded(String postId) {
		super.onPostIdAdded(postId);
		getListView().postDelayed(new TopicPostReloadTask(this), 1000L);
	}

	@Override
	protected void updatePostFromIntent(Intent data) {

		// Topic membership is updated even when no post is attached.
		isTopicMember = data.getIntExtra("isTopicMember", 0);

		TopicPost post = (TopicPost) data.getSerializableExtra("post");

		if (post == null) {
			return;
		}

		((BaseTopicPostAdapter) getAdapter()).resetViewHeights();

		TopicPost currentPost = findPostById(post.getId());

		if (currentPost != null) {
			int max = 0;
			// At most three returned comments are copied: with 5 comments, 3 are kept. Each one's
			// locationColorInfos is set to null first.
			if (post.getCommentList() != null) {
				for (int i = 0; i < post.getCommentList().size(); i++) {
					post.getCommentList().get(i).locationColorInfos = null;
				}

				if (post.getCommentList().size() > 3) {
					max = 3;
				} else {
					max = post.getCommentList().size();
				}

			}

			if (currentPost.getCommentList() != null) {
				currentPost.getCommentList().clear();
			} else {
				currentPost.setCommentList(new ArrayList<TopicComment>());
			}

			for (int i = 0; i < max; i++) {
				currentPost.getCommentList().add(post.getCommentList().get(i));
			}

			currentPost.setCommentcount(post.getCommentcount());

			currentPost.setScoreList(post.getScoreList());

			currentPost.setEvaluatecount(post.getEvaluatecount());

			currentPost.setIsSupport(post.getIsSupport());

			currentPost.setContent(post.getContent());
			// The empty list takes onPostsLoaded's empty branch, which only merges pending posts
			// and refreshes the footer.
			onPostsLoaded(new LinkedList<TopicPost>(), currentPost);
			getAdapter().notifyDataSetChanged();
		}

	}

	@Override
	public void onFooterChanged(int i) {
		super.onFooterChanged(i);

		// The divider is removed when the list is empty or holds only floor 0, since && binds
		// tighter than ||.
		if (posts.size() == 1 && posts.get(0).getFloorindex() == 0 || posts.size() == 0) {
			listView.setDivider(null);
		}

	}

	@Override
	public void updateEmptyView(int height) {
		listView.updateFirstEmptyView(height, DisplayUtils.dpToPx(100.0F));
	}

	public void setManageType(int manageType) {
		this.manageType = manageType;
	}

	/**
	 * Loads earlier floors (isUp 0), up to 10 above the first sent floor. For example, floor 25
	 * gives start 15 and size 10. Floor 7 gives start 0 and size 7, and the top counts as reached
	 * if posts begins at floor 0. Floor 0 gives start 0 and size 10.
	 */
	@Override
	protected void loadNextPage() {
		super.loadNextPage();
		isUp = 0;
		if (posts.size() > 0) {
			int firstFloor = getFirstSentFloorIndex();

			if (firstFloor - 10 < 0) {
				pageSize = firstFloor;
				if (pageSize == 0) {
					pageSize = 10;
				}
			} else {
				pageSize = 10;
			}

			startFloorIndex = firstFloor - 10;
			if (startFloorIndex < 0) {
				startFloorIndex = 0;
			}

			if (startFloorIndex == 0) {

				TopicPost firstPost = posts.get(0);

				if (firstPost.getFloorindex() == 0) {
					isAtTop = true;
				} else {
					isAtTop = false;
				}

			} else {
				isAtTop = false;
			}

		} else {
			startFloorIndex = 0;
			isAtTop = true;
		}
		// showType -1 makes onPostsLoaded keep the reading position instead of jumping or running
		// onPostAdded.
		showType = -1;
		resendFailedPosts();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * The cache is written before super tears down the list, because writePostCache reads the
	 * list's visible position.
	 */
	@Override
	protected void onDestroy() {

		if (shouldSaveOnDestroy) {
			saveToCache();
		}

		// A circle refresh is broadcast when this page set needsCircleRefresh or the base class
		// recorded new content.
		if (needsCircleRefresh || hasNewContent) {
			BroadcastUtil.sendBroadcast(this, CircleConstants.getRefreshCircleAction());
		}

		PlayVoiceView2.stopAllPlayback();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This does the same as onBackClick, so the edited floor-0 content is returned through
		// both the hardware and the title bar back paths.
		if (keyCode == KeyEvent.KEYCODE_BACK && contentChanged && firstPost != null) {
			Intent intent = new Intent();
			intent.putExtra("content", firstPost.getContent());
			setResult(11, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Voice playback is stopped whenever the page leaves the foreground.
		PlayVoiceView2.stopAllPlayback();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (DebugLog.debug) {
			DebugLog.logDebug("TopicPostActivity", "onRestoreInstanceState");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (DebugLog.debug) {
			DebugLog.logDebug("TopicPostActivity", "onSaveInstanceState");
		}
	}

	/**
	 * Loads floors after the last sent one (isUp 1): last sent floor 24 gives start 25. With no
	 * sent floor, or an empty list, the start is -1, which makes onPostsLoaded drop sent posts and
	 * rebuild from the reply.
	 */
	@Override
	protected void refreshFirstPage() {
		super.refreshFirstPage();
		isAtTop = false;
		isUp = 1;
		pageSize = 10;
		if (posts.size() > 0) {
			startFloorIndex = getLastSentFloorIndex() + 1;
		} else {
			startFloorIndex = -1;
		}
		showType = -1;
		resendFailedPosts();
	}

	@Override
	protected void onBackClick() {

		if (contentChanged && firstPost != null) {
			Intent intent = new Intent();
			intent.putExtra("content", firstPost.getContent());
			setResult(11, intent);
		}

		super.onBackClick();
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		// Shows the filter and navigation menu for the floors currently in view.
		showPopupMenu();
	}

}
