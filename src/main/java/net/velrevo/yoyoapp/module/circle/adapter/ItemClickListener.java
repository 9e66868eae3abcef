/*
 * Passes a row tap to the adapter's onItemClick with the position captured when the row was bound.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    private final int position;
    final CircleAdapter adapter;

    ItemClickListener(CircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(view, position);
    }
}
