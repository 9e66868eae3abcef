/*
 * Holds the views of a topic tip row and fixes their sizes once, when the row is created. The
 * title is limited to two lines, and its width is capped at the screen's short side minus 110dp.
 */
package net.velrevo.yoyoapp.module.manager;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class UserTipTopicHolder extends UserTipBaseHolder {

    final UserTipAdapter tipAdapter;
    public TextView commentText;
    public ImageView topicImage;
    public EndSplitTextView titleText;
    public TextView userNameText;
    public ImageView videoIcon;

    /**
     * Sizes are set in pixels, from dp conversions. This keeps
     * them independent of the user's font scale.
     */
    public UserTipTopicHolder(UserTipAdapter adapter, View view) {
        super(adapter, view);
        this.tipAdapter = adapter;
        this.topicImage = (ImageView) view.findViewById(R.id.img_circle_info_topic_pic);
        this.titleText = (EndSplitTextView) view.findViewById(R.id.txt_circle_info_topic_title);
        // Example: with a 1080px short side at 3x density, the cap is 1080 − 330 = 750px, and it
        // is the same in either orientation.
        this.titleText.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110.0f));
        this.titleText.setMaxLines(2);
        this.commentText = (TextView) view.findViewById(R.id.txt_circle_info_topic_comment);
        this.userNameText = (TextView) view.findViewById(R.id.txt_circle_info_topic_user_name);
        this.videoIcon = (ImageView) view.findViewById(R.id.videoicon_imageview);
        // The title is 18dp, and the user name and comment count are 13dp. At 2x density these
        // become 36px and 26px.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DisplayUtils.dpToPx(18.0f));
        this.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DisplayUtils.dpToPx(13.0f));
        this.commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DisplayUtils.dpToPx(13.0f));
    }
}
