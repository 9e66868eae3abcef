/*
 * A bottom-tab button that shows an icon centered above a title, plus an optional small dot image
 * at the icon's top right. Selection state swaps between two caller-supplied icon resources and
 * between white and light-grey title text. A click always moves this tab into the selected state
 * and then passes the tab to the listener. This class never deselects a tab itself, so any other
 * tabs have to be cleared through setTabSelected(false). The dot view is created on first demand
 * and only toggled between visible and gone afterwards.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class MainTabView extends RelativeLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView titleView;
    private ImageView dotView;

    private int selectedIcon;
    private int unselectedIcon;

    private boolean selected;

    private TabSelectListener tabListener;

    /**
     * Pixel sizes are converted from dp once, when the class loads: a 30dp square icon and 11dp
     * title text.
     */
    private static final int iconSize = DisplayUtils.dpToPx(30.0F);
    private static final float titleTextSize = DisplayUtils.dpToPxFloat(11.0F);
    /**
     * Negative left margins pull the dot back over the icon's right edge, by 4dp by default or 8dp
     * once shiftDotMargin has been called.
     */
    private final static int dotMarginShifted = -DisplayUtils.dpToPx(8.0F);
    private final static int dotMarginInitial = -DisplayUtils.dpToPx(4.0F);
    private int dotMargin = dotMarginInitial;

    public MainTabView(Context context) {
        super(context);
        initViews(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        iconView = new ImageView(context);
        // The icon needs an id so that the BELOW rule for the title and the RIGHT_OF rule for the
        // dot can refer to it.
        iconView.setId(0x10);

        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(iconView, lp);

        titleView = new TextView(context);
        titleView.setTextColor(0xFFE5E5E5);
        // The unit is pixels because titleTextSize has already been converted from dp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, iconView.getId());
        addView(titleView, lp);

        this.setOnClickListener(this);
    }

    /**
     * The dot is built only once, and its leftMargin is read only here, so shiftDotMargin affects
     * only a dot that is created after that call.
     */
    private void addDotView() {
        if (dotView == null) {
            dotView = new ImageView(getContext());
            dotView.setImageResource(R.drawable.xiaoxihongdian);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dotMargin;
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            addView(dotView, lp);
        }
    }

    private void applyState(boolean selected) {
        iconView.setImageResource(selected ? selectedIcon : unselectedIcon);
        titleView.setTextColor(selected ? Color.WHITE : 0xFFE5E5E5);
        this.selected = selected;
    }

    public void shiftDotMargin() {
        dotMargin = dotMarginShifted;
    }

    public void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    public void setIconRes(int unselectedIcon, int selectedIcon) {
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        // Reapplying the current state makes the new icons show at once, in whichever state the
        // tab is already in.
        applyState(selected);
    }

    public void setTabListener(TabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setDotVisible(boolean visible) {
        // A request to hide the dot before one exists does nothing, so no view is built just to be
        // hidden.
        if (visible || dotView != null) {
            addDotView();
            dotView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTabSelected(boolean selected) {
        this.selected = selected;
        applyState(selected);
    }

    @Override
    public void onClick(View v) {
        // A click selects the tab even when it is already selected, and it never clears the
        // selection.
        applyState(true);

        if (tabListener != null) {
            tabListener.onTabSelected(this);
        }
    }
}
