package net.velrevo.yoyoapp.module.settings.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

//下拉刷新事件侦听器

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final RecruitCentralityCircleInterfaceOneActivity activity;

	PullRefreshListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from page 1 using the current keyword.
		activity.searchPage = 1;
		activity.loadRecruitCircles(activity.searchPage, RecruitCentralityCircleInterfaceOneActivity.pageSize,
				activity.keyword,
				activity.classifyId);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for searchPage even when there is no keyword, so in the unfiltered list it
		// does not use circlePage.
		activity.loadRecruitCircles(activity.searchPage, RecruitCentralityCircleInterfaceOneActivity.pageSize,
				activity.keyword,
				activity.classifyId);
	}
}
