/*
 * Shows a hint row for asking selected friends to look at a topic, followed by a row of their
 * avatars. setData stores the list, picks the hint text by topicInviteType (1 gives one text,
 * every other value the other), swaps the left icon depending on whether any friend is selected,
 * and rebuilds the avatars.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 推荐好友看／提醒好友看
 */
public class RecommendFriendSeeView extends RelativeLayout {
	private LinearLayout friendsLinearLayout;
	private TextView hintTextView;
	private Context context;
	/**
	 * Stored by reference from setData and null until setData is first called.
	 */
	private ArrayList<SelectedItem> friends;

	public RecommendFriendSeeView(Context context) {
		super(context);
		init(context);
	}

	public RecommendFriendSeeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_send_recommend_friends_see, null);
		addView(view);
		hintTextView = (TextView) view.findViewById(R.id.textview);
		friendsLinearLayout = (LinearLayout) view
				.findViewById(R.id.friends_linearlayout);

	}

	public ArrayList<SelectedItem> getFriends() {
		return friends;
	}

	public void initTextView(int topicInviteType) {
		String hint = topicInviteType == 1 ? "推荐TA看" : "提醒TA看";
		hintTextView.setText(hint);
	}

	public void setData(ArrayList<SelectedItem> friends, int topicInviteType) {
		String hint = "提醒TA看";
		if (topicInviteType == 1) {
			hint = "推荐TA看";
		}
		this.friends = friends;
		int drawableUnit;
		int expectedDrawableWidth =0;
		int expectedDrawableHeight=0;
		int drawableTextViewPadding=0;
		int width;
		
		int userCount = friends.size();
		// friends must be non-null, since size() is called on it. Icon size example: a 10 px unit
		// gives a 30 by 30 icon with 16 px padding, since 1.6 times the unit is truncated to an
		// int.
		if (friends.size() > 0) {
			drawableUnit = (int) getResources().getDimension(R.dimen.a_10);
			expectedDrawableWidth=drawableUnit*3;
			expectedDrawableHeight=drawableUnit*3;
			drawableTextViewPadding = (int) (drawableUnit*1.6);
			ViewUtils.setLeftDrawable(hintTextView,
					getResources().getDrawable(R.drawable.tixingshuikan_hold),
					expectedDrawableWidth, expectedDrawableHeight,drawableTextViewPadding);
			// The count follows four spaces, e.g. three friends give the hint, four spaces, then 3
			// and the unit character.
			hintTextView.setText(hint + "    " + userCount + "人");
			friendsLinearLayout.setVisibility(View.VISIBLE);
		} else {
			drawableUnit = (int) getResources().getDimension(R.dimen.a_10);
			expectedDrawableWidth=drawableUnit*3;
			expectedDrawableHeight=drawableUnit*3;
			drawableTextViewPadding = (int) (drawableUnit*1.6);
			ViewUtils.setLeftDrawable(hintTextView,
					getResources().getDrawable(R.drawable.tixingshuikan),
					expectedDrawableWidth, expectedDrawableHeight,drawableTextViewPadding);
			hintTextView.setText(hint);
			friendsLinearLayout.setVisibility(View.GONE);
		}
		// Cleared before the loop, so repeated setData calls don't stack avatars; an empty list
		// leaves the row empty.
		friendsLinearLayout.removeAllViews();
		for (int i = 0, l = friends.size(); i < l; i++) {
			SelectedItem item = friends.get(i);
			// Width is (short screen side minus 180 dp) / 6, e.g. a 1080 px side with 180 dp equal
			// to 540 px gives 90 px per avatar.
			width = (DisplayUtils.getScreenShortSide() - DisplayUtils
					.dpToPx(180.0F)) / 6;
			Bitmap bitmap = null;
			// Group chats get a bitmap looked up by uuid; other items pass a null bitmap along
			// with their portrait URL.
			if (item.isGroupChat()) {
				bitmap = LoadingRoomPortrait.getBitmapById(item.getUuid());
			}
			View view = ViewUtils.createAvatarView(context,
					item.getPortraitUrl(), bitmap, width);
			friendsLinearLayout.addView(view);
		}
	}

}
