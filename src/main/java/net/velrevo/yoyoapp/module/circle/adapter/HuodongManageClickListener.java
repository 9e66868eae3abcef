/*
 * Opens the adapter's popup menu, with no vertical offset, for the activity row it was created
 * for, anchored on the tapped manage view.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

class HuodongManageClickListener implements View.OnClickListener {

    private final int position;
    final CircleAdapter adapter;

    HuodongManageClickListener(CircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showPopupMenu(v, position, 0);
    }
}
