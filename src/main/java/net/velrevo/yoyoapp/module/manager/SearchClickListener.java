/*
 * Starts a new member search on click. The page is reset to 1 and the keyword is read from the
 * search bar's current text, both before the request is sent.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ManagePublicCircleMemberFragment fragment;

    SearchClickListener(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        this.fragment.searchPage = 1;
        this.fragment.searchKeyword = this.fragment.searchBar.getText().toString();
        this.fragment.requestSearchMembers();
    }
}
