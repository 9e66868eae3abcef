/*
 * Shows the topic post comment list in manage mode: it sets page type 1, retitles the screen and
 * switches the adapter to the Manage show mode.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

public class TopicPostCommentManageActivity extends TopicPostCommentActivity {

	@Override
	protected void initListView() {
		// Page type is set before the base list setup so that setup runs with it.
		setPageType(1);
		super.initListView();
		getTitlebar().setTitle((CharSequence) getString(R.string.manage_commnet));
		((TopicCommentAdapter) getAdapter())
				.setShowMode(PageShowModel.Manage.getValue());
		getTitlebar().requestLayout();
	}

}
