/*
 * Fills the ranking detail search results from a public circle list reply. It stops the
 * pull-to-refresh indicator first. For a non-empty page it clears results on page 1, appends the
 * rows, grows the header when results pass rankingOffset, creates the adapter once, and sets
 * pageNo to the next page. Null or empty replies and failures only stop the indicator.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.adapter.PublicCircleListAdapter;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModelList;

class PublicCircleListResponseHandler extends ResponeHandler<PublicCircleModelList> {
	final CircleRankingDetailActivity activity;

	PublicCircleListResponseHandler(
			CircleRankingDetailActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(PublicCircleModelList response, Object requestObj) {
		handleCircleList(response, requestObj);
	}

	public void handleCircleList(PublicCircleModelList list, Object requestObj) {
		activity.searchListView.refreshListView.onRefreshComplete();
		if (list != null)
			if (list.getData() != null
					&& list.getData().size() != 0) {
				if ("1".equals(getMapRequstObj(requestObj)
						.get(CircleConstants.getPageNoKey())))
					activity.searchResults.clear();
				activity.searchResults.addAll(list.getData());
				// Results that outgrow rankingOffset set the header to the result count, e.g. an
				// offset of 30 with 40 results sets it to 40; otherwise the header is left as it
				// was.
				if (activity.rankingOffset < activity.searchResults.size())
					activity.searchListView.setListViewHeadView(activity.searchResults.size());
				if (activity.listAdapter == null) {
					activity.listAdapter = new PublicCircleListAdapter(activity.getContext(), activity.searchResults,
							activity.pageType);
					activity.searchListView.setAdapter(activity.listAdapter);
				}
				activity.listAdapter.setDisplayMode(activity.rankType);
				activity.listAdapter.notifyDataSetChanged();
                // pageNo becomes the requested page plus one, e.g. a reply for page 2 leaves
                // pageNo at 3 for the next pull-up.
                activity.pageNo = Integer.valueOf(getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey()));
                activity.pageNo++;
			}
	}

	public void handleCircleListFailure(PublicCircleModelList list, Object requestObj)
    {
        activity.searchListView.refreshListView.onRefreshComplete();
    }
	
	@Override
	public void onFailure(PublicCircleModelList response, Object requestObj) {
		handleCircleListFailure(response, requestObj);
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}
}
