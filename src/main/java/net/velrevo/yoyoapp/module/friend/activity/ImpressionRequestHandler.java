/*
 * Handles the reply to saving impressions about a friend in AddImpressionActivity. Both outcomes
 * hide the loading hint; only a success with code 1 and an impressionId entry in the request map
 * goes further. The comma-separated ids are matched against the activity's impressionItems, the
 * matches become the friend's impressions, and status and validity fields are set from the
 * activity's date helpers. The view is then redrawn and the updated friend is broadcast with the
 * impression-changed action.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.YoYoEnum;

class ImpressionRequestHandler extends ResponeHandler<Response> {
    final AddImpressionActivity activity;

    ImpressionRequestHandler(AddImpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object userInfo) {
        this.setCancelToast(false);
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response response, Object userInfo) {
        this.setCancelToast(false);
        LoadingHint.hideHint();
        // setCancelToast(true) is set only on this path; a null response or another code leaves it
        // false.
        if (response != null && response.getCode() == 1) {
            this.setCancelToast(true);
            // userInfo must be the request parameter map; the ids come from what was sent, not
            // from the response body.
            String impressionIds = (String)((Map)userInfo).get("impressionId");
            if (impressionIds != null) {
                String[] ids = null;
                // A single id has no comma, so it is wrapped in a one-element array; "3,7" becomes
                // ["3", "7"].
                if (impressionIds.contains(",")) {
                    ids = impressionIds.split(",");
                } else {
                    ids = new String[]{impressionIds};
                }

                ArrayList selected = new ArrayList();
                if (this.activity.impressionItems != null) {
                    String[] idArray = ids;
                    int length = ids.length;

                    // The outer loop runs over ids and the inner one over items, so matches are
                    // added in id order. An id matching two items adds both, and unknown ids add
                    // nothing. If impressionItems is null, the friend ends up with an empty list.
                    for(int index = 0; index < length; ++index) {
                        String id = idArray[index];
                        Iterator iterator = this.activity.impressionItems.iterator();

                        while(iterator.hasNext()) {
                            ImpressionItem item = (ImpressionItem)iterator.next();
                            if (id.equals(item.getId())) {
                                selected.add(item);
                            }
                        }
                    }
                }

                this.activity.friendItem.setImpressions(selected);
                this.activity.friendItem.setStatus(YoYoEnum.ImpressionStatus.Added.getValue());
                this.activity.friendItem.setValidYear(this.activity.getDaysUntilNextYear());
                this.activity.friendItem.setValidDate(this.activity.getMaxDayOfMonth() - 1);
                this.activity.refreshView();
                Intent intent = new Intent(BroadcastActions.getImpressionHadChangedAction());
                intent.putExtra(BroadcastActions.getImpressionHadChangedAction(), this.activity.friendItem);
                this.activity.sendBroadcast(intent);
            }
        }

    }
}
