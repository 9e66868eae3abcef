/*
 * Shows one post with its likes and comments, and lets the user like it, comment on it or reply to
 * a comment, for three kinds of post picked by adapterType: 12, 22 and 32. handleIntent reads the
 * launch extras, findViews builds the post header and a list footer, and initListView creates the
 * comment adapter and requests the post detail. Comment pages come back through onCommentsLoaded,
 * which merges them into the shared comments list the adapter shows and then drives scrolling
 * through handleCommentResponse. Sending goes through sendComment, then a sensitive-word check in
 * postComment, then sendCommentBody; a like is applied locally by toggleSupport before
 * sendSupportRequest reports it. onDestroy broadcasts any edits, likes or votes so other screens
 * can update.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.common.send.ui.CompleteBottomView;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.BaseListViewActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;
import net.velrevo.yoyoapp.module.topic.bean.Score;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicCommentResponse;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.LinearLayoutThatDetectsSoftKeyboard;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostBottomView;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostContentView;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostHeadView;
import net.velrevo.yoyoapp.ui.ActivityBottomView;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * The list's header row holds the post, its like bar and its supporter avatars. The footer is a
 * plain View whose height updateListHeight sets so the list can fill the screen.
 */
public class TopicPostCommentActivity extends BaseListViewActivity {

	protected View headerView;
	/**
	 * Random id made once in initListView. It is sent with new comments and used by
	 * loadCommentRecord, so both requests refer to the same sending session.
	 */
	String requestId;
	/**
	 * Values at or below NoMember block commenting and liking behind a join dialog. handleIntent
	 * forces Member for adapterType 32.
	 */
	int memberType = YoYoEnum.CircleMemberType.Member.value;
	/**
	 * 0 is the normal mode with an input bar and share button. Any other value hides both.
	 */
	int pageType = 0;
	/**
	 * Checked against StringUtils.getWordLength of the typed text in sendComment, not against the
	 * raw character count.
	 */
	private final int maxCommentLength = 160;

	protected CompleteBottomView sendBottomView;
	protected TopicPostHeadView headView;
	protected TopicPostContentView contentView;
	protected TopicPostBottomView bottomView;

	/**
	 * Holds the username being replied to through setAt. replyToComment creates it when it is
	 * still null.
	 */
	SSTM_SaveSetBean saveSetBean;
	protected String circleId;

	private RelativeLayout memberJoinedView;
	private LinearLayout memberAvatarLayout;
	private View lineView;

	/**
	 * handleIntent replaces this with the post passed in the intent, which may be null, and
	 * bindPost replaces it with each loaded post.
	 */
	protected TopicPost post = new TopicPost();
	List<Score> scores = new ArrayList<Score>();
	/**
	 * The adapter is built on this list in initListView. onCommentsLoaded therefore changes it in
	 * place with clear and addAll.
	 */
	protected List<TopicComment> comments = new ArrayList<TopicComment>();
	/**
	 * Pool of avatar views taken out of the layout, so later refreshes can reuse them instead of
	 * inflating new ones.
	 */
	private List<View> recycledAvatarViews;

	LinearLayoutThatDetectsSoftKeyboard rootView;

	/**
	 * An empty or null replyUsername means a plain comment. resetInputState sets the reply fields
	 * to null, and TextUtils.isEmpty treats null as empty.
	 */
	private String commentDraft = "";
	String replyNickname = "";
	String replyUsername = "";
	/**
	 * Starts at 1, grows by one for each non-empty page in onCommentsLoaded, and refreshFirstPage
	 * resets it.
	 */
	private int pageNumber = 1;
	boolean isLoading = false;
	protected String topicId = "";
	protected String postCommentId;

	boolean postEdited = false;
	boolean scoreChanged = false;
	protected int isFromMe = 0;
	/**
	 * Guards handleSupportClick against repeated taps while a like is being applied.
	 */
	boolean canSupport = true;
	/**
	 * -1 asks the server for the first page. loadNextPage sets it to the last loaded comment's
	 * time.
	 */
	long bigintTime = -1;

	protected int circleType = YoYoEnum.CircleType.PRIVATE.value;
	protected boolean isTopicCreator = false;
	protected String circleName;
	private String topicTitle;
	int isTopicMember = 0;
	protected String postId;
	protected int adapterType;
	/**
	 * Post type 32 uses "0" and "1", the others "false" and "true". Both spellings are accepted in
	 * onCommentsLoaded and handleCommentResponse.
	 */
	String isForwardPage = "false";
	private int clickType = 0;
	boolean hasPendingComment = false;

	/**
	 * Given to the adapter and to CircleActionManager, so replies to their actions come back to
	 * this screen.
	 */
	protected final CommentActivityHandler actionListener = new CommentActivityHandler(this);
	/**
	 * List position applied when the set-scroll-position message arrives.
	 */
	int scrollToPosition = 0;

	boolean keyboardShown = false;
	int extraOffset = 0;
	int headerOffset;
	ConfirmDialog confirmDialog = null;
	boolean postLoaded = false;
	int lastRootHeight = 0;
	boolean layoutHandled = false;

	/**
	 * Does nothing until sendBottomView exists. Non-members get the join dialog; members get the
	 * input's face panel opened.
	 */
	final void onCommentBarClicked() {
		if (sendBottomView != null) {
			if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
				showConfirmDialog(Activity_Message_Join_Circle,
						getString(R.string.question_join_circle_send_comment));
			} else {
				sendBottomView.handleFaceViewClicked(true);
			}
		}
	}

	/**
	 * Worked example: pageType 0 with a non-member on a topic post shows the bar with a
	 * transparent overlay. The same case with adapterType 32 shows the bar normally. Any pageType
	 * other than 0 hides it.
	 */
	private void updateBottomView() {
		if (pageType == 0) {
			if (adapterType == 32) {
				sendBottomView.setVisibility(View.VISIBLE);
				showBottomBar();
				return;
			}
			if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
				sendBottomView.setVisibility(View.VISIBLE);
				// The overlay covers the bar, so a non-member's tap reaches
				// SendCommentClickListener instead of the text field.
				sendBottomView.setTransparentViewVisiblility(View.VISIBLE);
				sendBottomView.getTransparentView().setOnClickListener(new SendCommentClickListener(this));
				return;
			} else {
				sendBottomView.setVisibility(View.VISIBLE);
				showBottomBar();
				return;
			}
		} else {
			hideInputBar();
			return;
		}
	}

	/**
	 * For a post with no comments and no likes, the visibility change is left to a
	 * ShowInputTimerTask run 400 ms later on a Timer thread. Otherwise the bar is shown at once.
	 */
	private void showBottomBar() {
		if (post != null) {
			if (post.getCommentcount() == 0 && post.getEvaluatecount() == 0) {
				new Timer().schedule(new ShowInputTimerTask(this), 400L);
			} else {
				sendBottomView.setVisibility(View.VISIBLE);
			}
		} else {
			sendBottomView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The rules are checked in order and the first match wins: not normal mode, non-member, or a
	 * post with video, recommendations or a promotion all hide the button. Example: a member
	 * viewing a plain post in a public circle sees it; in a private circle only the topic creator
	 * does.
	 */
	final void updateShareButton() {
		if (pageType != 0) {
			setTitleRightText(View.GONE);
			return;
		}
		if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
			setTitleRightText(View.GONE);
			return;
		}
		if (post != null) {
			if (post.hasVideo() || post.hasRecs() || post.hasPromotion()) {
				setTitleRightText(View.GONE);
				return;
			}
		}
		if (adapterType == 32) {
			// Friend posts can be shared only by their own author.
			if (post != null && XmppUtils.getCurrentUserName().equals(post.getUsername())) {
				setRightButtonIcon(R.drawable.titlebar_share_btn_xml);
				setTitleRightText(View.VISIBLE);
				return;
			} else {
				setTitleRightText(View.GONE);
				return;
			}
		} else if (circleType == YoYoEnum.CircleType.PRIVATE.value && isTopicCreator
				|| circleType == YoYoEnum.CircleType.PUBLIC.value) {
			setRightButtonIcon(R.drawable.titlebar_share_btn_xml);
			setTitleRightText(View.VISIBLE);
		} else {
			setTitleRightText(View.GONE);
		}
	}

	/**
	 * The avatar loop runs over the layout's child count, which adjustAvatarViews has just set to
	 * at most scores.size(), so scores.get(i) stays in range.
	 */
	private void refreshSupportAndMembers() {
		bottomView.setLikeIcon(bottomView.getLikeView(), post.getIsSupport());
		if (scores != null && scores.size() > 0) {
			memberJoinedView.setVisibility(View.VISIBLE);
			adjustAvatarViews();
			for (int i = 0; i < memberAvatarLayout.getChildCount(); i = i + 1) {
				MultimediaUtil.loadImage(scores.get(i).getPortraitUrl(),
						(RoundedImageView) memberAvatarLayout.getChildAt(i), R.drawable.quanziyonghu_xiao);
			}
		} else {
			memberJoinedView.setVisibility(View.GONE);
		}
	}

	// Shows at most six avatars, reusing removed avatar views where possible
	private void adjustAvatarViews() {		
		if (recycledAvatarViews == null) {
			recycledAvatarViews = new ArrayList<View>();
		}
		// Example: 2 shown, 5 scores and 1 pooled view. The second branch adds the pooled view and
		// creates 2 new ones, giving 5. With 6 shown and 3 scores, the first branch moves the last
		// 3 into the pool.
		int shownCount = memberAvatarLayout.getChildCount();
		int targetCount = scores.size() > 6 ? 6 : scores.size();
		int recycledCount = recycledAvatarViews.size();
		if (shownCount > targetCount) {
			for (int i = 0; i < shownCount - targetCount; i = i + 1) {
				// The last child is taken each time, so the index stays valid as children are
				// removed.
				recycledAvatarViews.add(memberAvatarLayout.getChildAt(memberAvatarLayout.getChildCount() - 1));
				memberAvatarLayout.removeViewAt(memberAvatarLayout.getChildCount() - 1);
			}
		} else if (recycledCount < targetCount - shownCount) {
			for (int i = 0; i < recycledCount; i = i + 1) {
				memberAvatarLayout.addView((ImageView) recycledAvatarViews.remove(0));
			}
			for (int i = 0; i < (targetCount - shownCount) - recycledCount; i = i + 1) {
				memberAvatarLayout.addView((RoundedImageView) ViewUtils.createRoundedImageView(this,
						(int) getDimensionValue(R.dimen.a_66), R.dimen.a_10));
			}
		} else {
			// Reached when the pool holds at least as many views as are missing, including when
			// nothing is missing.
			for (int i = 0; i < targetCount - shownCount; i = i + 1) {
				memberAvatarLayout.addView((ImageView) recycledAvatarViews.remove(0));
			}
		}
	}

	/**
	 * Empty text and text over the length limit each get a toast and are not sent. isSending
	 * blocks a second send until ResetSendingDismissListener, set on the loading hint, handles its
	 * dismissal.
	 */
	final void sendComment() {
		if (TextUtils.isEmpty(sendBottomView.getEditTextValue())) {
			ToastUtil.showTopToast("请至少输入1个字");
		} else if (StringUtils.getWordLength((CharSequence) sendBottomView.getEditTextValue()) > maxCommentLength) {
			ToastUtil.showTopToast("评论请缩减到80个字以下");
		} else if (!isSending) {
			isSending = true;
			LoadingHint.showHint(this);
			LoadingHint.getInstance().setOnDismissListener(new ResetSendingDismissListener(this));
			if (TextUtils.isEmpty(replyUsername)) {
				pendingContent = sendBottomView.getEditTextValue();
			} else {
				// Example: replying to nickname Ann with text hi sends "回复[Ann]: hi", and the
				// reply target's username goes into saveSetBean.
				pendingContent = "回复[" + replyNickname + "]: " + sendBottomView.getEditTextValue();
				saveSetBean.setAt(replyUsername);
			}
			postComment(pendingContent);
		}
	}

	/**
	 * Set true by sendComment before the request starts.
	 */
	boolean isSending = false;

	private void postComment(String posted) {
		HashMap<String, String> errorDesc = new HashMap<String, String>();
		errorDesc.put("content", posted);
		// the sensitive check's reply goes to SensitiveCheckHandler, which sends the comment (PostCommentHandler takes that reply)
		ApiRequests.judgeSensitive(errorDesc, new SensitiveCheckHandler(this));
	}

	/**
	 * Text of the comment being sent. It is set by sendComment and replyToComment and cleared by
	 * resetInputState.
	 */
	String pendingContent;

	/**
	 * Hands the page to a CommentTextThread, so the processing of the comment text runs off the UI
	 * thread.
	 */
	void loadCommentsInBackground(final List<TopicComment> comments, final Object cachedComments) {
		new CommentTextThread(this, comments, cachedComments).start();
	}

	/**
	 * extra is a map with the same keys requestComments put into its params, all as strings. On a
	 * first page, where the time is -1, the list is emptied before the new items go in. Forward
	 * paging ("true" or "1") appends at the end, and the other values insert at the front.
	 */
	void onCommentsLoaded(List<TopicComment> list, Object extra) {
		finishRefresh();
		HashMap map = (HashMap) extra;
		// A reload that follows a successful send counts one new comment into the post's comment
		// count.
		if ("true".equals(map.get("isAfterSendComment"))) {
			this.post.setCommentcount(this.post.getCommentcount() + 1);
			bottomView.setArrowShown(true);
		}
		long requestTime = Long.valueOf((String) map.get("bigintTime"));
		String forwardPage = (String) map.get("isForwardPage");
		if (list != null && list.size() != 0) {
			pageNumber++;
			// a time of -1 means the first page was requested, so the list is replaced
			if (requestTime == -1L) {
				((TopicCommentAdapter) getAdapter()).setTotalHeight(0);
				comments.clear();
				if (list.size() > 0) {
					bottomView.setArrowShown(true);
				}
			}
			if (!"0".equals(forwardPage) && !"false".equals(forwardPage)) {
				comments.addAll(list);
			} else {
				comments.addAll(0, list);
			}
			handleCommentResponse(map);
		} else {
			updateFooterHeight();
			handleCommentResponse(map);
			// An empty non-forward page resets bigintTime, so the next request starts again from
			// the first page.
			if ("0".equals(forwardPage) || "false".equals(forwardPage)) {
				bigintTime = -1L;
			}
		}
	}

	/**
	 * Asks for the stored sending states of this screen's requestId and comment type.
	 * TopicListHandler takes the reply.
	 */
	private void loadCommentRecord() {
		ApiRequests.requestSendStates(requestId, getCommentType(),
				new TopicListHandler(this));
	}

	/**
	 * 12 maps to the topic comment type, 22 to the activity type, and anything else to the friend
	 * type.
	 */
	private String getCommentType() {
		return adapterType == 12 ? SSTM.getSendTopicCommentType()
				: (adapterType == 22 ? SSTM.getSendActivityCommentType()
						: SSTM.getSendFriendCommentType());
	}

	final void openEditPost() {
		Intent intent = new Intent(getHostContext(), ModifiedPostActivity.class);
		intent.putExtra("postId", post.getId());
		startActivity(intent);
	}

	final void openSupportMembers() {
		SupportMemberActivity.start(this, postId, adapterType);
	}

	/**
	 * Static entry for messages about this screen. A join reply with arg2 1 turns the user into a
	 * member and shows the input bar. A like reply with arg2 0 runs toggleSupport again, clears
	 * scoreChanged and adds one to the like count. Every message, handled or not, is then passed
	 * to the adapter.
	 */
	public static void handleMessage(TopicPostCommentActivity activity, final Message mes) {
		switch (mes.what) {
		case Activity_Message_Join_Circle:
			if (mes.arg2 == 1) {
				CircleConstants.hasJoinedCircle = true;
				activity.post.setIsMember(1);
				activity.memberType = YoYoEnum.CircleMemberType.Member.value;
				((TopicCommentAdapter) activity.adapter).setMemberType(activity.memberType);
				activity.sendBottomView.setVisibility(View.VISIBLE);
				activity.updateFooterHeight();
				// Refreshes circle data for circleId now that the user has joined.
				ActivityBottomView.startRefreshThread(activity.getHostContext(), activity.circleId);
				activity.sendBottomView.setTransparentViewVisiblility(View.GONE);
				activity.updateShareButton();
			}
			break;
		case Activity_Message_Support:
			if (mes.arg2 == 0) {
				activity.toggleSupport();
				activity.scoreChanged = false;
				activity.post.setEvaluatecount(activity.post.getEvaluatecount() + 1);
			}
			break;
		case Activity_Message_Show_Soft_KeyBoard:
			ViewUtils.enableFocus(activity.sendBottomView.getEditText());
			break;
		case Activity_Message_Circle_ActionManager_Set_Scroll_Position:
			activity.getListView().setSelection(activity.scrollToPosition);
			break;
		default:
			break;
		}
		TopicCommentAdapter.dispatchMessage((TopicCommentAdapter) activity.getAdapter(), mes);
	}

	/**
	 * One handler instance serves every comment list request.
	 */
	private ResponeHandler<TopicCommentResponse> commentHandler = new TopicCommentResponseHandler(this);

	/**
	 * The flags are stored as strings in the extra params, so onCommentsLoaded and
	 * handleCommentResponse can read them back with the reply. Any adapterType other than 22 or 32
	 * uses the topic URL.
	 */
	public void requestComments(int isFirstEnter, int isSendComment, boolean isAfterSendComment) {
		setLoadingFlag();
		// Cleared first, so keys from an earlier request do not carry over.
		getExtraParams().clear();
		getExtraParams().put("postId", postId);
		getExtraParams().put(CircleConstants.getPageNumberKey(), pageNumber + "");
		getExtraParams().put(CircleConstants.getPageSizeKey(), pageSize);
		getExtraParams().put("bigintTime", bigintTime + "");
		getExtraParams().put("isForwardPage", isForwardPage + "");
		getExtraParams().put("isFirstEnter", isFirstEnter + "");
		getExtraParams().put("isSendComment", isSendComment + "");
		getExtraParams().put("isAfterSendComment", isAfterSendComment + "");
		String url = ApiUrls.getTopicCommentListUrl();
		if (adapterType == 12) {
			url = ApiUrls.getTopicCommentListUrl();
		} else if (adapterType == 22) {
			url = ApiUrls.getActivityCommentListUrl();
		} else if (adapterType == 32) {
			url = ApiUrls.getFriendCommentListUrl();
		}
		YoYoClient.startRequestHadId(url, getExtraParams(), commentHandler);
	}

	// Falls back to the last index when the comment is not in the list
	private int findCommentIndex() {
		int scrollToPosition = 0;
		for (int i = 0; i < comments.size(); i = i + 1) {
			if (comments.get(i).getId().equals(postCommentId)) {
				scrollToPosition = i;
				break;
			}
			scrollToPosition = i;
		}
		return scrollToPosition;
	}

	/**
	 * The 500 ms delay gives the list time to lay out the new rows before ScrollToPositionRunnable
	 * runs.
	 */
	protected void scrollToLastComment(int commentLength) {
		getListView().postDelayed(new ScrollToPositionRunnable(this, commentLength), 500L);
	}

	int scrollOffset;
	private int viewScreenY;

	private Runnable scrollToAnchorRunnable = new RefreshRunnable(this);

	/**
	 * Posts the same RefreshRunnable instance after 1 second.
	 */
	final void scrollToCommentAnchor() {
		getListView().postDelayed(scrollToAnchorRunnable, 1000L);
	}

	int footerHeight;
	int headerHeight = 0;

	/**
	 * A zero-delay post runs LayoutAdjustRunnable after the work already queued on headerView's
	 * thread.
	 */
	final void updateFooterHeight() {
		if (DebugLog.debug) {
			DebugLog.logDebug("TopicPostCommentActivity",
					"updateFooterViewHeight : " + footerHeight + "   " + DisplayUtils.getScreenLongSide());
		}
		headerView.postDelayed(updateFooterRunnable, 0L);
	}

	private Runnable updateFooterRunnable = new LayoutAdjustRunnable(this);

	private void registerKeyboardListener() {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	/**
	 * Message codes read in handleMessage. The join code is also the value every shown caller
	 * passes to showConfirmDialog.
	 */
	protected final static int Activity_Message_Circle_ActionManager_Set_Scroll_Position = 1000;
	protected final static int Activity_Message_Show_Soft_KeyBoard = 100;
	protected final static int Activity_Message_Join_Circle = 12;
	protected final static int Activity_Message_Support = 33;

	/**
	 * Returns the screen y of the input bar's top edge.
	 */
	final int getInputTopY() {
		int inputTopY = 0;
		int[] location = new int[2];
		sendBottomView.getLocationOnScreen(location);
		inputTopY = location[1];
		return inputTopY;
	}

	private Score currentScore;

	/**
	 * The reply target is dropped only when the field is empty, a reply hint is showing and the
	 * left button was not used. Typed text keeps its reply target.
	 */
	final void resetInputState() {
		hideInputPanel();
		if (TextUtils.isEmpty(sendBottomView.getEditTextValue())
				&& !TextUtils.isEmpty(sendBottomView.getEditText().getHint()) && !sendBottomView.isClickLeftButton()) {
			sendBottomView.getEditText().setHint("");
			replyNickname = null;
			replyUsername = null;
			pendingContent = null;
		}
	}

	/**
	 * The comment id goes under "PostCommentId" with a capital P, which is the key handleIntent
	 * reads.
	 */
	public static void launch(Context context, String postId, String postCommentId, int adapterType, int isFromMe) {
		Intent intent = new Intent(context, TopicPostCommentActivity.class);
		intent.putExtra("postId", postId);
		intent.putExtra("PostCommentId", postCommentId);
		intent.putExtra("adapterType", adapterType);
		intent.putExtra("isFromMe", isFromMe);
		context.startActivity(intent);
	}

	final void handleSupportClick() {
		// The flag blocks repeated taps until prepareSupportState sets it back, which happens
		// inside toggleSupport, or until the join dialog has been shown.
		if (canSupport) {
			canSupport = false;
			// Friend posts skip the membership check and like at once.
			if (adapterType == 32) {
				toggleSupport();
				sendSupportRequest();
			} else if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
				if (post != null) {
					if (post.getIsSupport() == 1) {
						showConfirmDialog(Activity_Message_Join_Circle, "加入圈子才能取消赞，加入本圈？");
					} else {
						showConfirmDialog(Activity_Message_Join_Circle, "加入圈子才能赞，加入本圈？");
					}
				}
				canSupport = true;
			} else {
				toggleSupport();
				sendSupportRequest();
			}
			// Runs after every branch, so the list and footer show the new like state.
			getAdapter().notifyDataSetChanged();
			updateFooterHeight();
		}
	}

	/**
	 * This runs after toggleSupport, so isSupport already holds the new state. After an unlike it
	 * is 0 and "0" is sent; after a like, "1".
	 */
	private void sendSupportRequest() {
		// init passes actionListener, so the reply comes back through this screen's handler.
		CircleActionManager.getInstance().init(getHostContext(), actionListener);
		if (post != null) {
			if (post.getIsSupport() == 0) {
				CircleActionManager.getInstance().requestPostOperate(getSupportRequestUrl(), "0", postId, 0);
			} else {
				CircleActionManager.getInstance().requestPostOperate(getSupportRequestUrl(), "1", postId, 0);
			}
		}
	}

	/**
	 * The arrow shows when there is any like or comment, counted on the post or already loaded.
	 */
	final void updateFooterVisibility() {
		if ((scores != null && scores.size() > 0) || comments.size() > 0 || post.getCommentcount() > 0
				|| post.getEvaluatecount() > 0) {
			bottomView.setArrowVisibility(View.VISIBLE);
		} else {
			bottomView.setArrowVisibility(View.GONE);
		}
	}

	final void updateLineVisibility() {
		if (scores.size() > 0) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}

	/**
	 * adapterType 12, and any value other than 22 or 32, uses the topic URL.
	 */
	private String getSupportRequestUrl() {
		String url = ApiUrls.getTopicSupportUrl();
		if (adapterType == 12) {
			url = ApiUrls.getTopicSupportUrl();
		} else if (adapterType == 22) {
			url = ApiUrls.getActivitySupportUrl();
		} else if (adapterType == 32) {
			url = ApiUrls.getFriendSupportUrl();
		}
		return url;
	}

	/**
	 * Example: isSupport 1 with 5 likes becomes 0, removes the user's Score and leaves 4. Liking
	 * puts the Score first in the list and counts 6.
	 */
	private void toggleSupport() {
		prepareSupportState();
		if (scores != null && post != null) {
			if (post.getIsSupport() == 1) {
				post.setIsSupport(0);
				// Removal matches by equals. When findCurrentUserScore found an entry, this is
				// that same object.
				scores.remove(currentScore);
				post.setEvaluatecount(post.getEvaluatecount() - 1);
			} else {
				post.setIsSupport(1);
				scores.add(0, currentScore);
				post.setEvaluatecount(post.getEvaluatecount() + 1);
			}
			updateFromPost(post);
			updateLineVisibility();
			updateFooterHeight();
		}
	}

	/**
	 * canSupport is reopened here, which ends the tap guard set in handleSupportClick.
	 */
	private void prepareSupportState() {
		scoreChanged = true;
		canSupport = true;
		currentScore = findCurrentUserScore();
		if (currentScore == null) {
			// No existing entry, so a new Score is built from the current user's portrait and
			// nickname.
			currentScore = new Score(XmppUtils.getCurrentUser().getPortraitUrl());
			currentScore.setNickname(XmppUtils.getCurrentUser().getNickname());
		}
	}

	/**
	 * Matches on username or nickname and returns the first match. It returns null when nothing
	 * matches or scores is null.
	 */
	private Score findCurrentUserScore() {
		if (scores != null) {
			for (int i = 0; i < scores.size(); i = i + 1) {
				if (XmppUtils.getCurrentUserName().equals(scores.get(i).getUsername())
						|| XmppUtils.getCurrentUser().getNickname().equals(scores.get(i).getNickname())) {
					return scores.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * requestId and the comment type link this send to the records loadCommentRecord asks for.
	 * isSendVoice goes as "true" or "false". PostCommentHandler takes the reply.
	 */
	public void sendCommentBody(String senctent, boolean issendVoice) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put("body", senctent);
		params.put(SSTM.getRequestCodeKey(), requestId);
		params.put(SSTM.getRequestTypeKey(), getCommentType());
		params.put("isSendVoice", issendVoice+"");
		YoYoClient.startRequestHadId(ApiUrls.getSendCommentUrl(), params, new PostCommentHandler(this));
	}

	/**
	 * Example: long side 1920, status bar 60, header 1200, extraOffset 0 and 100 dp at density 3
	 * (300) give a 360 footer. A result of zero or less gives a 0 footer on the app background
	 * colour.
	 */
	final void updateListHeight() {
		headerHeight = headerView.getHeight();		
		int bottomSpace = pageType == 0 ? DisplayUtils.dpToPx(100.0F) : DisplayUtils.dpToPx(0.0F);
		footerHeight = DisplayUtils.getScreenLongSide() - DisplayUtils.getStatusBarHeight(this) - headerHeight
				- extraOffset - bottomSpace;
		if (footerHeight <= 0) {
			footerHeight = DisplayUtils.dpToPx(0.0F);
			footerView.setBackgroundResource(R.color.appbg);
		} else {
			footerView.setBackgroundResource(R.color.cl_e6);
		}
		setFooterHeight(footerHeight);
	}

	/**
	 * List positions count the header row first, so comments.size() is the row of the last
	 * comment. On first entry the list scrolls to the requested comment if there is one, otherwise
	 * to the end.
	 */
	protected void handleCommentResponse(HashMap<String, String> params) {
		notifyAdapterChanged();
		if (comments.size() != 0) {
			long bigintTime = Long.valueOf(params.get("bigintTime"));
			String isForwardPage = params.get("isForwardPage");
			String requestPageSize = params.get(CircleConstants.getPageSizeKey());
			if (Integer.valueOf(params.get("isFirstEnter")) == 1) {
				if (!TextUtils.isEmpty(postCommentId)) {
					scrollToPosition = findCommentIndex();
				} else {
					scrollToPosition = comments.size();
				}
				scrollToLastComment(comments.size());
			} else if ("1".equals(isForwardPage) || "true".equals(isForwardPage)
					|| Integer.valueOf(params.get("isSendComment")) == 1) {
				scrollToLastComment(comments.size());
			}
		}
	}

	/**
	 * The dialog is built once; later calls only change its message before showing it.
	 */
	public void showConfirmDialog(final int what, final String message) {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
			confirmDialog.setNoButton("取消", new DialogDismissClickListener(this));
			confirmDialog.setYesButton(getString(R.string.affirm), new CircleTypeClickListener(this, what));
		}
		confirmDialog.setContent(message);
		confirmDialog.show();
	}

	/**
	 * type is added to the intent as Intent flags, for example to start a new task from outside an
	 * activity.
	 */
	public static void launchWithFlags(Context context, String postId, String postCommentId, int adapterType,
			int isFromMe, int type) {
		Intent intent = new Intent(context, TopicPostCommentActivity.class);
		intent.putExtra("postId", postId);
		intent.putExtra("PostCommentId", postCommentId);
		intent.putExtra("adapterType", adapterType);
		intent.putExtra("isFromMe", isFromMe);
		intent.addFlags(type);
		context.startActivity(intent);
	}

	/**
	 * Checks the object on the server before opening the screen. The type sent is 1 for 12, 2 for
	 * 22 and 16 otherwise. CommentPostHandler receives the launch arguments with the reply.
	 */
	public static void requestAndLaunch(Context context, String postId, String postCommentId, int adapterType,
			int isFromMe) {
		LoadingHint.showHint(context);
		HashMap<String, String> params = new HashMap<String, String>();
		if (adapterType == 12) {
			params.put("type", "1");
		} else if (adapterType == 22) {
			params.put("type", "2");
		} else {
			params.put("type", "16");
		}
		params.put("objectId", postId);
		YoYoClient.startRequestHadId(ApiUrls.getCheckObjectUrl(), params,
				new CommentPostHandler(context, postId, postCommentId, adapterType, isFromMe));
	}

	/**
	 * Positions at or past the end of comments are ignored. Replying to one's own comment clears
	 * the reply target instead of setting a hint.
	 */
	void replyToComment(View v, int commentPosition) {
		if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
			showConfirmDialog(Activity_Message_Join_Circle,
					getString(R.string.question_join_circle_send_comment));
		} else if (commentPosition < comments.size()) {
			focusReplyInput();
			scrollToCommentView(v, commentPosition);
			sendBottomView.setVisibility(View.VISIBLE);
			sendBottomView.handleFaceViewClicked(true);
			TopicComment comment = comments.get(commentPosition);
			if (!comment.getUsername().equals(XmppUtils.getCurrentUserName())) {
				replyNickname = comment.getNickname();
				replyUsername = comment.getUsername();
				sendBottomView.setEditTextHint("回复  " + replyNickname + ": ");
				sendBottomView.handleVoice();
				sendBottomView.focusEditText();
				sendBottomView.showKeyboard(View.VISIBLE);
			} else {
				replyUsername = "";
				sendBottomView.setEditTextHint("");
			}
			if (TextUtils.isEmpty(replyUsername)) {
				pendingContent = sendBottomView.getEditTextValue();
			} else {
				// Builds the same reply prefix as sendComment, from whatever text the field holds
				// now.
				pendingContent = "回复[" + replyNickname + "]: " + sendBottomView.getEditTextValue();
				if (saveSetBean == null)
					saveSetBean = new SSTM_SaveSetBean();
				saveSetBean.setAt(replyUsername);
			}
		}
	}

	int selectedPosition = 0;
	int replyFocusMode = 0;

	private void focusReplyInput() {
		scheduleReplyFocus(1);
	}

	final void clearReplyFocus() {
		scheduleReplyFocus(0);
	}

	private Runnable replyFocusRunnable = new ListHeightAdjuster(this);
	private Runnable scrollToCommentRunnable = new SmoothScrollRunnable(this);

	/**
	 * Mode 1 focuses for a reply, mode 0 clears it. ListHeightAdjuster reads replyFocusMode when
	 * it runs 100 ms later.
	 */
	private void scheduleReplyFocus(int mode) {
		replyFocusMode = mode;
		sendBottomView.postDelayed(replyFocusRunnable, 100L);
	}

	/**
	 * Example: long side 1920, headerOffset 0 and 100 dp at density 3 give a visible bottom of
	 * 1620. A row at y 1700 gives scrollOffset 1700 - 1620 + 45 = 125.
	 */
	private void scrollToCommentView(View view, int position) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		viewScreenY = location[1];
		selectedPosition = position;
		int visibleBottom = DisplayUtils.getScreenLongSide() - headerOffset - DisplayUtils.dpToPx(100.0F);
		scrollOffset = viewScreenY - visibleBottom + DisplayUtils.dpToPx(15.0F);
		getListView().postDelayed(scrollToCommentRunnable, 200L);
	}

	/**
	 * Recomputes the offset from the saved viewScreenY, without the 15 dp margin, and scrolls over
	 * 200 ms.
	 */
	final void smoothScrollToOffset(int mode) {
		int visibleBottom = DisplayUtils.getScreenLongSide() - headerOffset - DisplayUtils.dpToPx(100.0F);
		scrollOffset = viewScreenY - visibleBottom;
		getListView().smoothScrollBy(scrollOffset, 200);
	}

	/**
	 * In normal mode the list keeps a small bottom margin once the bar is gone.
	 */
	public void hideInputBar() {
		sendBottomView.setVisibility(View.GONE);
		if (pageType == 0) {
			((RelativeLayout.LayoutParams) listView.getLayoutParams()).bottomMargin =
					(int) getDimensionValue(R.dimen.a_20);
		}
	}

	/**
	 * A null post is ignored. The header height is saved only once laid out, when it is not zero.
	 * Styles depend on adapterType, and long-click handlers are attached only in normal mode.
	 */
	public void bindPost(TopicPost post) {
		if (post != null) {
			if (headerView.getHeight() != 0) {
				headerHeight = headerView.getHeight();
			}
			this.post = post;
			headView.bindData(post.getPortraiturl(), post.getNickname(), post.getCreatetime(),
					post.getFloorindex(), 0, post.isTopicCreator(), post.getUsername(), post.getLocation());
			if (adapterType == 12) {
				contentView.setVoteMode(0);
				contentView.setImageStyle(3);
			} else if (adapterType == 22) {
				contentView.setVoteMode(1);
				contentView.setImageStyle(5);
			} else {
				contentView.setVoteMode(2);
				contentView.setImageStyle(6);
			}
			contentView.setSource(post.getUsername());
			if (contentView.getImageGrid() != null) {
				contentView.getImageGrid().setDisplayMode(1);
			}
			contentView.setContentWithMode(post.getContent(), post.getParentId(), 0, 1);
			if (pageType == YoYoEnum.PageShowModel.Normal.getValue()) {
				if (contentView.getTextView()!=null) {
					// The text gets the pressed background when the post has images, or when it
					// has neither video nor a vote.
					if (post.hasImages() || !post.hasVideo() && !post.hasVote()) {
						contentView.getTextView()
						.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
					}
					contentView.getTextView().setOnLongClickListener(new ContentLongClickNoConsumeListener(this));
				}
				if (contentView.getImageGrid() != null) {
					contentView.getImageGrid().setBackgroundResource(
							R.drawable.list_item_square_click_reflection_xml);
					contentView.setImageLongClickListener(new PostLongClickListener(this));
					contentView.getImageGrid().setItemListener(new ItemActionListener(this));
				}
				if (contentView.getVideoView() != null) {
					contentView.getVideoView().setOnLongClickListener(new CommentLongClickListener(this));
				}
				if (contentView.getVoteView() != null) {
					contentView.getVoteView().setOnItemLongClickListener(new PostLongClickNoConsumeListener(this));
				}
			}
			if(pageType == YoYoEnum.PageShowModel.UserTip.getValue()){
				headView.setSubTitle("");
				headView.setMoreVisibility(View.VISIBLE);
			}
			updateFromPost(post);
			updateBottomView();
		}
	}

	/**
	 * Refreshes the like bar, avatars, divider line and footer arrow from the post's counts.
	 */
	private void updateFromPost(TopicPost post) {
		bottomView.setLikeAndEditor(post.getIsmodified(), post.getIsSupport(),
				this.post.getCommentcount() > 0 || this.post.getEvaluatecount() > 0, this.post.isTopicCreator());
		refreshSupportAndMembers();
		updateLineVisibility();
		updateFooterVisibility();
		return;
	}

	/**
	 * isGetComment is sent as "true" or "false". A type other than 22 or 32 uses the topic URL,
	 * and TopicDetailHandler takes the reply.
	 */
	public void requestPostDetail(boolean isGetComment) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("postId", postId);
		params.put("isGetComment", isGetComment + "");
		String url = ApiUrls.getTopicPostDetailUrl();
		if (adapterType == 12) {
			url = ApiUrls.getTopicPostDetailUrl();
		} else if (adapterType == 22) {
			url = ApiUrls.getActivityPostDetailUrl();
		} else if (adapterType == 32) {
			url = ApiUrls.getFriendPostDetailUrl();
		}
		YoYoClient.startRequestHadId(url, params, new TopicDetailHandler(this));
	}

	/**
	 * The like, comment-tab and supporter click handlers are attached only in normal mode. The
	 * owner handler is always attached.
	 */
	protected void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.item_topicpost_comment_headview_yoyo, null);
		headView = (TopicPostHeadView) headerView.findViewById(R.id.head_view);
		contentView = (TopicPostContentView) headerView.findViewById(R.id.content_view);
		bottomView = (TopicPostBottomView) headerView.findViewById(R.id.bottom_view);
		memberJoinedView = (RelativeLayout) headerView.findViewById(R.id.memberjoined_view);
		memberAvatarLayout = (LinearLayout) headerView.findViewById(R.id.memberjoined_linearlayout2);
		lineView = headerView.findViewById(R.id.line_view);
		getListView().addHeaderView(headerView);
		bottomView.setOwnerClickListener(new ToolbarClickListener(this));
		if (pageType == YoYoEnum.PageShowModel.Normal.getValue()) {
			bottomView.setCommentClickListener(new SupportClickListener(this));
			bottomView.setMoreClickListener(new CommentTabClickListener(this));
			memberJoinedView.setOnClickListener(new SupportMembersClickListener(this));
		}
	}

	@Override
	protected void findViews() {
		super.findViews();
		rootView = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.root_view);
		sendBottomView = (CompleteBottomView) findViewById(R.id.send_bottom_view);
		// The header is added to the list before the footer.
		initHeaderView();
		initFooterView();
		footerView.setBackgroundResource(R.drawable.bg_topic_footer_white_xml);
		getListView().setFooterDividersEnabled(true);
		sendBottomView.initData(5, 30, getString(R.string.toast_voice_min_limit));
	}

	/**
	 * Builds the adapter on the comments list, shows a loading hint and asks for the post with its
	 * comments. The input bar stays hidden until updateBottomView shows it.
	 */
	@Override
	protected void initListView() {
		requestId = UUID.randomUUID().toString();
		setAdapter(new TopicCommentAdapter(getHostContext(), comments, circleType, memberType, adapterType, topicId,
				topicTitle, circleId, postId));
		((TopicCommentAdapter) getAdapter()).setShowMode(pageType);
		super.initListView();
		listView.setFooterEmptyViewVisibility(true);
		getListView().setSelector(android.R.color.transparent);
		if (pageType == 0) {
			listView.setMinFooterHeight(DisplayUtils.dpToPx(50.0F));
		} else {
			listView.setMinFooterHeight(DisplayUtils.dpToPx(20.0F));
		}
		setTitleText("评论");
		setTitleRightText(View.GONE);
		getListView().setDivider(null);
		if (isFromMe == 1) {
			pageSize = "10000";
		}
		LoadingHint.showHint(this);
		requestPostDetail(true);
		sendBottomView.showVoiceImageView(XmppUtils.getCurrentUser().isCircleTalent());
		getListView().setPadding(0, 0, 0, 0);
		((TopicCommentAdapter) getAdapter()).setHeightChangeListener(new LayoutChangeListener(this));
		registerKeyboardListener();
		((TopicCommentAdapter) getAdapter()).setHandler(actionListener);
		sendBottomView.setVisibility(View.GONE);
	}

	@Override
	public void onFooterChanged(int type) {
		super.onFooterChanged(type);
	}

	@Override
	protected void initTitlebar() {
		super.initTitlebar();
		sendBottomView.setSendClickListener(new JoinOrCommentClickListener(this));
		sendBottomView.getVoiceRecorderView().setOnTouchListener(new JoinOrCommentTouchListener(this));
		sendBottomView.setOnRecordComplete(new VoiceRecordListener(this));
		if (pageType == 0)
			getAdapter().setOnCircleManageClickInterface(new CircleMenuListener(this));
		rootView.setSoftKeyboardListener(new KeyboardStateListener(this));
		((TopicCommentAdapter) getAdapter()).setManageCallback(new CommentRemovedListener(this));
	}

	/**
	 * When a post arrives in the intent, its own comment and score lists are reused and emptied,
	 * so this screen fills them from fresh requests.
	 */
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		memberType = intent.getIntExtra("memberType", YoYoEnum.CircleMemberType.NoMember.value);
		adapterType = intent.getIntExtra("adapterType", 12);
		postId = intent.getStringExtra("postId");
		topicId = intent.getStringExtra("topicId");
		postCommentId = intent.getStringExtra("PostCommentId");
		circleType = intent.getIntExtra(CircleConstants.KEY_CIRCLE_TYPE, YoYoEnum.CircleType.PRIVATE.value);
		isTopicCreator = intent.getBooleanExtra("is_topicpost_creator", false);
		topicTitle = intent.getStringExtra("topic_title");
		circleId = intent.getStringExtra("circleId");
		circleName = intent.getStringExtra("circleName");
		post = (TopicPost) intent.getSerializableExtra("topicPost");
		pageType = intent.getIntExtra("pageType", 0);
		if (post != null) {
			comments = post.getCommentList();
			scores = post.getScoreList();
			if (comments != null)
				comments.clear();
			if (scores != null)
				scores.clear();
		}
		if (comments == null) {
			comments = new ArrayList<TopicComment>();
		}
		if (scores == null) {
			scores = new ArrayList<Score>();
		}
		if (adapterType == 32) {
			isForwardPage = "0";
			memberType = YoYoEnum.CircleMemberType.Member.value;
		} else {
			isForwardPage = "false";
		}
		// The first load asks for everything at once. loadNextPage later drops the size to 10.
		pageSize = "10000";
		isFromMe = intent.getIntExtra("isFromMe", 0);
		clickType = intent.getIntExtra("clickType", 1);
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	/**
	 * When no footer exists yet, a clickable View is created at height 0, and updateListHeight
	 * sizes it later.
	 */
	public void initFooterView() {
		if (footerView != null) {
			getListView().addFooterView(footerView);
		} else {
			AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) getDimensionValue(R.dimen.a_40));
			footerView = new View(this);
			footerView.setClickable(true);
			footerView.setLayoutParams(footerParams);
			footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
			getListView().setFooterDividersEnabled(false);
			getListView().addFooterView(footerView);
			setFooterHeight(0);
		}
	}

	/**
	 * Resets paging to the first page. If the post is already loaded only its comments are fetched
	 * again; otherwise the post detail, with its comments, is requested.
	 */
	@Override
	protected void refreshFirstPage() {
		super.refreshFirstPage();
		pageNumber = 1;
		pageIndex = 1;
		pageSize = "10000";
		if (adapterType == 32) {
			isForwardPage = "0";
		} else {
			isForwardPage = "false";
		}
		bigintTime = -1;
		if (postLoaded) {
			requestComments(0, 0, false);
		} else {
			requestPostDetail(true);
		}
		loadCommentRecord();
	}

	/**
	 * A finished edit copies the new content into the post and rebinds it. Request code 200 closes
	 * this screen when "isclose" is "close".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == SendHelper.CODE_FINISH_SEND) {
			TopicPost editedPost = (TopicPost) data.getSerializableExtra("post");
			if (editedPost != null) {
				postEdited = true;
				post.setContent2(editedPost.getContent());
				bindPost(post);
				updateFooterHeight();
			}
		}
		if (requestCode == 200) {
			if (data != null && data.getStringExtra("isclose") != null && data.getStringExtra("isclose").equals("close")) {
				finish();
			}
		}
	}

	/**
	 * A bar taller than 72 dp means the face panel is open, so back closes the panel instead of
	 * leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		sendBottomView.setSoftKeyboardShowing(false);
		if (sendBottomView.getHeight() > DisplayUtils.dpToPx(72.0F)) {
			sendBottomView.handleFaceViewClickedWithoutPanel();
			sendBottomView.showFaceView(View.GONE);
			sendBottomView.setIsFaceViewShowing(false);
		} else
			super.onBackPressed();
	}

	@Override
	public boolean shouldShowFooter() {
		return false;
	}

	/**
	 * Only an open face panel or keyboard triggers the hiding steps and a DelayedRefreshTask 500
	 * ms later.
	 */
	public void hideInputPanel() {
		sendBottomView.setClickLeftButton(false);
		if (sendBottomView.getIsFaceViewShowing() || sendBottomView.getSoftkeyboardShowing()) {
			clearReplyFocus();
			hideKeyboard();
			new Timer().schedule(new DelayedRefreshTask(this), 500L);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_topic_post_comment_yoyo);
	}

	/**
	 * Screens opened with isFromMe 1 broadcast nothing. Otherwise an edit, a deletion or a like
	 * sends the post with its loaded comments. Example: a comment count of 12 with 10 loaded
	 * comments is lowered to 10, and the like count becomes scores.size().
	 */
	@Override
	protected void onDestroy() {
		ViewUtils.hideKeyboard(sendBottomView.getEditText());
		PlayVoiceView2.stopAllPlayback();
		if (isFromMe != 1) {
			if (postEdited || ((TopicCommentAdapter) getAdapter()).isDeleted() || scoreChanged) {
				Intent intent = new Intent();
				intent.putExtra("isTopicMember", isTopicMember);
				intent.putExtra("isFromMeFirst", isFromMe);
				intent.setAction(CircleConstants.getPostChangedAction());
				Bundle bundle = new Bundle();				
				if (comments.size() > 0) {
					if (post.getCommentList() == null) {
						post.setCommentList(new ArrayList<TopicComment>());
					}
					post.getCommentList().clear();
					post.getCommentList().addAll(comments);
				}
				if (post.getCommentcount() > 0 && post.getCommentList() != null && post.getCommentList().size() > 0
						&& post.getCommentcount() > post.getCommentList().size()) {
					post.setCommentcount(post.getCommentList().size());
				}
				post.setEvaluatecount(scores.size());
				bundle.putSerializable("post", post);
				intent.putExtras(bundle);
				sendBroadcast(intent);
			}
			if (contentView != null && contentView.isVoted()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("vote", post.getContent().avote);
				intent.putExtras(bundle);
				intent.setAction(CircleConstants.getVoteChangedAction());
				sendBroadcast(intent);
			}
			// The join flag is static, so it is cleared before the broadcast to stop it being sent
			// twice.
			if (CircleConstants.hasJoinedCircle) {
				CircleConstants.hasJoinedCircle = false;
				BroadcastUtil.sendBroadcast(this, CircleConstants.getCircleJoinedAction());
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlayVoiceView2.stopAllPlayback();
		resetInputState();
	}

	/**
	 * Needs AbsListView layout params on the footer, as initFooterView gives it.
	 */
	public void setFooterHeight(int height) {
		if (footerView != null) {
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView.getLayoutParams();
			params.height = height;
			footerView.setLayoutParams(params);
		}
	}

	/**
	 * Example: with comments whose last time is T, asks for 10 comments after T as a forward page.
	 * With no comments it falls back to -1, the first page.
	 */
	@Override
	protected void loadNextPage() {
		super.loadNextPage();
		pageSize = "10";
		if (comments.size() > 0) {
			bigintTime = comments.get(comments.size() - 1).getBigintTime();
		} else {
			bigintTime = -1;
		}
		if (adapterType == 32) {
			isForwardPage = "1";
		} else {
			isForwardPage = "true";
		}
		requestComments(0, 0, false);
		loadCommentRecord();
	}

	@Override
	protected void onBackClick() {
		ViewUtils.disableFocus(sendBottomView.getEditText());
		ViewUtils.hideKeyboard(sendBottomView.getEditText());
		super.onBackClick();
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		// adapterType minus one gives the share type: 11, 21 or 31.
		ActivityLauncher.shareContent(this, adapterType - 1, topicTitle, circleId,
				topicId, postId, post.getContent());
	}
}
