/*
 * Plays a comment's voice clip in the row's voice view when the bubble is tapped; a comment
 * without a clip ignores the tap. The comment is the one bound when getView ran, and each bind
 * creates a new listener.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicComment;

class VoiceClickListener implements View.OnClickListener {

    VoiceClickListener(TopicCommentAdapter adapter, TopicComment comment, TopicCommentViewHolder holder)
    {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if(null != comment.getVic())
            holder.voiceView.playVoice(comment.getVic());
    }

    final TopicCommentAdapter adapter;
    private final TopicComment comment;
    private final TopicCommentViewHolder holder;
}
