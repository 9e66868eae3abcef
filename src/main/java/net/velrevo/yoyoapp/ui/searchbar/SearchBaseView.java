/*
 * Builds a search header in code: a grey bar holding a rounded edit box with a "搜索" label and
 * icon. Below the bar sit a full-size empty-result panel, a thin spacer strip and a hidden
 * no-network hint. Subclasses must call initLayout, then initMoveView on the layout it returns,
 * before any click or visibility call, since those methods use the views it creates. A tap on the
 * label or box slides the label left with a TranslateAnimation and hides it when the slide ends;
 * isAnimationStarting blocks a second slide while one runs. Clicks and animation events are
 * forwarded to optional listeners.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class SearchBaseView extends RelativeLayout implements View.OnClickListener,
		Animation.AnimationListener {


	/**
	 * View ids set on the generated views, so that onClick can tell them apart and RelativeLayout
	 * rules such as BELOW can refer to them.
	 */
	public static final int ID_MOVEVIEW_IV = 18;
	public static final int ID_EDIT_LAYOUT = 19;
	public static final int ID_SEARCH_LAYOUT = 20;
	public static final int ID_EMPTY_VIEW = 21;
	public static final int ID_EMPTY_TEXTVIEW = 22;

	private OnClickListener clickListener;
	public RelativeLayout searchRelativeLayout;
	private Animation.AnimationListener animationListener;
	public TranslateAnimation showAnima;
	private OnClickListener editTextViewClickListener;

	public TranslateAnimation hideAnima;
	private boolean isAnimationStarting;
	public RelativeLayout emptyView;

	/**
	 * Pixel sizes computed once, when the class loads.
	 */
	public static final int dip30 = DisplayUtils.dpToPx(30);
	public static final int dip10 = DisplayUtils.dpToPx(10);
	public static final int dip5 = DisplayUtils.dpToPx(5);
	public boolean isSeaching;
	public View commentEmptyView;

	public TextView emptyViewTextView;

	public RelativeLayout getEmptyView() {
		return emptyView;
	}

	public SearchBaseView(Context context) {
		super(context);
	}

	public SearchBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextView moveView;
	public RelativeLayout editLayout;
	private View noNetworkView;

	public void setSearchType(boolean isSeaching) {
		this.isSeaching = isSeaching;
	}

	protected void handleDispatchKeyEvent() {

	}

	/**
	 * 发布空列表通知
	 * 
	 * @Title: setEmptyView
	 * @return void
	 */
	public void setEmptyView(String text) {
		// emptyViewTextView and emptyView must exist, which initEmptyView ensures.
		emptyViewTextView.setText(text);
		emptyView.setVisibility(VISIBLE);
	}

	/**
	 * 设置无网提示view的可见性
	 * 
	 * @Title: setNoNetworkViewVisible
	 * @param visibility
	 * @return void
	 */
	public void setNoNetworkViewVisible(int visibility) {
		// initNoNetworkView must have run first; initLayout calls it.
		noNetworkView.setVisibility(visibility);
	}

	/**
	 * 初始化没有网的view
	 * 
	 * @Title: initNoNetworkView
	 * @return void
	 */
	public void initNoNetworkView() {
		// Guarded so that repeated calls add only one hint view. After addView the view holds
		// RelativeLayout params, so the cast succeeds, and the rule places the 50dp hint below the
		// search bar.
		if (noNetworkView == null) {
			noNetworkView = LayoutInflater.from(getContext()).inflate(
					R.layout.friend_no_network_hint_yoyo, null);
			noNetworkView.findViewById(R.id.no_network_view);
			noNetworkView.setClickable(true);
			noNetworkView.setFocusable(true);
			noNetworkView.setVisibility(View.GONE);
			addView(noNetworkView);
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) noNetworkView
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.BELOW, ID_SEARCH_LAYOUT);
			layoutParams.height = DisplayUtils.dpToPx(50);
		}
	}

	/**
	 * 设置是否显示搜索栏
	 * 
	 * @Title: setSearchBarVisisbility
	 * @param vis
	 * @return void
	 */
	public void setSearchBarVisisbility(int vis) {
		// Exactly one of the bar and the spacer strip is shown; commentEmptyView must already
		// exist.
		if (vis == View.VISIBLE) {
			searchRelativeLayout.setVisibility(View.VISIBLE);
			commentEmptyView.setVisibility(View.GONE);
		} else {
			searchRelativeLayout.setVisibility(View.GONE);
			commentEmptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the empty panel if needed and reshapes it into an 85dp band. Its text, in the a28a
	 * style, sits 45dp from the top and 15dp from the left.
	 */
	public void setCircleRankingDetailCircleCountView(String result) {
		if (emptyView == null) {
			initEmptyView();
		}
		emptyView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams parameter = (LayoutParams) emptyView
				.getLayoutParams();
		parameter.width = LayoutParams.MATCH_PARENT;
		parameter.height = DisplayUtils.dpToPx(85);
		emptyView.setLayoutParams(parameter);
		LayoutParams textParameter = (LayoutParams) emptyViewTextView
				.getLayoutParams();

		textParameter.height = DisplayUtils.dpToPx(40);
		textParameter.topMargin = DisplayUtils.dpToPx(45);
		textParameter.leftMargin = DisplayUtils.dpToPx(15);
		textParameter.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		emptyViewTextView.setGravity(Gravity.CENTER_VERTICAL);
		emptyViewTextView.setLayoutParams(textParameter);
		emptyViewTextView.setTextAppearance(getContext(), R.style.a28a);
		emptyViewTextView.setText(result);
		emptyViewTextView.setVisibility(View.VISIBLE);

	}

	/**
	 * Shifts the empty text up by 20dp and centres it in the panel by changing its existing layout
	 * params.
	 */
	public void resetEmptyView() {
		RelativeLayout.LayoutParams parameters = (LayoutParams) emptyViewTextView
				.getLayoutParams();
		parameters.topMargin = -DisplayUtils.dpToPx(20);
		parameters.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * Spacer strip, created once, with the a_20 dimension as its height and the app background
	 * colour.
	 */
	public void initCommonEmptyView() {
		if (commentEmptyView == null) {
			commentEmptyView = new View(getContext());
			addView(commentEmptyView);
			RelativeLayout.LayoutParams parameter = (LayoutParams) commentEmptyView
					.getLayoutParams();
			parameter.height = (int) getResources().getDimension(R.dimen.a_20);
			commentEmptyView.setBackgroundResource(R.color.appbg);
		}
	}

	/**
	 * Created once: a panel filling the view on the app background, hidden until used, holding a
	 * text centred horizontally 120dp from the top.
	 */
	public void initEmptyView() {
		if (emptyView == null) {
			emptyView = new RelativeLayout(getContext());
			addView(emptyView);
			RelativeLayout.LayoutParams parameter = (LayoutParams) emptyView
					.getLayoutParams();
			parameter.width = LayoutParams.MATCH_PARENT;
			parameter.height = LayoutParams.MATCH_PARENT;
			emptyView.setBackgroundResource(R.color.appbg);
			emptyViewTextView = new TextView(getContext());
			emptyViewTextView.setClickable(true);
			emptyViewTextView.setFocusable(true);
			emptyViewTextView.setTextAppearance(getContext(), R.style.a36_99);
			emptyView.addView(emptyViewTextView);
			RelativeLayout.LayoutParams emptyParams = (LayoutParams) emptyViewTextView
					.getLayoutParams();
			emptyParams.width = LayoutParams.WRAP_CONTENT;
			emptyParams.height = LayoutParams.WRAP_CONTENT;
			emptyParams.topMargin = DisplayUtils.dpToPx(120);
			emptyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			emptyViewTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyViewTextView.setId(ID_EMPTY_VIEW);
			emptyViewTextView.setBackgroundResource(R.color.appbg);

			emptyView.setVisibility(GONE);

		}

	}

	/**
	 * The empty panel and strip are added before the bar, so the bar, added later, is drawn on top
	 * of them. The no-network hint is added last. Returns editLayout, whose clicks come to
	 * onClick, for initMoveView to fill.
	 */
	public RelativeLayout initLayout() {
		initEmptyView();
		initCommonEmptyView();
		searchRelativeLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams parameter = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		searchRelativeLayout.setMinimumHeight(DisplayUtils.dpToPx(45));
		searchRelativeLayout.setLayoutParams(parameter);
		searchRelativeLayout.setBackgroundResource(R.color.cl_cc);
		searchRelativeLayout.setId(ID_SEARCH_LAYOUT);
		addView(searchRelativeLayout);

		editLayout = new RelativeLayout(getContext());
		editLayout.setId(ID_EDIT_LAYOUT);
		editLayout.setOnClickListener(this);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip30);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayoutParams.leftMargin = dip10;
		relativeLayoutParams.rightMargin = dip10;

		setEditLayoutBg();

		searchRelativeLayout.addView(editLayout, relativeLayoutParams);

		initNoNetworkView();

		return editLayout;
	}

	public void setEditLayoutBg() {
		editLayout.setBackgroundResource(R.drawable.bg_appbg_allcorner);
	}

	/**
	 * The label's icon bounds are moved 2px down from the drawable's own size, and the text size
	 * is read from the t_30 dimension in pixels.
	 */
	public void initMoveView(RelativeLayout relativeLayout) {
		moveView = new TextView(getContext());
		moveView.setId(ID_MOVEVIEW_IV);
		Drawable searchDrawable = getContext().getResources().getDrawable(
				R.drawable.sousuo_icon);
		ViewUtils.setLeftDrawable(moveView, searchDrawable);
		searchDrawable.setBounds(0, 2, searchDrawable.getIntrinsicWidth(),
				searchDrawable.getIntrinsicHeight() + 2);
		moveView.setCompoundDrawables(searchDrawable, null, null, null);
		moveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.t_30));
		moveView.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
		moveView.setTextColor(0xff808080);
		moveView.setText("搜索");
		LayoutParams moveParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		moveParams.rightMargin = dip10;
		moveParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(moveView, moveParams);
		moveView.setOnClickListener(this);

	}

	/**
	 * Both the label and the box notify editTextViewClickListener and then start the slide;
	 * clickListener then gets every click that reaches here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_MOVEVIEW_IV:
		case ID_EDIT_LAYOUT:
			if (editTextViewClickListener != null) {
				editTextViewClickListener.onClick(v);
			}
			showEditView();
			break;
		}
		if (clickListener != null) {
			clickListener.onClick(v);
		}

	}

	@Override
	public void onAnimationStart(Animation animation) {
		isAnimationStarting = true;
		if (animationListener != null) {
			animationListener.onAnimationStart(animation);
		}
	}

	/**
	 * 初始化动画
	 * 
	 * @Title: initAnimas
	 * @return void
	 */
	private void initAnimas() {
		// Built once, on first use, from editLayout's width at that moment, so later size changes
		// don't alter the distance. The label moves from its place to right pixels to the left: a
		// 600px box with dip30 of 90px gives 300 - 90 = 210px. Fill-after keeps the label there
		// until setEditVisible clears the animation.
		if (showAnima == null || hideAnima == null) {
			float right = editLayout.getWidth() * 1.0f / 2.0f - dip30;
			showAnima = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, -right,
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
					0);
			showAnima.setDuration(250);
			showAnima.setFillEnabled(true);
			showAnima.setFillAfter(true);
			showAnima.setAnimationListener(this);

			// 平移隐藏动画
			hideAnima = new TranslateAnimation(Animation.ABSOLUTE,
					-right, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
					0);
			hideAnima.setDuration(250);
			hideAnima.setFillEnabled(true);
			hideAnima.setFillAfter(true);
			hideAnima.setAnimationListener(this);
		}
	}

	/**
	 * 显示编辑栏动画
	 * 
	 * @Title: showEditView
	 * @return void
	 */
	public void showEditView() {
		// 处于动画过程，不再处理动画
		if (isAnimationStarting) {
			return;
		}
		initAnimas();
		moveView.startAnimation(showAnima);

	}

	/**
	 * 隐藏编辑栏动画
	 * 
	 * @Title: hideEditView
	 * @return void
	 */
	private void hideEditView() {
		// Shows the label again and drops any kept offset before sliding it back to its start.
		setEditVisible(false);
		initAnimas();
		moveView.startAnimation(hideAnima);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// After the show slide the label is hidden, which also clears its fill-after offset; the
		// listener is told afterwards.
		isAnimationStarting = false;
		if (animation == showAnima) {
			setEditVisible(true);
		} 
		if (animationListener != null) {
			animationListener.onAnimationEnd(animation);
		}
	}

	/**
	 * 设置移动的textview的显示回调
	 * 
	 * @Title: setEditVisible
	 * @return void
	 */
	public void setEditVisible(boolean isShow) {
		// isShow true means edit mode, with the label GONE; clearAnimation drops any offset kept
		// by fill-after.
		if (moveView != null) {
			moveView.clearAnimation();
			moveView.setVisibility(isShow ? View.GONE : View.VISIBLE);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (animationListener != null) {
			animationListener.onAnimationRepeat(animation);
		}
	}

	/**
	 * Only stores the listener and does not register it with View, so it hears only the label and
	 * box clicks routed through onClick.
	 */
	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setAnimationListener(
			Animation.AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	public void setEditTextViewClickListener(
			OnClickListener onClickListener) {
		this.editTextViewClickListener = onClickListener;
	}

	public OnClickListener getEditTextViewClickListener() {
		return editTextViewClickListener;
	}

	public TextView getEmptyTextView() {
		return emptyViewTextView;
	}

	/**
	 * emptyView must exist, which initEmptyView ensures.
	 */
	public void setEmptyViewVisibility(int vis) {
		emptyView.setVisibility(vis);
	}

}
