/*
 * Routes each page of recruit circle results into one of two lists on
 * RecruitCentralityCircleInterfaceOneActivity. A null searchWord sends them to items, paged by
 * pageNo; otherwise they go to searchItems, paged by searchPageNo. Both refresh indicators are
 * stopped first. A first page clears its list before appending, and an empty first unsearched page
 * shows the empty text instead. The page counter advances only when data arrived, and the search
 * adapter is created on the first search page with data.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.adapter.RecruitCircleListAdapter;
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
		LoadingHint.hideHint();
		setCancelToast(true);
		activity.refreshListView.onRefreshComplete();
		// The search bar's list can be null; it is told to complete only when present.
		if (activity.searchBar.refreshListView != null) {
			activity.searchBar.refreshListView.onRefreshComplete();
		}

		if (circles != null) {
			List<RecruitCentralityCircleInterfaceOneItem> data = circles.getData();
			// Only an unsearched first page shows the empty text; an empty first search page goes
			// on to clear searchItems.
			if (activity.pageNo == 1
					&& activity.searchWord == null && data.size() == 0) {
				activity.emptyText.setText("暂无热招的圈子");
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);

				if (activity.pageNo == 1 && activity.searchWord == null) {
					activity.items
							.clear();
				} else if (activity.searchPageNo == 1
						&& activity.searchWord != null) {

					activity.searchItems
							.clear();
				}
				if (activity.searchWord == null) {
					activity.items
							.addAll(data);
					activity.listAdapter.notifyDataSetChanged();
					//初始化listView的高度
					activity.setFooterHeight(DisplayUtils.dpToPx(20.0F));
				} else {

					// An empty search page returns early, so searchPage is not advanced; a first page
					// emptied the results above, which the search list is told of.
					if (circles == null || circles.getData() == null
							|| circles.getData().size() == 0) {
						if (activity.searchAdapter != null) {
							activity.searchAdapter.notifyDataSetChanged();
						}
						return;
					}
					activity.searchItems
							.addAll(data);

					// Created on the first non-empty search result, attached to the search bar,
					// and reused afterwards.
					if (activity.searchAdapter == null) {
						activity.searchAdapter = new RecruitCircleListAdapter(
								activity.getContext(),
								activity.searchItems,0);
						activity.searchBar
								.setAdapter(activity.searchAdapter);
					}
					activity.searchAdapter
							.notifyDataSetChanged();
				}
				// Example: with searchWord null, pageNo 1 and 10 rows returned, pageNo becomes 2.
				if (data.size() > 0) {
					if (activity.searchWord != null) {
						activity.searchPageNo++;
					} else {
						activity.pageNo++;
					}
				}
			}
		}
	}


	public void onRecruitCirclesFailed(RecruitCentralityCircleInterfaceOneItem settings
            , Object tag) {
		activity.refreshListView.onRefreshComplete();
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
