/*
 * Hides a circle item's bottom bar through the adapter when its manage popup closes. The view ids
 * are chosen by the model's content type.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.widget.PopupWindow;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

class ManageDismissListener implements PopupWindow.OnDismissListener {
    final CircleAdapter page;
    private final CircleMainModel circleModel;

    ManageDismissListener(CircleAdapter page, CircleMainModel circleModel) {
        this.page = page;
        this.circleModel = circleModel;
    }

    @Override
    public void onDismiss() {
        // content type 2 items use the activity bottom bar views
        if (circleModel.contentType == 2) {
            // page.itemView is read when the popup is dismissed, not when this listener is built,
            // so the bar hidden is the one on the view the adapter holds at that moment.
            page.hideBottomBar(page.itemView, R.id.activity_bottom_view, R.id.activity_manage_view, R.id.img_circle_info_huodong_arraw);
        } else {
            // Any content type other than 2 falls here, and this branch uses the topic ids bound
            // by TopicInfoHolder.
            page.hideBottomBar(page.itemView, R.id.bottom_view, R.id.topic_manage_view, R.id.manage_arrow_imageview);
        }
    }
}
