/*
 * When the search bar reports its activity context is created, passes that context to the
 * fragment's memberAdapter through setContext.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Context;

import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;

class SearchContextListener implements SearchBar2.OnSearchActivityContextListener {

    final ManagePublicCircleMemberFragment fragment;

    SearchContextListener(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCreate(Context ctx) {
        this.fragment.memberAdapter.setContext(ctx);
    }
}
