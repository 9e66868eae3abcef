/*
 * Does nothing on a long press of a contact list row and returns false, so the press is not
 * consumed.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.AdapterView;

class ContactLongClickListener implements AdapterView.OnItemLongClickListener {

    ContactLongClickListener(ContactFragment contactFragment) {
        this.fragment = contactFragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    final ContactFragment fragment;
}
