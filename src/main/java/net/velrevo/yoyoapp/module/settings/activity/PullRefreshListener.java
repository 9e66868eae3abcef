/*
 * Pull-to-refresh listener for the recruit circle list. Both directions call loadList with the
 * activity's shared searchPageNo, pageSize, searchWord and type.
 */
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
		// Pull-down restarts at page 1.
		activity.searchPageNo = 1;
		activity.loadList(activity.searchPageNo, RecruitCentralityCircleInterfaceOneActivity.pageSize,
				activity.searchWord,
				activity.type);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-up passes searchPageNo unchanged; it is advanced only by the response handler after
		// a page with data.
		activity.loadList(activity.searchPageNo, RecruitCentralityCircleInterfaceOneActivity.pageSize,
				activity.searchWord,
				activity.type);
	}
}
