/*
 * Starts a new keyword search from the search bar's text. It stores the text as searchWord, shows
 * the loading hint, resets searchPageNo to 1 and loads the first page, then clears the bar's
 * focus.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

//搜索热招圈的回调事件

class SearchClickListener implements View.OnClickListener {


	final RecruitCentralityCircleInterfaceOneActivity activity;

	SearchClickListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchWord = ""
				+ activity.searchBar.getText();

		LoadingHint.showHint(activity.getContext());
		activity.searchPageNo = 1;
		activity.loadList(activity.searchPageNo, RecruitCentralityCircleInterfaceOneActivity.pageSize,
				activity.searchWord,
				activity.type);
		activity.searchBar.clearFocus();

	}
}
