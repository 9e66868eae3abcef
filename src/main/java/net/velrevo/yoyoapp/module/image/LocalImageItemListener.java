/*
 * Relays each item selection to the activity's onItemToggled, passing the same item.
 */
package net.velrevo.yoyoapp.module.image;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

class LocalImageItemListener implements ImageItemCallback {
    final LocalImageBaseActivity activity;

    LocalImageItemListener(LocalImageBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AttachImageItem selected) {
        activity.onItemToggled(selected);
    }

}
