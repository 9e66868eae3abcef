/*
 * Concrete stretch header that adds a small indeterminate progress bar, centred horizontally below
 * a fixed top margin. The bar slides in when refreshing starts and slides out when it stops. The
 * refreshing flag from the base class guards both transitions, so repeated startRefresh or
 * stopRefresh calls do not restart the animations. HeaderAnimationListener reads progressBar,
 * showAnimation and hideAnimation directly to set the bar's visibility when an animation starts or
 * ends.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class HeaderLayout extends HeaderBaseLayout {

    /**
     * Both sizes are pixels converted from dp, computed once for the class.
     */
    private static final int TOP_MARGIN = DisplayUtils.dpToPx(70);
    private static final int ICON_SIZE = DisplayUtils.dpToPx(32);

    ProgressBar progressBar;
    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the animations.
     */
    private Animation.AnimationListener animationListener = new HeaderAnimationListener(this);

    public HeaderLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        triggerHeight = 150;
        releaseHeight = 100;
        progressBar = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(ICON_SIZE, ICON_SIZE);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = TOP_MARGIN;
        addView(progressBar, params);
        // Hidden until the first startRefresh. It is added first, so content added later would
        // cover it, which addHeaderContent prevents.
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.anim.progress_medium2));
        progressBar.setIndeterminate(true);

        // An offset of TOP_MARGIN + ICON_SIZE places the bar just above the header's top edge, so
        // over 500 ms it slides down from out of view into place; hideAnimation reverses this.
        showAnimation = new TranslateAnimation(0.0f, 0.0f, -(TOP_MARGIN + ICON_SIZE), 0.0f);
        showAnimation.setDuration(500);
        showAnimation.setAnimationListener(animationListener);
        hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(TOP_MARGIN + ICON_SIZE));
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(animationListener);
    }

    @Override
    public void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            progressBar.setVisibility(View.VISIBLE);
            // Clearing first cancels a hide animation that may still be running, so the show
            // animation starts from its beginning.
            progressBar.clearAnimation();
            progressBar.startAnimation(showAnimation);
        }
    }

    @Override
    public void addHeaderContent(View headerContent) {
        super.addHeaderContent(headerContent);
        // Keeps the progress bar drawn above any content added after it.
        progressBar.bringToFront();
    }

    @Override
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            progressBar.clearAnimation();
            // Visibility stays VISIBLE here; the listener sets it to GONE only when the hide
            // animation ends.
            progressBar.startAnimation(hideAnimation);

            if (DebugLog.debug) {
                DebugLog.logDebug("XHeaderView", "setRefreshComplete : " + refreshing);
            }
        }
    }

}
