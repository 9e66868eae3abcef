/*
 * ItemActionListener that only stores a CircleManagerActivity reference and declares no methods of
 * its own.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.module.settings.adapter.ItemActionListener;

class CircleManagerSettingsListener implements ItemActionListener {
    final CircleManagerActivity activity;

    CircleManagerSettingsListener(CircleManagerActivity activity) {
        this.activity = activity;
    }
}
