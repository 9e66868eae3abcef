/*
 * Loads score pages when the fragment's scroller is pulled, but only for an activity with status 4
 * and while joinedFlag shows no load in progress. Pull-down restarts at page 1 and pull-up
 * requests the next page. joinedFlag acts as a busy marker that ScoreListResponseHandler clears on
 * both success and failure.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.widget.ScrollView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2<ScrollView>{

  final HuodongDetailFragment fragment;

  PullRefreshListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    // 下拉刷新
    if (fragment.activityDetail.getStatus() == 4 && !fragment.joinedFlag) {
      // Page 1 makes the reply handler replace the score list instead of appending to it.
      fragment.pageNo = 1;
      fragment.loadScores(fragment.activityId);
      fragment.joinedFlag = true;
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    if (fragment.activityDetail.getStatus() == 4 && !fragment.joinedFlag) {
      fragment.pageNo += 1;
      fragment.loadScores(fragment.activityId);
      fragment.joinedFlag = true;
    }
  }

}
