/*
 * Pages through the modified versions of one post. bindData builds a TopicTipAdapter over postList
 * and calls loadPost. loadPost requests the modified-posts URL with the post id, page index and
 * last id, and ModifiedPostListHandler receives the reply. Refresh and load-more both call
 * loadPost, and subclasses set postType before bindData to change the adapter mode.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.topic.adapter.TopicTipAdapter;
import net.velrevo.yoyoapp.module.topic.bean.ModifyPostModelList;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

public class ModifiedPostActivity extends CircleListViewBaseActivity {

	private String postId;
	private String topicId;
	private String circleId;
	private ResponeHandler<ModifyPostModelList> responseHandler = new ModifiedPostListHandler(
			this);
	/**
	 * Shared with the adapter; getDataCount reports its size.
	 */
	List<TopicPost> postList = new ArrayList<TopicPost>();
	protected int postType = 0;

	public static void start(Context ctx, String postId) {
		Intent intent = new Intent(ctx, ModifiedPostActivity.class);
		intent.putExtra("postId", postId);
		ctx.startActivity(intent);
	}

	/**
	 * Parameters are cleared on every call so keys from an earlier request are not sent again;
	 * page index and last id come from the base class.
	 */
	public void loadPost() {
		showLoading();
		getRequestParams().clear();
		final String url = ApiUrls.getModifiedPostsUrl();
		getRequestParams()
				.put("postId",
						postId);
		getRequestParams().put(CircleConstants.pageIndexKey(),
				getPageIndex() + "");
		getRequestParams().put(
				CircleConstants.lastIdKey(),
				getLastId());
		YoYoClient.startRequestHadId(url, getRequestParams(), responseHandler);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		loadPost();
	}

	@Override
	protected void bindData() {
		initListView();
		// The adapter is built before the base bindData. When the activity is opened through
		// start, which only passes postId, circleId and topicId are null.
		setAdapter(new TopicTipAdapter(getContext(), postList, postType,
				circleId, topicId, postId));
		super.bindData();
		setTitle(getString(R.string.edited_post));
		loadPost();
		contentView.setBackgroundResource(R.color.appbg);
	}

	@Override
	protected void onLoadMore() {
		loadPost();
	}

	@Override
	public int getDataCount() {
		return postList.size();
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		circleId = intent.getStringExtra("circleId");
		topicId = intent.getStringExtra("topicId");
		postId = intent.getStringExtra("postId");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

}
