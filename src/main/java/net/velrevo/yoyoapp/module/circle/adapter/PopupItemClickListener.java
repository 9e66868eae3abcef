/*
 * Routes a popup menu choice to the adapter, using the adapter's current position field as the row
 * and the clicked item's id as the action code.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final CircleAdapter adapter;

    PopupItemClickListener(CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
        adapter.onPopupItemSelected(adapter.position, parent, view, index, position);
    }

}
