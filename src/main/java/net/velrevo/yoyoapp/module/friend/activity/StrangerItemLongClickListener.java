/*
 * Long-pressing a stranger row records its position in selectedPosition and opens the option
 * dialog; returning true consumes the event so no ordinary click follows.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class StrangerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final StrangerActivity activity;

    StrangerItemLongClickListener(StrangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedPosition = position;
        this.activity.showOptionDialog();
        return true;
    }
}
