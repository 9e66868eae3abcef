/*
 * Builds the bar under a topic post from child views that are each created once by an add*View
 * method, cached in a field, and re-attached after removeAllViews. The public setters each choose
 * one layout: a counts line with an arrow, like and comment buttons, or the member, post-count and
 * activity figures. Every setter first clears all children, so only the views it re-adds are
 * shown, while cached views keep their earlier text, drawables and margins. Children find each
 * other through fixed ids 60 to 66, which RelativeLayout rules such as LEFT_OF 62 depend on.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.ViewUtils;

public class TopicPostBottomView extends RelativeLayout {

	private Context context;

	public TopicPostBottomView(Context context) {
		super(context);
		setContext(context);
	}

	public TopicPostBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private TextView statsView;

	/**
	 * Creates the stats view (id 60) on the first call only, then adds it. It does not remove the
	 * view first, so callers must clear the children before calling, because addView throws
	 * IllegalStateException for a view that already has a parent.
	 */
	private void addStatsView() {
		if (statsView == null) {
			statsView = new TextView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			statsView.setLayoutParams(lp);
			statsView.setId(60);
			statsView.setTextAppearance(context, R.style.a26a);
			statsView.setPadding(spaceWidth * 10, 0, 0, 0);
			statsView.setGravity(Gravity.CENTER);
		}

		addView(statsView);
	}

	TextView likeView;
	/**
	 * Last like state passed to setLikeStateAndCounts or setLikeAndEditor. In both methods the
	 * value 1 selects the huati_zhan_hold icon.
	 */
	int likeState = 0;

	private void addLikeView() {
		if (likeView == null) {
			likeView = new TextView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams lp = new LayoutParams(spaceWidth * 10, spaceWidth * 6);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			// Places the like button just left of the comment button (id 62), so the comment view
			// must also be attached for this rule to resolve.
			lp.addRule(RelativeLayout.LEFT_OF, 62);
			likeView.setLayoutParams(lp);
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
			likeView.setId(61);
			likeView.setTextAppearance(context, R.style.a30c);
			likeView.setGravity(Gravity.CENTER);
			likeView.setPadding(spaceWidth, 0, spaceWidth, 0);
			likeView.setText("赞");
			likeView.setGravity(Gravity.CENTER);
			likeView.setOnClickListener(new TopicPostBottomForwardClickListener(this));
		}
		addView(likeView);
		if (DebugLog.debug) {
		}
	}

	private ImageView arrowView;

	private void addArrowView() {
		if (arrowView == null) {
			arrowView = new ImageView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			// The arrow is two units wide and 1.4 units high and pinned to the bottom edge. Its
			// horizontal place comes only from the leftMargin that the setters assign later.
			LayoutParams lp = new LayoutParams(spaceWidth * 2, (int) (spaceWidth * 1.4));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			arrowView.setLayoutParams(lp);
			arrowView.setId(66);
			arrowView.setImageResource(R.drawable.huati_pinglunjianjiao);
		}
		addView(arrowView);
	}

	View.OnClickListener commentClickListener;
	private TextView commentView;

	/**
	 * Creates the comment view once, and setupCommentView attaches the reply listener. setCounts
	 * can create the view first with a different listener, and whichever runs first fixes the
	 * listener for the life of this bar.
	 */
	private void addCommentView() {

		if (commentView == null) {
			commentView = new TextView(context);
			setupCommentView();
		}
		addView(commentView);
	}

	private void setupCommentView() {

		layoutCommentView();
		commentView.setOnClickListener(new TopicPostBottomReplyClickListener(this));
	}

	/**
	 * 定位评论
	 */
	private void layoutCommentView() {
		// Restores the default comment button: ten units by six, right-aligned, with a left
		// drawable and the text "评" on a transparent background. Because it installs new
		// LayoutParams, it also undoes the icon size set by resetCommentButton.
		int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
		LayoutParams lp = new LayoutParams(spaceWidth * 10, spaceWidth * 6);
		lp.leftMargin = spaceWidth;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		commentView.setLayoutParams(lp);
		commentView.setId(62);

		commentView.setTextAppearance(context, R.style.a30c);
		commentView.setGravity(Gravity.CENTER);
		commentView.setPadding(spaceWidth, 0, spaceWidth, 0);
		Drawable dra = getResources().getDrawable(R.drawable.huati_pinglun);
		ViewUtils.setLeftDrawable(commentView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		commentView.setBackgroundResource(android.R.color.transparent);
		commentView.setText("评");
		commentView.setGravity(Gravity.CENTER);
	}

	private TextView ownerView;

	private void addOwnerView() {
		if (ownerView == null) {
			ownerView = new TextView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			/**
			 * 布局参数
			 */
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, spaceWidth * 4);
			// One of the three figure views that rebuildStatsViews adds. It is pinned to the
			// parent's left edge.
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			ownerView.setLayoutParams(lp);

			int leftCompoundDrawableWidth = (int) context.getResources().getDimension(R.dimen.a_40);
			int leftCompoundDrawableHeight = (int) context.getResources().getDimension(R.dimen.a_40);

			Drawable dra = getResources().getDrawable(R.drawable.huati_chengyuan);
			ViewUtils.setLeftDrawable(ownerView, dra, leftCompoundDrawableWidth, leftCompoundDrawableHeight, spaceWidth);

			ownerView.setId(63);
			ownerView.setTextAppearance(context, R.style.a30b);

			ownerView.setPadding((int) (spaceWidth * 5.8f), 0, 0, 0);
			ownerView.setGravity(Gravity.CENTER);
		}

		addView(ownerView);
		ownerView.setIncludeFontPadding(false);
	}

	private TextView postCountView;

	private void addPostCountView() {
		if (postCountView == null) {
			postCountView = new TextView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			/**
			 * 布局参数
			 */
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, spaceWidth * 4);
			// Centered in the parent, between the owner view at the left edge and the activity
			// view.
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			postCountView.setLayoutParams(lp);

			int leftCompoundDrawableWidth = (int) context.getResources().getDimension(R.dimen.a_40);
			int leftCompoundDrawableHeight = (int) context.getResources().getDimension(R.dimen.a_40);

			Drawable dra = getResources().getDrawable(R.drawable.huati_fayanshu);
			ViewUtils.setLeftDrawable(postCountView, dra, leftCompoundDrawableWidth, leftCompoundDrawableHeight,
					spaceWidth);

			postCountView.setId(64);
			postCountView.setTextAppearance(context, R.style.a30b);

			postCountView.setGravity(Gravity.CENTER);
		}
		addView(postCountView);
		postCountView.setIncludeFontPadding(false);
	}

	private TextView activityView;

	private void addActivityView() {
		if (activityView == null) {
			activityView = new TextView(context);
			int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
			/**
			 * 布局参数
			 */
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, spaceWidth * 4);
			// No horizontal alignment rule is set, so this 54-unit margin is measured from the
			// parent's left edge.
			lp.leftMargin = spaceWidth * 54;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			activityView.setLayoutParams(lp);

			int leftCompoundDrawableWidth = (int) context.getResources().getDimension(R.dimen.a_40);
			int leftCompoundDrawableHeight = (int) context.getResources().getDimension(R.dimen.a_40);

			Drawable dra = getResources().getDrawable(R.drawable.huati_huoyuedu);
			ViewUtils.setLeftDrawable(activityView, dra, leftCompoundDrawableWidth, leftCompoundDrawableHeight,
					spaceWidth);

			activityView.setId(65);
			activityView.setTextAppearance(context, R.style.a30b);

			activityView.setGravity(Gravity.CENTER);
			activityView.setIncludeFontPadding(false);
		}
		addView(activityView);
	}

	public void resetCommentButton() {

		// Shows only the stats line and the comment view, and turns the comment view into an
		// icon-only button. Its drawable and text are removed, the selector background is set, and
		// its size becomes a_47 by a_32.
		removeAllViews();
		addStatsView();
		addCommentView();
		commentView.setCompoundDrawables(null, null, null, null);
		commentView.setBackgroundResource(R.drawable.guanli_icon_selector_xml);
		commentView.setText("");
		// The params object is edited in place after addView, so the new size applies at the next
		// layout.
		LayoutParams commentViewParams = (LayoutParams) commentView.getLayoutParams();
		commentViewParams.width = (int) context.getResources().getDimension(R.dimen.a_47);
		commentViewParams.height = (int) context.getResources().getDimension(R.dimen.a_32);

		invalidate();
	}

	/**
	 * Has an effect only once the arrow has been created by some setter. Before that the call does
	 * nothing.
	 */
	public void setArrowVisibility(int visibility) {
		if (arrowView != null) {
			arrowView.setVisibility(visibility);
		}
	}

	public void setCounts(int likes, int comments) {
		// 先清空界面
		removeAllViews();

		{
			if (likes != 0 || comments != 0) {
				addStatsView();
				addArrowView();
			}

			// When no comment view exists yet, it is built here as a plain 4.7 by 3.2 unit button
			// with no text or drawables and the comment click listener. A view created earlier by
			// addCommentView is reused with its own style and listener.
			if (commentView == null) {
				commentView = new TextView(context);
				int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.width = (int) (spaceWidth * 4.7);
				lp.height = (int) (spaceWidth * 3.2);
				lp.leftMargin = spaceWidth;
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				commentView.setLayoutParams(lp);
				commentView.setId(62);

				commentView.setPadding(0, 0, 0, 0);
				commentView.setText("");
				commentView.setBackgroundResource(R.drawable.guanli_icon_selector_xml);
				ViewUtils.clearDrawables(commentView);
				commentView.setOnClickListener(new TopicPostBottomCommentClickListener(this));
			}

			addView(commentView);
		}

		if (likes != 0 || comments != 0) {
			// For example, likes 12 and comments 3 give "12赞 · 3评论".
			statsView.setText(likes + "赞 · " + comments + "评论");

			Paint paint = new Paint();
			paint.setTextSize(this.getResources().getDimension(R.dimen.t_26));
			// Positions the arrow under the like count. Splitting on " · " leaves "12赞" as str[0].
			// The offset is a_90 plus that text's width at the t_26 size, minus the width of one
			// "·". For example, with a_90 = 90 px, "12赞" measuring 40 px and "·" 5 px, leftMargin
			// is 125 px.
			String[] str = statsView.getText().toString().split(" · ");
			float margin = paint.measureText(str[0]);
			float marginLeft = this.getResources().getDimension(R.dimen.a_90);
			marginLeft += margin;
			marginLeft -= paint.measureText("·");

			LayoutParams params = (LayoutParams) arrowView.getLayoutParams();
			params.leftMargin = (int) marginLeft;

			if (arrowView != null) {
				arrowView.setVisibility(View.VISIBLE);
			}
		} else {
			if (statsView != null) {
				removeView(statsView);
			}
			if (arrowView != null) {
				arrowView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置圈子信息的时候 成员 ，发言数，活跃度
	 * 
	 * @param role
	 * @param postcount
	 * @param activity
	 */
	public void setStatValues(int role, int postcount, int activity) {
		// Rebuilds the bar with only the three figure views and creates them if needed, so the
		// setText calls below always have a view. Each value is shown as its decimal text.
		rebuildStatsViews();
		ownerView.setText(new StringBuilder().append(role).toString());
		postCountView.setText(new StringBuilder().append(postcount).toString());
		activityView.setText(new StringBuilder().append(activity).toString());
	}

	/**
	 * 设置点赞状态和数量
	 * 
	 * @param likes
	 * @param comments
	 * @param likeState
	 * @param topicComment
	 */
	public void setLikeStateAndCounts(int likes, int comments, int likeState, int topicComment) {
		// Stored before the rebuild. The rebuild always adds the stats, comment, like and arrow
		// views, and the stats view is removed again when both counts are zero.
		this.likeState = likeState;
		rebuildWithArrow();
		if (likes != 0 || comments != 0) {
			statsView.setText(likes + "赞 · " + comments + "评论");
			statsView.setTextAppearance(context, R.style.a26a);

			Paint paint = new Paint();
			paint.setTextSize(this.getResources().getDimension(R.dimen.t_26));
			String likeStr = statsView.getText().toString();
			// Unlike setCounts, this splits on "·" alone, so str[0] keeps its trailing space ("12赞
			// "). No dot width is subtracted, and the base offset is a_93 instead of a_90.
			String[] str = likeStr.split("·");
			float margin = paint.measureText(str[0]);
			float marginLeft = this.getResources().getDimension(R.dimen.a_93);
			marginLeft += margin;

			LayoutParams params = (LayoutParams) arrowView.getLayoutParams();
			params.leftMargin = (int) marginLeft;
			arrowView.setVisibility(View.VISIBLE);
		} else {
			if (statsView != null) {
				removeView(statsView);
			}

			arrowView.setVisibility(View.GONE);
		}

		// Resets the like text to "赞" and picks the icon from likeState. The value 1 gives
		// huati_zhan_hold, and any other value gives the plain drawable.
		int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
		likeView.setText("赞");
		if (likeState == 1) {
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan_hold);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		} else {
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		}
	}

	public void setLikeAndEditor(int isFellow, int likeState, boolean isOwner, int topicComment) {
		this.likeState = likeState;
		// Shows the comment and like buttons. isFellow 1 adds the stats view as a clickable
		// show_editor label, and isOwner adds the arrow seven units from the left.
		removeAllViews();

		addCommentView();
		addLikeView();
		int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
		likeView.setText("赞");
		if (likeState == 1) {
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan_hold);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		} else {
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		}

		if (isFellow == 1) {
			addStatsView();
			statsView.setText(getResources().getString(R.string.show_editor));
			statsView.setTextAppearance(context, R.style.a30c);
			// No other method touches this listener, so a cached stats view keeps the praise
			// listener set here in every later layout.
			statsView.setOnClickListener(new TopicPostBottomPraiseClickListener(this));
		}

		if (isOwner) {
			addArrowView();
			arrowView.setVisibility(View.VISIBLE);

			LayoutParams params = (LayoutParams) arrowView.getLayoutParams();
			params.leftMargin = 7 * spaceWidth;

		}

	}

	public void setMoreClickListener(OnClickListener onClickListener) {
		moreClickListener = onClickListener;
	}

	OnClickListener moreClickListener;

	public void setLikeIcon(TextView likeView, int isPraised) {
		// Applies the icon to the TextView passed in, not to the likeView field. isPraised 1 picks
		// the held drawable, and any other value picks the plain one.
		int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
		if (isPraised == 1) {
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan_hold);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		} else {
			Drawable dra = getResources().getDrawable(R.drawable.huati_zhan);
			ViewUtils.setLeftDrawable(likeView, dra, spaceWidth * 4, spaceWidth * 4, 0);
		}
	}

	/**
	 * 设置箭头可见性
	 * 
	 * @param visibility
	 */
	public void setArrowShown(boolean visibility) {
		// findViewById(66) tells whether the arrow is attached right now. Only when it is not
		// attached is it added and given an eight-unit margin; otherwise its existing margin is
		// kept.
		if (visibility) {
			if (findViewById(66) == null) {
				addArrowView();
				int spaceWidth = (int) getResources().getDimension(R.dimen.a_10);
				LayoutParams params = (LayoutParams) arrowView.getLayoutParams();
				params.leftMargin = spaceWidth * 8;
			}
			arrowView.setVisibility(View.VISIBLE);
		} else {
			if (arrowView != null) {
				arrowView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null until some setter has created the comment view.
	 */
	public TextView getCommentView() {
		return commentView;
	}

	public void setCommentClickListener(View.OnClickListener listener) {
		commentClickListener = listener;
	}

	/**
	 * Returns null until setLikeAndEditor or a rebuild method has created the like view.
	 */
	public TextView getLikeView() {
		return likeView;
	}

	public void setOwnerClickListener(View.OnClickListener listener) {
		ownerClickListener = listener;
	}

	View.OnClickListener ownerClickListener;

	public void rebuildWithArrow() {
		// Clears and re-adds the stats, comment, like and arrow views in that order. The arrow
		// keeps its last visibility and margin.
		removeAllViews();
		addStatsView();
		addCommentView();
		addLikeView();
		addArrowView();
	}

	public void rebuildWithoutArrow() {
		// Same as rebuildWithArrow without the arrow. It re-applies layoutCommentView, so a
		// comment view reshaped into an icon returns to the labelled button while keeping its
		// listener.
		removeAllViews();
		addStatsView();
		addCommentView();
		addLikeView();

		layoutCommentView();
	}

	/**
	 * 作为成员，发言数，活跃度布局
	 */
	public void rebuildStatsViews() {

		// Leaves only the three figure views. The stats, like, comment and arrow views are
		// detached but stay cached.
		removeAllViews();
		addOwnerView();
		addPostCountView();
		addActivityView();

	}

	/**
	 * Does not fill outLocation from this view. It reads its own window position into a separate
	 * array, and only when that y is negative does it add that y to outLocation[1]. In every other
	 * case outLocation is left as passed in.
	 */
	@Override
	public void getLocationInWindow(int[] outLocation) {
		int[] selfLocation = new int[2];
		super.getLocationInWindow(selfLocation);
		if (selfLocation[1] < 0) {
			outLocation[1] = outLocation[1] + selfLocation[1];
		}
	}
}
