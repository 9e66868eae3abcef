/*
 * Base list screen that keeps the in-memory posts list in step with an outgoing send pipeline. New
 * or resent posts arrive through handleSendResult (from onActivityResult or onNewIntent), are
 * inserted or re-marked with a Sending status and handed to SendService. Send outcomes are
 * broadcast actions suffixed with postType; onSendBroadcast routes them to onSendSuccess,
 * onSendResult or updateFailedPost, which move or re-status rows and refresh the adapter.
 * initTitlebar creates receiverFilter and registers the receiver that onDestroy unregisters. Empty
 * protected hooks let subclasses react to list changes, and the set*Texts helpers pre-lay-out
 * post, comment and score text for the adapter.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.SendService;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.circle.BaseListViewActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.bean.Score;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class BaseTopicPostActivity extends BaseListViewActivity {
	protected static String cachedTopicKey;
	/**
	 * Set by updatePostByFloor to the existing row that a reused comment post now overwrites.
	 */
	protected TopicPost pendingPost; // post pending upload
	protected String topicId = "";
	protected boolean isRefreshing = false;
	protected List<TopicPost> cachedPosts;
	protected int floorIndex = 0;
	protected boolean isCancelled = false;
	protected boolean hasNewContent = false;
	public List<TopicPost> posts = new ArrayList<TopicPost>();
	protected IntentFilter receiverFilter;
	protected String circleId;
	protected int postType = 0; // 1 for topic post; 2 for activity post; otherwise friend post
	protected int listType = 0;

	public UpdateReceiver sendReceiver = new TopicPostUpdateReceiver(this);

	/**
	 * Collects the ids of failed rows; when there are none it falls back to a plain data load,
	 * otherwise it asks the server for their send states, with SendPostCallback handling the
	 * reply.
	 */
	public void resendFailedPosts() {
		String failedIds = buildFailedIds();
		if (TextUtils.isEmpty(failedIds)) {
			fallbackSend();
		} else {
			ApiRequests.requestSendStates(failedIds, getSendPostType(), new SendPostCallback(this));
		}
	}

	protected void removeSentPosts() {
		// The index only advances when nothing was removed, because remove(i) shifts the next
		// element into slot i; advancing anyway would skip it.
		for (int i = 0; i < posts.size();) {
			if (posts.get(i).getSendStatus() == YoYoEnum.SendStatus.Success.getValue()) {
				posts.remove(i);
			} else {
				i += 1;
			}
		}
	}

	/**
	 * Reused across calls to buildFailedIds so a new builder is not allocated each time.
	 */
	private StringBuilder failedIdsBuilder;

	/**
	 * Joins the ids of rows whose status is Fail or UplodFail with commas, e.g. rows a (Fail), b
	 * (Success), c (UplodFail) give "a,c"; an empty list or no failed row gives "".
	 */
	public String buildFailedIds() {
		int count = posts.size();
		if (count == 0) {
			return "";
		}
		if (failedIdsBuilder == null) {
			failedIdsBuilder = new StringBuilder();
		} else {
			failedIdsBuilder.delete(0, failedIdsBuilder.length());
		}
		for (int i = 0; i < count; i++) {
			if ((posts.get(i).sendStatus == YoYoEnum.SendStatus.Fail.getValue()) || 
					(posts.get(i).sendStatus == YoYoEnum.SendStatus.UplodFail.getValue())) {
				failedIdsBuilder.append(posts.get(i).getId()).append(",");
			}
		}
		if (failedIdsBuilder.length() > 0) {
			// Drops the trailing comma left by the loop.
			failedIdsBuilder.delete(failedIdsBuilder.length() - 1, failedIdsBuilder.length());
		}
		return failedIdsBuilder.toString();
	}

	/**
	 * Maps postType to the send type passed to ApiRequests: 1 topic, 2 activity, anything else
	 * friend.
	 */
	public String getSendPostType() {
		return postType == 1 ? SSTM.getSendTopicPostType() : 
			(postType == 2 ? SSTM.getSendActivityPostType() : SSTM.getSendFriendPostType());
	}

	private void unregisterSendReceiver() {
		unregisterReceiver(sendReceiver);
	}

	/**
	 * Dispatches on the result code: a finished send marks the post Success and places it, a
	 * started send inserts or re-marks the row and hands it to SendService, and a modify result
	 * goes to the onExtraIntent hook.
	 */
	public void handleSendResult(int resultCode, Intent data) {
		if (resultCode == SendHelper.CODE_FINISH_SEND) {
			TopicPost post = (TopicPost) data.getSerializableExtra("post");
			if (post != null) {
				post.sendStatus = YoYoEnum.SendStatus.Success.getValue();
				// Topic posts are appended at the end; posts with a vote trigger a first-page
				// reload instead of a local insert; other posts go to the top.
				if (postType == 1) {
					onPostPrepared(post);
					posts.add(post);
					getAdapter().notifyDataSetChanged();
					onPostAdded();
					onPostIdAdded(post.getId());
				} else if ( post.hasVote()) {
					refreshFirstPage();
				} else {
					posts.add(0, post);
					getAdapter().notifyDataSetChanged();
				}
				// Records that the list changed so the page can report new content.
				hasNewContent = true;
			}
		} else if (resultCode == SendHelper.CODE_START_SEND) {
			TopicPost commentPost = (TopicPost) data.getSerializableExtra("post");
			if (commentPost != null) {
				((BaseTopicPostAdapter)getAdapter()).resetViewHeights();
				floorIndex = data.getIntExtra("floorIndex", 0);
				// A resend reuses the row already in the list and only flips it back to Sending; a
				// new post is inserted at getVisibleCount().
				if (commentPost.bean.isReSend()) {
					final TopicPost post = findPostById(commentPost.getId());
					if (post != null) {
						post.setIsSendFail(YoYoEnum.SendStatus.Sending.getValue());
						getAdapter().notifyDataSetChanged();
					}
				} else {
					int index = getVisibleCount();
					insertPost(commentPost, index);
				}
				SendService.sendPost(getHostContext(), postType, topicId, commentPost);
				onPostSent();
			}
		} else if(resultCode == SendHelper.CODE_MODIFY_SEND){
			onExtraIntent(data);
		} 
	}

	/**
	 * Fills list with each post's text, in post order, then lays the texts out with 18 and a width
	 * of the screen's short side minus 80dp, without a line limit.
	 */
	void setPostTexts(List<String> list, List<TopicPost> listx) {
		list.clear();
		int maxCount = listx.size();
		for (int i = 0; i < maxCount; i++) {
			list.add(listx.get(i).getTxt());
		}
		EmojiTextLayout.layoutList(getHostContext(), list, 18,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80), Integer.MAX_VALUE);
	}

	/**
	 * Flattens the comments of every post into one list, setting each comment's location and color
	 * info before its text is read, then lays them out 75dp narrower than the screen's short side.
	 */
	void setCommentTexts(List<String> list, List<TopicPost> listx) {
		list.clear();
		int maxCount = listx.size();
		for (int i = 0; i < maxCount; i++) {
			List<TopicComment> commentList = listx.get(i).getCommentList();

			if ((commentList != null) && (commentList.size() > 0)) {
				int commentSize = commentList.size();
				for (int j = 0; j < commentSize; j++) {
					TopicComment comment = commentList.get(j);
					comment.setLocationsAndColorInfo(getHostContext().getResources().getColor(R.color.cl_4a749f), 
							getHostContext().getResources().getColor(R.color.cl_4c));
					list.add(comment.getComment());
				}
			}
		}

		EmojiTextLayout.layoutListWithMargins(getHostContext(), list, 15,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75), Integer.MAX_VALUE,
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(1.5f), 
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(1.5f));
	}

	/**
	 * Joins each post's score nicknames with "、", e.g. A, B, C gives "A、B、C"; posts without scores
	 * add no entry, so list positions need not match post positions.
	 */
	final void setScoreTexts(List<String> list, List<TopicPost> listx) {
		list.clear();
		int maxCount = listx.size();
		for (int i = 0; i < maxCount; i++) {
			List<Score> scoreList = listx.get(i).getScoreList();
			if ((scoreList != null) && (scoreList.size() > 0)) {
				String scoreStr = scoreList.get(0).getNickname();
				int scoreSize = scoreList.size();
				for (int j = 1; j < scoreSize; j++) {
					scoreStr += "、" + scoreList.get(j).getNickname();
				}
				list.add(scoreStr);
			}
		}

		// Topic pages cap the score text at 2 lines; other pages have no cap.
		int limitTotalLines = postType == 1 ? 2 : Integer.MAX_VALUE;
		EmojiTextLayout.layoutListWithMargins(getHostContext(), list, 15,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80), limitTotalLines,
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(7.5f), 
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(7.5f));
	}

	/**
	 * Removes only the first row with a matching id, then stops.
	 */
	private void removePostById(String postId) {
		if (TextUtils.isEmpty(postId) || (posts == null) || (posts.size() == 0)) {
			return;
		}

		for (int i = 0, maxCount = posts.size(); i < maxCount; i++) {
			if (postId.equals(posts.get(i).getId())) {
				posts.remove(i);
				break;
			}
		}
	}

	protected void onPostAdded() {
	}

	protected void onPostListChanged() {
	}

	protected void onPostPrepared(TopicPost post) {
	}

	protected void onPostSucceeded() {
	}

	protected void onPostLoaded() {
	}

	protected void onPostIdAdded(String id) {
	}

	protected void onPostSent() {
	}

	protected void onPostsLoaded(List<TopicPost> posts, Object extras) {
		((BaseTopicPostAdapter)getAdapter()).setTotalViewHeight(0);
	}

	protected void onExtraIntent(Intent data) {
	}

	/**
	 * Calls onDataRequested instead of refreshFirstPage.
	 */
	protected void fallbackSend() {
		// the base hook only; each page loads its own list after super.fallbackSend() (refreshFirstPage
		// here looped back through resendFailedPosts)
		onDataRequested();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on, whatever requestCode it carries.
		handleSendResult(resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reads its result code from "code_send", defaulting to CODE_FINISH_SEND.
		handleNewIntent(intent);
	}

	/**
	 * receiverFilter must already exist, so this runs after initTitlebar creates it. Actions carry
	 * postType, e.g. "action_send_fail1" on topic pages, so each page type only receives results
	 * for its own posts.
	 */
	protected void registerSendReceiver() {
		receiverFilter.addAction(CircleConstants.getActionUpdatePost());
		receiverFilter.addAction("action_upload_fail" + postType);
		receiverFilter.addAction("action_send_fail" + postType);
		receiverFilter.addAction("action_send_success" + postType);
		registerReceiver(sendReceiver, receiverFilter);
	}

	protected void reloadPosts() {
		refreshFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Position where a newly started post is inserted: the end of the list when postType is 0 or
	 * 1, the top (0) for larger types.
	 */
	protected int getVisibleCount() {
		int visibleCount = 0;
		visibleCount = posts.size();
		return postType > 1 ? 0 : visibleCount;
	}

	/**
	 * For topic posts, returns the index of the last Fail or UplodFail row so the new row lands
	 * just before it, or the list size if none failed; e.g. statuses S,F,S,F give 3. Other types
	 * return the first Success row's index, or 0 if there is none.
	 */
	protected int findInsertIndex() {
		int count = posts.size();
		int index = 0;
		if (postType == 1) {
			for (int i = (count - 1); i >= 0; i--) {
				if ((posts.get(i).sendStatus == YoYoEnum.SendStatus.Fail.getValue()) || 
						(posts.get(i).sendStatus == YoYoEnum.SendStatus.UplodFail.getValue())) {
					return i;
				}
			}

			index = count;
		} else {
			for (int j = 0; j < count; j++) {
				if (posts.get(j).sendStatus == YoYoEnum.SendStatus.Success.getValue()) {
					index = j;
					break;
				}
			}
		}

		return index;
	}

	/**
	 * Reuses the first row whose floor index equals floor: it is marked Sending, takes the comment
	 * post's bean and content, and the comment post takes the row's id so later results find that
	 * row. The adapter is refreshed even when no row matches.
	 */
	protected void updatePostByFloor(int floor, TopicPost commentPost) {
		if (commentPost != null) {
			int postCount = posts.size();
			for (int i = 0; i < postCount; i++) {
				if (posts.get(i).getFloorindex() == floor) {
					TopicPost post = posts.get(i);
					if (post != null) {
						post.sendStatus = YoYoEnum.SendStatus.Sending.getValue();
						post.bean = commentPost.bean;
						post.setContent(commentPost.getContent());
						pendingPost = post;
						commentPost.setId(post.getId()); // override comment
															// post id
						break;
					}
				}
			}
			getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Copies comment, score, support and content fields from the broadcast post onto the matching
	 * row, then re-lays out that row's comment text.
	 */
	protected void updatePostFromIntent(Intent data) {
		TopicPost reply = (TopicPost) data.getSerializableExtra("post");
		if (reply != null) {
			((BaseTopicPostAdapter)getAdapter()).resetViewHeights();
			int index = indexOfPostId(reply.getId());
			// indexOfPostId returns 0 when nothing matches, so the row's id is checked before
			// updating.
			if ((index < posts.size()) && TextUtils.equals(reply.getId(), posts.get(index).getId())) {
				TopicPost post = posts.get(index);
				if (post != null) {
					if (reply.getCommentList() != null) {
						for (int i = 0; i < reply.getCommentList().size(); i++) {
							// Incoming comments have their locationColorInfos nulled before
							// setPostCommentTexts sets location and color info on them again.
							reply.getCommentList().get(i).locationColorInfos = null;
						}
					}
					
					post.setCommentList(reply.getCommentList());
					post.setCommentcount(reply.getCommentcount());
					post.setScoreList(reply.getScoreList());
					post.setEvaluatecount(reply.getEvaluatecount());
					post.setIsSupport(reply.getIsSupport());
					post.setContent(reply.getContent());
					setPostCommentTexts(new LinkedList<String>(), post);
					getAdapter().notifyDataSetChanged();
					// Only an "isFromMeFirst" extra of 2 scrolls the list to the updated row.
					if(data.getIntExtra("isFromMeFirst", 0) == 2) {
						listView.setSelection(index);
					}
				}
			}
		}
	}

	/**
	 * Passes the header height and a fixed 50dp to the list's first empty view.
	 */
	public void updateEmptyView(int headerViewHeight) {
		listView.updateFirstEmptyView(headerViewHeight, 
				DisplayUtils.dpToPx(50));
	}

	/**
	 * Returns null for an empty id, a null list or no match.
	 */
	protected TopicPost findPostById(String postId) {
		if (TextUtils.isEmpty(postId) || (posts == null)) {
			return null;
		}

		for (int i = 0, maxCount = posts.size(); i < maxCount; i++) {
			if (postId.equals(posts.get(i).getId())) {
				return posts.get(i);
			}
		}

		return null;
	}

	/**
	 * A failed upload keeps its row: content is refreshed, the resend flag cleared and the status
	 * set to UplodFail, which buildFailedIds picks up.
	 */
	protected synchronized void updateFailedPost(String postId, TopicPost post) {
		final TopicPost thepost = findPostById(postId);
		if (thepost != null) {
			thepost.setContent(post.getContent());
			thepost.isResending = false;
			thepost.setIsSendFail(YoYoEnum.SendStatus.UplodFail.getValue());
			getAdapter().notifyDataSetChanged();
		}
	}

	protected int indexOfPostId(String postId) {
		int index = 0;
		if (TextUtils.isEmpty(postId) || (posts == null)) {
			return index;
		}

		for (int i = 0, maxCount = posts.size(); i < maxCount; i++) {
			if (postId.equals(posts.get(i).getId())) {
				return i;
			}
		}
		return index;
	}

	/**
	 * The row is removed before findInsertIndex runs, so its own old status does not affect where
	 * it goes back. On success it gets the server id (topicModel.postId), Success status, a fixed
	 * "1分钟前" label and the current time. For example, on a non-topic page with rows [this Sending
	 * row, old Success row], the old row becomes index 0, so the sent post returns to the top.
	 */
	protected synchronized void onSendSuccess(TopicModel topicModel, String postId, TopicPost post) {
		TopicPost thepost = findPostById(postId);
		if (thepost != null) {
			posts.remove(thepost);
			thepost.setContent(post.getContent());
			thepost.isResending = false;

			if ((topicModel != null) && (topicModel.getCode() == 2)) {
				removePostById(postId);
			} else {
				thepost.setIsSendFail(YoYoEnum.SendStatus.Success.getValue());
				thepost.setCreatetime("1分钟前");
				thepost.setBigintTime(System.currentTimeMillis());
				thepost.setId(topicModel.postId);
			}
			
			posts.add(findInsertIndex(), thepost);
		}
		notifyAdapterChanged();
		onPostSucceeded();
		onPostIdAdded(topicModel.postId);
		hasNewContent = true;
	}

	/**
	 * The loading hint is hidden before any early return, including when the page is cancelled.
	 */
	protected synchronized void onSendResult(TopicModel topicModel, String postId, TopicPost post) {
		LoadingHint.hideHint();

		if (isCancelled) {
			return;
		}

		if ((topicModel == null) || TextUtils.isEmpty(postId)) {
			return;
		}

		// An exist code is treated as already sent: topic pages drop the local row and call
		// onPostIdAdded with null, other pages finish through onSendSuccess; either way the stored
		// copy is deleted on a background thread.
		if (topicModel.getCode() == SSTM.getExistCode()) {
			final TopicPost thepost = findPostById(postId);
			if (thepost != null) {
				thepost.setContent(post.getContent());
				thepost.isResending = false;
			}

			if (postType == 1) {
				removePostById(postId);
				getAdapter().notifyDataSetChanged();
				onPostIdAdded(null);
			} else {
				onSendSuccess(topicModel, postId, post);
			}
			deleteStoredPost(postId);
		} else {

			// Code 2 removes the row; for any other code a row still present is marked Fail so
			// resendFailedPosts can retry it.
			if (topicModel.getCode() == 2) {
				removePostById(postId);
			}

			final TopicPost thepost = findPostById(postId);
			if (thepost != null) {
				thepost.setContent(post.getContent());
				thepost.setIsSendFail(YoYoEnum.SendStatus.Fail.getValue());
				getAdapter().notifyDataSetChanged();
				thepost.isResending = false;
			}
		}
	}

	/**
	 * preparePost runs before the insert so the row is already Sending with floor index -1 when
	 * the adapter draws it. Topic pages then scroll to the last row (header count plus size minus
	 * 1); others scroll to the top.
	 */
	protected void insertPost(TopicPost post, int index) {
		preparePost(post, index);
		if (postType == 1) {
			onPostPrepared(post);
		}
		posts.add(index, post);
		adapter.notifyDataSetChanged();
		onPostAdded();
		onPostListChanged();
		if (postType == 1) {
			getListView().setSelection(listView.getHeaderViewsCount() + posts.size() - 1);

		} else {
			getListView().setSelection(0);
		}
	}

	/**
	 * Both the post and its bean are tied to topicId before sending.
	 */
	protected void preparePost(TopicPost post, int insertIndex) {
		post.setParentId(topicId);
		post.bean.setParentId(topicId);
		post.setTopicId(topicId);
		post.setFloorindex(-1);
		post.setIsSendFail(YoYoEnum.SendStatus.Sending.getValue());
	}

	public void handleNewIntent(Intent intent) {
		handleSendResult(intent.getIntExtra("code_send", SendHelper.CODE_FINISH_SEND), intent);
	}

	/**
	 * Action strings are rebuilt with postType so they match what registerSendReceiver registered.
	 * The fail and success branches build a TopicModel from the "realId" and "code" extras, with
	 * the code defaulting to 0.
	 */
	protected void onSendBroadcast(Intent intent) {
		String action = intent.getAction();
		if (CircleConstants.getActionUpdatePost().equals(action)) {
			updatePostFromIntent(intent);
		} else if (("action_upload_fail" + postType).equals(action)) {
			updateFailedPost(intent.getStringExtra("postId"), 
					(TopicPost) intent.getSerializableExtra("post"));
		} else if (("action_send_fail" + postType).equals(action)) {
			String postId = intent.getStringExtra("postId");
			TopicModel topicModel = new TopicModel();
			topicModel.postId = intent.getStringExtra("realId");
			topicModel.setCode(intent.getIntExtra("code", 0));
			onSendResult(topicModel, postId, 
					(TopicPost) intent.getSerializableExtra("post"));
		} else if (("action_send_success" + postType).equals(action)) {
			String postId = intent.getStringExtra("postId");
			TopicModel topicModel = new TopicModel();
			topicModel.postId = intent.getStringExtra("realId");
			topicModel.setCode(intent.getIntExtra("code", 0));
			onSendSuccess(topicModel, postId, (TopicPost) intent.getSerializableExtra("post"));
		}
	}

	/**
	 * Measures the list only while the cached total is still below the header height; once it
	 * reaches that height, later calls keep the cached value.
	 */
	protected void updateListHeight(int topicHeaderViewHeight) {
		if (totalListHeight < topicHeaderViewHeight) {
			totalListHeight = ViewUtils.getListViewHeight(
					listView, listView.getHeaderViewsCount(), posts.size() + listView.getHeaderViewsCount());
			
			if (DebugLog.debug) {
				DebugLog.logDebug("BaseTopicPostAdapter", "totalListViewItemHeight  " + totalListHeight);
			}
		}
	}

	protected int totalListHeight = 0;

	/**
	 * Does nothing without a topicId; otherwise the detail is loaded on a separate thread.
	 */
	protected void loadTopicDetail() {
		if (TextUtils.isEmpty(topicId)) {
			return;
		}

		(new TopicDetailThread(this)).start();
	}

	/**
	 * The posts parameter hides the field. A null or empty page calls onPostsLoaded directly on
	 * the calling thread; a non-empty one is processed on a LoadPostsThread.
	 */
	public void loadPosts(List<TopicPost> posts, final Object extras) {
		if ((posts == null) || (posts.size() == 0)) {
			onPostsLoaded(posts, extras);
		} else {
			(new LoadPostsThread(this, posts, extras)).start();
		}
	}

	private void deleteStoredPost(String postId) {
		(new PostDeleteThread(this, postId)).start();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy(), pairing the registration made in
		// initTitlebar.
		unregisterSendReceiver();
		super.onDestroy();
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
	}

	@Override
	protected void initTitlebar() {
		// receiverFilter is created here, just before registerSendReceiver adds actions to it;
		// reordering these two lines would leave the filter null. The adapter listeners are
		// attached in the same step.
		listView.setDivider(null);
		super.initTitlebar();
		receiverFilter = new IntentFilter();
		registerSendReceiver();

		((BaseTopicPostAdapter)getAdapter()).setChangeListener(new OnPostClickListener(this));
		((BaseTopicPostAdapter)getAdapter()).setHeightListener(new OnScoreClickListener(this));
		((BaseTopicPostAdapter)getAdapter()).setOperateListener(new OnCommentClickListener(this));
	}

	/**
	 * Same comment preparation and layout as setCommentTexts, limited to one post, so a single
	 * updated row can be laid out again without touching the others.
	 */
	protected void setPostCommentTexts(List<String> list, TopicPost post) {
		list.clear();

		List<TopicComment> commentList = post.getCommentList();

		if ((commentList != null) && (commentList.size() > 0)) {
			for (int i = 0, maxCount = commentList.size(); i < maxCount; i++) {
				TopicComment comment = commentList.get(i);
				comment.setLocationsAndColorInfo(getHostContext()
						.getResources().getColor(R.color.cl_4a749f),
						getHostContext().getResources().getColor(R.color.cl_4c));
				list.add(comment.getComment());
			}
		}

		EmojiTextLayout.layoutListWithMargins(getHostContext(), list, 15,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75), Integer.MAX_VALUE,
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(1.5f), 
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(1.5f));
	}
}
