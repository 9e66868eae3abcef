/*
 * Shows a comment list as a vertical stack of ColorEndSpliteTextView rows. setComments first
 * matches the number of rows to the number of comments. Surplus rows are detached into a pool, and
 * missing rows come from that pool before any new row is built. It then fills each row from the
 * comment at the same index, setting its color spans and text.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.ui.mytextview.ColorEndSpliteTextView;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 评论
 */
public class SecondCommentsView extends LinearLayout {
    /**
     * This pool holds rows detached from the layout for later reuse; rows are taken from its
     * front.
     */
    private List<ColorEndSpliteTextView> commentViews = new LinkedList<ColorEndSpliteTextView>();

    public SecondCommentsView(Context context) {
        super(context);
        initView(context);
    }

    public SecondCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * commnets must be non-null. Afterwards the child count equals commnets.size().
     */
    public void setComments(List<TopicComment> commnets) {
        int childCount = getChildCount();
        int size = commnets.size();
        int recycleViewNum = commentViews.size();
        // 评论比当前显示的少
        if (childCount > size) {
            for (int index = 0; index < childCount - size; index++) {
                // The first child is removed each time. The later rows move up, and their text is
                // rewritten in the loop below anyway.
                ColorEndSpliteTextView textView = (ColorEndSpliteTextView) getChildAt(0);
                commentViews.add(textView);
                removeView(textView);
            }
        } else {
            // 评论比当前显示的多,就添加比当前多的view
            if (childCount < size) {
                int addNum = size - childCount;
                // For example, with 2 rows, 7 comments and 3 pooled rows, addNum is 5. All 3
                // pooled rows are added, then 7 - 3 - 2 = 2 new rows are built, giving 7.
                if (addNum > recycleViewNum) {
                    for (int index = 0; index < recycleViewNum; index++) {
                        ColorEndSpliteTextView commentView = commentViews.remove(0);
                        addView(commentView);
                    }
                    for (int index = 0; index < size - recycleViewNum - childCount; index++) {
                        ColorEndSpliteTextView commentView = new ColorEndSpliteTextView(getContext());
                        addView(commentView);
                        // addView has just created default LinearLayout params, and they are
                        // edited in place here.
                        LayoutParams lp = (LayoutParams) commentView.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        lp.height = LayoutParams.WRAP_CONTENT;
                        commentView.setTextAppearance(getContext(), R.style.a30a);
                        int padding = (int) getContext().getResources().getDimension(R.dimen.a_10);
                        // The horizontal padding is 1.5 times a_10 and the vertical padding is 0.3
                        // times. If a_10 were 20px, that gives 30px and 6px.
                        commentView.setPadding((int) (padding * 1.5), (int) (padding * 0.3), (int) (padding * 1.5),
                                (int) (padding * 0.3));
                        commentView.setBackgroundResource(R.color.cl_e6);
                        // Rows are capped at the screen's short side minus 75dp.
                        commentView.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75.0F));
                    }
                } else {
                    // The pool holds at least addNum rows here, so no new row is needed.
                    for (int index = 0; index < addNum; index++) {
                        ColorEndSpliteTextView commentView = commentViews.remove(0);
                        addView(commentView);
                    }
                }
            }
        }
        // 设置文本内容
        for (int index = 0; index < getChildCount(); index++) {
            TopicComment comment = commnets.get(index);
            ColorEndSpliteTextView endSpliteTextView = (ColorEndSpliteTextView) getChildAt(index);
            int color = getContext().getResources().getColor(R.color.cl_4a749f);
            int endColor = getContext().getResources().getColor(R.color.cl_4c);
            // The comment builds its own color span data from the link color and the end color
            // before the row reads it.
            comment.setLocationsAndColorInfo(color, endColor);
            endSpliteTextView.setColorSpans(comment.locationColorInfos);
            endSpliteTextView.layoutText(comment.getComment());
        }
    }
}
