/*
 * Caches the views of a topic circle row so the adapter can bind data without repeated lookups. It
 * styles them once at construction: poster corners are rounded, the title is allowed two lines
 * with a capped width, and text sizes are converted from dp to pixels. The row also carries a
 * send-failure view and a video icon. The holder keeps its owning CircleAdapter and asks it to
 * show the row's line layout.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.ui.ManageView;
import net.velrevo.yoyoapp.module.topic.ui.SendFailView;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;

class TopicInfoHolder {
    final CircleAdapter page;
    ImageView topImage;
    ImageView myselfImage;
    ImageView digestImage;
    RoundedImageView posterImage;
    EndSplitTextView titleText;
    TextView commentText, userNameText;
    private ManageView manageView;
    View bottomView, topicManageView;
    private TextView arrowText;
    SendFailView sendFailView;
    ImageView videoIconImage;
    RelativeLayout lineLayout;


    public TopicInfoHolder(CircleAdapter page, View view) {
        this.page = page;
        topImage = (ImageView) view.findViewById(R.id.img_circle_info_top);
        myselfImage = (ImageView) view.findViewById(R.id.img_circle_info_myself);
        digestImage = (ImageView) view.findViewById(R.id.img_circle_info_digest);
        posterImage = (RoundedImageView) view.findViewById(R.id.img_circle_info_topic_pic);
        posterImage.setCornerRadius(10.0F);
        titleText = (EndSplitTextView) view.findViewById(R.id.txt_circle_info_topic_title);
        // This allows two lines where ActivityInfoHolder allows one. The width cap is the same:
        // the screen's short side minus 110dp, so 1080px at a density of 3 gives 750px.
        titleText.setMaxLines(2);
        titleText.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110.0F));
        commentText = (TextView) view.findViewById(R.id.txt_circle_info_topic_comment);
        userNameText = (TextView) view.findViewById(R.id.txt_circle_info_topic_user_name);
        manageView = (ManageView) view.findViewById(R.id.manage_view);
        bottomView = view.findViewById(R.id.bottom_view);
        // bottom_view, topic_manage_view and manage_arrow_imageview are the ids
        // ManageDismissListener hides for every content type except 2.
        topicManageView = view.findViewById(R.id.topic_manage_view);
        arrowText = (TextView) view.findViewById(R.id.manage_arrow_imageview);
        sendFailView = (SendFailView) view.findViewById(R.id.send_hint_view);
        videoIconImage = (ImageView) view.findViewById(R.id.videoicon_imageview);
        // Pixel sizes set with COMPLEX_UNIT_PX skip system font scaling. The title is 18dp and the
        // other texts are 13dp.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18.0F));
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        arrowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        lineLayout = (RelativeLayout) view.findViewById(R.id.line_view);
        // This must run after page is assigned; the line layout is looked up just before it.
        page.showView(lineLayout);

    }
}
