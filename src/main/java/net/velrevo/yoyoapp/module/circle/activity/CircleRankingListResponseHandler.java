/*
 * Applies a ranking page reply to the ranking detail activity after hiding the loading hint and
 * ending the load state. For every type except 12, it clears on page 1, appends and records the
 * page. For type 12, it prepends or appends and remembers the first or last circle's id as
 * circleId. A null or empty reply shows the empty view instead.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModelList;

class CircleRankingListResponseHandler extends ResponeHandler<PublicCircleModelList>
{

    final CircleRankingDetailActivity activity;

    CircleRankingListResponseHandler(CircleRankingDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(PublicCircleModelList response, Object requestObj)
    {
        handleRankingList(response, requestObj);
    }

    public void handleRankingList(PublicCircleModelList list, Object requestObj)
    {
        LoadingHint.hideHint();
        activity.onLoadFinished();
        if(list != null && list.getData() != null && list.getData().size() != 0)
        {
            // The type parameter must be numeric; Integer.valueOf throws on a missing or
            // non-numeric value.
            int pageType = Integer.valueOf(getMapRequstObj(requestObj).get("type")).intValue();
            // Type 12 never clears here, since its pages extend the held list at the front or the
            // back.
            if("1".equals(getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey())) && pageType != 12)
                activity.circles.clear();
            if(pageType != 12)
            {
                activity.circles.addAll(list.getData());
                activity.setCurrentPage(Integer.valueOf(getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey())).intValue());
                activity.onPageLoaded();
            } else
            if(Integer.valueOf(getMapRequstObj(requestObj).get("circleRankPageTurningType")).intValue() == 1)
            {
                activity.circles.addAll(0, list.getData());
                activity.circleId = activity.circles.get(0).id;
            } else
            {
                activity.circles.addAll(list.getData());
                activity.circleId = activity.circles.get(-1 + activity.circles.size()).id;
            }
            activity.refreshCircleList();
        } else
        {
            activity.showEmptyView();
        }
    }

    public void handleRankingListFailure(PublicCircleModelList list, Object requestObj)
    {
        LoadingHint.hideHint();
        activity.onLoadFinished();
    }
    
	@Override
	public void onFailure(PublicCircleModelList response, Object requestObj) {
		handleRankingListFailure(response, requestObj);
		
	}
	
	@Override
	protected boolean isCancelToast() {
		return false;
	}
}
