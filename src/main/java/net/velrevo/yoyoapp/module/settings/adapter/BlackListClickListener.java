/*
 * In edit mode, lets a tap anywhere on a blacklist row toggle that row's item in the adapter's
 * selection, just as its checkbox does.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.entity.BlackListItem;

class BlackListClickListener implements View.OnClickListener {
    final BlacklistAdapter owner;
    private final BlackListItem item;

    BlackListClickListener(final BlacklistAdapter owner, BlackListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        owner.toggleSelection(this.item);
    }
}
