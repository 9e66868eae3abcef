/*
 * Holds the views of a comment tip row. They are looked up by id once, when the row is inflated,
 * so bindCommentItem can fill them on every bind without searching again.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.ui.PlayVoiceView2;
import net.velrevo.yoyoapp.ui.mytextview.ColorEndSpliteTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class UserTipCommentHolder extends UserTipBaseHolder {

    final UserTipAdapter tipAdapter;
    public ImageView commentImage;
    public RoundedImageView headImage;
    public TextView nameText;
    public View otherClickedView;
    public ColorEndSpliteTextView replyText;
    public TextView timeText;
    public PlayVoiceView2 voiceView;

    public UserTipCommentHolder(UserTipAdapter adapter, View view) {
        super(adapter, view);
        this.tipAdapter = adapter;
        this.commentImage = (ImageView) view.findViewById(R.id.comment_imageview);
        this.headImage = (RoundedImageView) view.findViewById(R.id.head_imageview);
        this.nameText = (TextView) view.findViewById(R.id.name_textview);
        this.timeText = (TextView) view.findViewById(R.id.time_textview);
        this.replyText = (ColorEndSpliteTextView) view.findViewById(R.id.reply_textview);
        // The reply width is capped at the screen's short side minus 75dp, so the cap is the same
        // in portrait and landscape. For example, a 1080px short side at 3x density gives 1080 −
        // 225 = 855px.
        this.replyText.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75.0f));
        // The voice view is found under the activity_view id.
        this.voiceView = (PlayVoiceView2) view.findViewById(R.id.activity_view);
        this.otherClickedView = view.findViewById(R.id.other_clicked_view);
    }
}
