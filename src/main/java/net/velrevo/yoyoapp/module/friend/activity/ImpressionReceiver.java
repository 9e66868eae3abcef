/*
 * Reacts to the impression-changed broadcast on the impression friend list. It reads the changed
 * friend from an extra stored under the action name itself and looks for that friend among the
 * loaded items by user name; when there is no match, nothing happens. On a match, the ALL view
 * reloads from page 1, the NotAdd and OutOffDate views drop the entry locally, and any other
 * status leaves the list as it is.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.YoYoEnum.ImpressionStatus;

class ImpressionReceiver extends BroadcastReceiver {

    final HaveImpressionFriendListActivity activity;

    ImpressionReceiver(HaveImpressionFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.getImpressionHadChangedAction().equals(action)) {
            ImpressionFriendItem impressionFriendItem = (ImpressionFriendItem) intent
                    .getSerializableExtra(BroadcastActions.getImpressionHadChangedAction());
            if (impressionFriendItem != null && activity.items != null) {
                String username = impressionFriendItem.getUsername();

                // The value -1 means that no item matched; only the first match is used.
                int indexItemToRemove = -1;

                for (int i = 0; i < activity.items.size(); i++) {
                    ImpressionFriendItem item = activity.items.get(i);
                    if (username != null && username.equals(item.getUsername())) {
                        indexItemToRemove = i;
                        break;
                    }
                }

                if (indexItemToRemove != -1) {
                    if (activity.status == ImpressionStatus.ALL) {
                        activity.pageIndex = 1;
                        activity.requestImpressionList();
                        return;
                    } else if (activity.status == ImpressionStatus.NotAdd
                            || activity.status == ImpressionStatus.OutOffDate) {
                        ImpressionFriendItem remove = activity.items
                                .remove(indexItemToRemove);
                        // ArrayList.remove returns the element it removed, so null here means that
                        // slot held null; the list is then reloaded from the server instead of
                        // being redrawn.
                        if (remove == null) {
                            activity.requestImpressionList();
                        } else {
                            activity.impressionAdapter.setData(activity.items);
                        }
                    }
                }
            }
        }
    }
}
