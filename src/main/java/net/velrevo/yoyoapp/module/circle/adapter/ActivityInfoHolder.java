/*
 * Caches the views of an activity-style circle row from its inflated layout, so the adapter can
 * bind data without repeated lookups. It also styles them once at construction: poster corners are
 * rounded, the title is kept to a single line with a capped width, and text sizes are converted
 * from dp to pixels. The holder keeps its owning CircleAdapter and asks it to show the row's line
 * layout.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.ui.ManageView;
import net.velrevo.yoyoapp.ui.mytextview.EndSplitTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;

class ActivityInfoHolder {
    final CircleAdapter page;

    ImageView topImage;
    ImageView myselfImage;
    ImageView digestImage;
    RoundedImageView posterImage;
    EndSplitTextView titleText;
    TextView timeText, addressText;
    TextView stateText;
    private ManageView manageView;
    private View activityBottomView;
    private TextView arrowText;
    /**
     * The views with ids activity_bottom_view, activity_manage_view and
     * img_circle_info_huodong_arraw are the same ones ManageDismissListener hides for content type
     * 2.
     */
    View activityManageView;
    RelativeLayout lineLayout;


    public ActivityInfoHolder(CircleAdapter page, View view) {
        this.page = page;
        topImage = (ImageView) view.findViewById(R.id.img_circle_info_top);
        myselfImage = (ImageView) view.findViewById(R.id.img_circle_info_myself);
        digestImage = (ImageView) view.findViewById(R.id.img_circle_info_digest);
        posterImage = (RoundedImageView) view.findViewById(R.id.img_circle_info_huodong_poster);
        // The radius is passed as a raw float and is not converted from dp here.
        posterImage.setCornerRadius(10.0F);
        titleText = (EndSplitTextView) view.findViewById(R.id.txt_circle_info_huodong_title);
        titleText.setMaxLines(1);
        // The cap is the screen's short side minus 110dp. For example, a 1080px short side at a
        // density of 3 gives 1080 - 330 = 750px for the title.
        titleText.setMaxWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110.0F));

        timeText = (TextView) view.findViewById(R.id.txt_circle_info_huodong_time);
        addressText = (TextView) view.findViewById(R.id.txt_circle_info_huodong_address);
        stateText = (TextView) view.findViewById(R.id.txt_circle_info_huodong_state);
        manageView = (ManageView) view.findViewById(R.id.manage_view2);
        activityBottomView = view.findViewById(R.id.activity_bottom_view);
        arrowText = (TextView) view.findViewById(R.id.img_circle_info_huodong_arraw);
        activityManageView = view.findViewById(R.id.activity_manage_view);

        // Sizes are converted to pixels first and then set with COMPLEX_UNIT_PX, so the system
        // adds no further scaling such as the user's font scale. The title is 18dp and the other
        // texts are 13dp.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18.0F));
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        arrowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13.0F));
        lineLayout = (RelativeLayout) view.findViewById(R.id.activity_line_view);
        // This must run after page is assigned above, since the line layout's visibility is handed
        // to the adapter.
        page.showView(lineLayout);
    }
}
