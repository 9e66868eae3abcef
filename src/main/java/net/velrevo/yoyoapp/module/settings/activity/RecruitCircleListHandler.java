package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.adapter.RecruitCircleAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleInterfaceOneItem;
import net.velrevo.yoyoapp.util.DisplayUtils;

class RecruitCircleListHandler extends ResponeHandler<RecruitCentralityCircleInterfaceOneItem> {

	final RecruitCentralityCircleInterfaceOneActivity activity;

	RecruitCircleListHandler(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}
	/**
	 * 热招圈子列表显示
	 * 
	 * @param circles
	 */


    public void showRecruitCircles(RecruitCentralityCircleInterfaceOneItem circles
            , Object tag) {
		// Both the main list and the search list are told refreshing is done, since either one may
		// have made the request.
		LoadingHint.hideHint();
		setCancelToast(true);
		activity.circleListView.onRefreshComplete();
		if (activity.searchView.refreshListView != null) {
			activity.searchView.refreshListView.onRefreshComplete();
		}

		if (circles != null) {
			// data is read without a null check. A body with null data fails at data.size() when
			// on page 1 with no keyword, or at the final size check.
			List<RecruitCentralityCircleInterfaceOneItem> data = circles.getData();
			// The empty hint appears only for an empty first page of the unfiltered list; an empty
			// search result does not show it.
			if (activity.circlePage == 1
					&& activity.keyword == null && data.size() == 0) {
				activity.emptyText.setText("暂无热招的圈子");
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);

				// A keyword of null selects the unfiltered list, with circlePage and circles. Any
				// non-null keyword selects search, with searchPage and searchCircles.
				if (activity.circlePage == 1 && activity.keyword == null) {
					activity.circles
							.clear();
				} else if (activity.searchPage == 1
						&& activity.keyword != null) {

					activity.searchCircles
							.clear();
				}
				if (activity.keyword == null) {
					activity.circles
							.addAll(data);
					activity.circleAdapter.notifyDataSetChanged();
					//初始化listView的高度
					activity.setListViewHeight(DisplayUtils.dpToPx(20.0F));
				} else {

					// An empty search page returns early, so searchPage is not advanced.
					if (circles == null || circles.getData() == null
							|| circles.getData().size() == 0) {
						return;
					}
					activity.searchCircles
							.addAll(data);

					// The search adapter is created lazily on the first search result and then
					// reused.
					if (activity.searchAdapter == null) {
						activity.searchAdapter = new RecruitCircleAdapter(
								activity.getContext(),
								activity.searchCircles,0);
						activity.searchView
								.setAdapter(activity.searchAdapter);
					}
					activity.searchAdapter
							.notifyDataSetChanged();
				}
				// The page counter advances only after a non-empty page. An empty page leaves it
				// where it is, so the next pull asks for the same page again.
				if (data.size() > 0) {
					if (activity.keyword != null) {
						activity.searchPage++;
					} else {
						activity.circlePage++;
					}
				}
			}
		}
	}


	public void onRecruitCirclesFailed(RecruitCentralityCircleInterfaceOneItem settings
            , Object tag) {
		activity.circleListView.onRefreshComplete();
		setCancelToast(true);
		LoadingHint.hideHint();
	}


    @Override
    public void onFailure(RecruitCentralityCircleInterfaceOneItem body, Object tag) {
        onRecruitCirclesFailed(body, tag);
    }

    @Override
    public void onSuccess(RecruitCentralityCircleInterfaceOneItem body, Object tag) {
        showRecruitCircles(body, tag);
    }
}
