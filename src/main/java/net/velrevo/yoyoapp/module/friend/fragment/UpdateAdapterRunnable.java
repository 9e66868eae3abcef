/*
 * Shows chat search results on the UI thread, creating the search bar's adapter on first use and
 * then giving it the search terms and messages.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.adapter.ChatItemAdapter;
import net.velrevo.yoyoapp.util.DisplayUtils;

class UpdateAdapterRunnable implements Runnable {
    UpdateAdapterRunnable(PendingSyncTask syncTask, List list) {
        task = syncTask;
        messages = list;
    }

    final PendingSyncTask task;
    private final List messages;

    public void run() {
        // The adapter is built and attached only once; later runs reuse it.
        if (task.fragment.itemAdapter == null) {
            task.fragment.itemAdapter = new ChatItemAdapter(task.fragment.getActivity(), true);
            task.fragment.searchBar.setAdapter(task.fragment.itemAdapter);
        }
        task.fragment.itemAdapter.setKeywords(task.fragment.pendingRoomIds);
        task.fragment.itemAdapter.setMessages(messages);
        // The footer is given 20dp converted to pixels for the device.
        task.fragment.searchBar.updateFooterView(DisplayUtils.dpToPx(20F));
    }
}
