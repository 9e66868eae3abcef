/*
 * Builds one timeline row in code: a vertical axis line, a point marker, a time label, a clickable
 * content box with text, an optional avatar and an entrance arrow, and optional date and year
 * badges. bindData and bindNotice fill the row and then size the axis line from a height cache,
 * keyed by item id, that setHeightCache supplies and that must be set before either bind runs.
 * When the cache has no entry for the item, scheduleResize posts a task that stores the measured
 * row height after layout and asks the adapter to redraw, so the next bind can use it. Changing
 * whether the date or year badge is shown removes the cached height, because the row's height
 * changes with the badges.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.me.NoticeNavigator;
import net.velrevo.yoyoapp.module.me.been.DynamicNoticeItem;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 时间轴界面，轴线的高度通过设置缓存、自己计算高度的方式维护
 */
public class TimeAxisItemView extends RelativeLayout {

    public FaceTextView contentText;
    // 时间轴线
    public View axisLine;
    private TextView timeText;
    private TextView yearText;
    private TextView dateText;
    private ImageView pointImage;
    private CircleImageView avatarImage;
    private RelativeLayout contentLayout;
    private ImageView entranceImage;
    /**
     * Id of the item bound last; used as the key into heightCache.
     */
    String itemId;
    /**
     * Notified after a new height is cached, so the list binds its rows again and they pick up the
     * stored height.
     */
    BaseAdapter adapter;
    /**
     * Shared between the rows of the list; maps an item id to its measured row height in pixels.
     */
    HashMap<String, Integer> heightCache;
    /**
     * Runs after layout. A row that is not yet measured (height 0), or that has no id or no cache,
     * stores nothing and does not notify.
     */
    Runnable measureRunnable = new Runnable() {

        @Override
        public void run() {

            if (getMeasuredHeight() > 0 && heightCache != null) {
                if (itemId != null) {
                    heightCache.put(itemId, getMeasuredHeight());

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    public TimeAxisItemView(Context context) {
        super(context);
        initViews();
    }

    public TimeAxisItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Returns the notice's date fields. They are computed from its numeric time only on first use
     * and then stored on the notice, so later binds reuse them, including when this notice is the
     * previous item.
     */
    private int[] parseTimes(DynamicNoticeItem notice) {
        if (notice == null) {
            return null;
        }

        // bindNotice reads index 0 as the year, indexes 1 and 2 as the date, and indexes 3 and 4
        // as the time.
        int[] times = notice.getFormatTimes();

        if (times == null) {
            times = DateTimeUtils.toDateFields(notice.getBigintTime());
            notice.setFormatTimes(times);
        }

        return times;
    }

    private int getColorValue(int colorId) {
        return getResources().getColor(colorId);
    }

    private void scheduleResize() {
        // Posts a measurement only when a cache exists and the current item has no stored height,
        // for example on the first bind or after a badge change removed the entry.
        if (heightCache != null && (itemId == null || !heightCache.containsKey(itemId))) {
            post(measureRunnable);
        }
    }

    private void initViews() {
        LayoutParams params = new LayoutParams(DisplayUtils.dpToPx(2), LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DisplayUtils.dpToPx(66.5F);
        axisLine = new View(getContext());
        addView(axisLine, params);
        axisLine.setBackgroundResource(R.color.white);

        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligned with the top of the point image, whose id is set below; RelativeLayout resolves
        // rule ids at layout time, so the order in which views are added does not matter.
        timeParams.addRule(ALIGN_TOP, 0x011);
        timeParams.addRule(ALIGN_PARENT_LEFT);
        int marginLeft = DisplayUtils.dpToPx(15);
        int marginTop = DisplayUtils.dpToPx(10);
        timeParams.leftMargin = marginLeft;
        timeText = new TextView(getContext());
        timeText.setTextColor(getColorValue(R.color.white));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_22));
        addView(timeText, timeParams);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_LEFT);
        // Twice the 10 dp margin, so the marker sits 20 dp from the top.
        pointParams.topMargin = marginTop + marginTop;
        pointParams.leftMargin = DisplayUtils.dpToPx(59);
        pointImage = new ImageView(getContext());
        pointImage.setImageResource(R.drawable.shijianzhou_poin);
        pointImage.setId(0x011);
        addView(pointImage, pointParams);

        //center layout
        contentLayout = new RelativeLayout(getContext());
        // This id anchors the date badge below the content box.
        contentLayout.setId(0x013);
        contentLayout.setClickable(true);
        contentLayout.setFocusable(true);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The negative top margin lifts the box 9 dp above the marker's top edge, and RIGHT_OF
        // places the box beside the marker.
        contentParams.topMargin = -DisplayUtils.dpToPx(9);
        contentParams.leftMargin = DisplayUtils.dpToPx(5);
        contentParams.addRule(RelativeLayout.ALIGN_TOP, 0x011);
        // The 10 dp top margin value is reused as the box's right margin.
        contentParams.rightMargin = marginTop;
        contentParams.addRule(RelativeLayout.RIGHT_OF, 0x011);
        contentLayout.setBackgroundResource(R.drawable.timeaxis_bg_selector_xml);
        addView(contentLayout, contentParams);

        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text stays to the left of the entrance arrow, whose id is set below; once
        // ensureAvatar adds the avatar, the text is also kept to its right.
        textParams.addRule(RelativeLayout.LEFT_OF, 0x012);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentText = new FaceTextView(getContext());
        contentText.setPadding(marginLeft, marginLeft, marginLeft, marginLeft);
        contentText.setTextColor(getColorValue(R.color.cl_4d));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_24));
        contentLayout.addView(contentText, textParams);

        LayoutParams enterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        enterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        enterParams.addRule(RelativeLayout.CENTER_VERTICAL);
        enterParams.rightMargin = DisplayUtils.dpToPx(5);
        entranceImage = new ImageView(getContext());
        entranceImage.setVisibility(GONE);
        entranceImage.setId(0x012);
        entranceImage.setImageResource(R.drawable.rukou);
        contentLayout.addView(entranceImage, enterParams);

        LayoutParams dateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The date badge sits below the content box, and the year badge, once created, sits below
        // the date badge through this badge's id.
        dateParams.addRule(RelativeLayout.BELOW, 0x013);
        dateParams.addRule(ALIGN_PARENT_LEFT);
        dateParams.leftMargin = DisplayUtils.dpToPx(44);
        dateParams.topMargin = marginTop;
        dateText = new TextView(getContext());
        dateText.setGravity(Gravity.CENTER);
        dateText.setBackgroundResource(R.drawable.shijianzhou_date);
        dateText.setId(0x010);
        dateText.setTextColor(getColorValue(R.color.white));
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_20));
        addView(dateText, dateParams);
    }

    private float getDimensionValue(int dimenId) {
        return getResources().getDimension(dimenId);
    }

    private void setDateVisibility(int visibility) {
        // Only a real change removes the cached height, so binding the same state again keeps the
        // cached axis height.
        if (visibility != dateText.getVisibility()) {
            dateText.setVisibility(visibility);

            if (itemId != null) {
                heightCache.remove(itemId);
            }
        }
    }

    private void ensureYearText() {
        // Created the first time a year is shown, and reused afterwards.
        if (yearText == null) {
            LayoutParams yearParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            yearParams.addRule(RelativeLayout.BELOW, 0x010);
            yearParams.addRule(ALIGN_PARENT_LEFT);
            yearParams.leftMargin = DisplayUtils.dpToPx(44);
            yearParams.topMargin = DisplayUtils.dpToPx(10);
            yearText = new TextView(getContext());
            yearText.setGravity(Gravity.CENTER);
            yearText.setBackgroundResource(R.drawable.shijianzhou_year);
            yearText.setId(0x09);
            yearText.setTextColor(getColorValue(R.color.white));
            yearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_20));
            addView(yearText, yearParams);
        }
    }

    /**
     * 延迟创建时间轴的头像。
     */
    private void ensureAvatar() {
        if (avatarImage == null) {
            // The avatar is a square of size a_124, inset by a_20 from the content box's left edge
            // and centred vertically.
            int avatarWidth = (int) getDimensionValue(R.dimen.a_124);
            int leftMargin = (int) getDimensionValue(R.dimen.a_20);
            LayoutParams avatarParams = new LayoutParams(avatarWidth, avatarWidth);

            avatarParams.addRule(ALIGN_PARENT_LEFT);
            avatarParams.addRule(CENTER_VERTICAL);
            avatarParams.setMargins(leftMargin, 0, 0, 0);
            avatarImage = new CircleImageView(getContext());
            avatarImage.setId(0x014);
            // Right after the avatar is added, the content text's RIGHT_OF rule is pointed at it,
            // so the text starts after the avatar; this happens once, together with creating the
            // avatar.
            contentLayout.addView(avatarImage, avatarParams);
            ((LayoutParams) contentText.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF] = 0x014;
        }
    }

    public void applyStyle(float textSize, int lineColorId, int bgResId, int timeColorId) {
        // Replaces the colours and sizes set in initViews; the colour arguments are resource ids
        // resolved here, while textSize is already in pixels.
        axisLine.setBackgroundColor(getColorValue(lineColorId));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentLayout.setBackgroundResource(bgResId);
        timeText.setTextColor(getColorValue(timeColorId));
    }

    public void setYearVisibility(int visibility) {
        // Hiding a year badge that was never created needs no view, so nothing is built and the
        // cache is left alone.
        if (visibility == GONE && yearText == null) {
            return;
        }

        ensureYearText();

        // As with the date badge, only an actual change removes the cached height.
        if (visibility != yearText.getVisibility()) {
            yearText.setVisibility(visibility);

            if (itemId != null) {
                heightCache.remove(itemId);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setYearText(String year) {
        // A null or empty year hides the badge; otherwise setYearVisibility has created the badge
        // before its text is set.
        if (TextUtils.isEmpty(year)) {
            setYearVisibility(GONE);
        } else {
            setYearVisibility(VISIBLE);
            yearText.setText(year);
        }
    }

    /**
     * 绑定内容
     * @param votoId 评论id
     * @param voto 内容
     * @param uri 头像url
     * @param yearStr 年
     * @param dateStr 日
     * @param timeStr 时分
     * @param isCurrent 是不是当前登录用户
     * @param showdetailimg 是否显示进入的图片
     */
    public void bindData(String votoId, CharSequence voto, String uri,
                         String yearStr, String dateStr, String timeStr, boolean isCurrent, boolean showdetailimg) {
        // The id is stored first because the visibility setters below use it to remove the cached
        // height.
        itemId = votoId;
        entranceImage.setVisibility(showdetailimg ? View.VISIBLE : View.GONE);
        contentText.setText(voto);
        setYearText(yearStr);

        boolean hasDate = !TextUtils.isEmpty(dateStr);
        setDateVisibility(hasDate  ? VISIBLE : GONE);
        if (hasDate) {
            dateText.setText(dateStr);
        }

        timeText.setText(timeStr);
        // A null uri is skipped only while no avatar exists; a reused row that already has one is
        // reset to the placeholder.
        loadAvatar(uri);
        // isCurrent selects the ordinary point drawable; otherwise the red one is used.
        pointImage.setImageResource(isCurrent ? R.drawable.shijianzhou_poin : R.drawable.shijianzhou_red);

        // A cached height, for example 240 px, is applied to the axis line so it spans the row
        // before measurement; with no entry, the line keeps the height onMeasure last gave it.
        if (votoId != null && heightCache.containsKey(itemId)) {
            LayoutParams params = (LayoutParams) axisLine.getLayoutParams();
            int number = heightCache.get(itemId);
            params.height = number;
            axisLine.setLayoutParams(params);
        }

        // Runs last so that it sees the visibility changes above, which may have removed the cache
        // entry.
        scheduleResize();
    }

    public void setHeightCache(HashMap<String, Integer> heightCache) {
        this.heightCache = heightCache;
    }

    /**
     * Binds a notice against the previous item, last, which may be null for the first row: the
     * year shows when forced or when it differs from last's year, and the date shows when there is
     * no previous item or the day differs.
     */
    public void bindNotice(DynamicNoticeItem notice, DynamicNoticeItem last, boolean forceYear, boolean isCurrent) {
        String type = null;
        String content = null;

        if (notice != null) {
            type = notice.getType();
            content = notice.getContent();
        }

        itemId = notice.getId();
        entranceImage.setVisibility(NoticeNavigator.isUnknownType(type) ? GONE : VISIBLE);
        contentText.setText(content);

        int[] times = parseTimes(notice);

        if (times != null) {
            int[] lastTimes = parseTimes(last);

            // When times[0] differs from lastTimes[0], the year is shown; with the same year, or
            // with last null, it is hidden unless forceYear is set.
            if (forceYear || (lastTimes != null && lastTimes[0] - times[0] != 0)) {
                setYearText(String.valueOf(times[0]));
            } else {
                setYearText(null);
            }

            if (lastTimes == null || !DateTimeUtils.isSameDate(lastTimes, times)) {
                setDateVisibility(VISIBLE);
                // Zero-padded; for example, fields 3 and 7 give 03/07.
                dateText.setText(String.format("%02d/%02d", times[1], times[2]));
            } else {
                setDateVisibility(GONE);
            }

            // For example, 9 and 5 give 09:05.
            timeText.setText(String.format("%02d:%02d", times[3], times[4]));
        }

        // A read notice, or any notice when isCurrent is set, gets the ordinary point; an unread
        // one gets the red point.
        pointImage.setImageResource(
                (notice.isRead() || isCurrent) ? R.drawable.shijianzhou_poin : R.drawable.shijianzhou_red);

        // The same cached-height step as in bindData.
        if (itemId != null && heightCache.containsKey(itemId)) {
            LayoutParams params = (LayoutParams) axisLine.getLayoutParams();
            int number = heightCache.get(itemId);
            params.height = number;
            axisLine.setLayoutParams(params);
        }

        scheduleResize();
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public void loadAvatar(String uri) {
        // Once an avatar exists, a null uri no longer returns early: the placeholder is set and
        // the null uri is passed to the loader.
        if (uri == null && avatarImage == null) {
            return;
        }

        ensureAvatar();
        avatarImage.setImageResource(R.drawable.loadingyuan);
        // Passes the listener from getImageListener, so every load on this row reuses one
        // instance.
        MultimediaUtil.loadImage(uri, avatarImage, R.drawable.loadingyuan, getImageListener());
    }

    /**
     * 控制axisLine的总高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The axis line height follows the height spec given by the parent, unless that spec is
        // unspecified. This runs after super.onMeasure, so it takes effect on the next layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            axisLine.getLayoutParams().height = size;
        }
    }

    /**
     * Created on first use by getImageListener.
     */
    ImageLoadingListener imageListener = null;

    public ImageLoadingListener getImageListener() {
        if (imageListener == null) {
            imageListener = new AvatarLoadingListener(this);
        }

        return imageListener;
    }
}
