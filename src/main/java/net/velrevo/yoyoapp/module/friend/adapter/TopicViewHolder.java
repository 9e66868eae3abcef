/*
 * Holds the views of one topic row of PersonalJoinedAdapter, looked up once from
 * item_personal_topic so that recycled rows are rebound without new lookups. Like the activity
 * holder, it rounds the picture corners and hides the top, myself and digest markers. It also caps
 * the title width at the screen's short side minus 110dp and sets text sizes in pixels from dp
 * values. Unlike the activity holder, it lets the title take two lines.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;

class TopicViewHolder {

	final PersonalJoinedAdapter adapter;

	public TopicViewHolder(PersonalJoinedAdapter adapter, View view) {
		this.adapter = adapter;
		picView = (RoundedImageView) view.findViewById(R.id.img_circle_info_topic_pic);
		picView.setCornerRadius(10);
		view.findViewById(R.id.img_circle_info_top).setVisibility(View.GONE);
		view.findViewById(R.id.img_circle_info_myself).setVisibility(View.GONE);
		view.findViewById(R.id.img_circle_info_digest).setVisibility(View.GONE);
		titleView = (EndSplitTextView) view.findViewById(R.id.txt_circle_info_topic_title);
		titleView.setMaxLines(2);
		titleView.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110));
		commentView = (TextView) view.findViewById(R.id.txt_circle_info_topic_comment);
		userNameView = (TextView) view.findViewById(R.id.txt_circle_info_topic_user_name);
		timeView = (TextView) view.findViewById(R.id.personal_topic_item_time);
		circleNameView = (TextView) view.findViewById(R.id.personal_topic_item_circle_name);
		videoIconView = (ImageView) view.findViewById(R.id.videoicon_imageview);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18));
		userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13));
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13));
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(14));
		circleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(14));
	}

	/**
	 * Picture of the topic, loaded with the topic's picType; videoIconView is shown over it only
	 * for picType 2.
	 */
	RoundedImageView picView;

	/** 标题 */
	EndSplitTextView titleView;

	/** 活跃度 */
	TextView commentView;

	/** 发帖人昵称 */
	TextView userNameView;

	/** 更新时间 */
	TextView timeView;
	/** 圈子名字 */
	TextView circleNameView;
	/** 视频缩略图 */
	ImageView videoIconView;
}
