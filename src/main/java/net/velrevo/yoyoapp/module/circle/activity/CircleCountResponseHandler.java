/*
 * Receives the circle-count reply for the ranking detail screen and writes the count into one of
 * two activity fields, chosen by whether the request carried a search word. Without a search word
 * the count becomes circleCount and, if positive, a label on the list. With one, it becomes
 * rankingOffset and sets the list header. A failure changes nothing.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleCountModel;

class CircleCountResponseHandler
    extends ResponeHandler<CircleCountModel>
{

    final CircleRankingDetailActivity activity;

    CircleCountResponseHandler(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(CircleCountModel response, Object requestObj)
    {
        handleCircleCount(response, requestObj);
    }

    public void handleCircleCount(CircleCountModel model, Object requestObj)
    {
        // An empty or missing searchWord request parameter marks a plain count request. Otherwise
        // the count is stored as rankingOffset, which PublicCircleListResponseHandler later
        // compares with the number of search results.
        if(TextUtils.isEmpty(getMapRequstObj(requestObj).get("searchWord")))
        {
            // Page type 7 reads circleNewRankCount; every other page type reads circleCount.
            if(activity.pageType == 7)
                activity.circleCount = model.circleNewRankCount;
            else
                activity.circleCount = model.circleCount;
            // A count of zero or less leaves the count label as it was.
            if(activity.circleCount > 0)
                activity.searchListView.setCircleRankingDetailCircleCountView((new StringBuilder("共有")).append(activity.circleCount).append("个圈子").toString());
        } else
        {
            if(activity.pageType == 7)
                activity.rankingOffset = model.circleNewRankCount;
            else
                activity.rankingOffset = model.circleCount;
            activity.searchListView.setListViewHeadView(activity.rankingOffset);
        }
    }

    public void handleCircleCountFailure(CircleCountModel model, Object requestObj)
    {
    }

	
	@Override
	public void onFailure(CircleCountModel response, Object requestObj) {
		handleCircleCountFailure(response, requestObj);
		
	}

	
	/**
	 * Returns true, whereas every other response handler in this package returns false.
	 */
	@Override
	protected boolean isCancelToast() {
		return true;
	}
}
