/*
 * Row click listener for search results that opens the clicked circle's details. It reads both the
 * model, by position, and the request value from the adapter at click time, so later changes to
 * either are picked up.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModel;

class SearchCircleClickListener implements View.OnClickListener {
    final SearchCircleAdapter adapter;
    private final int position;

     SearchCircleClickListener(SearchCircleAdapter searchCircleAdapter, int position) {
        this.adapter = searchCircleAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SearchCircleModel model = (SearchCircleModel) adapter.list
                .get(position);
        CircleDetailActivity.startCircleDetailWithName(adapter.context,
                model.id, model.name, adapter.detailRequestCode, false);

    }
}
