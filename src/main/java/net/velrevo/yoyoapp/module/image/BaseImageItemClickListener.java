/*
 * Forwards AdapterView item clicks to the fragment's onItemClick as position, adapter view and
 * clicked view; the row id is dropped.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;
import android.widget.AdapterView;

class BaseImageItemClickListener implements AdapterView.OnItemClickListener {
    final BaseImageFragment fragment;

    BaseImageItemClickListener(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.onItemClick(position, adapterView, view);
    }

}
