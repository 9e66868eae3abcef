/*
 * Holds the views of one activity row of PersonalJoinedAdapter, looked up once from the inflated
 * item_personal_huodong layout so that recycled rows are rebound without new lookups. The
 * constructor rounds the poster corners, limits the title to one line and hides the top, myself
 * and digest markers. It also sets every text size in pixels from dp values, which replaces
 * whatever sizes the layout declares.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;

class HuodongViewHolder {

	final PersonalJoinedAdapter adapter;

	public HuodongViewHolder(PersonalJoinedAdapter adapter, View view) {
		this.adapter = adapter;
		posterView = (RoundedImageView) view.findViewById(R.id.img_circle_info_huodong_poster);
		posterView.setCornerRadius(10);
		titleView = (EndSplitTextView) view.findViewById(R.id.txt_circle_info_huodong_title);
		titleView.setMaxLines(1);
		// The title's width is the screen's short side minus 110dp, so it stays the same in either
		// orientation.
		titleView.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110));
		timeView = (TextView) view.findViewById(R.id.txt_circle_info_huodong_time);
		addressView = (TextView) view.findViewById(R.id.txt_circle_info_huodong_address);
		stateView = (TextView) view.findViewById(R.id.txt_circle_info_huodong_state);

		view.findViewById(R.id.img_circle_info_top).setVisibility(View.GONE);
		view.findViewById(R.id.img_circle_info_myself).setVisibility(View.GONE);
		view.findViewById(R.id.img_circle_info_digest).setVisibility(View.GONE);

		followCountView = (TextView) view.findViewById(R.id.personal_huodong_item_follow_count);
		joinCountView = (TextView) view.findViewById(R.id.personal_huodong_item_join_count);
		circleNameView = (TextView) view.findViewById(R.id.personal_huodong_item_circle_name);
		
		// Sizes are given in COMPLEX_UNIT_PX because dpToPx has already converted them, so 18dp is
		// not scaled a second time.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18));
		stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DisplayUtils.dpToPx(13));
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DisplayUtils.dpToPx(13));
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DisplayUtils.dpToPx(13));
		followCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DisplayUtils.dpToPx(14));
		joinCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DisplayUtils.dpToPx(14));
		circleNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DisplayUtils.dpToPx(14));
	}

	/**
	 * Poster of the activity, loaded by the adapter with picType 0.
	 */
	RoundedImageView posterView;

	/** 标题 */
	EndSplitTextView titleView;

	/** 活动时间 */
	TextView timeView;

	/** 活动地址 */
	TextView addressView;

	/** 活动状态 */
	TextView stateView;

	/** 关注数 */
	TextView followCountView;

	/** 参与数 */
	TextView joinCountView;
	/** 圈子名 */
	TextView circleNameView;

}
