/*
 * Shows the discussion list for one activity on top of the shared topic-post list. findView adds a
 * header holding a notice area and an empty-state label, and removePostById asks the server for
 * one page of posts keyed by a bigintTime cursor. loadPosts appends each page, moves the cursor to
 * the last post's bigintTime, and re-measures the header and item heights used for the list's
 * empty area. Refresh and vote broadcasts, reset, load-more and the end of post sending all lead
 * back to removePostById, where a pageIndex of 1 restarts from an empty cursor.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.huodong.response.HuodongNoticePostRespone;
import net.velrevo.yoyoapp.module.topic.BaseTopicPostFragment;
import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.adapter.UploadActivityPostAdapter;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class HuodongDiscuessFragment extends BaseTopicPostFragment {

	String activityId;

	private View headerView;
	private View contentView;
	FaceTextView descriptionText;
	TextView timeText;
	private TextView emptyView;

	/**
	 * Only compared with 1: at 1 the next request goes out with an empty cursor. loadMore raises
	 * it, and resetAndRefresh sets it back to 1, as does the refresh broadcast.
	 */
	private int pageIndex = 1;
	/**
	 * Paging cursor: the bigintTime of the last post held, or empty for the first page.
	 */
	private String lastBigintTime = "";
	private int memberType = 0;
	/**
	 * Stays false until the first loadPosts, so only requests sent before the first reply show the
	 * loading hint.
	 */
	private boolean loaded = false;
	private ResponeHandler<HuodongNoticePostRespone> responseHandler = new NoticeResponseHandler(this);
	/**
	 * True while pendingPosts have not yet been put at the top of the list; it is cleared the
	 * first time they are.
	 */
	private boolean headerAdded = true;
	/**
	 * Height of the header row, measured in loadPosts and added to the empty-view sizes in
	 * updateEmptyView.
	 */
	private int headerHeight = 0;

	/**
	 * With posts present, the label is hidden and has no text or padding. With none, it reads "no
	 * shares yet" and is pushed down 75dp so it sits below the notice.
	 */
	final void refreshEmptyView() {
		emptyView.setVisibility(postList.size() > 0 ? View.GONE : View.VISIBLE);

		if (postList.size() > 0) {
			emptyView.setText("");
			emptyView.setPadding(0, 0, 0, 0);
		} else {
			emptyView.setText("暂无分享");
			emptyView.setPadding(0, DisplayUtils.dpToPx(60 + 15), 0, 0);
		}
	}

	@Override
	protected void handleBroadcast(Intent intent) {
		super.handleBroadcast(intent);
		String action = intent.getAction();
		// A refresh drops the cursor and requests the first page again, hiding the empty label
		// while that request runs.
		if (CircleConstants.getRefreshAction().equals(action)) {
			emptyView.setVisibility(View.GONE);
			pageIndex = 1;
			lastBigintTime = "";
			removePostById(activityId);
		} else if (CircleConstants.getVoteAction().equals(intent.getAction())) {
			// 处理投票结果广播
			emptyView.setVisibility(View.GONE);
			// The adapter's stored position picks the post the vote belongs to. Positions past the
			// end are ignored, and the vote is applied only when the extra is present and the
			// post's content already carries a vote.
			int position = ((BaseTopicPostAdapter) adapter).getPosition();
			if (position < postList.size()) {
				TopicPost post = postList.get(position);
				Vote vote = (Vote) intent.getSerializableExtra("vote");
				if (vote != null && null != post.getContent()
						&& null != post.getContent().avote) {
					post.getContent().setVote(vote);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Requests one page of discussion posts for the given activity, with type 8 and the current
	 * cursor; the reply goes to responseHandler.
	 */
	public void removePostById(String activityId) {
		if (!loaded)
			LoadingHint.showHint(getActivity());
		// Running refresh indicators are stopped and cached row heights cleared before the
		// request, so the new page is measured afresh.
		stopAllRefresh();

		((BaseTopicPostAdapter) adapter).resetViewHeights();

		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", activityId);
		params.put(CircleConstants.getTypeKey(), "8");
		// A pageIndex of 1 forces an empty cursor even if lastBigintTime still holds one from an
		// earlier page.
		if (pageIndex == 1) {
			lastBigintTime = "";
		}
		params.put("bigintTime", lastBigintTime);
		YoYoClient.startRequestHadId(ApiUrls.getActivityDiscussUrl(), params,
				responseHandler);
	}

	@Override
	public void loadPosts(List<TopicPost> result, Object params) {
		LoadingHint.hideHint();
		loaded = true;
		stopAllRefresh();
		headerView.setVisibility(View.VISIBLE);
		if (result != null) {
			// params is the request map, so an empty bigintTime marks this reply as a first page.
			String time = ((HashMap<String, String>) params)
					.get("bigintTime");
			if (TextUtils.isEmpty(time)) {
				removeSentPosts();
				// Pending posts are prepended only once, on the first first-page reply the
				// fragment gets.
				if (pendingPosts != null && headerAdded) {
					headerAdded = false;
					postList.addAll(0, pendingPosts);
				}
			}
			for (int i = 0; i < result.size(); i++) {
				result.get(i).setFloorindex(-1);
			}

			postList.addAll(result);
			((BaseTopicPostAdapter) adapter).resetViewHeights();
			notifyDataChanged();

			// Example: after a page whose last post has bigintTime 1700, the next load-more
			// request carries bigintTime 1700.
			if (postList.size() > 0) {
				lastBigintTime = postList.get(postList.size() - 1)
						.getBigintTime();
			}
		} else {
			// A null result adds nothing; the footer is hidden and the list keeps what it had.
			listView.hideFooterView();
		}

		if (postList.size() == 0) {
			updateEmptyView(0);
		}

		refreshList();

		// Measures the rows from headerCount-1 up to headerCount, which is the header added last
		// in findView.
		headerHeight = ViewUtils.getListViewHeight(listView,
				listView.getHeaderViewsCount() - 1,
				listView.getHeaderViewsCount());
		if (DebugLog.debug)
			DebugLog.logDebug("BaseTopicPostAdapter", "headViewHeight : "
					+ headerHeight);

		// 底部布局高度
		int footerHeight = DisplayUtils.dpToPx(60 + 30);
		// The visible area is taken as the screen's long side less 90dp; for example, 1920px at
		// density 3 gives 1920 - 270 = 1650px.
		updateTotalHeight(DisplayUtils.getScreenLongSide()
				- footerHeight);
		stopAllRefresh();
		listView.setSelection(0);
	}

	@Override
	protected void bindData() {
		// The adapter is built with the memberType held so far, and the activity id is used as
		// parentId and as the adapter's topic id.
		postType = 2;
		parentId = activityId;
		adapter = new UploadActivityPostAdapter(getActivity(), postList,
				circleId, activityId);
		((UploadActivityPostAdapter) adapter).setMemberType(memberType);
		((UploadActivityPostAdapter) adapter).setTopicId(activityId);
		super.bindData();
	}

	public int getPostCount() {
		return postList.size();
	}

	/**
	 * Before bindData, the value is kept for the adapter that is still to be built. Afterwards it
	 * goes straight to the adapter and triggers a redraw, leaving the field unchanged.
	 */
	public void setMemberType(int memberType) {
		if (adapter != null) {
			((UploadActivityPostAdapter) adapter).setMemberType(memberType);
			adapter.notifyDataSetChanged();
		} else {
			this.memberType = memberType;
		}
	}

	@Override
	public void updateEmptyView(int giveUpdatedTotalHeight) {
		// With no posts, the first empty view spans the header plus 75dp and the second value is
		// 0. Otherwise the first spans the header plus the given height and the second is 90dp.
		if (postList.size() == 0) {
			listView.updateFirstEmptyView(headerHeight + DisplayUtils.dpToPx(60
					+ 15), 0);
		} else {
			listView.updateFirstEmptyView(headerHeight
					+ giveUpdatedTotalHeight, DisplayUtils.dpToPx(60 + 30));
		}
	}

	@Override
	protected void updateTotalHeight(int giveUpdatedTotalHeight) {
		// Measures the post rows only, from the first row after the headers to the last post, and
		// passes the given height along.
		totalItemHeight = ViewUtils.getListViewHeight(listView, listView
				.getHeaderViewsCount(), postList.size()
				+ listView.getHeaderViewsCount(), giveUpdatedTotalHeight);
		if (DebugLog.debug)
			DebugLog.logDebug("BaseTopicPostAdapter", "totalListViewItemHeight "
					+ " " + totalItemHeight);
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		headerView = View.inflate(getActivity(),
				R.layout.item_huodong_discuss_notice_yoyo, null);
		contentView = headerView.findViewById(R.id.content_view);
		descriptionText = (FaceTextView) headerView
				.findViewById(R.id.activity_description_notice);
		timeText = (TextView) headerView.findViewById(R.id.activity_notice_time);
		emptyView = (TextView) headerView.findViewById(R.id.no_content_view);
		// The header scrolls together with the posts; dividers around headers and footers are
		// switched off.
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
	}

	@Override
	protected void resetAndRefresh() {
		super.resetAndRefresh();
		pageIndex = 1;
		sendFailedPosts();
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		pageIndex++;
		sendFailedPosts();
	}

	@Override
	protected void registerUpdateReceiver() {
		// Both actions are put in actionFilter before the base method runs, so they are already in
		// it when that method executes.
		actionFilter.addAction(CircleConstants.getRefreshAction());
		actionFilter.addAction(CircleConstants.getVoteAction());
		super.registerUpdateReceiver();
	}

	@Override
	protected void onListReset() {
		super.onListReset();
	}

	@Override
	protected void reloadPosts() {
		// When posts are already held, the list is redrawn and re-measured from memory with no new
		// request; only an empty list asks the base to reload.
		if (postList.size() == 0)
			super.reloadPosts();
		else {
			refreshEmptyView();
			refreshList();
			listView.setSelection(0);
			int footerHeight = DisplayUtils.dpToPx(60 + 30);
			updateTotalHeight(DisplayUtils.getScreenLongSide()
					- footerHeight);
		}
	}

	public boolean isDataLoaded() {
		return loaded;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Missing arguments leave the ids null, and Bundle.getInt gives 0 when memberType is
		// absent.
		if (bundle != null) {
			circleId = bundle.getString("circleId");
			activityId = bundle.getString("activityId");
			parentId = activityId;
			memberType = bundle.getInt("memberType");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_huodong_discuess_yoyo, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPostDataChanged() {
		emptyView.setVisibility(postList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onNoPostsToSend() {
		super.onNoPostsToSend();
		refreshEmptyView();
		// Once nothing is left to send, the page for the current cursor is requested again.
		removePostById(activityId);
	}

	@Override
	protected void setListener() {
		super.setListener();

		// The cast relies on bindData having made the adapter an UploadActivityPostAdapter.
		contentView.setOnClickListener(new NoticeClickListener(this));
		((UploadActivityPostAdapter) adapter)
				.setChangeListener(new DiscussionRefreshCallback(this));
	}
}
