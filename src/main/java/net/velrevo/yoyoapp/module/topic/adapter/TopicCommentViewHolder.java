/*
 * Caches the views of one comment row so getView can rebind a recycled row without new lookups.
 * otherClickedView carries the row's click and long-press handlers, and manageView is the
 * management label.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.mytextview.ColorEndSpliteTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

public class TopicCommentViewHolder {

    TopicCommentViewHolder(TopicCommentAdapter adapter)
    {
        this.adapter = adapter;
    }

    ImageView commentImageView;
    RoundedImageView headImageView;
    TextView nameView;
    TextView timeView;
    ColorEndSpliteTextView replyView;
    View lineView;
    PlayVoiceView2 voiceView;
    TextView manageView;
    View otherClickedView;
    final TopicCommentAdapter adapter;
}
