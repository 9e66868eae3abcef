/*
 * Panel built entirely in code. At construction it creates a header text pinned to the top, a
 * rounded avatar, a status text and a full-width action button; setContent adds a name text and an
 * info text later. Fixed child ids used in BELOW rules keep the vertical order: avatar 1, status
 * 2, info 3, button 4. Before setContent the button sits below the status text. setContent hides
 * the header and status, shows name and info, loads the avatar image and re-anchors the button
 * below the info text.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 推修控件，显示提示语、头像、状态文字与操作按钮
 */
public class TuixiuView extends RelativeLayout {

    // ^^^^^^^^^^^^^^^^^^^^^^^^^^^^ Controls Views ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
    public RoundedImageView avatarImage;
    public Button actionButton;


    private TextView headerText;
    private TextView nameText;
    private TextView statusText;
    private TextView infoText;
    // ===========================================================
    // Constructors
    // ===========================================================
    public TuixiuView(Context context) {
        super(context);
        initViews();
    }

    public TuixiuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public TuixiuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @SuppressWarnings("deprecation")
    private int getColorValue(int colorResId) {
        // Resources.getColor without a theme is deprecated, hence the suppression.
        return getResources().getColor(colorResId);
    }

    /**
     * Creates only the children used before setContent; the name and info views are built lazily
     * there.
     */
    private void initViews() {
        initHeaderText();
        initAvatar();
        initStatusText();
        initActionButton();
    }

    @SuppressWarnings("deprecation")
    private float getDimensionValue(int dimenResId) {
        return getResources().getDimension(dimenResId);
    }

    private void initHeaderText() {
        // The null guard makes each init method callable more than once; it builds and adds its
        // view only the first time.
        if (headerText == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_TOP);
            headerText = new TextView(getContext());
            // Each line takes half the font's normal line height plus the a_14 dimension in
            // pixels.
            headerText.setLineSpacing(getDimensionValue(R.dimen.a_14), 0.5f);
            headerText.setTextColor(getColorValue(R.color.cl_4c));
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_36));
            addView(headerText, layoutParams);
        }
    }

    private void initNameText() {
        if (nameText == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The name has no BELOW rule, so it sits 50dp from the top. That places it above the
            // avatar, whose top margin is 88dp, and in the area the header uses, which setContent
            // hides.
            layoutParams.topMargin = DisplayUtils.dpToPx(50.0F);
            layoutParams.addRule(CENTER_HORIZONTAL);
            nameText = new TextView(getContext());
            nameText.setTextColor(getColorValue(R.color.cl_4c));
            nameText.getPaint().setFakeBoldText(true);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_36));
            addView(nameText, layoutParams);
        }
    }

    private void setNameText(String name) {
        nameText.setText(name);

    }

    private void initAvatar() {
        if (avatarImage == null) {
            int size = DisplayUtils.dpToPx(100.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    size, size);
            layoutParams.topMargin = DisplayUtils.dpToPx(88.0F);
            layoutParams.addRule(CENTER_HORIZONTAL);
            avatarImage = new RoundedImageView(getContext());
            avatarImage.setCornerRadius(10.0F);
            avatarImage.setImageResource(R.drawable.tuixiu);
            // Id 1 is the anchor that both the status and the info text use in their BELOW rules.
            avatarImage.setId(1);
            addView(avatarImage, layoutParams);
        }
    }

    private void initInfoText() {
        if (infoText == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtils.dpToPx(10.0F);
            // Info and status both hang below the avatar, so they overlap unless one is hidden;
            // setContent hides the status text.
            layoutParams.addRule(BELOW, 1);
            layoutParams.addRule(CENTER_HORIZONTAL);
            infoText = new TextView(getContext());
            infoText.setId(3);
            infoText.setTextColor(getColorValue(R.color.cl_4c));
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_36));
            addView(infoText, layoutParams);
        }

    }

    private void initStatusText() {
        if (statusText == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtils.dpToPx(24.0F);
            layoutParams.addRule(BELOW, 1);
            layoutParams.addRule(CENTER_HORIZONTAL);
            statusText = new TextView(getContext());
            statusText.setGravity(Gravity.CENTER);
            statusText.setId(2);
            statusText.setTextColor(getColorValue(R.color.cl_99));
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_30));
            addView(statusText, layoutParams);
        }
    }

    private void initActionButton() {
        if (actionButton == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(45.0F));
            layoutParams.topMargin = DisplayUtils.dpToPx(25.0F);
            // At first the button is placed below the status text (id 2); setContent moves it
            // below the info text (id 3).
            layoutParams.addRule(BELOW, 2);
            actionButton = new Button(getContext());
            actionButton.setPadding(0, 0, 0, 0);
            actionButton.setId(4);
            actionButton.setGravity(Gravity.CENTER);
            actionButton.setBackgroundResource(R.drawable.bg_red_selector_xml);
            actionButton.setTextColor(getColorValue(R.color.white));
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_40));
            addView(actionButton, layoutParams);
        }
    }

    // ===========================================================
    // Accessors/Mutators
    // ===========================================================
    public void setHeaderText(String headerText) {
        // The header view is created in the constructor, so this can be called before setContent.
        this.headerText.setText(headerText);
    }

    /**
     * The init calls must come before setNameText and the info update, because the name and info
     * views do not exist until then.
     */
    public void setContent(String avatarUrl, String info, String name) {
        initNameText();
        initInfoText();
        setNameText(name);
        MultimediaUtil.loadBigImage(avatarUrl, this.avatarImage, R.drawable.quanziyonghu_xiao);
        // The button's existing params are changed in place, and addRule for BELOW replaces the
        // earlier anchor 2 with 3.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) actionButton.getLayoutParams();
        layoutParams.addRule(BELOW, 3);
        this.nameText.setVisibility(VISIBLE);
        this.headerText.setVisibility(GONE);
        this.infoText.setText(info);
        this.infoText.setVisibility(VISIBLE);
        this.statusText.setVisibility(GONE);
    }

    public void setStatusText(String statusText) {
        // Also works before setContent; after setContent the status text is hidden, so new text is
        // not seen.
        this.statusText.setText(statusText);
    }
}
