/*
 * Shows the posts of a topic detail page in TopicPostItemView rows, building on the base post
 * adapter. It changes only how rows are dressed and what taps open. getView lets the base build
 * each row, then sets reply style, footer and display state. On its first call only, it also
 * schedules a ContentRefreshRunnable. In UserTip mode the head text opens the manage menu through
 * TopicDetailMenuClickListener instead of the base bindings.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostContentView;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

public class TopicDetailAdapter extends BaseTopicPostAdapter {
	private String firstRun = "1";
	private View headerView;

	private int viewMode = 1;

	public TopicDetailAdapter(Context context, List<?> list, String mFirstRun,
			String circleType) {
		super(context, list, circleType);
		this.firstRun = mFirstRun;
		displayType = 0;
		uploadType = "upload_topic_post";
	}

	@Override
	public void finishWithOperateType(int type) {
		super.finishWithOperateType(type);
	}

	@Override
	public void prepareMenuItems(int position, TopicPost post, View bottomPanel, TopicPostItemView mView) {
		super.prepareMenuItems(position, post, bottomPanel, mView);
		showPostActions(position, post, bottomPanel, null);
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	protected void bindItemView(View view, int position) {
		itemView = (TopicPostItemView) view;
		if (pageShowMode == PageShowModel.UserTip.getValue()) {
			if (itemView.getHeadText() != null) {
				itemView.getHeadText().setOnClickListener(new TopicDetailMenuClickListener(this, position));
			}
		} else {
			super.bindItemView(view, position);
		}
	}

	@Override
	protected void onExtraAction(TopicPost post, int position) {
		super.onExtraAction(post, position);
		openReplyDetail(post, position, 0);
	}

	@Override
	protected void openPostComments(TopicPost post, int position) {
		// Rows at floor 0 open no comment page; other rows open it with mode 1.
		if (post.getFloorindex() != 0) {
			startCommentActivity(post, position, 1);
		}
	}

	@Override
	public String getModuleCode() {
		return "1";
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// headerView ends up holding whichever row view getView returned last.
		setHeaderView(convertView);
		TopicPostItemView mView = (TopicPostItemView) convertView;
		mView.setReplyStyle(0);
		// The footer shows only when the list holds exactly one post, that post is at floor 0,
		// pageShowMode is 0 and viewMode is 1. Any other case hides it.
		if ((list.size() != 1) || (list.get(position).getFloorindex() != 0) || pageShowMode != 0
				|| viewMode != 1) {
			mView.hideFooter();
		} else {
			mView.showFooter();
		}

		if (list.get(position).getFloorindex() == 0) {
			mView.setContentDisplayState(2);
		} else {
			mView.setContentDisplayState(3);
		}

		// firstRun is switched to "0" on the first call, so the delayed refresh is posted at most
		// once per adapter, and only when the row has a content view.
		if (firstRun.equals("1")) {
			this.firstRun = "0";
			TopicPostContentView contentView = ((TopicPostItemView) convertView).getContentView();
			if (contentView != null) {
				convertView.postDelayed(new ContentRefreshRunnable(this, contentView), 200L);
			}
		}

		return convertView;
	}
}
