/*
 * Binds TopicPost items into TopicPostItemView rows and handles the actions on each row: likes,
 * opening comments, editing, resending, copying and the popup and action-sheet menus. Row
 * listeners and menu paths first store the chosen row in the shared position, currentPost,
 * itemView and currentView fields, and later steps read those fields instead of taking arguments.
 * Requests go through the CircleActionManager singleton, which is re-initialised with
 * actionHandler before each use. The static dispatchMessage applies result Messages, whose obj is
 * a Bundle with an "id", to the list, the member type or the like state. bindItemView also
 * registers layout listeners while the summed row height is below about one screen.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.send.activity.Send_ModifyPostActivity;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.common.send.ui.VoteView;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongExtendActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.BaseTopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentManageActivity;
import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.Score;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 主题评论列表Adapter。
 * 
 */
public abstract class BaseTopicPostAdapter extends
		BaseListAdapter<TopicPost> {
	/**
	 * Told through onCountChanged when a join code (12) or a delete (26) succeeds; may be null.
	 */
	private OnPostOperateListener operateListener;
	/**
	 * Index of the row the latest action targets; the click paths set it, and the menu, request
	 * and footer methods read it, so a later action overwrites it.
	 */
	protected int position;
	
	/**
	 * The post the current action works on; toggleSupport, refreshItemView, openModifyPost,
	 * copyPostText and the request methods read it, so it must be set before they run.
	 */
	protected TopicPost currentPost;
	/**
	 * Row of the last like click, used again when the like result arrives.
	 */
	protected TopicPostItemView itemView;
	protected List<Integer> menuIds;
	protected List<String> menuTexts;
	/**
	 * Blocks a second like request until a result with what 33 or 34 reaches dispatchMessage and
	 * sets it back to true.
	 */
	protected boolean sendable = true;
	/**
	 * 0 is the compact style: soft-deleted posts stay in the list, supporter names are held to two
	 * lines and a floor 0 reply targets the topic; other values remove deleted posts and show all
	 * names.
	 */
	protected int displayType = 0;
	protected String uploadType = "upload_topic_post"; //上传发贴的type。
	
	/**
	 * Passed to CircleActionManager.init before each request so results are delivered to this
	 * adapter.
	 */
	public final PostActionHandler actionHandler = new PostActionHandler(this);
	private int layoutMode;
	private int colorMode;
	private int styleMode;
	/**
	 * Compared with CircleMemberType.NoMember; at or below it the user counts as outside the
	 * circle and a like click prompts to join first.
	 */
	private int memberType = 1;
	String circleId;
	private String circleName; // 圈子名
	/**
	 * 0 enables long-press menus and the footer arrow, 2 leaves the footer buttons without
	 * listeners, and the comment screen is chosen by comparing it with PageShowModel.Normal.
	 */
	protected int pageShowMode;
	private String topicId;
	private int topicMember;
	private String topicTitle;
	OnHeightChangeListener heightListener;
	OnPostChangeListener changeListener;
	
	ActionSheetDialog actionDialog;
	ConfirmDialog menuDialog;
	ConfirmDialog deleteDialog;
	/**
	 * Running sum of measured row heights; bindItemView stops measuring once it nears one screen,
	 * and resetViewHeights clears it.
	 */
	int totalViewHeight = 0;
	/**
	 * Row last passed to prepareMenuItems; refreshPostFooter and updateFooterVisibility cast it to
	 * TopicPostItemView.
	 */
	protected View currentView;

	public BaseTopicPostAdapter(Context context, List<?> list,String topicId) {
		// The unchecked cast accepts any list, but every element is later read as a TopicPost, so
		// the list must hold only those.
		super(context, (List<TopicPost>) list);
		this.topicId = topicId;
	}

	/**
	 * Reads currentView and position, so prepareMenuItems must have run for the same row; it shows
	 * the footer, resets its comment button and opens the manage menu anchored there.
	 */
	protected void refreshPostFooter() {
		TopicPostItemView footerView = (TopicPostItemView) currentView;
		TopicPost post = list.get(position);
		if (footerView.getFooterView() != null) {
			footerView.getFooterView().setVisibility(View.VISIBLE);
			// showShareOptions hands menuIds on, so it must exist even when nothing filled it.
			if (menuIds == null) {
				menuIds = new ArrayList<Integer>();
			}
			footerView.getFooterView().resetCommentButton();
			showShareOptions(footerView.getFooterView().getCommentView(), menuIds, post.getId(),
					post.getUsername(), post.getNickname());
		}
	}
	
	/**
	 * msg.what selects the operation, arg2 carries its outcome, and the Bundle's "id" names the
	 * post, or for what 4 and 5 the user.
	 */
	public static void dispatchMessage(BaseTopicPostAdapter adapter, Message msg) {
		Bundle bundle = (Bundle) msg.obj;
		// For what 4 and 5 this value is matched against post usernames, not post ids.
		String postId = bundle.getString("id");
		if (msg.what == 5) {
			adapter.setUserSilenced(postId, 1);
		} else if (msg.what == 4) {
			adapter.setUserSilenced(postId, 0);
		} else if (msg.what != 7) {
			TopicPost post = adapter.findPostById(postId);
			switch (msg.what) {
			case 10:
			// 10 and 11 close the screen with the code as result when arg2 is 1, then fall through
			// so the member type is also updated as in 12.
			case 11:
				if (msg.arg2 == 1) {
					adapter.finishWithOperateType(msg.what);
				}
				// 继续执行12的处理
			case 12:
				if (msg.arg2 == 1) {
					// With arg2 1 the member type becomes 1, the same value the field starts with,
					// and the listener is told with code 12.
					adapter.memberType = 1;
					if (adapter.operateListener != null) {
						adapter.operateListener.onCountChanged(12);
					}
				}
				break;
			case 26:
				if (msg.arg2 == 1 && post != null) {
					// On a delete success the compact style keeps the post and flags it
					// soft-deleted so its row still shows; other styles drop it. Heights are reset
					// because rows change size.
					if (adapter.displayType == 0) {
						post.setIssoftdelete(1);
					} else {
						adapter.list.remove(post);
					}
					adapter.resetViewHeights();
					adapter.notifyDataSetChanged();
					if (adapter.operateListener != null) {
						adapter.operateListener
						.onCountChanged(msg.what);
					}
				}
				break;
			case 34:
			case 33:
				// 33 and 34 both end the like request begun in onSupportClicked, so sendable is
				// restored whatever the outcome.
				adapter.sendable = true;
				// With arg2 0 the local toggle runs again, flipping the like state, count and
				// supporter list back; toggleSupport works on currentPost, and post only has to be
				// non-null.
				if (msg.arg2 == 0) {
					adapter.toggleSupport(adapter.itemView, post);
				}
				break;
			case 31:
				if (msg.arg2 == 1 && post != null) {
					// On success the post's collect-deleting flag is cleared.
					post.setIsCollectDeleteing(0);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Makes bindItemView measure every row again, as after a delete changes the list.
	 */
	public void resetViewHeights() {
		totalViewHeight = 0;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			list.get(i).viewHeight = 0;
		}
	}
	
	/**
	 * Nothing opens for clickType 0; any other value is passed as startCommentActivity's second
	 * argument, with 1 as its click type.
	 */
	protected void openPostComments(TopicPost post, int clickType) {
		if (clickType == 0) {
			return;
		}
		startCommentActivity(post, clickType, 1);
	}
	
	protected void openReplyDetail(TopicPost post, int index, int viewid) {
		// Floor 0 is skipped, so only replies open a detail screen.
		if (post.getFloorindex() == 0) {
			return;
		}
		startCommentActivity(post, index, viewid);
	}
	
	/**
	 * Stores the post at position as currentPost and toggles its like state; callers set position
	 * and itemView first because refreshItemView reads them.
	 */
	protected void bindPostAt(TopicPostItemView footerView, int position) {
		currentPost = list.get(position);
		toggleSupport(footerView, currentPost);
	}
	
	protected void onSupportClicked(TopicPostItemView footerView, TopicPost post, int position) {
		// Non-members are asked to join instead of liking; the dialog carries code 12 and its
		// wording follows the current like state.
		if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) { //非成员。
			if (post.getIsSupport() == 1) {
				showAffirmDialog(12, context.getResources()
						.getString(R.string.question_join_circle_love));
			} else {
				showAffirmDialog(12, context.getResources()
						.getString(R.string.question_join_circle_cancel_love));
			}

		} else {
			// 评论是否点赞。
			if (post.sendStatus != YoYoEnum.SendStatus.Success.getValue()) {
				// Only posts sent successfully can be liked; others get a toast and no request.
				ToastUtil.showToast("正在发送中...");
				return;
			}
			// A like request is still pending, so the click is dropped until dispatchMessage
			// resets sendable.
			if (!sendable) {
				return;
			}
			// These fields must be set before bindPostAt, since toggleSupport and refreshItemView
			// read currentPost and itemView.
			this.position = position;
			itemView = footerView;
			currentPost = post;
			// The like is applied locally before the request: a liked post with 5 likes shows as
			// unliked with 4 at once.
			sendable = false;
			bindPostAt(itemView, this.position);
			String url = getSupportUrl();
			CircleActionManager.getInstance().init(context, actionHandler);
			// The "0" or "1" sent is the state after the local toggle in bindPostAt: "0" (unlike)
			// when the post is now unliked and "1" (like) when it is now liked.
			if (currentPost.getIsSupport() == 0) { // 已取消点赞，发送取消点赞
				CircleActionManager.getInstance().requestPostOperate(url, "0",
						currentPost.getId(), this.position);
			} else {
				CircleActionManager.getInstance().requestPostOperate(url, "1",
						currentPost.getId(), this.position);
			}
		}
	}
	
	/**
	 * Flips currentPost's like state (the post argument is only null-checked) and keeps the count
	 * and supporter list in step. Example: liked, count 3, scores [me, A] becomes unliked, count
	 * 2, scores [A]; a second call gives count 3 and [me, A].
	 */
	protected void toggleSupport(TopicPostItemView itemView, TopicPost post) {
		if (post == null) {
			return;
		}
		List<Score> scores = post.getScoreList();
		// A post without a score list gets a new one, which both branches store back.
		if (scores == null) {
			scores = new ArrayList<Score>();
		}
		if (currentPost.getIsSupport() == 1) {
			currentPost.setIsSupport(0);
			currentPost.setEvaluatecount(currentPost.getEvaluatecount() - 1);
			/*
			 * 去除Score中包含自己的项。
			 */
			int i = 0;
			// The index only advances when nothing was removed, so adjacent entries of the current
			// user are all dropped.
			while (i < scores.size()) {
				if (scores.get(i) != null
						&& XmppUtils.getCurrentUser().getNickname()
								.equals(scores.get(i).getNickname())) {
					scores.remove(i);
					continue;
				}
				i++;
			}
			currentPost.setScoreList(scores);
		} else {
			currentPost.setIsSupport(1);
			currentPost.setEvaluatecount(currentPost.getEvaluatecount() + 1);
			Score score = new Score();
			score.setNickname(XmppUtils.getCurrentUser().getNickname());
			// Inserted at the front so the current user's name is listed first.
			scores.add(0, score);
			currentPost.setScoreList(scores);
		}
		refreshItemView();
	}

	private void refreshItemView() {
		// Height before the update, handed to ScoreLayoutListener, which is registered to run on
		// the next layout pass.
		int viewHeight = itemView.getHeight();
		
		// Makes sure the score view exists before it is used below.
		ensureFooterView(itemView, currentPost);
		if (itemView.getFooterView() != null) {
			itemView.getFooterView().setLikeStateAndCounts(
					currentPost.getEvaluatecount(),
					currentPost.getCommentcount(), currentPost.getIsSupport(),currentPost.getIsFire());
		}
		if (itemView.getScoreView() != null) {
			if (currentPost.getScoreList() != null
					&& currentPost.getScoreList().size() > 0) {
				itemView.showScoreList();
			}
			showSupporterNames();
			itemView.getScoreView().setComments(displayType,
					currentPost.getScoreList(),
					currentPost.getCommentList());
		}
		itemView.updateComments(currentPost);
		
		itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ScoreLayoutListener(this, viewHeight));
	}
	
	/**
	 * Joins the supporter nicknames with "、", e.g. A, B, C gives "A、B、C", and lays the text out at
	 * size 15 within the screen's short side minus 80dp, with 7.5dp padding on every side; a null
	 * nickname is written as "null".
	 */
	private void showSupporterNames() {
		List<Score> list = currentPost.getScoreList();
		if (list == null || list.size() <= 0) {
			return;
		}
		StringBuilder nameBuilder = new StringBuilder(String.valueOf(list.get(0).getNickname()));
		int size = list.size();
		for (int i = 1; i < size; i++) {
			nameBuilder.append("、").append(list.get(i).getNickname());
		}

		// The compact style allows two lines of names, other styles no limit.
		int maxLines = displayType == 0 ? 2 : Integer.MAX_VALUE;

		EmojiTextLayout.layoutWithPadding(context, nameBuilder
				.toString(), 15.0f, DisplayUtils.getScreenShortSide()
				- DisplayUtils.dpToPx(80.0f), maxLines,
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(7.5f),
				DisplayUtils.dpToPx(7.5f), DisplayUtils.dpToPx(7.5f));
	}
	
	/**
	 * Only on the normal page with the compact style; row 0 gets the footer variant with an arrow,
	 * other rows the plain one. currentView must be set.
	 */
	final void updateFooterVisibility() {
		if (pageShowMode == 0 && displayType == 0 && currentView != null) {
			TopicPostItemView itemView = (TopicPostItemView) currentView;
			itemView.getFooterView().setVisibility(View.VISIBLE);
			if (position == 0) {
				itemView.getFooterView().rebuildWithArrow();
			} else {
				itemView.getFooterView().rebuildWithoutArrow();
			}
		}
	}

	/**
	 * Linear search returning the first post with the id; a null or empty id, or no match, gives
	 * null, which the callers in dispatchMessage must allow for.
	 */
	protected TopicPost findPostById(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).getId().equals(id)) {
				return list.get(i);
			}
		}
		return null;
	}
	

	/**
	 * context must be an Activity; it returns result code 567 with the operation code under
	 * "operateType" and closes the screen.
	 */
	protected void finishWithOperateType(int type) {
		Intent intent = new Intent();
		intent.putExtra("operateType", type);
		((Activity) context).setResult(567,
				intent);
		((Activity) context).finish();
	}
	
	/**
	 * layoutMode, colorMode and styleMode are only passed to each row's setScores in getView.
	 */
	public void setTopicParams(int layoutMode, int colorMode, int styleMode,
			String circleId, String circleName, int circleType, int memberType) {
		this.layoutMode = layoutMode;
		this.colorMode = colorMode;
		this.styleMode = styleMode;
		this.circleId = circleId;
		this.circleName = circleName;
		this.setCircleType(circleType);
		this.memberType = memberType;
	}
	
	protected void openModifyPost() {
		Intent intent = new Intent();
		// Posts with a promotion are edited in the extended activity screen with a fresh save
		// bean; others go to the general modify screen.
		if (currentPost.hasPromotion()) {
			intent.setClass(context, HuodongExtendActivity.class);
			intent.putExtra("circleId", circleId);

			Bundle bundle = new Bundle();
			currentPost.bean = new SSTM_SaveSetBean();
			// getAdapterType() - 1 is the module sent with edits and shares; with the default 12
			// that is 11.
			currentPost.bean.setModule(this.getAdapterType() - 1);
			currentPost.bean.setParentId(topicId);
			currentPost.bean.setSid(currentPost.getId());
			// Promotion posts must have content with a non-null ap here.
			currentPost.bean.setAid(currentPost.getContent().ap.aid);
			bundle.putSerializable("topic", currentPost);
			intent.putExtra("parent_id", topicId);
			intent.putExtra("sid", currentPost.getId());
			intent.putExtras(bundle);
		} else {
			intent.setClass(context, Send_ModifyPostActivity.class);
			intent.putExtra("type", "mod ");
			intent.putExtra("content", currentPost.getContent());
			intent.putExtra("module", this.getAdapterType() - 1);
			intent.putExtra("postId", currentPost.getId());
			intent.putExtra("parent_id", topicId);
			intent.putExtra("floorIndex",currentPost.getFloorindex());
			
			((TopicPostActivity) context).updateRecommendInfo();
			intent.putExtra("recommendInfo",((TopicPostActivity) context).recommendInfo);
		}
		((Activity) context).startActivityForResult(intent, 200);
	}

	protected void startCommentActivity(TopicPost post, int viewid, int clickType) {
		// Posts not yet sent successfully open nothing and show a toast.
		if (post.sendStatus != YoYoEnum.SendStatus.Success.getValue()) {
			ToastUtil.showToast("正在发送中...");
			return;
		}
		// The second argument becomes the shared position.
		this.position = viewid;
		Intent intent = new Intent();
		// The normal page opens the reader screen with topic membership; other modes open the
		// manage screen without it.
		if(pageShowMode == YoYoEnum.PageShowModel.Normal.getValue()){
			intent.setClass(context, TopicPostCommentActivity.class);
			intent.putExtra("isTopicMember",topicMember);
		}else{
			intent.setClass(context, TopicPostCommentManageActivity.class);
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("memberType", memberType);
		bundle.putString("topicId", topicId);
		bundle.putString("postId", post.getId());
		bundle.putInt("adapterType", this.getAdapterType());
		bundle.putInt(CircleConstants.KEY_CIRCLE_TYPE, this.getCircleType());
		bundle.putString("circleName", circleName);
		// 判断当前用户是否为该帖子的发布者
		boolean isTopicOwner = post.getUsername().equals(
				XmppUtils.getCurrentUserName());
		bundle.putBoolean("is_topicpost_creator", isTopicOwner);
		bundle.putInt("pageType", pageShowMode);
		bundle.putString("topic_title",topicTitle);
		bundle.putString("circleId", circleId);
		bundle.putSerializable("topicPost", post);
		bundle.putInt("clickType", clickType);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}
	
	/**
	 * 为子类多重写的方法。
	 * 
	 */
	protected void onExtraAction(TopicPost post, int viewId){}
	
	
	/**
	 * Inflates the score view lazily so later code can rely on it; its background is set
	 * transparent whatever the counts.
	 */
	protected void ensureFooterView(TopicPostItemView holder, TopicPost post) {
		if (holder.getScoreView() == null) {
			holder.inflateScoreView();
		}
		if (post.getEvaluatecount() == 0
				&& post.getCommentcount() == 0) {
			holder.getScoreView().setBackgroundResource(
					android.R.color.transparent);
		} else {
			holder.getScoreView().setBackgroundResource(
					android.R.color.transparent);
		}
	}

	protected void openReplyEditor() {
		if (displayType == 0) {
			// On the compact style the floor 0 post replies to the topic itself, passing the topic
			// id twice; replies and other styles target the post id.
			if(currentPost.getFloorindex() == 0){
				ActivityLauncher.shareContent(context, getAdapterType() - 1, topicTitle,circleId,topicId, topicId,currentPost.getContent());
			}else{
				ActivityLauncher.shareContent(context, getAdapterType() - 1, topicTitle,circleId,topicId,currentPost.getId(),currentPost.getContent());
			}
		}else{
			ActivityLauncher.shareContent(context, getAdapterType() - 1, topicTitle,circleId,topicId,currentPost.getId(),currentPost.getContent());
		}
	}
	
	/**
	 * 过入的模块，各子类继承时修改。
	 */
	public String getModuleCode() {
		// Default module code sent by sendModuleRequest.
		return "3";
	}
	
	protected int getOperateType(){
		// Operation type sent by sendOperateRequest.
		return 1;
	}

	/**
	 * 添加请求时用的模块类型值。
	 */
	public int getAdapterType(){
		// Default 12; minus one it gives module 11 in edit and share intents, and the raw value
		// goes to the comment screen.
		return 12;
	}
	/**
	 * 分享时的url.
	 */
	public String getShareUrl() {
		// the delete url of this adapter's posts, as the subclasses' overrides give theirs (code 26)
		return ApiUrls.softDeleteTopicPost();
	}

	/**
	 * 赞时的url.
	 */
	public String getSupportUrl() {
		// Used by onSupportClicked for like and unlike alike.
		return ApiUrls.getSupportUrl();
	}
	
	public void setPostList(List<TopicPost> list) {
		// Replaces the list reference, so later edits by the adapter act on the caller's list.
		this.list = list;
		notifyDataSetChanged();
	}

	protected void showShareMenu(int position, View v, List<Integer> menuIds,
			final String id, String username, String nickname) {
		// Stored before the menu opens so its actions apply to this row.
		this.position = position;
		CircleActionManager.getInstance().init(context, 
				actionHandler);
		CircleActionManager.getInstance().showManageMenu(v, menuIds,
				position, circleId, id, getShareUrl(),
				username, nickname, pageShowMode != 0);

		// A listener is attached only if the popup has none, so one set by an earlier call stays
		// in place.
		if (CircleActionManager.getInstance().getPopupMenu() != null
				&& CircleActionManager.getInstance().getPopupMenu().getMenuListener() == null) {
			CircleActionManager.getInstance().getPopupMenu().setMenuListener(new ShareCallbackListener(this));
		}
	}
	public void setChangeListener(OnPostChangeListener changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Works like showShareMenu but uses the stored position and attaches ShareDismissListener.
	 */
	protected void showShareOptions(View anchor,
			List<Integer> menuIds, final String postId,
			String username, String nickname) {
		CircleActionManager.getInstance().init(context, 
				actionHandler);
		CircleActionManager.getInstance().showManageMenu(anchor, menuIds, position,
				circleId, postId, getShareUrl(), username,
				nickname, pageShowMode != 0);
		if (CircleActionManager.getInstance().getPopupMenu() != null
				&& CircleActionManager.getInstance().getPopupMenu().getMenuListener() == null) {
			CircleActionManager.getInstance().getPopupMenu()
					.setMenuListener(
							new ShareDismissListener(this));
		}
	}
	protected void showPostMenu(View view, TopicPost post, int position) {
		if (menuIds == null) {
			menuIds = new ArrayList<Integer>();
		}
		
		// Refills menuIds from the circle type and the post's membership and silence state,
		// passing 26, the code dispatchMessage handles as delete.
		StringUtils.fillMenuIds(menuIds,getCircleType(), post.getIsMember(), post.getIsSilenced(), 26);
		showShareMenu(position, view, menuIds, post.getId(),
				post.getUsername(), post.getNickname());
	}
	
	public void showAffirmDialog(final int msgWhat, String title) {
		// The cancel button is bound only when the dialog is first built; the confirm button and
		// text are replaced on every call.
		if (menuDialog == null) {
			menuDialog = new ConfirmDialog(context);
			menuDialog.setNoButton("\u53d6\u6d88", new CancelClickListener(this));
		}
		menuDialog.setYesButton(
				context.getResources().getString(R.string.affirm),
				new AffirmClickListener(this));
		menuDialog.setContent(title);
		menuDialog.show();
	}
	
	public void showDeleteConfirm() {
		// Built once; later calls reuse the same dialog and listeners.
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(context);
			deleteDialog.setContent("是否删除");
			deleteDialog.setNoButton("取消", new DeleteCancelListener(this));
			deleteDialog.setYesButton("确认", new DeleteConfirmListener(this));
		}
		deleteDialog.show();
	}
	
	/**
	 * 构建帖子操作菜单。
	 */
	public void buildPostMenu(BaseTopicModel bean) {
		if (menuTexts == null) {
			menuTexts = new ArrayList<String>(4);
		} else {
			// Cleared each time so items of the previous post do not remain.
			menuTexts.clear();
		}

		if (memberType > YoYoEnum.CircleMemberType.NoMember.value) {
			if (!TextUtils.isEmpty(bean.getTxt())) {
				menuTexts.add(context.getString(R.string.copy));
			}

			// && binds tighter than ||, so share is offered in public circles, or in private
			// circles only on one's own post.
			if (getCircleType() == YoYoEnum.CircleType.PUBLIC.getValue()
					|| getCircleType() == YoYoEnum.CircleType.PRIVATE.getValue()
					&& XmppUtils.getCurrentUserName().equals(bean.getUsername())) {
				if (!bean.hasVideo() && !bean.hasRecs()
						&& !bean.hasPromotion() && !bean.hasVote()) {
					menuTexts.add(context.getString(R.string.share));
				}
			}
			if (!bean.hasVote() && !bean.hasPromotion()) {
				menuTexts.add(context.getString(R.string.collect));
			}
		}
		// Members may edit their own posts unless they hold a vote or recs; on others' posts plain
		// members get tip and other ranks get manage, except on row 0.
		if (memberType > YoYoEnum.CircleMemberType.NoMember.value) {
			if (XmppUtils.getCurrentUserName().equals(bean.getUsername())) {
				if (!bean.hasVote() && !bean.hasRecs()) {
					menuTexts.add(context.getString(R.string.editing));
				}
			} else {
				if(memberType == YoYoEnum.CircleMemberType.Member.value){
					menuTexts.add(context.getString(R.string.tip));
				}else{
					if (position != 0) {
						menuTexts.add(context.getString(R.string.manage));
					}
				}
			}
		} else {
			// Non-members only get tip on others' posts; on their own the list stays empty.
			if (!XmppUtils.getCurrentUserName().equals(bean.getUsername())) {
				menuTexts.add(context.getString(R.string.tip));
			}
		}
	}
	
	/**
	 * 管理操作，foot区域，获取回复时，回调。
	 */
	public void showPostActions(int position, TopicPost post, View v, TopicPostItemView holder) {
		// buildPostMenu always leaves menuTexts non-null, so the sheet is shown each time, even
		// with no items.
		buildPostMenu(post);
		if (menuTexts != null) {
			// The sheet and its listeners are built once and reused; only the items change.
			if (actionDialog == null) {
				actionDialog = new ActionSheetDialog(context);
				actionDialog
						.setOnItemClickListener(new PopupItemClickListener(this));
				actionDialog
						.setOnBackListener(new PopupCancelListener(this));
			}

			actionDialog.setItems(menuTexts);
			actionDialog.show();
		}
	}

	protected void resendPost(int what, int viewId, TopicPost post) {

		// what 0 resends and any other value asks to delete; currentPost and position are set
		// first so the delete dialog's listeners act on this post.
		this.currentPost = post;
		this.position = viewId;
		if (what == 0) {
			// isResending keeps the same post from being resent twice.
			if (!post.isResending) {
				post.bean.setReSend(true);
				post.setIsSendFail(YoYoEnum.SendStatus.Sending
						.getValue());
				notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("post", post);
				// The hosting screen starts the resend: topic screens through handleSendResult,
				// the activity detail screen through a direct onActivityResult call with 2001;
				// other hosts only see the status change.
				if (context instanceof BaseTopicPostActivity) {
					((BaseTopicPostActivity)context).handleSendResult(SendHelper.CODE_START_SEND, intent);
				} else if (context instanceof HuodongDetailActivity) {
					((HuodongDetailActivity)context).onActivityResult(2001, 2001, intent);
				}
			}
		} else {

			showDeleteConfirm();
		}
	}
	
	/**
	 * Wires listeners on a row after bindDefaultPost; the first argument is the row view itself.
	 */
	protected void bindItemView(View footerListener, final int position) {
		final TopicPost post = list.get(position);
		if (post != null) {
			if(DebugLog.debug)
				DebugLog.logDebug("BaseTopicPostAdapter", "getView : " + post.viewHeight + "   " + footerListener.getHeight() + "  " + (totalViewHeight + footerListener.getHeight()));

			// Only unmeasured rows, and only while the sum is below the screen's long side minus
			// 50dp. With more than 10 items nothing is measured: the sum jumps to the full screen
			// height and the listener is told once, since the test then fails for later rows.
			if (post.viewHeight == 0 && totalViewHeight < DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPx(50.0f)) {
				if (getCount() > 10) {
					if (heightListener != null) {
						totalViewHeight = DisplayUtils.getScreenLongSide();
						heightListener.onIndexSelected(totalViewHeight);
					}
				} else {
					footerListener.getViewTreeObserver().addOnGlobalLayoutListener(new PostLayoutListener(this, post, footerListener));
				}
			}

			// Failed rows only get the retry and delete buttons.
			if (post.getSendStatus() == YoYoEnum.SendStatus.Fail.getValue() || post.getSendStatus() == YoYoEnum.SendStatus.UplodFail.getValue()) {
				TopicPostItemView nomalView = (TopicPostItemView) footerListener;
				if (nomalView.getSendFailView() != null) {
					nomalView.getSendFailView().getHintView().setOnClickListener(
							new ManageClickListener(this, position, post));
					nomalView.getSendFailView().getDeleteView().setOnClickListener(
							new ManageSecondaryClickListener(this, position, post));
				}
			} else {
				TopicPostItemView noFailView = (TopicPostItemView) footerListener;

				// Long-press menus only for posts not soft-deleted on the normal page; one
				// listener is shared by all content parts.
				if (post.getIssoftdelete() == 0 && pageShowMode == 0 && noFailView.getContentView() != null) {
					PostLongPressListener listener = new PostLongPressListener(this, position, post, noFailView);
					if (noFailView.getContentView().getTextView() != null) {
						noFailView.getContentView().getTextView().setOnLongClickListener(listener);
					}
					if (noFailView.getContentView().getImageGrid() != null) {
						noFailView.getContentView().setImageLongClickListener(listener);
					}
					if (noFailView.getContentView().getVideoView() != null) {
						noFailView.getContentView().getVideoView().setOnLongClickListener(listener);
					}
					if (noFailView.getContentView().getImageGrid() != null) {
						noFailView.getContentView().getImageGrid().setOnItemLongClickListener(listener);
					}
					if (noFailView.getContentView().getPromotionView() != null) {
						noFailView.getContentView().getPromotionView().setOnLongClickListener(listener);
					}

				}
				if (noFailView.getScoreView() != null) {
					noFailView.getScoreView().setOnClickListener(
							new PostClickListener(this, post, position));
				}

				if (noFailView.getScoreView() != null && noFailView.getScoreView().getCommentListView() != null) {
					noFailView.getScoreView().getCommentListView()
							.setOnItemClickListener(new PostSecondaryClickListener(this, post, position));
				}
				// Page mode 2 leaves the footer buttons without listeners.
				if (noFailView.getFooterView() != null && this.pageShowMode != 2) {
					noFailView.getFooterView().setCommentClickListener(
							new SupportClickListener(this, noFailView, post, position));
					noFailView.getFooterView().setMoreClickListener(
							new CommentClickListener(this, post, position));
				}
			}
		}
	}
	
	public void prepareMenuItems(int position, TopicPost value, View v, TopicPostItemView holder) {
		if (menuIds == null) {
			menuIds = new ArrayList<Integer>();
		}
		// Sets the row and post that refreshPostFooter and the menu actions use next.
		currentView = holder;
		this.position = position;
		currentPost = value;
		// The post is read through position rather than value; both match when callers pass the
		// row's own post.
		StringUtils.fillMenuIds(menuIds,getCircleType(), list.get(this.position).getIsMember(), list.get(this.position).getIsSilenced(), 26);
	}
	
	/**
	 * Every post by that user is updated, since silencing applies to the user.
	 */
	protected void setUserSilenced(String username, int issilenced) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).getUsername().equals(username)) {
				list.get(i).setIsSilenced(issilenced);
			}
		}
	}

	public int getMemberType() {
		return this.memberType;
	}
	public String getCircleId() {
		return circleId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public void setCircleName(String name) {
		this.circleName = name;
	}

	public void setOperateListener(OnPostOperateListener operatorListener) {
		this.operateListener = operatorListener;
	}
	public void setPageShowMode(int pageShowMode) {
		this.pageShowMode = pageShowMode;
	}
	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}
	
	public void setHeightListener(OnHeightChangeListener heightListener) {
		this.heightListener = heightListener;
	}
	
	public void setTopicMember(int topicMember) {
		this.topicMember = topicMember;
	}
	
	/**
	 * Same effect as setMemberType.
	 */
	public void updateMemberType(int memberType) {
		this.memberType = memberType;
	}
	
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	protected void copyPostText() {
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies only the text part of currentPost's content.
		clip.setText(currentPost.getContent().getTxt());
		ToastUtil.showToast(R.string.had_copy_to_clipboard);
	}
	protected void sendOperateRequest() {
		CircleActionManager.getInstance().init(context, actionHandler);
		// Operation request for currentPost; the type comes from getOperateType, 1 by default.
		CircleActionManager.getInstance().requestObjectOperation(position, currentPost.getId(),
				getOperateType(), 0);
	}

	protected void sendModuleRequest() {
		CircleActionManager.getInstance().init(context, actionHandler);
		// Sends currentPost with getModuleCode, "3" by default.
		CircleActionManager.getInstance().requestPostOperation(position, currentPost.getId(),
				getModuleCode());
	}
	protected void sendShareAction() {
		CircleActionManager.getInstance().init(context, actionHandler);
		// Uses getShareUrl, the same URL showShareMenu hands to the popup.
		CircleActionManager.getInstance().requestPostAction(getShareUrl(),
				currentPost.getId(), position);
	}
	public int getPosition() {
		return position;
	}

	public TopicPost getCurrentPost() {
		return currentPost;
	}
	public void setTotalViewHeight(int totalViewHeight) {
		this.totalViewHeight = totalViewHeight;
	}
	
	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		TopicPostItemView itemView = null;
		// A row view is built once and then recycled, so every setting below is applied on each
		// call to overwrite the previous post's state.
		if (convertView == null) {

			itemView = new TopicPostItemView(context);
			itemView.setAdapter(this);
		} else {
			itemView = (TopicPostItemView) convertView;
		}
		itemView.setMemberType(getMemberType());
		itemView.setReplyStyle(displayType);
		itemView.setShowMode(pageShowMode);
		itemView.setScores(layoutMode, colorMode, styleMode);
		TopicPost post = list.get(postion);
		itemView.bindDefaultPost(postion, post);

		if (post.hasVote()) {
			// VoteView's static fields are shared by all vote views, so each vote row overwrites
			// them with this adapter's values.
			VoteView.memberType = this.memberType;
			VoteView.circleType = this.getCircleType();
			VoteView.circleId = this.getCircleId();
		}

		itemView.setBackgroundResource(R.color.appbg);
		// Listeners are bound after bindDefaultPost so they attach to the views it prepared.
		bindItemView(itemView,postion);
		
		if(DebugLog.debug)
		DebugLog.logDebug("XFooterView", "getView : " + postion + "   " + post.viewHeight + "   " + totalViewHeight);

		return itemView;
	}
}
