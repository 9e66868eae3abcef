/*
 * Forwards a checkbox change for one blacklist row to BlacklistAdapter.toggleSelection. The new
 * checked state is not used, so the item is added or removed according to whether selectedItems
 * already holds it.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import net.velrevo.yoyoapp.module.settings.entity.BlackListItem;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.CheckChangeListener;

class BlackListCheckListener implements CheckChangeListener {
    final BlacklistAdapter owner;
    private final BlackListItem item;

    BlackListCheckListener(final BlacklistAdapter owner, BlackListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckChanged(NoFocusCheckBox checkBox, boolean selected) {
        owner.toggleSelection(this.item);
    }
}
