/*
 * Drives paging of nickname search results. Pull-down restarts from page 1 and pull-up asks for
 * the next page. Both are skipped while a load is running or when no nickname has been searched.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

class MyTestResultRefreshListener implements OnRefreshListener2<ListView> {

	final MyTestResultActivity activity;
	
	MyTestResultRefreshListener(MyTestResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The loading flag is set before the request and cleared by the search handler, so extra
		// pulls during a load do nothing.
		if(!activity.loading && !TextUtils.isEmpty(activity.nickname)){
   			activity.loading = true;
   			// Resetting the time cursor to 0 together with page 1 starts a fresh search.
   			activity.searchLastTime = 0;
   			activity.nicknamePage = 1;
   			activity.requestByNickname();
   		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!activity.loading && !TextUtils.isEmpty(activity.nickname)){
   			activity.loading = true;
   			activity.nicknamePage++;
   			activity.requestByNickname();
   		}
	}

}
