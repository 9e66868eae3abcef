/*
 * Click handler that starts a contact search on the fragment it holds. The search bar text is
 * passed as it stands, with no trimming and no check for empty input.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;

class ContactSearchClickListener implements View.OnClickListener {
    ContactSearchClickListener(ContactBaseFragment contactBaseFragment) {
        this.contactFragment = contactBaseFragment;
    }

    @Override
    public void onClick(View v) {
        // prepareSearch runs before the search bar text is read and sent.
        contactFragment.prepareSearch();
        String search = contactFragment.searchBar.getText().toString();
        contactFragment.requestSearch(search);
    }

    final ContactBaseFragment contactFragment;
}
