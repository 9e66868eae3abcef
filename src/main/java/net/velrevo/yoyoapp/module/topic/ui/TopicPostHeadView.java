package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

/**
 * Head row of a post: date column (personal zone), avatar, nickname with the topic-creator mark,
 * a subtitle line (time and place), and on the right the floor / state tip, the top or fire flag,
 * the sending progress and the more mark. The avatar opens the poster's zone; the "edited" tip
 * opens the post's modification history.
 */
public class TopicPostHeadView extends RelativeLayout {
	private static final int DATE_ID = 0x61, AVATAR_ID = 0x62, NAME_ID = 0x63, RIGHT_ID = 0x64;

	final Context context;
	/** id of the post shown, for the modification history. */
	String post;
	/** user name of the poster, for the personal zone. */
	String userId;

	private ListView listView;
	private BaseAdapter adapter;
	private TextView dayView, monthView, nameView, creatorView, subTitleView, tipView, flagView, moreView;
	private RoundedImageView avatar;
	private ProgressBar sendingView;

	public TopicPostHeadView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TopicPostHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private TextView newText(float sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setSingleLine(true);
		return tv;
	}

	private void init() {
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		int a_20 = (int) getResources().getDimension(R.dimen.a_20);

		LinearLayout dateColumn = new LinearLayout(context);
		dateColumn.setOrientation(LinearLayout.VERTICAL);
		dateColumn.setId(DATE_ID);
		dayView = newText(22, 0xff333333);
		monthView = newText(12, 0xff333333);
		dayView.setVisibility(GONE);
		monthView.setVisibility(GONE);
		dateColumn.addView(dayView);
		dateColumn.addView(monthView);
		LayoutParams dateLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateLP.rightMargin = a_10;
		addView(dateColumn, dateLP);

		avatar = new RoundedImageView(context);
		avatar.setId(AVATAR_ID);
		avatar.setScaleType(ImageView.ScaleType.FIT_XY);
		avatar.setImageResource(R.drawable.quanziyonghu_xiao);
		avatar.setOnClickListener(new PersonalZoneClickListener(this));
		LayoutParams avatarLP = new LayoutParams(a_20 * 4, a_20 * 4);
		avatarLP.addRule(RIGHT_OF, DATE_ID);
		avatarLP.rightMargin = a_20;
		addView(avatar, avatarLP);

		LinearLayout right = new LinearLayout(context);
		right.setId(RIGHT_ID);
		right.setOrientation(LinearLayout.HORIZONTAL);
		sendingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		sendingView.setVisibility(GONE);
		flagView = newText(12, 0xffff6600);
		flagView.setVisibility(GONE);
		tipView = newText(12, 0xff999999);
		tipView.setOnClickListener(new TopicPostHeadViewClickListener(this));
		tipView.setClickable(false);
		moreView = newText(14, 0xff999999);
		moreView.setText("···");
		moreView.setVisibility(GONE);
		right.addView(sendingView);
		right.addView(flagView);
		right.addView(tipView);
		right.addView(moreView);
		LayoutParams rightLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLP.addRule(ALIGN_PARENT_RIGHT);
		addView(right, rightLP);

		LinearLayout nameRow = new LinearLayout(context);
		nameRow.setId(NAME_ID);
		nameView = newText(15, 0xff4a749f);
		creatorView = newText(12, 0xffff6600);
		creatorView.setText(" 楼主");
		creatorView.setVisibility(GONE);
		nameRow.addView(nameView);
		nameRow.addView(creatorView);
		LayoutParams nameLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameLP.addRule(RIGHT_OF, AVATAR_ID);
		nameLP.addRule(LEFT_OF, RIGHT_ID);
		addView(nameRow, nameLP);

		subTitleView = newText(12, 0xff999999);
		LayoutParams subLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subLP.addRule(RIGHT_OF, AVATAR_ID);
		subLP.addRule(BELOW, NAME_ID);
		subLP.topMargin = a_10;
		addView(subTitleView, subLP);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setPostId(String postId) {
		this.post = postId;
	}

	private static String joinLine(String time, String location) {
		String text = time == null ? "" : time;
		if (!TextUtils.isEmpty(location)) {
			text = text + "  " + location;
		}
		return text;
	}

	private void bindUser(String portraitUrl, String nickname, String username, int isTopicCreator) {
		this.userId = username;
		MultimediaUtil.loadBigImage(portraitUrl, avatar, R.drawable.quanziyonghu_xiao);
		nameView.setText(nickname);
		creatorView.setVisibility(isTopicCreator == 1 ? VISIBLE : GONE);
	}

	/**
	 * Head of a topic (floor 0): a top post shows the "置顶" flag, and a post still sending shows
	 * the progress.
	 */
	public void showTopicHeader(int isOnTop, String portraitUrl, String nickname, String createTime,
			String location, String username, int sendStatus) {
		showTopicHeaderBasic(isOnTop, portraitUrl, nickname, createTime, location, username);
		setSendingVisibility(sendStatus == SendStatus.Sending.getValue() ? VISIBLE : GONE);
	}

	public void showTopicHeaderBasic(int isOnTop, String portraitUrl, String nickname, String createTime,
			String location, String username) {
		bindUser(portraitUrl, nickname, username, 0);
		subTitleView.setText(joinLine(createTime, location));
		flagView.setText("置顶");
		flagView.setVisibility(isOnTop == 1 ? VISIBLE : GONE);
		setTipText("");
	}

	/**
	 * Head of a reply: the floor index is shown on the right ("N楼"), none for floor 0.
	 */
	public void showReplyHeader(String portraitUrl, String nickname, String createTime, int floorIndex,
			int isFire, int isTopicCreator, String username, String location) {
		bindUser(portraitUrl, nickname, username, isTopicCreator);
		subTitleView.setText(joinLine(createTime, location));
		showFloorInfo(floorIndex, isFire, 2);
	}

	public void bindData(String portraitUrl, String nickname, String createTime, int floorIndex,
			int isFire, int isTopicCreator, String username, String location) {
		showReplyHeader(portraitUrl, nickname, createTime, floorIndex, isFire, isTopicCreator,
				username, location);
	}

	/**
	 * extraMode 1 (a recruit block) hides the floor tip.
	 */
	public void showPostHeader(String portraitUrl, String nickname, String createTime, String location,
			int floorIndex, int extraMode, int isModified, int isTopicCreator, String username,
			int isFire, int sendStatus) {
		bindUser(portraitUrl, nickname, username, isTopicCreator);
		subTitleView.setText(joinLine(createTime, location));
		if (extraMode == 1) {
			setTipText("");
			setSendingVisibility(sendStatus == SendStatus.Sending.getValue() ? VISIBLE : GONE);
		} else if (floorIndex == 0) {
			showModifiedState(isModified, sendStatus);
		} else {
			showFloorInfo(floorIndex, isFire, sendStatus);
		}
	}

	/**
	 * An edited post shows "已编辑", which opens the modification history.
	 */
	public void showModifiedState(int isModified, int sendStatus) {
		setTipText(isModified == 1 ? "已编辑" : "");
		tipView.setClickable(isModified == 1);
		setSendingVisibility(sendStatus == SendStatus.Sending.getValue() ? VISIBLE : GONE);
	}

	public void showFloorInfo(int floorIndex, int isFire, int sendStatus) {
		setTipText(floorIndex > 0 ? floorIndex + "楼" : "");
		tipView.setClickable(false);
		flagView.setText("火");
		flagView.setVisibility(isFire == 1 ? VISIBLE : GONE);
		setSendingVisibility(sendStatus == SendStatus.Sending.getValue() ? VISIBLE : GONE);
	}

	public void setTipText(String text) {
		tipView.setText(text);
	}

	public TextView getTipTextView() {
		return tipView;
	}

	public void setSubTitle(String text) {
		subTitleView.setText(text);
	}

	public void setMoreVisibility(int visibility) {
		moreView.setVisibility(visibility);
	}

	public void setSendingVisibility(int visibility) {
		sendingView.setVisibility(visibility);
	}

	public void setFlagVisibility(int visibility) {
		flagView.setVisibility(visibility);
	}

	public void setExtraIconVisibility(int visibility) {
		flagView.setVisibility(visibility);
	}

	/** Day of the month for the personal-zone date column; null hides it. */
	public void setDayText(String day) {
		dayView.setText(day);
		dayView.setVisibility(day == null ? GONE : VISIBLE);
	}

	public void setMonthText(String month) {
		monthView.setText(month);
		monthView.setVisibility(month == null ? GONE : VISIBLE);
	}

	/**
	 * Subtitle of a personal-zone row: the year when given, the time of day and the place. month is
	 * the zero-based month, shown with the year.
	 */
	public void setTimeInfo(String time, String location, String year, int month) {
		String prefix = year == null ? "" : year + "年" + (month + 1) + "月 ";
		subTitleView.setText(joinLine(prefix + time, location));
	}

	/** Clears the texts and hides the marks, for a head that is reused. */
	public void reset() {
		nameView.setText("");
		subTitleView.setText("");
		setTipText("");
		creatorView.setVisibility(GONE);
		flagView.setVisibility(GONE);
		sendingView.setVisibility(GONE);
		moreView.setVisibility(GONE);
	}

	public void setText(String text) {
		setTipText(text);
	}

	/** The post's row that holds this head: a screen that hides the head (the report handling) is handled from it. */
	public View getConfirmButton() {
		return (View) getParent();
	}
}
