/*
 * Reports a tap on a failed send's delete control to the adapter's send callback as action 1, with
 * the row position and the id currently stored at that position.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

class CancelSendClickListener implements View.OnClickListener {

    private final int position;
    final CircleAdapter adapter;

    CancelSendClickListener(CircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.sendCallback != null) {
            adapter.sendCallback.onAction(1, position, adapter.list.get(position).id);
        }
    }
}
