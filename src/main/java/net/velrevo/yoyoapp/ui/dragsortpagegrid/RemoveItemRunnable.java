/*
 * Delayed task posted by beginDragAt that sends the hidden cell's position to the grid's handler
 * as a message, so the removal runs in handleMessage. sendMessage only queues the message; nothing
 * is removed inside run itself.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

import android.os.Message;

class RemoveItemRunnable implements Runnable {
    final DragSortGridView gridView;
    private final int position;

    RemoveItemRunnable(DragSortGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public void run() {
        Message message = new Message();
        // remove item
        message.what = 20;
        message.arg1 = position;
        gridView.handler.sendMessage(message);
    }
}
