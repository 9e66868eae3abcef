/*
 * Callback that receives the single AttachImageItem that was selected.
 */
package net.velrevo.yoyoapp.module.image;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public interface ImageItemCallback {
    public void onItemSelected(AttachImageItem selected);
}
