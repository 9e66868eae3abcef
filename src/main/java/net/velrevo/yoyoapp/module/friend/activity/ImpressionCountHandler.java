/*
 * Fills the four impression counters on ImpressionActivity from the server reply. Both outcomes
 * hide the loading hint. Only a non-null reply with code 1 writes text, so on failure or any other
 * code the views keep their earlier values.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.MyImpressionCount;

class ImpressionCountHandler extends ResponeHandler<MyImpressionCount> {

    final ImpressionActivity activity;

    ImpressionCountHandler(ImpressionActivity activity) {
        this.activity = activity;
    }

    public void showCounts(MyImpressionCount data, Object obj) {
        LoadingHint.hideHint();
        if (data != null && data.getCode() == 1) {
            // Views 0 to 3 receive the total, added, untreated and expired counts, in that order,
            // each followed by the same suffix; a total of 5 shows as 5 plus the suffix.
            activity.getItemView(0).setText(
                    data.getTotalImpressionCount() + "人");
            activity.getItemView(1).setText(
                    data.getAddedImpressionCount() + "人");
            activity.getItemView(2).setText(
                    data.getUntreatedImpressionCount() + "人");
            activity.getItemView(3).setText(
                    data.getExpiredImpressionCount() + "人");
        }
    }

    public void onCountFailure(MyImpressionCount t, Object obj) {
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(MyImpressionCount response, Object obj) {
        onCountFailure(response, obj);
    }

    @Override
    public void onSuccess(MyImpressionCount response, Object obj) {
        showCounts(response, obj);
    }
}
