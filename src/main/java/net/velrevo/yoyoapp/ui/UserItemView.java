/*
 * Builds one list row as a RelativeLayout: an avatar on the left, and to its right a content
 * column holding the name with an optional level text and icon badge. Every other widget is
 * created the first time an ensure method or a setter that must show it runs, and is given a fixed
 * integer id that later layout rules point at. Right-edge widgets add a LEFT_OF rule to the
 * content layout, and to the search text when it exists, so that text stops before them. Pixel
 * sizes shared by all rows are held in static fields. The name-width methods measure text and
 * narrow the name so it and its labels fit the screen's short side.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.ConstellationUtil;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MemberGradeIcons;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 用户Item控件
 */
public class UserItemView extends RelativeLayout implements View.OnClickListener {


    /**
     * Zero means the size has not been read yet; initViews fills it from resources when a row is
     * built and the field is still zero, and every later row reuses the value.
     */
    private static int itemHeight = 0;
    private static int avatarSize = 0;
    /**
     * These dp gaps are converted once, when the class is initialised, and all rows share the
     * pixel results.
     */
    private static int smallGap = DisplayUtils.dpToPx(15.0F);
    private static int largeGap = DisplayUtils.dpToPx(20.0F);
    private static int gap = DisplayUtils.dpToPx(15.0F);
    private static int margin = DisplayUtils.dpToPx(10.0F);
    private static int redDotSize = 0;
    /**
     * Vertical distance from the row's top to the avatar's top at minimum height, e.g. itemHeight
     * 120 and avatarSize 80 give 20; the red dot, search text padding and search-mode top margin
     * all reuse it.
     */
    private static int topOffset = 0;
    private static int badgeMargin = DisplayUtils
            .dpToPx(8.0F);


    /**
     * Fixed-size right-hand box (id 34) made by ensureContainer or ensureContainerCompact; it
     * holds roleText instead of the row holding it.
     */
    private RelativeLayout container;
    private RoundedImageView avatar;
    private RelativeLayout contentLayout;
    private TextView name;
    private TextView roleText;
    private TextView levelText;
    private TextView subText;
    private View redDot;
    /**
     * Either ensureSearchText (below the content, bottom-aligned) or ensureSearchInline (beside
     * the host label) creates this with id 21; both skip when it already exists, so whichever runs
     * first sets its initial padding, width limit and rules.
     */
    private SearchTextView searchText;
    private BadgeView badge;
    private ImageView maskIcon; // 屏蔽图标
    private ImageView muteIcon; // 静音通知图标
    private TextView rightText;
    private TextView hostLabel;
    private ImageView registerIcon;
    private NoFocusCheckBox checkBox;
    private View divider;

    /**
     * Shared by every measureText call, which overwrites it; read the width of one result before
     * measuring the next text.
     */
    private Rect measureRect;
    /**
     * Reused list that setLabels clears and refills with Integer drawable ids and BadgeItem
     * entries before passing it to the badge.
     */
    private List<Object> labels = new ArrayList<Object>();

    /**
     * Set by bindUserName and read by onClick to decide whose page to open.
     */
    String userName;
    UserItem user;
    /**
     * Created at most once, by ensureClickListener, and then attached to the avatar.
     */
    View.OnClickListener clickListener = null;

    /**
     * Every constructor ends in initViews, so the avatar, content layout and name exist on every
     * instance; all other child views start out null.
     */
    public UserItemView(Context context) {
        super(context);
        initViews(context);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    /**
     * Fixed ids are assigned here: avatar 17, content layout 16, name 18. Many rules added later
     * resolve against these ids, so changing one means changing every rule that names it.
     */
    private void initViews(Context context) {
        if (itemHeight == 0) {
            itemHeight = getDimenPx(R.dimen.friend_list_item_height);
        }
        if (avatarSize == 0) {
            avatarSize = getDimenPx(R.dimen.friend_list_item_avatar_size);
        }
        if (redDotSize == 0) {
            redDotSize = getDimenPx(R.dimen.a_20);
        }
        if (topOffset == 0) {
            // Example: an itemHeight of 120 px and an avatarSize of 80 px give a topOffset of 20
            // px, the gap above a vertically centred avatar in a row of minimum height.
            topOffset = (itemHeight - avatarSize) / 2;
        }


        // The row may grow beyond itemHeight, but never shrinks below it.
        setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
        setMinimumHeight(itemHeight);

        avatar = new RoundedImageView(context);
        // Id 17 is the anchor for the content layout's RIGHT_OF rule and for the red dot's
        // position.
        avatar.setId(17);
        LayoutParams lp = new RelativeLayout.LayoutParams(
                avatarSize, avatarSize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(avatar, lp);


        contentLayout = new RelativeLayout(context);
        // Id 16 is what the sub text, the search text and the host label align with.
        contentLayout.setId(16);
        // The content fills the space to the right of the avatar (id 17).
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Leaves a gap of margin between the avatar's right edge and the content.
        lp.leftMargin = margin;
        lp.addRule(RelativeLayout.RIGHT_OF, 17);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(contentLayout, lp);


        name = new TextView(getContext());
        // Id 18 is the anchor for the level text, and for the badge when there is no level text.
        name.setId(18);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // styleText halves the size, so 32 becomes 16 dp; the name is single-line and ends with an
        // ellipsis when cut.
        styleText(name, 32, R.color.cl_4c);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The name lives inside contentLayout, so the level text and the badge, which position
        // themselves against ids 18 and 19, must be added to contentLayout as well; RelativeLayout
        // rules only resolve against siblings.
        contentLayout.addView(name, lp);


    }


    private void setAvatarClickable(boolean clickable) {
        avatar.setClickable(clickable);
    }

    /**
     * Paint.getTextBounds fills the rect with the box that encloses the drawn glyphs. A null paint
     * or empty text yields an empty rect of width 0. The returned object is the shared
     * measureRect, so callers read its width() at once.
     */
    public Rect measureText(TextPaint paint, CharSequence text) {
        if (measureRect == null) {
            measureRect = new Rect();
        }
        if (paint == null || TextUtils.isEmpty(text)) {
            measureRect.setEmpty();
        } else {
            paint.getTextBounds(text.toString(), 0, text.length(), measureRect);
        }
        return measureRect;
    }

    /**
     * 返回dimens.xml中指定id的尺寸值（单位为px)
     */
    private int getDimenPx(int id) {
        // getDimension returns pixels as a float; the cast drops the fraction, so 40.7 becomes 40.
        return (int) getResources().getDimension(id);
    }


    /**
     * The size argument is halved before conversion from dp, so 26 becomes 13 dp. The view is made
     * single-line here; ensureRightText turns that off again afterwards.
     */
    private void styleText(TextView tv, float size, int textColor) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dpToPxFloat(size / 2));
        tv.setTextColor(getColorValue(textColor));
        tv.setSingleLine();
    }

    private int getColorValue(int id) {
        return getResources().getColor(id);
    }

    /**
     * Returns -1 when nothing can be parsed. "1990-05-12" holds an inner '-' and goes to
     * DateTimeUtils.parseFlexible. "-5" goes to Long.valueOf and returns -5. For null, "" or
     * "abc", Long.valueOf throws, the exception is swallowed and the result stays -1. An input of
     * "-1" also yields -1.
     */
    private long parseCount(String input) {
        long date = -1;
        // A leading '-' marks a negative number, so only strings with an inner dash are treated as
        // dates.
        if (input != null && !input.startsWith("-") && input.contains("-")) {
            date = DateTimeUtils.parseFlexible(input);
        } else {
            try {
                date = Long.valueOf(input);
            } catch (Exception e) {
            }
        }
        return date;
    }


    /**
     * The first call creates the sub text; after that the same view is reused.
     */
    public void setSubText(CharSequence text) {
        ensureSubText();
        subText.setText(text);
    }

    /**
     * Adds the sub text (id 20) to the row itself, right-aligned, with its bottom level with the
     * content layout's bottom. The content layout then gets LEFT_OF 20 so the name ends before it.
     * A later right-edge widget that sets LEFT_OF on the content layout replaces this rule,
     * because addRule with the same verb keeps only the last anchor.
     */
    private void ensureSubText() {
        if (subText == null) {
            subText = new TextView(getContext());
            subText.setId(20);
            subText.setPadding(0, 0, 0, getDimenPx(R.dimen.a_3));
            styleText(subText, 26, R.color.cl_99);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, 16);
            addView(subText, lp);
            lp = (LayoutParams) contentLayout.getLayoutParams();
            // The content layout's params are edited in place; the addView above requests a new
            // layout pass, which applies the rule.
            lp.addRule(RelativeLayout.LEFT_OF, 20);
        }
    }

    /**
     * A null name is passed as an empty string. The placeholder drawable is what
     * MultimediaUtil.loadImage receives to show when there is no image.
     */
    public void loadAvatar(String userName) {
        MultimediaUtil.loadImage(userName == null ? "" : userName
                , avatar, R.drawable.quanziyonghu_xiao);
    }

    /**
     * Places the dot centred on the avatar's top-right corner. It sits right of id 17, pulled left
     * by half its size, and its top is half its size above topOffset. Example: size 20 and
     * topOffset 20 give leftMargin -10 and topMargin 10. This holds while the row is at its
     * minimum height, since the dot is aligned to the parent's top rather than to the avatar.
     */
    private void ensureRedDot() {
        if (redDot == null) {
            redDot = new View(getContext());
            redDot.setBackgroundResource(R.drawable.bg_red_point);
            int size = redDotSize;
            int offset = size / 2;
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = -offset;
            lp.topMargin = topOffset - offset;
            lp.addRule(RelativeLayout.RIGHT_OF, 17);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(redDot, lp);
        }
    }

    /**
     * The badge goes inside contentLayout after the level text (id 19) if that exists, otherwise
     * after the name (id 18). ensureLevelText moves it if the level text is created later.
     */
    private void ensureBadge() {
        if (badge == null) {
            badge = new BadgeView(getContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = badgeMargin;
            lp.addRule(RelativeLayout.RIGHT_OF, levelText == null ? 18 : 19);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.addView(badge, lp);
        }
    }


    /**
     * Puts the level text (id 19) right after the name. An existing badge is re-anchored to id 19
     * so it follows the level text. Without a badge, right padding of badgeMargin is added to the
     * level text instead.
     */
    private void ensureLevelText() {
        if (levelText == null) {
            levelText = new TextView(getContext());
            levelText.setId(19);
            levelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            styleText(levelText, 24, R.color.cl_99);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.addRule(RelativeLayout.RIGHT_OF, 18);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.addView(levelText, lp);
            if (badge != null) {
                LayoutParams badgeParams = (LayoutParams) badge.getLayoutParams();
                badgeParams.addRule(RelativeLayout.RIGHT_OF, 19);
            } else {
                levelText.setPadding(0, 0, badgeMargin, 0);
            }
        }
    }

    /**
     * Called with no constraints, Java passes an empty array rather than null, so the highlight
     * call still runs with no constraints; only an explicit null array skips it.
     */
    public void setSearchText(String text, String... constraints) {
        setSearchQuery(text);
        if (constraints != null) {
            searchText.setHighlightedText(text, constraints);
        }
    }

    /**
     * Non-empty text moves the content layout from centred to top-aligned with a topOffset margin
     * and shows the search text below it; empty text restores centring and hides the search text.
     * In the rules array, -1 is RelativeLayout.TRUE and 0 clears a verb.
     */
    public void setSearchQuery(CharSequence text) {
        ensureSearchText();
        LayoutParams lp = (LayoutParams) contentLayout
                .getLayoutParams();

        int[] rules = lp.getRules();
        boolean empty = TextUtils.isEmpty(text);
        rules[RelativeLayout.CENTER_VERTICAL] = empty ? -1 : 0;
        rules[RelativeLayout.ALIGN_PARENT_TOP] = empty ? 0 : -1;
        lp.topMargin = empty ? 0 : topOffset;
        searchText.setVisibility(empty ? GONE : VISIBLE);
        // The cast passes a null array rather than an array holding one null element.
        searchText.setHighlightedText(text, (String[]) null);
    }

    /**
     * Empty text hides an existing right text and never creates one; non-empty text creates it if
     * needed, shows it and sets it.
     */
    public void setDescText(String text) {
        if (TextUtils.isEmpty(text) && rightText != null) {
            rightText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(text)) {
            ensureRightText();
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }


    /**
     * Only the right padding changes; the other three are read back and kept.
     */
    public void setPaddingRight(int padding) {
        contentLayout.setPadding(contentLayout.getPaddingLeft(),
                contentLayout.getPaddingTop(), padding,
                contentLayout.getPaddingBottom());
    }

    /**
     * Does nothing if the badge was never created or already has this visibility. When the badge
     * is hidden, the name goes back to wrap_content so a width narrowed to leave room for labels
     * is dropped.
     */
    public void setBadgeVisibility(int visible) {
        if (badge != null && badge.getVisibility() != visible) {
            if (visible == View.GONE) {
                LayoutParams lp = (LayoutParams) name
                        .getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;// 重置宽度
            }

            badge.setVisibility(visible);
        }
    }

    /**
     * Empty text with no level text yet returns early so no view is created just to hide it.
     */
    public void setLevelText(String text) {
        if (TextUtils.isEmpty(text) && levelText == null)
            return;
        ensureLevelText();
        if (TextUtils.isEmpty(text)) {
            levelText.setVisibility(View.GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
        }
        levelText.setText(text);
    }


    /**
     * Width limits computed earlier by setLabels or updateNameWidthWithSub are not recomputed
     * here.
     */
    public void setName(String userName) {
        name.setText(userName);
    }


    /**
     * 屏蔽图标
     */
    private void ensureMaskIcon() {
        // The icon is avatar-sized, left-aligned and centred exactly like the avatar, and it is
        // added later, so it draws on top of the avatar.
        if (maskIcon == null) {
            maskIcon = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(
                    avatarSize, avatarSize);
            maskIcon.setImageResource(R.drawable.tongxunlu_pingbi);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(maskIcon, lp);
        }
    }

    /**
     * The icon is created only when it must be shown; hiding before it exists does nothing.
     */
    public void setMaskVisible(boolean visible) {
        if (visible || maskIcon != null) {
            ensureMaskIcon();
            maskIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 静音通知图标
     */
    private void ensureMuteIcon() {
        // Calling ensureSearchText first guarantees the search text exists, so it can get LEFT_OF
        // 22 and end before the icon. As a side effect, the search text is created in its
        // bottom-aligned form if nothing made it yet.
        ensureSearchText();
        if (muteIcon == null) {
            muteIcon = new ImageView(getContext());
            muteIcon.setImageResource(R.drawable.jingyin);
            muteIcon.setId(22);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The icon sits at the bottom-right corner, lifted by a bottom padding of a_20.
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            muteIcon.setPadding(0, 0, 0, getDimenPx(R.dimen.a_20));
            addView(muteIcon, lp);
            if (searchText != null) {
                LayoutParams searchTextParams = (LayoutParams) searchText
                        .getLayoutParams();
                searchTextParams.addRule(RelativeLayout.LEFT_OF, 22);
            }
        }
    }

    /**
     * Creates the icon even when the requested visibility is GONE.
     */
    public void setMuteIconVisibility(int visbility) {
        ensureMuteIcon();
        muteIcon.setVisibility(visbility);
    }

    public TextView getRoleText() {
        return roleText;
    }



    /**
     * Adds the role text (id 23) directly to the row at the right edge, and gives the content
     * layout and any search text LEFT_OF 23. After ensureContainer has run, roleText is already
     * set and this does nothing.
     */
    public void ensureRoleText(){
        if (roleText == null) {
            roleText = new TextView(getContext());
            roleText.setId(23);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(roleText, lp);
            lp = (LayoutParams) contentLayout.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, 23);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 23);
            }
            roleText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * ensureContainer runs first, so the role text is the one inside the fixed right-hand box.
     * Type 0 uses a_47 by a_32 and keeps the current text colour, so a row reused after type 1 or
     * another type still has white text. Types 1 and others use a_140 by a_50 and white text and
     * differ only in background.
     */
    public void setRoleStyle(int type,String text){
        ensureContainer();
        roleText.setText(text);
        LayoutParams layoutParams = null;
        if (type == 0){
            layoutParams = (LayoutParams) roleText.getLayoutParams();
            roleText.setBackgroundResource(R.drawable.guanli_icon_selector_xml);
            layoutParams.width = (int) getResources().getDimension(R.dimen.a_47);
            layoutParams.height = (int) getResources().getDimension(R.dimen.a_32);
        }else if (type == 1){
            roleText.setTextColor(getColorValue(R.color.cl_ff));
            roleText.setBackgroundResource(R.drawable.btn_red_selector_xml);
            layoutParams = (LayoutParams) roleText.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.a_140);
            layoutParams.height = (int) getResources().getDimension(R.dimen.a_50);
        }else {
            roleText.setTextColor(getColorValue(R.color.cl_ff));
            roleText.setBackgroundResource(R.drawable.bg_update_circle_card_selector_xml);
            layoutParams = (LayoutParams) roleText.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.a_140);
            layoutParams.height = (int) getResources().getDimension(R.dimen.a_50);
        }
    }

    /**
     * Only creates the role text when showing it; hiding before it exists does nothing.
     */
    public void setRoleVisible(boolean visible){
        if (visible || roleText != null) {
            ensureRoleText();
            roleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * No-op until the role text has been created.
     */
    public void setRoleText(String text) {
        if(roleText!= null)
        roleText.setText(text);
    }

    /**
     * Same styling as setRoleStyle, but it does not create anything, so roleText must already
     * exist through ensureRoleText, ensureContainer or setRoleVisible(true).
     */
    public void setRoleBadge(int type,String text) {
        roleText.setText(text);
        LayoutParams layoutParams = null;
        if (type == 0){
            layoutParams = (LayoutParams) roleText.getLayoutParams();
            roleText.setBackgroundResource(R.drawable.guanli_icon_selector_xml);
            layoutParams.width = (int) getResources().getDimension(R.dimen.a_47);
            layoutParams.height = (int) getResources().getDimension(R.dimen.a_32);
        }else if (type == 1){
            roleText.setTextColor(getColorValue(R.color.cl_ff));
            roleText.setBackgroundResource(R.drawable.btn_red_selector_xml);
            layoutParams = (LayoutParams) roleText.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.a_140);
            layoutParams.height = (int) getResources().getDimension(R.dimen.a_50);
        }else {
            roleText.setTextColor(getColorValue(R.color.cl_ff));
            roleText.setBackgroundResource(R.drawable.bg_update_circle_card_selector_xml);
            layoutParams = (LayoutParams) roleText.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.a_140);
            layoutParams.height = (int) getResources().getDimension(R.dimen.a_50);
        }
    }

    /**
     * Caps the name only when both a non-empty level text and the sub text exist; otherwise the
     * name stays wrap_content. Example, with 15 dp = 45 px, 20 dp = 60 px, 8 dp = 24 px and 10 dp
     * = 30 px: 45 + 60 + avatar 150 + 24 + 30 + 30 = 339. A screen of 1080 minus 339, level text
     * 100 and sub text 200 leaves 441. A name measuring 500 is set to 441.
     */
    public void updateNameWidthWithSub() {
        LayoutParams lp = (LayoutParams) name
                .getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;// 重置原本宽度
        if (levelText != null && !TextUtils.isEmpty(levelText.getText())
                && subText != null) {
            final int screenWidth = DisplayUtils.getScreenShortSide();
            int specificSize = gap + largeGap + avatarSize + badgeMargin + margin
                    + margin;

            int availableWidth = screenWidth - (specificSize + measureText(levelText.getPaint(), levelText.getText()).width() + measureText(subText.getPaint(), subText.getText()).width());
            int needWidth = measureText(name.getPaint(), name.getText()).width();
            if (availableWidth < needWidth) {
                lp.width = availableWidth;
            }
        }
        // setLayoutParams makes the view lay out again with the changed width.
        name.setLayoutParams(lp);
    }


    /**
     * The host label (id 25) is bottom-aligned in the row, lifted by a_20, with its left edge
     * matching the content layout. Font padding is turned off so the coloured background hugs the
     * text height, and a_10 is added on each side.
     */
    private void ensureHostLabel() {
        if (hostLabel == null) {
            hostLabel = new TextView(getContext());
            int padding = (int) getResources()
                    .getDimension(R.dimen.a_10);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (int) getResources().getDimension(
                    R.dimen.a_20);
            lp.addRule(RelativeLayout.ALIGN_LEFT, 16);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hostLabel.setLayoutParams(lp);
            hostLabel.setId(25);
            hostLabel.setText(getResources().getString(R.string.host));
            hostLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.dpToPxFloat(13.0F));
            hostLabel
                    .setTextColor(getResources().getColor(R.color.cl_ff));
            hostLabel.setBackgroundResource(R.color.cl_6cc962);
            hostLabel.setGravity(Gravity.CENTER);
            hostLabel.setIncludeFontPadding(false);
            hostLabel.setPadding(padding, 0, padding, 0);
            addView(hostLabel);
        }
    }

    /**
     * Inline variant of the search text, using the same id 21. It sits right of the host label
     * with its top level with the label. Unlike ensureSearchText, it sets no width limit and no
     * extra space.
     */
    private void ensureSearchInline() {
        if (searchText == null) {
            searchText = new SearchTextView(getContext());
            searchText.setEllipsize(TextUtils.TruncateAt.END);
            searchText.setId(21);
            styleText(searchText, 28, R.color.cl_99);

            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, 25);
            lp.addRule(RelativeLayout.RIGHT_OF, 25);
            searchText.setGravity(Gravity.CENTER_VERTICAL);
            lp.leftMargin = (int) getResources().getDimension(
                    R.dimen.a_20);
            addView(searchText, lp);
        }
    }


    /**
     * 显示或隐藏主持人标签，并设置其旁边的文字
     */
    public void setHostMode(boolean visible, CharSequence constraints) {
        // Shows or hides the host label, creating it only when showing. It then always makes sure
        // a search text exists and re-anchors it to match. Finally it pins the content to the top
        // with a margin of a_20 and shows the given text, hiding it when empty.
        if (visible) {
            ensureHostLabel();
            hostLabel.setVisibility(VISIBLE);
        } else if (hostLabel != null) {
            hostLabel.setVisibility(GONE);
        }
        ensureSearchInline();
        if (visible) {
            LayoutParams lp = (LayoutParams) searchText
                    .getLayoutParams();
            lp.addRule(RelativeLayout.RIGHT_OF, 25);
            // Passing 0 as the anchor clears that rule, so the search text stops aligning with the
            // content's left edge.
            lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_TOP, 25);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, 25);
            lp.leftMargin = (int) getResources().getDimension(
                    R.dimen.a_20);
            lp.bottomMargin = 0;
        } else {
            LayoutParams lp = (LayoutParams) searchText
                    .getLayoutParams();
            // In the hidden case the search text drops the label anchors and returns under the
            // content, bottom-aligned, lifted by a_20.
            lp.addRule(RelativeLayout.RIGHT_OF, 0);
            lp.addRule(RelativeLayout.ALIGN_LEFT, 16);
            lp.addRule(RelativeLayout.ALIGN_TOP, 0);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.leftMargin = 0;
            lp.bottomMargin = (int) getResources().getDimension(
                    R.dimen.a_20);
        }
        LayoutParams contentLayoutLp = (LayoutParams) contentLayout
                .getLayoutParams();

        int[] rules = contentLayoutLp.getRules();
        boolean empty = TextUtils.isEmpty(constraints);

        rules[ALIGN_PARENT_TOP] = TRUE;
        contentLayoutLp.topMargin = (int) getResources().getDimension(
                R.dimen.a_20);
        // setText here is plain; no highlighting is applied in host mode.
        searchText.setVisibility(empty ? GONE : VISIBLE);
        searchText.setText(constraints);
    }

    /**
     * Bottom-aligned and left-aligned with the content. Its bottom padding of topOffset mirrors
     * the top margin setSearchQuery gives the content. Its width is capped at the screen's short
     * side minus two gaps, the margin and the avatar, e.g. 1080 - 90 - 30 - 150 = 810.
     */
    private void ensureSearchText() {
        if (searchText == null) {
            searchText = new SearchTextView(getContext());
            searchText.setEllipsize(TextUtils.TruncateAt.END);
            searchText.setId(21);
            styleText(searchText, 28, R.color.cl_99);
            searchText.setExtraSpace(smallGap);

            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            searchText.setPadding(0, 0, 0, topOffset);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_LEFT, 16);
            searchText.setMaxWidth(DisplayUtils.getScreenShortSide()
                    - gap * 2 - margin - avatarSize);
            addView(searchText, lp);
        }

    }

    /**
     * Builds a 70 by 65 dp box (id 34) at the right edge, holding a new role text (id 23). The
     * content layout first gets LEFT_OF 23, but the later LEFT_OF 34 replaces it because addRule
     * keeps one anchor per verb, so the content ends before the box.
     */
    public void ensureContainer(){
        if(container == null){
            container = new RelativeLayout(getContext());
            container.setId(34);
            LayoutParams lp = new LayoutParams(
                    DisplayUtils.dpToPx(70.0F), DisplayUtils.dpToPx(65.0F));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(container, lp);
            roleText = new TextView(getContext());
            roleText.setId(23);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            container.addView(roleText, lp);
            lp = (LayoutParams) contentLayout.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, 23);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 23);
            }
            roleText.setGravity(Gravity.CENTER);
            lp = (LayoutParams) contentLayout.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, 34);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 23);
            }
        }
    }

    /**
     * Right text (id 24) is multi-line with right gravity, undoing styleText's single-line
     * setting. The content layout and any search text get LEFT_OF 24, replacing an earlier LEFT_OF
     * from another right-edge widget.
     */
    private void ensureRightText() {
        if (rightText == null) {
            rightText = new TextView(getContext());
            rightText.setId(24);
            styleText(rightText, 30, R.color.cl_99);
            rightText.setSingleLine(false);
            rightText.setGravity(Gravity.RIGHT);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(rightText, lp);
            lp = (LayoutParams) contentLayout
                    .getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, 24);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 24);
            }
        }
    }

    /**
     * 设置性别、会员等级、达人及等级标签
     */
    public void setLabels(int cares, boolean isExpert, YoYoEnum.MemberGrade grade,
                          int users) {
        // Rebuilds the label list in display order: a sex icon for 0 or 1 (other values add none),
        // then a member grade icon unless getGradeIcon returns -1, then the expert icon, then a
        // level item. The badge is created first because the level item and updateNameWidth both
        // need it.
        ensureBadge();
        labels.clear();
        if (cares == 0) {// 性别
            labels.add(R.drawable.yonghu_nv);
        } else if (cares == 1) {
            labels.add(R.drawable.yonghu_nan);
        }

        int icon = MemberGradeIcons.getGradeIcon(grade);
        if (icon != -1) {// 会员等级图标
            labels.add(icon);
        }

        if (isExpert) {// 达人
            labels.add(R.drawable.yonghu_daren);
        }

        // A value of 0 or less adds no level item.
        if (users > 0) {// 等级
            BadgeItem item = new BadgeItem(
                    Objects.requireNonNull(badge));
            item = new BadgeItem(Objects.requireNonNull(badge));
            item.badgeAnchor = R.drawable.yonghu_dengji;
            // The count becomes the item's text in decimal, e.g. 12 gives "12".
            item.badgeText = new StringBuilder(String.valueOf(users)).toString();
            labels.add(item);
        }
        badge.setItems(labels);

        // Any exception while resizing the name is caught and ignored so label binding still
        // completes.
        try {
            updateNameWidth();
        } catch (Exception e) {
        }
    }

    /**
     * 更新用户姓名宽度,用于未指定字符串宽度时，防止姓名与标签相近时重合的情况
     */
    private void updateNameWidth() {
        // Runs only when the level text is non-empty. Reserved width = the fixed gaps (339 in the
        // example above) + badge content + level text, plus the check box drawable when it is
        // visible. Example: 339 + 120 + 100 = 559. A name measuring 600 makes 1159, more than a
        // 1080 screen, so the name width becomes 1080 - 559 = 521; a negative result is clamped to
        // 0.
        LayoutParams lp = (LayoutParams) name
                .getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;// 重置原本宽度
        if (levelText != null && !TextUtils.isEmpty(levelText.getText())) {
            final int screenWidth = DisplayUtils.getScreenShortSide();
            int specificSize = gap + largeGap + avatarSize + badgeMargin + margin
                    + margin;
            int nameWidth = measureText(name.getPaint(), name.getText()).width();
            int needWidth = specificSize + badge.getContentWidth() + measureText(levelText.getPaint(), levelText.getText()).width();
            if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) { // 有勾选框时
                needWidth += checkBox.getDrawable().getIntrinsicWidth();
            }
            if (screenWidth < needWidth + nameWidth) {
                needWidth = screenWidth - needWidth;
                lp.width = needWidth < 0 ? 0 : needWidth;
            }
        }
        name.setLayoutParams(lp);
    }

    /**
     * Creates one AvatarClickListener per row and attaches it only then; later calls keep the
     * existing listener.
     */
    private void ensureClickListener() {
        if (clickListener == null) {
            clickListener = new AvatarClickListener(this);
            avatar.setOnClickListener(clickListener);
        }
    }

    /**
     * A null user, or a username for which UserItem.isYOYO returns true, makes the avatar not
     * clickable. Because ensureClickListener attaches only once, a listener installed later by
     * bindUserName is not replaced by this call.
     */
    public void bindUser(UserItem user) {
        this.user = user;
        if (user == null || UserItem.isYOYO(user.getUsername())) {
            setAvatarClickable(false);
        } else {
            setAvatarClickable(true);
            ensureClickListener();
        }
    }

    /**
     * Check box (id 32) sits at the right edge; the content layout and any search text end before
     * it through LEFT_OF 32.
     */
    public void ensureCheckBox() {
        if (checkBox == null) {
            checkBox = new NoFocusCheckBox(getContext());
            checkBox.setId(32);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(checkBox, lp);
            lp = (LayoutParams) contentLayout.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, 32);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 32);
            }
        }
    }

    /**
     * 设置勾选框是否显示
     */
    public void setCheckBoxVisible(boolean visible) {
        // Only creates the check box when showing it.
        if (visible || checkBox != null) {
            ensureCheckBox();
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Bottom line, DeviceUtils.halfPixel high, indented by the avatar width plus a_20 so it starts
     * under the content rather than the avatar.
     */
    public void ensureDivider() {
        if (divider == null) {
            divider = new View(getContext());
            divider.setBackgroundResource(R.drawable.divider_line_xml);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, DeviceUtils.halfPixel);
            lp.leftMargin = avatarSize + getDimenPx(R.dimen.a_20);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(divider, lp);
        }
    }

    /**
     * Unlike setDividerShown, this never creates the divider and does nothing before it exists.
     */
    public void setDividerVisibility(int visibility) {
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    public void setDividerShown(boolean shown) {
        if (shown || divider != null) {
            ensureDivider();
            divider.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public NoFocusCheckBox getCheckBox() {
        return checkBox;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public void setRegisterIconVisible(boolean visible) {
        // Only creates the icon when showing it.
        if (visible || registerIcon != null) {
            ensureRegisterIcon();
            registerIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public View getContainer() {
        return container;
    }

    /**
     * Creates the dot even when asked to hide it.
     */
    public void setRedDotVisibility(int visibility) {
        ensureRedDot();
        redDot.setVisibility(visibility);
    }

    /**
     * The avatar's params are edited in place, so the new size shows up at the next layout pass.
     */
    public void setAvatarSize(int width, int height) {
        avatar.getLayoutParams().width = width;
        avatar.getLayoutParams().height = height;
    }

    /**
     * Entry icon (id 33) at the right edge; the content layout and any search text get LEFT_OF 33.
     */
    public void ensureRegisterIcon() {
        if (registerIcon == null) {
            registerIcon = new ImageView(getContext());
            registerIcon.setId(33);
            registerIcon.setImageResource(R.drawable.rukou);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(registerIcon, lp);
            lp = (LayoutParams) contentLayout.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, 33);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 33);
            }
        }
    }

    /**
     * Same box and role text as ensureContainer, but the content layout gets no LEFT_OF rule, so
     * its right edge is not tied to the box.
     */
    public void ensureContainerCompact() {
        if (container == null) {
            container = new RelativeLayout(getContext());
            container.setId(34);
            LayoutParams lp = new LayoutParams(
                    DisplayUtils.dpToPx(70.0F), DisplayUtils.dpToPx(65.0F));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(container, lp);
            roleText = new TextView(getContext());
            roleText.setId(23);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            container.addView(roleText, lp);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 23);
            }
            roleText.setGravity(Gravity.CENTER);
            if (searchText != null) {
                lp = (RelativeLayout.LayoutParams) searchText
                        .getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, 23);
            }
        }
    }

    /**
     * Always creates the level text. The text is parsed with parseCount; on success the level text
     * is shown as white on a fixed grey background with 1 dp padding, reading "<constellation>
     * <age>". Failure hides it; for example "" or "abc" gives -1 and the view ends up GONE.
     */
    public void setCountText(String text) {
        ensureLevelText();
        if (TextUtils.isEmpty(text)) {
            levelText.setVisibility(GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
        }
        long time = parseCount(text);
        if (time != -1) {
            levelText
                    .setTextColor(getResources().getColor(R.color.white));
            levelText.setBackgroundColor(0xFFB3AFAF);
            int padding = DisplayUtils.dpToPx(1.0F);
            levelText.setPadding(padding, padding, padding, padding);
            // Both the constellation and the age are derived from the same parsed time value and
            // joined by a single space.
            text = new StringBuilder(String.valueOf(ConstellationUtil
                    .getConstellation(time))).append(" ").append(
                    DateTimeUtils.getAgeFromMillis(time)).toString();
            levelText.setText(text);
        } else {
            levelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Does nothing while no name is bound, so an unbound row never opens a page.
        if (!TextUtils.isEmpty(userName)) {
            PersonalZoneActivity.start(getContext(), userName);
        }
    }


    public void bindUserName(String userName) {
        this.userName = userName;
        // An empty name, or one for which UserItem.isYOYO returns true, disables avatar taps;
        // otherwise this row becomes the avatar's listener, replacing any AvatarClickListener.
        if (TextUtils.isEmpty(userName) || UserItem.isYOYO(userName)) {
            setAvatarClickable(false);
        } else {
            setAvatarClickable(true);
            avatar.setOnClickListener(this);
        }
    }

    public RoundedImageView getAvatar() {
        return avatar;
    }



    // ---- the same members under the names callers use ----

    /** A remark name, when there is one, is shown instead of the nickname. */
    public void setAlias(String name) { if (!TextUtils.isEmpty(name)) setName(name); }
    /**
     * Calling this creates the right text, which also adds its LEFT_OF rule to the content layout
     * even if no text is ever set.
     */
    public TextView getRightTextView() { ensureRightText(); return rightText; }
    /**
     * Creates the mute icon even when the flag is false.
     */
    public void setBanned(boolean banned) { setMuteIconVisibility(banned ? View.VISIBLE : View.GONE); }

    /** The name's text size, in pixels. */
    public void setNameTextSize(int px) { name.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px); }

    /** Empties the sub and right texts that a recycled row may still show. */
    public void clearContent() {
        // Only the text is cleared; visibility is left as it was, views that were never created
        // stay absent, and the level and search texts are not touched.
        if (subText != null) subText.setText("");
        if (rightText != null) rightText.setText("");
    }

    /** The check box's width and height, in pixels. */
    public void setCheckBoxSize(int px) {
        // ensureCheckBox adds the box and its LEFT_OF rules first, so its params are present.
        // setLayoutParams is called again so the new size is laid out.
        ensureCheckBox();
        android.view.ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
        if (lp != null) {
            lp.width = px;
            lp.height = px;
            checkBox.setLayoutParams(lp);
        }
    }
}
