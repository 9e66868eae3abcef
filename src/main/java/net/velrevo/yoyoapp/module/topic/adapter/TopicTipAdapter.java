/*
 * Lists replies in TopicPostItemView rows through bindReplyPost, for a circle and parent id given
 * at construction. In UserTip mode, TipClickListener handles head-text taps.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

public class TopicTipAdapter extends BaseTopicPostAdapter {

    private String circleType;
    /**
     * Holds the row of the last head-text tap, written by TipClickListener; it is 0 before any
     * tap.
     */
    int selectedPosition = 0;
    String parentId;

    public TopicTipAdapter(Context context, List<?> list, int showMode,
            String circleId, String parentId, String circleType) {
        super(context, list, "");
        this.pageShowMode = showMode;
        setCircleId(circleId);
        this.parentId = parentId;
        this.circleType = circleType;
    }

    @Override
    protected void bindItemView(View view, int position) {
        itemView = (TopicPostItemView) view;
        if (pageShowMode == PageShowModel.UserTip.getValue()) {
            if (itemView.getHeadText() != null) {
                itemView.getHeadText().setOnClickListener(
                        new TipClickListener(this, position));
            }
        } else {
            super.bindItemView(view, position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is set only on newly created rows; recycled rows keep the one set when they
        // were made.
        if (null == convertView) {
            convertView = new TopicPostItemView(context);
            ((TopicPostItemView) convertView).setAdapter(this);
        }

        TopicPostItemView mView = (TopicPostItemView) convertView;
        mView.setShowMode(pageShowMode);
        mView.setContentDisplayState(3);
        mView.bindReplyPost(position, list.get(position));

        convertView.setBackgroundResource(R.color.appbg);
        // Outside UserTip mode, promotion clicks on the content view are turned off at every bind.
        if (pageShowMode != PageShowModel.UserTip.getValue()) {
            mView.getContentView().disablePromotionClick();
        }
        // Runs after the row is bound, so the head-text listener or the base bindings apply to the
        // current post.
        bindItemView(convertView, position);
        mView.setDividerVisibility(View.GONE);

        return convertView;
    }
}
