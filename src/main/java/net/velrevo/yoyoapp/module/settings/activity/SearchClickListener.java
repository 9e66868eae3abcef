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
		// Concatenating with an empty string turns the search text into a non-null String, so even
		// an empty search counts as search mode.
		activity.keyword = ""
				+ activity.searchView.getText();

		LoadingHint.show(activity.getContext());
		// searchPage is reset to 1 before loading so the handler clears the old search results.
		activity.searchPage = 1;
		activity.loadRecruitCircles(activity.searchPage, RecruitCentralityCircleInterfaceOneActivity.pageSize,
				activity.keyword,
				activity.classifyId);
		activity.searchView.clearFocus();

	}
}
