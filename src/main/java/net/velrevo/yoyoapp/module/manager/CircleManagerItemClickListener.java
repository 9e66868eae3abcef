/*
 * Item click handler for a list in CircleManagerActivity that passes only the clicked row's
 * position on to the activity's onItemClick and drops the view and id.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.AdapterView;

class CircleManagerItemClickListener implements AdapterView.OnItemClickListener {
    final CircleManagerActivity activity;

    CircleManagerItemClickListener(CircleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(position);
    }
}
