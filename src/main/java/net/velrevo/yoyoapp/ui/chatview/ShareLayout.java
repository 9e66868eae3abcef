/*
 * Builds a share card in code: a CircleImageView avatar, a highlighted SearchTextView body and a
 * grey source line that is created only when first needed. bindData takes text from a
 * RecommendInfo when present, else from a RelationTestResult, shows or hides the source line, then
 * calls applyRecommendType. That method rewrites the RelativeLayout rules, avatar height, avatar
 * shape and body line limit. The last type applied is cached in recommendType, so binding the same
 * type again only refreshes the body's vertical centring. The avatar's id 48 links the views,
 * because the body's RIGHT_OF or LEFT_OF rule points at it.
 */
package net.velrevo.yoyoapp.ui.chatview;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.RelationTestResult;
import net.velrevo.yoyoapp.ui.SearchTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;

/**
 * Comment: circle_share 布局
 */
public class ShareLayout extends MyRelativeLayout {

    private CircleImageView avatarView;
    private TextView titleView;
    private SearchTextView contentView;
    /**
     * Vertical padding of the body and bottom margin of the source line: 10dp in pixels.
     */
    private int padding = DisplayUtils.dpToPx(10.0F);

    /**
     * Last type passed through applyRecommendType; null until the first call, so the first
     * non-null type always rebuilds the layout.
     */
    private YoYoEnum.RecommendType recommendType;

    /**
     * Avatar width and height from R.dimen.a_160; Huodong cards raise only the height, to
     * largeAvatarSize.
     */
    private int avatarSize;
    private int largeAvatarSize;

    /**
     * 5dp inset used for the card padding and the body's horizontal padding.
     */
    private int innerPadding = DisplayUtils.dpToPx(5.0F) ;

    public ShareLayout(Context context) {
        super(context);
        initViews();
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * isVisibilityEqual treats a null titleView as already matching, so hiding the source before
     * it exists does nothing instead of dereferencing null.
     */
    private void setTitleVisibility(int visibility) {
        if (!isVisibilityEqual(titleView, visibility)) {
            titleView.setVisibility(visibility);
        }
    }
    
    private void initViews() {
        setBackgroundResource(R.drawable.item_bg_circle);
        setPadding(innerPadding,innerPadding,innerPadding,innerPadding);

        // Both sizes are read before initAvatar, which builds the avatar's layout params from
        // avatarSize.
        avatarSize = (int) getDimensionValue(R.dimen.a_160);
        largeAvatarSize = (int) getDimensionValue(R.dimen.a_196);
        initAvatar();
        initContent();
    }
    
    private void initAvatar(){
    	avatarView = new CircleImageView(getContext());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // applyRecommendType anchors the body to this id with a literal 48, so the two values must
        // stay equal.
        avatarView.setId(48);
        RelativeLayout.LayoutParams params = new LayoutParams(
                avatarSize, avatarSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(avatarView, params);
    }
    
    private void initContent(){
    	contentView = new SearchTextView(getContext());
        contentView.setId(49);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPxFloat(16.0F));
        contentView.setTextColor(0xFF4E4E4E);
        contentView.setEllipsize(TruncateAt.END);
        contentView.setPadding(innerPadding, padding, innerPadding, padding);
        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Called only from bindData, the first time a non-empty source must show. It aligns to the
     * body's left edge, so contentView must already exist.
     */
    private void initTitle(){
    	titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPxFloat(14.0F));
        titleView.setTextColor(0xFF9A9A9A);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = padding;
        titleView.setPadding(innerPadding, 0, 0, 0);
        // Pinned to the card bottom. While it is visible, applyRecommendType clears the body's
        // CENTER_VERTICAL rule so the two do not overlap in the middle.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
        addView(titleView, params);
    }
    
    public CircleImageView getAvatarView() {
        return avatarView;
    }

    /**
     * Does nothing when both arguments are null. Example: recommendInfo null and result set gives
     * the body result.desc (highlighted by keys) and the source result.src, with isCircle false
     * and type Connections. The avatar then sits on the left and the body to its right, limited to
     * 3 lines.
     */
    public void bindData( RecommendInfo recommendInfo, RelationTestResult result, String keys[]){
    	if(recommendInfo == null && result == null)
    		return;
    	String content = recommendInfo == null ? result.desc : recommendInfo.getContent();
        contentView.setHighlightedText(content, keys);
        String title = recommendInfo == null ? result.src : recommendInfo.getSource();
        // Circle recommendations never show a source line, even when getSource is non-empty.
        boolean isCircle = recommendInfo != null  && recommendInfo.getRecommendType() == YoYoEnum.RecommendType.Circle;
        if (!TextUtils.isEmpty(title) && !isCircle) {
            if (titleView == null) {
                initTitle();
            }
            setTitleVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            setTitleVisibility(View.GONE);
        }

        // Visibility is settled above, before this call, because applyRecommendType reads it to
        // choose the body's CENTER_VERTICAL rule.
        RecommendType type = recommendInfo == null ? RecommendType.Connections : recommendInfo.getRecommendType();
        applyRecommendType(type);

    }


    /**
     * Exits early when the type equals the last one applied, after refreshing only the
     * CENTER_VERTICAL rule so it follows the current title visibility.
     */
    public void applyRecommendType(RecommendType recommendType) {
        // Returns without touching the cached type if the avatar has not been built or the type is
        // null.
        if (avatarView == null) {
            return;
        }
        if (recommendType == null) {
            return;
        }
        if (this.recommendType == recommendType) {
            // Writing into the getRules array edits the live params in place, so requestLayout is
            // needed for the change to be measured.
            if (contentView != null) {
                ((LayoutParams) contentView.getLayoutParams()).getRules()[RelativeLayout.CENTER_VERTICAL] =
                        (titleView != null && titleView.getVisibility() == View.VISIBLE) ? 0 : RelativeLayout.TRUE;
                contentView.requestLayout();
            }
            return;
        }
        // Circle, HuodongNoPortrait and TopicNoImage get setCircular(true); every other type gets
        // setCircular(false).
        boolean circle = (recommendType == RecommendType.Circle ||
                recommendType == RecommendType.HuodongNoPortrait ||
                recommendType == RecommendType.TopicNoImage);
        avatarView.setCircular(circle);
        
        boolean isTopic = (recommendType == RecommendType.Topic || recommendType == RecommendType.TopicNoImage);
        
        
        // Cached only after the null and same-type checks, so a later call with this type takes
        // the short path above.
        this.recommendType = recommendType;
        LayoutParams avatarParams = (LayoutParams) avatarView.getLayoutParams();
        if (recommendType == RecommendType.Huodong) {
            avatarParams.height = largeAvatarSize;
        } else {
            avatarParams.height = avatarSize;
        }
        
        // 话题类头像靠右，其余靠左
        int[] avatarRules = avatarParams.getRules();
        // Each side rule is set and its opposite zeroed, because the rules array keeps earlier
        // values; switching between topic and non-topic types never leaves both edges set.
        avatarRules[isTopic ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE;
        avatarRules[isTopic ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
        
        if (contentView != null) {
        	int[] conentRules = ((LayoutParams) contentView.getLayoutParams()).getRules();
        	// 48 is the avatar id from initAvatar. Topic cards place the body left of the avatar
        	// and all others right of it, and the opposite rule is cleared for the same reason.
        	conentRules[isTopic ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF] = 48;
        	conentRules[isTopic ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF] = 0;
            
            // The body is centred vertically only when no source line is visible.
            if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                conentRules[RelativeLayout.CENTER_VERTICAL] = 0;
            } else {
                conentRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE;
            }
            // Line limit by type: 4 for Huodong kinds, 2 for Topic kinds, 3 for everything else.
            if (recommendType == RecommendType.Huodong || recommendType == RecommendType.HuodongNoPortrait) {
                contentView.setMaxLines(4);
            } else if (recommendType == RecommendType.Topic || recommendType == RecommendType.TopicNoImage) {
                contentView.setMaxLines(2);
            } else {
                contentView.setMaxLines(3);
            }
        }
    }


    /**
     * Delegates unchanged to bindData.
     */
    public void bind(RecommendInfo recommendInfo, RelationTestResult result, String[] keys) {
        bindData(recommendInfo, result, keys);
    }

    /**
     * Alias of getAvatarView.
     */
    public CircleImageView getImageView() {
        return getAvatarView();
    }
}
