/*
 * List adapter for circle topic posts in page mode 1, where the comment button opens a popup with
 * pin or unpin and delete. Menu choices go through PostMenuItemClickListener and a ConfirmDialog
 * built here. TopicActionResponseHandler answers startRequest and reads action and actionPosition
 * from this adapter, so those fields must describe the pending operation when the reply comes
 * back. getView builds and binds each row itself, and buildPostMenu fills the long-press menu
 * texts.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.ListPopupMenu;

public class TopicPostAdapter extends BaseTopicPostAdapter {
	ConfirmDialog dialog;
	/**
	 * One response handler instance serves every startRequest call of this adapter.
	 */
	private ResponeHandler<Response> responseHandler = new TopicActionResponseHandler(this);
	int actionPosition;// 对话框的确定,用来记录准备操作的消息位置
	int action;// 对话框的确定,用来记录准备的操作
	private ListPopupMenu optionMenu;

	public TopicPostAdapter(Context context, List<TopicPost> list, String circleId) {
		super(context, list, circleId);
		displayType = 1;
		// pageShowMode 1 makes CommentClickListener show the post menu instead of opening
		// comments.
		pageShowMode = 1;
	}

	/** 显示删除，置顶对话框 */
	final void showOptionsDialog(TopicPost topicPost, int action, int position) {
		// The dialog and its cancel button are created once and then reused; only the yes button
		// and the text change per call.
		if (dialog == null) {
			dialog = new ConfirmDialog(context);
			dialog.setNoButton("取消", new PostDialogDismissListener(this));
		}
		// The yes listener is replaced on each call so it carries the latest post, position and
		// action.
		dialog.setYesButton("确认", new PostMenuClickListener(this, position, action, topicPost));
		// Actions 0, 1 and 2 match the cases of TopicActionResponseHandler (unpin, pin, delete);
		// any other value keeps the previous text.
		switch (action) {
		case 0:
			dialog.setContent("是否取消置顶");
			break;
		case 1:
			dialog.setContent("是否置顶");
			break;
		case 2:
			dialog.setContent("是否删除");
			break;
		default:
			break;
		}
		dialog.show();
	}

	/** 显示删除置顶弹出层 */
	@Override
	protected void showPostMenu(View v, TopicPost topicPost, final int position) {
		// Both fields are reset before a new menu; with action -1 a reply would reach the default
		// case and leave the list unchanged.
		actionPosition = -1;
		action = -1;
		if (optionMenu == null)
			optionMenu = new ListPopupMenu(context);

		if (topicPost.getIsOnTop() == 0)
			optionMenu.setItemsAndValues(new String[] { "置顶", "删除" }, new Integer[] { 1, 2 });
		else
			optionMenu.setItemsAndValues(new String[] { "取消置顶", "删除" }, new Integer[] { 1, 2 });
		optionMenu.setOnItemClickListener(new PostMenuItemClickListener(this, topicPost, position));
		optionMenu.showToLeftOf(v);
	}

	/**
	 * Arguments are key and value pairs: startRequest(url, "id", "7", "type", "1") gives {id=7,
	 * type=1}. An odd count throws ArrayIndexOutOfBoundsException at the last key, and a repeated
	 * key keeps the later value.
	 */
	public void startRequest(String url, String... args) {

		Map<String, String> params = new HashMap<String, String>();

		// 准备请求参数
		for (int i = 0; i < args.length; i += 2)
			params.put(args[i], args[i + 1]);

		// The hint shown here is hidden by the response handler on both success and failure.
		LoadingHint.showHint(context);

		YoYoClient.startRequestHadId(url, params, responseHandler);
	}

	@Override
	public void buildPostMenu(BaseTopicModel post) {
		if (menuTexts == null)
			menuTexts = new ArrayList<String>(4);
		else
			menuTexts.clear();

		// 当蜂语文本内容不为空的时候
		if (!TextUtils.isEmpty(post.getTxt()))
			menuTexts.add(context.getString(R.string.copy));

		// 判断蜂语是否是自己发的
		if (XmppUtils.getCurrentUserName().equals(post.getUsername()))
			menuTexts.add(context.getString(R.string.share));

		// 判断蜂语是否带有投票文本
		if (!post.hasVote())
			menuTexts.add(context.getString(R.string.collect));

		// 判断蜂语是否是自己发的
		if (XmppUtils.getCurrentUserName().equals(post.getUsername()))
			menuTexts.add(context.getString(R.string.delete));
	}

	@Override
	protected void onExtraAction(TopicPost post, final int position) {
		super.onExtraAction(post, position);

		// 打开蜂语评论列表既二级页面
		startCommentActivity(post, position, 1);
	}

	@Override
	protected void openPostComments(TopicPost post, final int position) {
		startCommentActivity(post, position, 0);
	}

	@Override
	public String getSupportUrl() {
		return ApiUrls.scoreActivityPost();
	}

	@Override
	public int getAdapterType() {
		return 22;
	}

	@Override
	public int getOperateType() {
		return 3;
	}

	@Override
	public String getShareUrl() {
		return ApiUrls.softDeleteActivityPost();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new row view is given this adapter once; recycled rows keep the adapter set when they
		// were created.
		if (convertView == null)
		{
			convertView = new TopicPostItemView(context);
			((TopicPostItemView) convertView).setAdapter(this);
		}

		((TopicPostItemView) convertView).setContentDisplayState(5);
		// 设置回复风格
		((TopicPostItemView) convertView).setReplyStyle(displayType);
		// 设置显示模式
		((TopicPostItemView) convertView).setShowMode(pageShowMode);
		TopicPost topicPost = list.get(position);

		// 绑定蜂语列表项目数据
		((TopicPostItemView) convertView).bindTopicPost(position, pageShowMode, topicPost);
		convertView.setBackgroundResource(R.color.appbg);

		// 列表的最后一条item隐藏分割线
		String tag_str = Build.BRAND;
		// The last row hides its divider except when the brand is exactly "samsung"; with 5 posts,
		// position 4 hides it on other devices.
		if ((list.size() - 1) == position && !tag_str.equals("samsung"))
			((TopicPostItemView) convertView).setDividerVisibility(View.GONE);
		else
			((TopicPostItemView) convertView).setDividerVisibility(View.VISIBLE);

		// bindItemView runs after the row's own binding, so anything it sets on the row wins.
		bindItemView(convertView, position);

		return convertView;
	}

	@Override
	public void prepareMenuItems(final int position, TopicPost topicPost, View anchor, TopicPostItemView itemView) {
		// Base preparation runs before showPostActions, the same order as in FriendsPostAdapter.
		super.prepareMenuItems(position, topicPost, anchor, itemView);
		showPostActions(position, topicPost, anchor, itemView);
	}

}
