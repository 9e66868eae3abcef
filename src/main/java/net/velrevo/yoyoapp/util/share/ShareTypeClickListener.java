/*
 * Turns a tap on a share-type row into an action on the choose activity. The row layout depends on
 * showForwardItem. When it is set, position 0 is a local share and the private circle, public
 * circle and third-party rows move down by one. When it is not, the list starts at the private
 * circle. Each action receives the activity's current shareBean.
 */
package net.velrevo.yoyoapp.util.share;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

class ShareTypeClickListener implements AdapterView.OnItemClickListener {
    final ShareTypeChooseActivity activity;

    ShareTypeClickListener(ShareTypeChooseActivity shareTypeChooseActivity) {
        this.activity = shareTypeChooseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the forward row shown, position 2 shares to the public circle. Without it, the same
        // position opens the third-party chooser.
        if (this.activity.showForwardItem) {
            switch (position) {
                case 0:
                    this.activity.startLocalShare(this.activity.shareBean);
                    return;
                case 1:
                    this.activity.startShareToCircle(this.activity.shareBean, CircleType.PRIVATE.value);
                    return;
                case 2:
                    this.activity.startShareToCircle(this.activity.shareBean, CircleType.PUBLIC.value);
                    return;
                case 3:
                    this.activity.startThridPartChoose(this.activity.shareBean);
                    return;
                // Positions past the last row do nothing.
                default:
                    return;
            }
        }
        // Layout without the local-share row: 0 is the private circle, 1 the public circle and 2
        // the third-party chooser.
        switch (position) {
            case 0:
                this.activity.startShareToCircle(this.activity.shareBean, CircleType.PRIVATE.value);
                return;
            case 1:
                this.activity.startShareToCircle(this.activity.shareBean, CircleType.PUBLIC.value);
                return;
            case 2:
                this.activity.startThridPartChoose(this.activity.shareBean);
                return;
            default:
                return;
        }
    }
}
