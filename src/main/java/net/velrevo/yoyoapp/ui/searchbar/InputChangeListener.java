/*
 * Text watcher on the bar's input that, after each edit, switches the action button label and
 * colour, toggles the clear icon and suggestion list, and, unless the edit came from picking a
 * suggestion, drops old suggestions and requests new ones.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import net.velrevo.yoyoapp.R;

class InputChangeListener implements TextWatcher {
	final SearchBar searchBar;

	InputChangeListener(SearchBar bar) {
		this.searchBar = bar;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(editable.toString())) {
			searchBar.doSearchBtn.setText(R.string.search);
			searchBar.doSearchBtn.setTextColor(searchBar.getResources().getColor(R.color.search_blue));
		} else {
			searchBar.doSearchBtn.setText(R.string.cancel);
			searchBar.doSearchBtn.setTextColor(searchBar.getResources().getColor(R.color.white));
		}
		if ((editable != null) && (editable.toString().length() > 0)) {
			searchBar.deleteImage.setVisibility(View.VISIBLE);
			// Visibility uses results from the previous request; they are cleared just below.
			searchBar.setSearchHotWordListVisible(searchBar.searchResultList.size() > 0);
		} else {
			searchBar.deleteImage.setVisibility(View.GONE);
			searchBar.setSearchHotWordListVisible(false);
		}
		// handleItemClicked raises this flag before writing the picked word so that edit skips
		// re-querying; it is reset below.
		if (!searchBar.isItemClicked) {
			searchBar.searchResultList.clear();
			searchBar.adapter.notifyDataSetChanged();
			if (!TextUtils.isEmpty(editable.toString())) {
				if (searchBar.isNeedHotSearchWord) {
					searchBar.adapter.setSearchKey(editable.toString());
					// 当输入关键字不为空时，获取需要提示的关键字列表
					searchBar.getSearchHotWordList(editable.toString());
				}
			} else if (searchBar.deleteListener != null) {
				// Emptying the field is reported to the delete listener with the clear icon as the
				// view.
				searchBar.deleteListener.onClick(searchBar.deleteImage);
			}
		}
		searchBar.isItemClicked = false;
		if (searchBar.onTextChanged != null) {
			searchBar.onTextChanged.onTextChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
