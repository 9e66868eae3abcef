/*
 * Opens the adapter's comment menu when a row's voice bubble is long-pressed. Unlike
 * CommentLongClickListener it has no member check. type2 is 0, and returning true consumes the
 * press.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicComment;

class VoiceLongClickListener implements View.OnLongClickListener {

    VoiceLongClickListener(TopicCommentAdapter adapter, TopicCommentViewHolder holder, int position, TopicComment comment)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View view)
    {
        adapter.showMenu(view, holder, position, comment, 0);
        return true;
    }

    final TopicCommentAdapter adapter;
    private final TopicCommentViewHolder holder;
    private final int position;
    private final TopicComment comment;
}
