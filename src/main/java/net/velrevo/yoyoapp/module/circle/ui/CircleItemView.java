/*
 * Builds one list row for several kinds of circle entries by creating child views on demand and
 * placing them with RelativeLayout rules that point at the fixed integer ids listed below. Each
 * init method creates its view and sets its base layout only the first time it runs, so a row
 * reused for a later bind keeps earlier rules, parents and visibility. The bind methods pick a
 * layout for one model type: some attach the avatar or action view to the row itself and others to
 * the inner content layout. They then fill text and images and set the action view's text, style
 * and clickability. Sizes are multiples of `unit`, so the whole row scales with one dimension
 * resource.
 */
package net.velrevo.yoyoapp.module.circle.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3;
import net.velrevo.yoyoapp.module.circle.bean.InviteJoinPrivateCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.PrivateCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberFansNoModel;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.DebugLog;

// View ids used for relative positioning: 1 avatar, 2 name, 3 action,
// 4 subtitle, 5 friends, 6 rank, 7 tag, 8 divider, 9 content layout.
public class CircleItemView extends RelativeLayout {
	private CircleImageView avatar;
	private TextView nameView, subtitleView, actionView, rankView;
	private LinearLayout friendsLayout;
	private View dividerView;
	private ImageView tagImage;
	Context context;
	/**
	 * Base length in pixels, read from R.dimen.a_10. For example, if that resolves to 10 px, the
	 * row padding is 30/20 px, the avatar is 90×90 px and the outer action view is 116×44 px.
	 */
	private int unit;
	/**
	 * Inner layout (id 9) that holds most of the row's texts. It is created in init, so it exists
	 * before any bind method runs.
	 */
	private RelativeLayout contentLayout;

	public CircleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircleItemView(Context context) {
		super(context);
		init(context);

	}

	/**
	 * Builds the content layout up front because the other init methods, except initActionView,
	 * initAvatar and initDivider, add their views into it.
	 */
	private void init(Context context) {
		this.context = context;
		unit = (int) getResources().getDimension(R.dimen.a_10);
		// Horizontal padding is 3 units and vertical padding is 2 units.
		setPadding(unit * 3, unit * 2, unit * 3, unit * 2);
		initContentLayout();
	}

	/**
	 * Shows the rank as text on a coloured badge. Ranks 1, 2 and 3 each get their own background,
	 * and any other value, including 0 or a negative number, falls to the fourth background.
	 */
	private void setRankBadge(TextView view, int rank) {

		view.setVisibility(View.VISIBLE);
		view.setText(new StringBuilder().append(rank).toString());
		switch (rank) {
		case 1:
			view.setBackgroundResource(R.drawable.bg_ranking_1_xml);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.bg_ranking_2_xml);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.bg_ranking_3_xml);
			break;
		default:
			view.setBackgroundResource(R.drawable.bg_ranking_4_xml);

			break;
		}
	}

	/**
	 * addView with no params gives the content layout the default RelativeLayout.LayoutParams,
	 * which makes the cast below valid. The params are then changed in place.
	 */
	private void initContentLayout() {
		if (contentLayout == null) {
			contentLayout = new RelativeLayout(context);
			addView(contentLayout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
					.getLayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			// The LEFT_OF rule keeps the content clear of the action view (id 3). It only takes
			// effect while a view with id 3 is a sibling in this row. When the action view lives
			// inside the content layout, the rule is ignored.
			params.addRule(RelativeLayout.LEFT_OF, 3);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			contentLayout.setId(9);
			contentLayout
					.setBackgroundResource(R.drawable.bg_common_square_click_reflection_xml);
		}
	}

	/**
	 * Creates the avatar without adding it to any parent. Every bind method chooses whether it
	 * goes into the row or into the content layout.
	 */
	private void initAvatar() {
		if (avatar == null) {
			avatar = new CircleImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					unit * 9, unit * 9);
			params.rightMargin = unit * 2;
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			avatar.setLayoutParams(params);
			avatar.setId(1);
			avatar.setScaleType(ImageView.ScaleType.CENTER);
			// For example, if unit is 10 px, the border is 1 px wide. It is drawn in the colour
			// cl_ff.
			avatar.setBorderWidth(unit / 10);
			avatar.setBorderColor((getResources().getColor(R.color.cl_ff)));
		}
	}

	/**
	 * The guard tests nameView, so the rank view is created only while the name view does not yet
	 * exist. bindRankedCircle therefore calls this before initNameView. That order also lets
	 * initNameView tie the badge to the name's top and bottom.
	 */
	private void initRankView() {
		if (nameView == null) {
			rankView = new TextView(context);
			contentLayout.addView(rankView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rankView
					.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			params.rightMargin = unit * 0;
			// These rules refer to the avatar (id 1), so they only resolve while the avatar is a
			// sibling inside the content layout.
			params.addRule(RelativeLayout.ALIGN_TOP, 1);
			params.addRule(RelativeLayout.RIGHT_OF, 1);
			rankView.setId(6);
			rankView.setMinWidth(unit * 5);
			rankView.setEllipsize(TruncateAt.END);
			rankView.setSingleLine(true);
			rankView.setGravity(Gravity.CENTER);
			rankView.setIncludeFontPadding(false);
			rankView.setTextAppearance(context, R.style.a24a);
			rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
					.dpToPxFloat(12));
		}
	}

	/**
	 * Creates the single-line title text. The horizontal rule that places it beside the avatar or
	 * rank badge is added later by each bind method, not here.
	 */
	private void initNameView() {
		if (nameView == null) {
			nameView = new TextView(context);
			contentLayout.addView(nameView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameView
					.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			params.topMargin = unit / 2;
			params.addRule(RelativeLayout.ALIGN_TOP, 1);
			nameView.setId(2);
			nameView.setEllipsize(TruncateAt.END);
			nameView.setSingleLine(true);
			nameView.setGravity(Gravity.CENTER_VERTICAL);
			nameView.setIncludeFontPadding(false);
			nameView.setTextAppearance(context, R.style.a30a);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
					.dpToPxFloat(15));
			// When a rank badge already exists, it is stretched to the name's top and bottom so
			// that it is centred on the title line.
			if (rankView != null) {
				RelativeLayout.LayoutParams rankViewparams = (RelativeLayout.LayoutParams) rankView
						.getLayoutParams();
				rankViewparams.addRule(RelativeLayout.ALIGN_TOP, 2);
				rankViewparams.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
			}

			if (DebugLog.debug) {
			}
		}
	}

	private void initTagView() {
		if (tagImage == null) {
			tagImage = new ImageView(context);
			contentLayout.addView(tagImage);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagImage
					.getLayoutParams();
			params.width = 3 * unit;
			params.height = params.width;
			params.leftMargin = 2 * unit;
			params.topMargin = DisplayUtils.dpToPx(2);
			params.addRule(RelativeLayout.RIGHT_OF, 2);
			tagImage.setId(7);
			tagImage.setScaleType(ScaleType.CENTER_CROP);
		}
	}

	/**
	 * Horizontal strip of friend avatars. It is 3.6 units high, so 36 px when unit is 10. It sits
	 * at the bottom of the content layout and is left-aligned with the name.
	 */
	private void initFriendsLayout() {
		if (friendsLayout == null) {
			friendsLayout = new LinearLayout(context);
			contentLayout.addView(friendsLayout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) friendsLayout
					.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = (int) (3.6 * unit);
			params.bottomMargin = unit;
			params.addRule(RelativeLayout.ALIGN_LEFT, 2);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			friendsLayout.setId(5);
			friendsLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
	}

	/**
	 * The subtitle is bottom-aligned with the avatar and placed to its right. bindJoinCircleItem
	 * adds more rules to move it beside the friends strip.
	 */
	private void initSubtitleView() {
		if (subtitleView == null) {
			subtitleView = new TextView(context);
			contentLayout.addView(subtitleView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleView
					.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			params.bottomMargin = unit / 2;
			params.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
			params.addRule(RelativeLayout.RIGHT_OF, 1);
			subtitleView.setId(4);
			subtitleView.setEllipsize(TruncateAt.END);
			subtitleView.setSingleLine(true);
			subtitleView.setGravity(Gravity.CENTER_VERTICAL);
			subtitleView.setIncludeFontPadding(false);
			subtitleView.setTextAppearance(context, R.style.a24);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
					.dpToPxFloat(12));

			if (DebugLog.debug) {
			}
		}
	}

	/**
	 * Adds the action view straight to the row, at a fixed 11.6 × 4.4 units on the right edge. It
	 * shares the actionView field with initActionViewRight, so whichever of the two runs first on
	 * a row decides where and how the action view is first built.
	 */
	private void initActionView() {
		if (actionView == null) {
			actionView = new TextView(context);
			addView(actionView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionView
					.getLayoutParams();
			params.width = (int) (11.6 * unit);
			params.height = (int) (4.4 * unit);
			params.leftMargin = 2 * unit;
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			actionView.setId(3);
			actionView.setEllipsize(TruncateAt.END);
			actionView.setSingleLine(true);
			actionView.setGravity(Gravity.CENTER);
			actionView.setIncludeFontPadding(false);
			actionView.setTextAppearance(context, R.style.a30b);
			actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
					.dpToPxFloat(15));
		}
	}

	/**
	 * A variant of the action view that sits inside the content layout, sized to its text and
	 * right-aligned beside the name. It does nothing if initActionView has already created the
	 * action view.
	 */
	private void initActionViewRight() {
		if (actionView == null) {
			actionView = new TextView(context);
			contentLayout.addView(actionView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionView
					.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			params.leftMargin = 2 * unit;
			params.topMargin = unit;
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_TOP, 1);
			params.addRule(RelativeLayout.RIGHT_OF, 2);
			actionView.setId(3);
			actionView.setEllipsize(TruncateAt.END);
			actionView.setSingleLine(true);
			actionView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			actionView.setIncludeFontPadding(false);
			actionView.setTextAppearance(context, R.style.a30b);
			actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
					.dpToPxFloat(15));
		}
	}

	/**
	 * One-pixel line at the bottom of the row, since unit/unit is 1 for any non-zero unit. It is
	 * inset 11 units from the left, which is the 9-unit avatar plus its 2-unit margin.
	 */
	private void initDivider() {
		if (dividerView == null) {
			dividerView = new View(context);
			addView(dividerView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dividerView
					.getLayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = unit / unit;
			params.topMargin = (int) (0.4 * unit);
			params.leftMargin = 11 * unit;
			params.addRule(ALIGN_PARENT_BOTTOM);
			dividerView.setId(8);
			dividerView.setBackgroundResource(R.color.cl_e5);
		}
	}

	public TextView getActionView() {
		return actionView;
	}

	/**
	 * Chooses the action text by checking in order. An existing application shows the applied
	 * state and cannot be clicked. Otherwise, member types at or below NoMember get a clickable
	 * apply button for private circles or join button for others. Any higher member type shows the
	 * joined state. The circleId parameter is not read.
	 */
	public void updateActionState(int circleType, int type, int isApply,
			int circleId) {
		if (isApply == 1) {
			actionView.setText(getResources().getString(R.string.apply_already));
			actionView.setTextAppearance(context, R.style.a28c);
			actionView.setClickable(false);
		} else {
			if (type <= YoYoEnum.CircleMemberType.NoMember.value) {
				actionView.setTextAppearance(context, R.style.a28b);
				if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
					actionView.setText(getResources().getString(R.string.apply));
				} else {
					actionView.setText(getResources().getString(R.string.join));
				}
				actionView.setClickable(true);
			} else {
				actionView.setText(getResources().getString(
						R.string.join_already));
				actionView.setTextAppearance(context, R.style.a28c);
				actionView.setClickable(false);
				
				
			}
		}
		// setTextAppearance also applies the style's text size, so the 14dp size must be set after
		// the style in every branch.
		actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
				.dpToPxFloat(14));
	}

	/**
	 * Puts the action view and avatar directly in the row and places the content layout between
	 * them. The content shows the circle name, a "count 人" subtitle and up to seven friend
	 * avatars. A private-circle tag appears only when the list shows non-private circles and this
	 * entry is private.
	 */
	public void bindJoinCircleItem(FriendJoinCircleModel3 friendJoinCircleModel,
			 int circleType) {
		initActionView();
		initAvatar();
		// The avatar is removed and re-added so that it becomes a direct child of this row, where
		// the content layout's RIGHT_OF rule can find id 1.
		removeView(avatar);
		addView(avatar);
		initNameView();
		initFriendsLayout();

		initSubtitleView();
		if (circleType != YoYoEnum.CircleType.PRIVATE.value
				&& friendJoinCircleModel.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			initTagView();
			tagImage.setVisibility(View.VISIBLE);
			tagImage.setImageResource(R.drawable.kongjian_sirenquan);
		} else {
			if (tagImage != null) {
				tagImage.setVisibility(View.GONE);
			}
		}
		RelativeLayout.LayoutParams contentparams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		contentparams.addRule(RelativeLayout.RIGHT_OF, 1);

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.topMargin = 0;

		RelativeLayout.LayoutParams subTitleparams = (RelativeLayout.LayoutParams) subtitleView
				.getLayoutParams();
		// The subtitle follows the friends strip (id 5) on the bottom line. When the strip is
		// GONE, RelativeLayout lays it out with zero size, so the subtitle moves left.
		subTitleparams.addRule(RelativeLayout.RIGHT_OF, 5);
		subTitleparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		MultimediaUtil.loadImage(friendJoinCircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(friendJoinCircleModel.name);
		subtitleView.setText(new StringBuilder().append(
				friendJoinCircleModel.getCount()).append(" 人").toString());
		// This style is overwritten by updateActionState on the next step. Every branch there
		// applies its own style.
		actionView.setTextAppearance(context, R.style.a28c);
		boolean isApply = false;
		if (friendJoinCircleModel.getIsApply()) {
			isApply = true;
		}
		int applyInt = isApply ? 1 : 0;
		updateActionState(friendJoinCircleModel.circleType,
				friendJoinCircleModel.memberType, applyInt, 0);

		if (friendJoinCircleModel.friendList != null) {
			int counts = friendJoinCircleModel.friendList.size();
			// At most seven friend avatars are shown. For example, a list of 10 friends shows the
			// first 7, and an empty list hides the strip.
			if (counts > 7) {
				counts = 7;
			}
			if (counts == 0) {
				friendsLayout.setVisibility(View.GONE);
			} else {
				friendsLayout.setVisibility(View.VISIBLE);
				// Clearing the strip first keeps avatars from a previous bind from building up
				// when the row is reused.
				friendsLayout.removeAllViews();
				for (int i = 0; i < counts; i++) {
					View avatar=ViewUtils.createAvatarView(context, friendJoinCircleModel.friendList
							.get(i).portraitUrl);
					friendsLayout.addView(avatar);
				}
			}
		} else {
			friendsLayout.setVisibility(View.GONE);
		}
		
		contentLayout.setOnClickListener(new JoinCircleClickListener(this,
				friendJoinCircleModel));

	}
	/**
	 * Layout with no action view: the avatar sits inside the content layout with the name beside
	 * it. A tap on the avatar, rather than on the whole row, gets the detail click listener.
	 */
	public void bindFriendCircle(FriendJoinCircleModel friendCircleModel) {
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initNameView();
		initSubtitleView();
		contentLayout.setBackgroundResource(android.R.color.transparent);

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);
		MultimediaUtil.loadImage(friendCircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(friendCircleModel.name);
		subtitleView.setText(friendCircleModel.getSecondText());
		

		avatar.setOnClickListener(new CircleDetailClickListener(this,
				friendCircleModel));

	}

	public void bindFriendCircleWithAction(FriendJoinCircleModel model,
			boolean isMaster) {
		initActionView();
		RelativeLayout.LayoutParams actionParams = (RelativeLayout.LayoutParams) actionView
				.getLayoutParams();
		// With applyRoleType 3 the action view is moved into the content layout and sized to its
		// text. Otherwise it goes back to the row with its fixed 11.6-unit width. Both removeView
		// calls are made because the view may sit in either parent from an earlier bind, and it
		// must have no parent before addView.
		if (model.applyRoleType == 3) {
			removeView(actionView);
			contentLayout.removeView(actionView);
			contentLayout.addView(actionView);
			actionParams.width = LayoutParams.WRAP_CONTENT;
		} else {
			contentLayout.removeView(actionView);
			removeView(actionView);
			addView(actionView);
			actionParams.width = (int) (11.6 * unit);

		}
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initNameView();

		initSubtitleView();

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);

		MultimediaUtil.loadImage(model.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(model.name);
		subtitleView.setText(model.getApprovalSecondText());

		if (model.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			initTagView();
			tagImage.setVisibility(View.VISIBLE);
			tagImage.setImageResource(R.drawable.kongjian_sirenquan);
		} else {
			if (tagImage != null) {
				tagImage.setVisibility(View.GONE);
			}
		}

		// The action text, style and clickability all come from updateActionButton, using the
		// circle status, approval state, apply role and member type.
		updateActionButton(model, isMaster);
	}

	public void bindInviteCircle(InviteJoinPrivateCircleModel inviteJoincircleModel) {
		initActionView();
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initNameView();
		initSubtitleView();

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);

		MultimediaUtil.loadImage(inviteJoincircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(inviteJoincircleModel.name);
		// The subtitle joins the invite's create time, a space, the inviter's nickname and "邀请".
		subtitleView.setText(new StringBuilder(String.valueOf(inviteJoincircleModel.createTime))
				.append(" ").append(inviteJoincircleModel.nickname).append("邀请")
				.toString());

		actionView.setTextAppearance(context, R.style.a28c);
		// Unlike the <= checks elsewhere, this test is exact equality with NoMember. Any other
		// member type shows the joined state.
		if(inviteJoincircleModel.memberType==YoYoEnum.CircleMemberType.NoMember.value){
			actionView.setText(getResources().getString(R.string.join));
			actionView.setTextAppearance(context, R.style.a28b);
			actionView.setClickable(true);
		}else{
			actionView.setText(getResources().getString(R.string.join_already));
			actionView.setTextAppearance(context, R.style.a28c);
			actionView.setClickable(false);
		}

		actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
				.dpToPxFloat(14));
	}

	/**
	 * Shows a read-only state string as the action text, using the right-aligned in-content action
	 * view. Because initActionViewRight does nothing once an action view exists, that placement
	 * only applies to a row whose first action view was created here.
	 */
	public void bindPrivateCircle(PrivateCircleModel privateCircleModel) {
		  initAvatar();
		  
				contentLayout.removeView(avatar);
				contentLayout.addView(avatar);
				initNameView();
				initActionViewRight();
				initSubtitleView();

				RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
						.getLayoutParams();
				nameparams.addRule(RelativeLayout.RIGHT_OF, 1);

				MultimediaUtil.loadImage(privateCircleModel.portraitUrl, avatar,
						R.drawable.loadingyuan);
				nameView.setText(privateCircleModel.name);
				subtitleView.setText(privateCircleModel.getSecondString());
				actionView.setText(privateCircleModel.getState());
				actionView.setClickable(false);
				// The clickable background goes on the whole row, and the content layout is made
				// transparent so the row's background shows through.
				setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
				contentLayout.setBackgroundResource(android.R.color.transparent);

	}
	
	/**
	 * Sets only the action view's text, style and clickability: joined for member types above
	 * NoMember, clickable join otherwise. The action view must already exist.
	 */
	public void bindPublicActionState(
			PublicCircleModel publicCircleModel) {
		if (publicCircleModel.memberType > YoYoEnum.CircleMemberType.NoMember.value) {
			actionView.setText(getResources().getString(R.string.join_already));
			actionView.setTextAppearance(context, R.style.a28c);
			actionView.setClickable(false);
		} else {
			actionView.setTextAppearance(context, R.style.a28b);
			actionView.setText(getResources().getString(R.string.join));
			actionView.setClickable(true);
		}

		actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
				.dpToPxFloat(14));

	}


	/**
	 * The rank badge is created before the name so that the name can follow it (id 6) with an a_8
	 * margin. The subtitle and badge number both depend on the type argument passed to the model.
	 */
	public void bindRankedCircle(PublicCircleModel publicCircleModel, int type,
			int circleId) {
		initActionView();
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initRankView();
		initNameView();

		initSubtitleView();

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		// The name is placed after the rank badge instead of the avatar. The badge itself is tied
		// to the avatar through its RIGHT_OF 1 rule.
		nameparams.addRule(RelativeLayout.RIGHT_OF, 6);
		nameparams.leftMargin = (int) getResources().getDimension(R.dimen.a_8);
		MultimediaUtil.loadImage(publicCircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(publicCircleModel.name);
		subtitleView.setText(publicCircleModel.getSecondString(type, circleId));

		boolean isApply = false;
		if (publicCircleModel.getIsApply()) {
			isApply = true;
		}
		int applyInt = isApply ? 1 : 0;

		updateActionState(publicCircleModel.circleType,
				publicCircleModel.memberType, applyInt, 0);

		setRankBadge(rankView, publicCircleModel.getRank(type));
	}

	/**
	 * Uses the action view as a small entry icon inside the content layout, 8 × 13.5 dp with the
	 * rukou drawable. The name fills the height beside the avatar, and the divider shows only when
	 * isShowDivider is true.
	 */
	public void bindPublicCircle(PublicCircleModel publicCircleModel,
			boolean isShowDivider) {
		initActionView();

		// The action view is moved out of the row and into the content layout. Removing it from
		// both parents first avoids adding a view that still has a parent.
		removeView(actionView);
		contentLayout.removeView(actionView);
		contentLayout.addView(actionView);
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initNameView();
		initDivider();

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);
		nameparams.height = LayoutParams.MATCH_PARENT;

		RelativeLayout.LayoutParams actionparams = (RelativeLayout.LayoutParams) actionView
				.getLayoutParams();
		actionparams.width = DisplayUtils.dpToPx(8);
		actionparams.height = DisplayUtils.dpToPx(13.5f);

		MultimediaUtil.loadImage(publicCircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(publicCircleModel.name);
		actionView.setBackgroundResource(R.drawable.rukou);
		if (isShowDivider == false) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}
		

	}

	/**
	 * A row for a circle the user owns. The subtitle comes from getSecondString(4, type) and the
	 * action state from bindPublicActionState. The hot tag appears only when the model's hostId is
	 * null or empty.
	 */
	public void bindOwnedCircle(PublicCircleModel publicCircleModel,
			boolean isShowDivider, int type) {
		initActionView();
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initNameView();
		initTagView();

		initSubtitleView();
		initDivider();
		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);
		RelativeLayout.LayoutParams actionparams = (RelativeLayout.LayoutParams) actionView
				.getLayoutParams();
		actionparams.rightMargin = 0;

		MultimediaUtil.loadImage(publicCircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(publicCircleModel.name);
		subtitleView.setText(publicCircleModel.getSecondString(4, type));
		bindPublicActionState(publicCircleModel);
		if (isShowDivider == false) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(publicCircleModel.hostId)) {
			tagImage.setVisibility(View.GONE);
		} else {
			tagImage.setVisibility(View.VISIBLE);
			tagImage.setImageResource(R.drawable.zhaomu_hot);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagImage
					.getLayoutParams();
			// Pushes the tag down to 4dp from the 2dp set in initTagView. Because init runs only
			// once, this larger margin stays for later binds of the same row.
			params.topMargin = DisplayUtils.dpToPx(4);

		}

	}

	/**
	 * Flattens the row: the avatar and name are taken out of the content layout, every child of
	 * the row is removed (including the content layout), and only the avatar, name and action view
	 * are added back as direct children.
	 */
	public void bindSearchCircle(SearchCircleModel searchCircleModel) {
		initAvatar();
		initActionView();
		initNameView();

		contentLayout.removeView(avatar);
		contentLayout.removeView(nameView);
		

		removeView(contentLayout);
		removeAllViews();
		addView(avatar);
		addView(nameView);
		addView(actionView);

		actionView.setBackgroundResource(R.drawable.rukou);
		// The action view becomes an icon only. Its text is cleared, and it is sized from the a_16
		// and a_27 dimensions.
		actionView.setText("");
		RelativeLayout.LayoutParams actionparams = (RelativeLayout.LayoutParams) actionView
				.getLayoutParams();
		actionparams.width = (int) getResources().getDimension(R.dimen.a_16);
		actionparams.height = (int) getResources().getDimension(R.dimen.a_27);

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);
		nameparams.addRule(RelativeLayout.CENTER_VERTICAL);

		MultimediaUtil.loadImage(searchCircleModel.portraitUrl, avatar,
				R.drawable.loadingyuan);
		nameView.setText(searchCircleModel.name);

	}

	/**
	 * Shows a fan or member entry whose right-hand text comes from the model. When the current
	 * chat user is the circle host, a coloured "  圈主No.1" label is added after the name.
	 */
	public void bindSeniorMember(SeniorMemberFansNoModel seniorMemberFansNoModel) {

		initActionView();
		initAvatar();
		contentLayout.removeView(avatar);
		contentLayout.addView(avatar);
		initNameView();
		initSubtitleView();

		RelativeLayout.LayoutParams nameparams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameparams.addRule(RelativeLayout.RIGHT_OF, 1);
		// The colour and pixel size are set directly rather than through a text appearance, so no
		// style here resets them.
		actionView.setTextColor(getResources().getColor(
				R.color.blue_text_color_yoyo));
		actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
				.dpToPx(14));
		actionView.setText(seniorMemberFansNoModel.getRightStr());

		MultimediaUtil.loadImage(seniorMemberFansNoModel.getPortraitUrl(),
				avatar, R.drawable.loadingyuan);

		if (XmppUtils.getCurrentUserName().equals(
				seniorMemberFansNoModel.getHostId())) {
			String nameStr = new StringBuilder().append(
					seniorMemberFansNoModel.getName()).append("  圈主No.1")
					.toString();
			SpannableString coloredName = new SpannableString(nameStr);
			// The span starts two characters after the name, skipping the two spaces. For example,
			// with name "Ann", nameStr is "Ann  圈主No.1" and the colour covers indices 5 to its
			// end.
			StringUtils.setColorSpan(coloredName, nameStr, "#d00e0e",
					seniorMemberFansNoModel.getName().length() + 2, nameStr
							.length());
			nameView.setText(coloredName);

		} else {
			nameView.setText(seniorMemberFansNoModel.getName());
		}
		subtitleView.setText(seniorMemberFansNoModel.getSecondStr());
		setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
		contentLayout.setBackgroundResource(android.R.color.transparent);

	}

	public CircleImageView getAvatar() {
		return avatar;
	}

	/**
	 * Only Open and NotOpen circles get an active decision. The checks run in order: pending
	 * approval (approveStatus 0), applyRoleType 1, applyRoleType 3, non-member join/apply, and
	 * finally member actions. The member actions are offered only when isMaster is true.
	 */
	public void updateActionButton(FriendJoinCircleModel friendJoinCircleModel,
			boolean isMaster) {

		if (friendJoinCircleModel.status == YoYoEnum.CircleState.Open.value
				|| friendJoinCircleModel.status == YoYoEnum.CircleState.NotOpen.value) {
			if (friendJoinCircleModel.approveStatus == 0) {
				// the join application is still awaiting approval
				actionView.setTextAppearance(context, R.style.a28c);
				actionView.setText(getResources().getString(
						R.string.approveing));
				actionView.setClickable(false);
			} else if (friendJoinCircleModel.applyRoleType == 1) {
				actionView.setText(getResources().getString(
						R.string.apply_already));
				actionView.setTextAppearance(context, R.style.a28c);
				actionView.setClickable(false);
			}

			else if (friendJoinCircleModel.applyRoleType == 3) {
				actionView.setText(getResources().getString(
						R.string.apply_master_already));
				actionView.setTextAppearance(context, R.style.a28c);
				actionView.setClickable(false);
			}

			else {
				if (friendJoinCircleModel.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
					actionView.setTextAppearance(context, R.style.a28b);
					if (friendJoinCircleModel.circleType == YoYoEnum.CircleType.PRIVATE.value) {
						actionView.setText(getResources().getString(
								R.string.apply));
					} else {
						actionView.setText(getResources().getString(
								R.string.join));
					}
					actionView.setClickable(true);
				}

				else {
					// When the viewer is the master, the member's own role picks the action:
					// Master or FieldWorkMaster gets retired, Manager gets resign, and any other
					// member type gets exit_circle. All of these are clickable.
					if (isMaster) {
						actionView.setTextAppearance(context, R.style.a28f);
						if (friendJoinCircleModel.memberType == YoYoEnum.CircleMemberType.Master.value
								|| friendJoinCircleModel.memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
							actionView.setText(getResources().getString(
									R.string.retired));
						} else {
							if (friendJoinCircleModel.memberType == YoYoEnum.CircleMemberType.Manager.value) {
								actionView.setText(getResources().getString(
										R.string.resign));
							} else

							{
								actionView.setText(getResources().getString(
										
										R.string.exit_circle));
							}
						}
						actionView.setClickable(true);

					} else {
						actionView.setText(getResources().getString(
								R.string.join_already));
						actionView.setTextAppearance(context, R.style.a28c);
						actionView.setClickable(false);

					}

					
				}
			}
		} else {

			// Closed, shielded or any other status cannot be clicked. Only Close and Shield set
			// new text, so for any other status the text from the previous bind remains.
			actionView.setClickable(false);
			actionView.setTextAppearance(context, R.style.a28c);
			if (friendJoinCircleModel.status == YoYoEnum.CircleState.Close.value) {
				actionView.setText("已关闭");
			} else if (friendJoinCircleModel.status == YoYoEnum.CircleState.Shield.value) {
				actionView.setText("已屏蔽");
			}

		}
		actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
				.dpToPxFloat(14));

	}


}
