/*
 * Click listener tied to one row position. A click asks the adapter to open that row through
 * openItem.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class UserTipItemClickListener implements View.OnClickListener {

    final UserTipAdapter adapter;
    private final int position;

    UserTipItemClickListener(UserTipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        this.adapter.openItem(v, this.position);
    }
}
