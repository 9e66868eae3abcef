/*
 * Keeps the list of topic posts behind a list fragment and follows each post the user sends
 * through its send states. A new post arrives through handleActivityResult. It is inserted at
 * getInsertIndex, or an existing failed post is flagged as sending again, and is then handed to
 * SendService. Results come back as broadcasts to updateReceiver, which bindData registers and
 * onDestroy unregisters. handleBroadcast routes them to onSendResult, onSendSuccess or
 * updatePostContent, which patch postList by id and refresh the adapter. postType decides insert
 * and re-insert positions, scroll target, line limits and the reported send type, and empty hooks
 * let subclasses react to each stage.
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
import net.velrevo.yoyoapp.module.circle.BaseListViewFragment;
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
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

public class BaseTopicPostFragment extends BaseListViewFragment {

	/**
	 * Topic id the posts belong to; loadTopicPosts does nothing while it is empty, and
	 * prepareSendingPost stamps it into each new post.
	 */
	protected String parentId = "";
	protected boolean isRefreshing = false;
	/**
	 * Taken from the "floorIndex" extra when a send starts, defaulting to 0.
	 */
	protected int floorIndex = 0;
	/**
	 * While true, onSendResult only hides the loading hint and ignores the result.
	 */
	protected boolean isLocked = false;
	/**
	 * Set after a successful or finished send.
	 */
	protected boolean isDataChanged = false;
	protected String circleId;
	public List<TopicPost> postList = new ArrayList<TopicPost>();
	/**
	 * Mode switch: getSendPostType maps 1 to topic posts, 2 to activity posts and any other value
	 * to friend posts.
	 */
	protected int postType = 0;
	protected int pageIndex = 0;
	public UpdateReceiver updateReceiver = new PostUpdateReceiver(this);
	protected List<TopicPost> pendingPosts;
	/**
	 * Only ever raised: updateTotalHeight recomputes it only when a larger height is reported.
	 */
	protected int totalItemHeight = 0;
	/**
	 * Created in bindData just before registerUpdateReceiver adds its actions, so
	 * registerUpdateReceiver must not run earlier.
	 */
	protected IntentFilter actionFilter;
	/**
	 * Reused across getFailedPostIds calls and cleared before each build.
	 */
	private StringBuilder idBuilder;

	/**
	 * Removes only the first post with this id; the break also keeps the loop from reading past
	 * the list after it shrinks, since len is cached.
	 */
	private void removePostById(String id) {
		if (!TextUtils.isEmpty(id) && postList != null
				&& postList.size() != 0) {
			int len = postList.size();
			for (int i = 0; i < len; i++) {
				if (id.equals(postList.get(i).getId())) {
					postList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Handles a result broadcast as a send failure. A null response or empty postId does nothing
	 * beyond hiding the hint. On the "exist" code the post's content is restored, and then for
	 * postType 1 the post is dropped and onSendComplete runs; any other type goes through
	 * onSendSuccess. In both cases a FragmentDeleteThread is started for the id. Any other code
	 * marks the post failed.
	 */
	protected synchronized void onSendResult(TopicModel response,
			String postId, TopicPost tempPost) {
		LoadingHint.hideHint();
		if (isLocked) {
			return;
		} else {
			if (response != null) {
				if (!TextUtils.isEmpty(postId)) {
					if (response.getCode() == SSTM.getExistCode()) {
						TopicPost postCmp = findPostById(postId);
						if (postCmp != null) {
							postCmp.setContent(tempPost.getContent());
							postCmp.isResending = false;
						}
						if (postType == 1) {
							removePostById(postId);
							getAdapter().notifyDataSetChanged();
							onSendComplete();
						} else {
							onSendSuccess(response, postId, tempPost);
						}
						loadTopicPost(postId);
					} else {
						// With code 2 the post is removed first, so the lookup below finds nothing
						// unless another post shares the id, and the post simply leaves the list.
						if (response.getCode() == 2) {
							removePostById(postId);
						}

						TopicPost post = findPostById(postId);
						if (post != null) {
							post.setContent(tempPost.getContent());
							post.setIsSendFail(SendStatus.Fail.getValue());
							getAdapter().notifyDataSetChanged();
							post.isResending = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Linear scan returning the first post whose id matches; null for an empty id or a null list.
	 */
	protected TopicPost findPostById(String id) {
		if (TextUtils.isEmpty(id) || postList == null) {
			return null;
		} else {
			for (int i = 0; i < postList.size(); i++) {
				if (id.equals(postList.get(i).getId())) {
					return postList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Takes the post out of the list, restores its content and clears its resend flag. Unless the
	 * code is 2, it marks the post sent, gives it a current creation time and swaps its temporary
	 * id for the real id in the response. It then puts the post back at findSendPosition. The
	 * footer update, the hooks and isDataChanged run even when no post matched.
	 */
	protected synchronized void onSendSuccess(TopicModel response,
			String postId, TopicPost tempPost) {
		TopicPost currentPost = findPostById(postId);
		if (currentPost != null) {
			postList.remove(currentPost);
			currentPost.setContent(tempPost.getContent());
			currentPost.isResending = false;
			if (response != null && response.getCode() == 2) {
				removePostById(postId);
			} else {
				currentPost.setIsSendFail(SendStatus.Success.getValue());
				// The text shown as the creation time; setBigintTime stores the matching timestamp
				// in milliseconds.
				currentPost.setCreatetime("1分钟前");
				currentPost.setBigintTime(System.currentTimeMillis());
				currentPost.setId(response.postId);
			}
			// findSendPosition runs after the removal above, so the post's own old status does not
			// affect the index.
			postList.add(findSendPosition(), currentPost);

		}
		updateFooter();
		onSendFinished();
		onSendComplete();
		isDataChanged = true;
	}

	protected void removeSentPosts() {
		// The index advances only when nothing was removed, because a removal shifts the next post
		// into slot i.
		for (int i = 0; i < postList.size();) {
			if (postList.get(i).getSendStatus() == SendStatus.Success
					.getValue()) {
				postList.remove(i);
				continue;
			}
			i++;
		}
	}

	/**
	 * After inserting and notifying, postType 1 scrolls to the last row, for example 2 headers and
	 * 5 posts select row 6. Other types scroll to the top.
	 */
	protected void insertPost(TopicPost post, int position) {
		prepareSendingPost(post, position);
		postList.add(position, post);
		adapter.notifyDataSetChanged();
		onPostInserted();
		onPostsUpdated();
		if (postType == 1) {
			getListView().setSelection(listView.getHeaderViewsCount() + postList.size() - 1);
		} else {
			getListView().setSelection(0);
		}
	}

	/**
	 * Ties the post and its bean to the current topic and sets floor index -1 and Sending status
	 * until a result broadcast arrives.
	 */
	protected void prepareSendingPost(TopicPost post, int position) {
		post.setParentId(parentId);
		post.bean.setParentId(parentId);
		post.setTopicId(parentId);
		post.setFloorindex(-1);
		post.setIsSendFail(SendStatus.Sending.getValue());
	}

	protected void onPostInserted() {

	}

	protected void onSendStarted() {

	}

	// index at which a post that finished sending is put back into the list
	protected int findSendPosition() {
		// For postType 1 the scan runs from the end and returns the last failed or upload-failed
		// post's index, so the sent post lands just before it. Statuses [Success, Fail, Success]
		// give 1, and with no failure the result is len, the end. Other types return the first
		// Success post's index, so it goes in front of earlier sent posts: [Sending, Success]
		// gives 1, and with no Success post the result is 0.
		int sendPostPos = 0;
		int len = postList.size();
		if (postType == 1) {
			for (int i = len - 1; i >= 0; i--) {
				if (postList.get(i).sendStatus == SendStatus.Fail.getValue()
						|| postList.get(i).sendStatus == SendStatus.UplodFail
								.getValue()) {
					sendPostPos = i;
					break;
				}
				if (i == 0) {
					sendPostPos = len;
					break;
				}
			}
		} else {
			for (int i = 0; i < len; i++) {
				if (postList.get(i).sendStatus == SendStatus.Success.getValue()) {
					sendPostPos = i;
					break;
				}
			}
		}
		return sendPostPos;
	}

	protected void onSendFinished() {

	}

	/**
	 * Starts a FragmentLoadDbThread only when a topic id is known.
	 */
	public void loadTopicPosts() {
		if (TextUtils.isEmpty(parentId)) {
			return;
		} else {
			new FragmentLoadDbThread(this).start();
		}
	}

	/**
	 * Refills texts with each post's text in list order, then lays them out at size 18 within the
	 * screen's short side minus 80dp, with no line limit.
	 */
	void showPostTexts(List<String> texts, List<TopicPost> posts) {
		texts.clear();
		int len = posts.size();
		for (int i = 0; i < len; i++) {
			texts.add(posts.get(i).getTxt());
		}
		EmojiTextLayout.layoutList(getActivity(), texts, 18.0F,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80.0F),
				Integer.MAX_VALUE);
	}

	/**
	 * Clears and refills comments with this post's comments after giving each its two link and
	 * text colours, then lays them out at size 15, short side minus 75dp, with 7.5dp and 1.5dp
	 * margins. A post without comments still triggers a layout of the empty list.
	 */
	protected void showPostComments(List<String> comments, TopicPost post) {
		comments.clear();
		List<TopicComment> commentsList = post.getCommentList();
		if (commentsList != null && commentsList.size() > 0) {
			int len = commentsList.size();
			for (int i = 0; i < len; i++) {
				TopicComment comment = commentsList.get(i);
				comment.setLocationsAndColorInfo(getActivity().getResources()
						.getColor(R.color.cl_4a749f), getActivity()
						.getResources().getColor(R.color.cl_4c));
				comments.add(comment.getComment());
			}

		}
		EmojiTextLayout.layoutListWithMargins(getActivity(), comments, 15.0F,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75.0F),
				Integer.MAX_VALUE, DisplayUtils.dpToPx(7.5F),
				DisplayUtils.dpToPx(1.5F), DisplayUtils.dpToPx(7.5F),
				DisplayUtils.dpToPx(1.5F));
	}

	/**
	 * Same as showPostComments but flattens the comments of every post, in post order, into one
	 * list.
	 */
	void showCommentTexts(List<String> comments, List<TopicPost> posts) {
		comments.clear();
		int postLen = posts.size();
		for (int j = 0; j < postLen; j++) {
			List<TopicComment> commentsList = posts.get(j).getCommentList();
			if (commentsList != null && commentsList.size() > 0) {
				int len = commentsList.size();
				for (int i = 0; i < len; i++) {
					TopicComment comment = commentsList.get(i);
					comment.setLocationsAndColorInfo(getActivity()
							.getResources().getColor(R.color.cl_4a749f),
							getActivity().getResources().getColor(
									R.color.cl_4c));
					comments.add(comment.getComment());
				}
			}
		}
		EmojiTextLayout.layoutListWithMargins(getActivity(), comments, 15.0F,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75.0F),
				Integer.MAX_VALUE, DisplayUtils.dpToPx(7.5F),
				DisplayUtils.dpToPx(1.5F), DisplayUtils.dpToPx(7.5F),
				DisplayUtils.dpToPx(1.5F));
	}

	/**
	 * Joins each post's scorer nicknames with "、" into one string per post, so A, B, C give
	 * "A、B、C". Posts without scores add nothing, so categories can be shorter than posts. Topic
	 * posts (type 1) are limited to 2 lines.
	 */
	final void showScoreNames(List<String> categories, List<TopicPost> posts) {
		categories.clear();
		int postLen = posts.size();
		for (int j = 0; j < postLen; j++) {
			List<Score> scores = posts.get(j).getScoreList();

			if (scores != null && scores.size() > 0) {
				String scoreName = scores.get(0).getNickname();
				int len = scores.size();
				for (int i = 1; i < len; i++) {
					scoreName += ("、" + scores.get(i).getNickname());
				}
				categories.add(scoreName);
			}
		}
		int maxLines = postType == 1 ? 2
				: Integer.MAX_VALUE;
		EmojiTextLayout.layoutListWithMargins(getActivity(), categories, 15.0F,
				DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80.0F),
				maxLines, DisplayUtils.dpToPx(7.5F),
				DisplayUtils.dpToPx(7.5F), DisplayUtils.dpToPx(7.5F),
				DisplayUtils.dpToPx(7.5F));
	}

	/**
	 * Default reaction to loaded posts is to reset the adapter's total view height to 0;
	 * subclasses extend it.
	 */
	protected void onPostsLoaded(List<TopicPost> postList, Object data) {
		((BaseTopicPostAdapter) getAdapter()).setTotalViewHeight(0);

	}

	/**
	 * A null or empty batch goes straight to onPostsLoaded on the calling thread; a non-empty one
	 * is merged on a FragmentLoadAndMergeThread.
	 */
	public void loadPosts(final List<TopicPost> posts, final Object data) {
		if (posts == null || posts.size() == 0) {
			onPostsLoaded(posts, data);
			return;
		} else {
			new FragmentLoadAndMergeThread(this, posts, data).start();
		}

	}

	protected void onPostsUpdated() {

	}

	/**
	 * Starts a FragmentDeleteThread for the given post id.
	 */
	void loadTopicPost(final String postId) {
		new FragmentDeleteThread(this, postId).start();
	}

	/**
	 * Copies comments, counts, scores, support flag and content from the broadcast post into the
	 * matching list entry, so the entry object itself stays in the list. Scrolling to it happens
	 * only when "isFromMeFirst" is 2.
	 */
	protected void updatePostFromIntent(Intent intent) {
		TopicPost onePost = (TopicPost) intent
				.getSerializableExtra("post");
		if (onePost != null) {
			((BaseTopicPostAdapter) getAdapter()).resetViewHeights();
			// indexOfPost returns 0 when there is no match, so the id is checked again below.
			int position = indexOfPost(onePost.getId());
			// Guards the empty list, where the fallback index 0 equals the size.
			if (position < postList.size()) {
				TopicPost prePost = postList.get(position);
				if (prePost != null && onePost.getId() != null
						&& onePost.getId().equals(prePost.getId())) {
					// clear local layout data first
					if (onePost.getCommentList() != null) {
						for (int i = 0; i < onePost.getCommentList().size(); i++) {
							onePost.getCommentList().get(i).locationColorInfos = null;
						}
					}
					prePost.setCommentList(onePost.getCommentList());
					prePost.setCommentcount(onePost.getCommentcount());
					prePost.setScoreList(onePost.getScoreList());
					prePost.setEvaluatecount(onePost.getEvaluatecount());
					prePost.setIsSupport(onePost.getIsSupport());
					prePost.setContent(onePost.getContent());
					List<String> comments = new LinkedList<String>();
					// Recomputes comment layout for the fresh comment list; the string list itself
					// is discarded.
					showPostComments(comments, prePost);
					getAdapter().notifyDataSetChanged();
					if (intent.getIntExtra("isFromMeFirst", 0) == 2) {
						listView.setSelection(position);
					}
				}
			}
		}
	}

	/**
	 * Builds a comma-separated list of the ids of failed and upload-failed posts and trims the
	 * trailing comma, so failed ids a and c give "a,c". An empty list or no failures gives "".
	 */
	public String getFailedPostIds() {
		int len = postList.size();
		if (len != 0) {
			if (idBuilder == null) {
				idBuilder = new StringBuilder();
			} else {
				idBuilder.delete(0, idBuilder.length());
			}
			for (int i = 0; i < len; i++) {
				if (postList.get(i).sendStatus == SendStatus.Fail.getValue()
						|| postList.get(i).sendStatus == SendStatus.UplodFail
								.getValue()) {
					idBuilder.append(postList.get(i).getId()).append(",");
				}
			}
			if (idBuilder.length() > 0) {
				idBuilder.delete(idBuilder.length() - 1, idBuilder.length());
			}
			return idBuilder.toString();
		}
		return "";
	}

	public String getSendPostType() {
		return postType == 1 ? SSTM
				.getSendTopicPostType()
				: postType == 2 ? SSTM
						.getSendActivityPostType() : SSTM
						.getSendFriendPostType();
	}

	/**
	 * onPostDataChanged runs before notifying, so subclass changes show in the same redraw.
	 */
	public void refreshList() {
		onPostDataChanged();
		adapter.notifyDataSetChanged();
	}

	public void onPostDataChanged() {

	}

	/**
	 * Index of the first post with this id.
	 */
	protected int indexOfPost(String id) {
		if (TextUtils.isEmpty(id) || postList == null) {
			return 0;
		} else {
			for (int i = 0; i < postList.size(); i++) {
				if (id.equals(postList.get(i).getId())) {
					return i;
				}
			}
		}
		return 0;
	}

	protected void onCustomActivityResult(Intent data) {

	}

	/**
	 * FINISH marks the returned post sent. Type 1 only runs onSendComplete. For other types a post
	 * with a vote reloads the whole list and any other post is put first. START resets view
	 * heights, records floorIndex, inserts a new post or flags a resent one as Sending, then hands
	 * it to SendService. MODIFY goes to the subclass hook.
	 */
	public void handleActivityResult(int requestCode, Intent data) {
		if (requestCode == SendHelper.CODE_FINISH_SEND) {
			TopicPost topicPost = (TopicPost) data
					.getSerializableExtra("post");
			if (topicPost != null) {
				topicPost.sendStatus = SendStatus.Success.getValue();
				if (postType == 1) {
					onSendComplete();
				} else {
					if(topicPost.hasVote()){
						resetAndRefresh();
					}else{
						postList.add(0, topicPost);
						getAdapter().notifyDataSetChanged();
					}
					
				}
				isDataChanged = true;
			}
		} else if (requestCode == SendHelper.CODE_START_SEND) {
			TopicPost topicPost = (TopicPost) data
					.getSerializableExtra("post");
			if (topicPost != null) {
				((BaseTopicPostAdapter) getAdapter()).resetViewHeights();
				floorIndex = data.getIntExtra(
						"floorIndex", 0);
				if (!topicPost.bean.isReSend()) {
					insertPost(topicPost, getInsertIndex());
				} else {
					TopicPost sendPost = findPostById(topicPost.getId());
					if (sendPost != null) {
						sendPost.setIsSendFail(SendStatus.Sending.getValue());
						getAdapter().notifyDataSetChanged();
					}
				}
				refreshList();
				SendService.sendPost(getActivity(), postType, parentId,
						topicPost);
				onSendStarted();
			}
		} else if (requestCode == SendHelper.CODE_MODIFY_SEND) {
			onCustomActivityResult(data);
		}
	}

	protected void onSendComplete() {

	}

	/**
	 * Types 0 and 1 append at the end; types above 1 insert at 0.
	 */
	protected int getInsertIndex() {
		int index = postList.size();
		if (postType > 1) {
			index = 0;
		}
		return index;
	}

	private void unregisterUpdateReceiver() {
		getActivity().unregisterReceiver(updateReceiver);
	}

	protected void reloadPosts() {
		resetAndRefresh();
	}

	protected void onListReset() {

	}

	/**
	 * With no failed ids this falls back to onNoPostsToSend, which requests data by default.
	 * Otherwise the server is asked for the send states of those ids, and
	 * FragmentSendResultHandler handles the reply.
	 */
	public void sendFailedPosts() {
		String postIds = getFailedPostIds();
		if (TextUtils.isEmpty(postIds)) {
			onNoPostsToSend();
		} else {
			ApiRequests.requestSendStates(postIds, getSendPostType(),
					new FragmentSendResultHandler(this));
		}
	}

	protected void onNoPostsToSend() {
		requestData();
	}

	public void updateEmptyView(int message) {
		listView.updateFirstEmptyView(message, 0);
	}

	/**
	 * Recomputes only when the reported height exceeds the cached total, measuring rows from the
	 * header count up to headers plus posts.
	 */
	protected void updateTotalHeight(int height) {
		if (totalItemHeight < height) {
			totalItemHeight = ViewUtils.getListViewHeight(listView,
					listView.getHeaderViewsCount(), postList.size()
							+ listView.getHeaderViewsCount());
			if (DebugLog.debug) {
				DebugLog.logDebug("BaseTopicPostAdapter",
						"totalListViewItemHeight  " + totalItemHeight);
			}
		}
	}

	/**
	 * Three of the four actions carry postType as a suffix, for example "action_send_fail1", so
	 * fragments of different types do not receive each other's send results.
	 */
	protected void registerUpdateReceiver() {
		actionFilter
				.addAction(CircleConstants.updatePostAction());
		actionFilter.addAction("action_upload_fail" + postType);
		actionFilter.addAction("action_send_fail" + postType);
		actionFilter.addAction("action_send_success" + postType);
		getActivity().registerReceiver(updateReceiver, actionFilter);
	}

	/**
	 * The fail and success branches both build a TopicModel from the "realId" and "code" extras,
	 * with code defaulting to 0, and pass the temporary "postId".
	 */
	protected void handleBroadcast(Intent data) {
		String action = data.getAction();
		if (CircleConstants.updatePostAction().equals(action)) {
			updatePostFromIntent(data);
		} else if (("action_upload_fail" + postType)
				.equals(action)) {
			String postId = data.getStringExtra("postId");
			TopicPost tempPost = (TopicPost) data
					.getSerializableExtra("post");
			updatePostContent(postId, tempPost);
		} else if (("action_send_fail" + postType)
				.equals(action)) {
			String postId = data.getStringExtra("postId");
			TopicModel response = new TopicModel();
			response.postId = data.getStringExtra("realId");
			response.setCode(data.getIntExtra("code", 0));
			TopicPost tempPost = (TopicPost) data
					.getSerializableExtra("post");
			onSendResult(response, postId, tempPost);
		} else if (("action_send_success" + postType)
				.equals(action)) {
			String postId = data.getStringExtra("postId");
			TopicModel response = new TopicModel();
			response.postId = data.getStringExtra("realId");
			response.setCode(data.getIntExtra("code", 0));
			TopicPost tempPost = (TopicPost) data
					.getSerializableExtra("post");
			onSendSuccess(response, postId, tempPost);
		}
	}

	/**
	 * Marks the matching post as upload-failed with its content restored; an unknown id changes
	 * nothing.
	 */
	private synchronized void updatePostContent(String postId,final TopicPost post) {
		TopicPost updatePost = findPostById(postId);
		if (updatePost != null) {
			updatePost.setContent(post.getContent());
			updatePost.isResending = false;
			updatePost.setIsSendFail(SendStatus.UplodFail.getValue());
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void bindData() {
		listView.setDivider(null);
		super.bindData();
		actionFilter = new IntentFilter();
		registerUpdateReceiver();
		((BaseTopicPostAdapter) getAdapter())
				.setHeightListener(new FragmentPositionListener(this));
		((BaseTopicPostAdapter) getAdapter())
				.setOperateListener(new FragmentActionListener(this));
		((BaseTopicPostAdapter) getAdapter())
				.setChangeListener(new FragmentDataListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is what handleActivityResult compares with the
		// SendHelper codes.
		handleActivityResult(resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver that bindData registered before the base teardown.
		unregisterUpdateReceiver();
		super.onDestroy();
	}

}
