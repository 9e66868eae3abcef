/*
 * Handles replies to the hot-word request from getSearchHotWordList, filling the shared suggestion
 * list and showing it only while the last requested word still equals the input.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.text.Editable;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class SearchTipResponseHandler extends ResponeHandler<SearchItemBeanList> {
	final SearchBar searchBar;

	SearchTipResponseHandler(SearchBar bar) {
		this.searchBar = bar;
	}

	private void refreshListView() {
		searchBar.adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(SearchItemBeanList errResultDM, Object data) {
		refreshListView();
	}

	@Override
	public void onSuccess(SearchItemBeanList errResultDM, Object data) {
		// Null or empty replies only collapse the footer and leave the list as it is.
		if ((errResultDM == null) || (errResultDM.getData() == null) || (errResultDM.getData().size() == 0)) {
			searchBar.updateFooterView(false);
			return;
		}
		searchBar.searchResultList.clear();
		String keyword = searchBar.searchMap.get("word");
		Editable editable = searchBar.getEditView().getText();
		// searchMap keeps the last requested word; if the input has since changed, say from "ab"
		// to empty, the cleared list stays empty.
		if ((keyword != null) && (editable != null) && (keyword.equals(editable.toString()))) {
			searchBar.searchResultList.addAll(errResultDM.getData());
			if (searchBar.searchResultList.size() > 0) {
				searchBar.setSearchHotWordListVisible(true);
				searchBar.updateFooterView(true);
			} else {
				searchBar.setSearchHotWordListVisible(false);
			}

			refreshListView();
			return;
		}
		refreshListView();
	}
}
