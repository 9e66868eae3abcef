/*
 * Opens the chat background settings screen when a row in the background type list is tapped.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.ChatBackgroundSettingActivity;

class ChatBgTypeItemClickListener implements AdapterView.OnItemClickListener {

    final ChatBgTypeActivity activity;

    ChatBgTypeItemClickListener(ChatBgTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The last argument is true only for the row at position 1; for example, position 0 passes
        // false. The other arguments are fixed at null and false.
        ChatBackgroundSettingActivity.start(activity.getContext(), null, false, position == 1);
    }
}
