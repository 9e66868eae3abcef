package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.adapter.TopicPostCommentAdapter;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

/**
 * The comment list in manage mode. The page type must be set before the base list setup.
 */
public class TopicPostCommentManageActivity extends TopicPostCommentActivity {

	@Override
	protected void setupList() {
		setPageType(1);
		super.setupList();
		getTitleBar().setTitleText((CharSequence) getString(R.string.manage_commnet));
		((TopicPostCommentAdapter) getAdapter())
				.setPageShowMode(PageShowModel.Manage.getValue());
		getTitleBar().refreshTitle();
	}

}
