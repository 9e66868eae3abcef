/*
 * When the search bar creates its activity context, points ManageContentFragment's content adapter
 * at that context so the adapter works with it from then on.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Context;

import net.velrevo.yoyoapp.ui.searchbar.SearchBar2.OnSearchActivityContextListener;

class ManageContentSearchContextListener implements
        OnSearchActivityContextListener {

    final ManageContentFragment owner;

    ManageContentSearchContextListener(ManageContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCreate(Context searchContext) {
        owner.contentAdapter.setContext(searchContext);
    }

}
