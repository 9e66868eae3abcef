/*
 * Applies a page of activity scores to the detail fragment. Every reply first ends the
 * pull-refresh and, at the end, clears scoreLoading and joinedFlag, so the next pull can request
 * again. A non-empty page replaces the list when pageNo is 1 and is appended otherwise. The
 * adapter is then rebuilt, and the last item's bigintTime is stored as the paging cursor.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.adapter.ScoreAdapter;
import net.velrevo.yoyoapp.module.huodong.response.HuodongScoreRespone;
import net.velrevo.yoyoapp.util.DisplayUtils;

class ScoreListResponseHandler extends ResponeHandler<HuodongScoreRespone> {

  final HuodongDetailFragment fragment;

  ScoreListResponseHandler(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  public void handleSuccess(HuodongScoreRespone respone, Object settag) {
    fragment.detailScroller.onRefreshComplete();
    fragment.scoreLoading = false;
    // An empty or missing page leaves the list, cursor and ratings untouched.
    if (respone != null && respone.getData() != null&&respone.getData().size()>0) {
        if(fragment.pageNo==1){
          fragment.scores.clear();
        }
        fragment.scores.addAll(respone.getData());
        // A new adapter is created over the same scores list for every page, replacing the
        // previous one.
        fragment.scoreAdapter = new ScoreAdapter(fragment.getActivity(),
            fragment.scores);
        fragment.scoreAdapter.notifyDataSetChanged();
        fragment.scoreList.setAdapter(fragment.scoreAdapter);
        // 获取最后一项的游标
        fragment.bigintTime = respone.getData().get(respone.getData().size() - 1)
            .getBigintTime();
        fragment.scoreList
            .setBottomPadding(DisplayUtils.dpToPx(50.0F));
        fragment.scoreList.setAdapter(fragment.scoreAdapter);
        
        //更新总评分
        fragment.starRating.setRating(fragment.scores.get(0).getAverageScore());
        if(fragment.pageNo==1){
        
        fragment.totalScoreText.setText(String.format("", fragment.scores.get(0)
            .getAverageScore()));
        fragment.numScoreText.setText(String.format("", fragment.scores.get(0)
            .getScorePersonCount()));
        }
    }
    fragment.joinedFlag = false;
  }

  public void handleFailure(HuodongScoreRespone respone, Object settag) {
    fragment.detailScroller.onRefreshComplete();
    fragment.scoreLoading = false;
    fragment.joinedFlag = false;
  }

  @Override
  public void onFailure(HuodongScoreRespone response, Object settag) {
    handleFailure(response, settag);
  }

  @Override
  public void onSuccess(HuodongScoreRespone response, Object settag) {
    handleSuccess(response, settag);
  }

}
