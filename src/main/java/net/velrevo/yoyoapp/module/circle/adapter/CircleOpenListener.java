/*
 * Opens the circle detail screen for a tapped row. It first stores the row's position in the
 * adapter's selectedPosition, which callers read back through getSelectedPosition.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;

class CircleOpenListener implements View.OnClickListener {
    final PublicCircleListAdapter adapter;
    private final int position;
    private final PublicCircleModel circleModel;

    CircleOpenListener(PublicCircleListAdapter adapter, int position, PublicCircleModel circleModel) {
        this.adapter = adapter;
        this.position = position;
        this.circleModel = circleModel;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        // The id and name come from the model captured when getView built this listener for the
        // row.
        CircleDetailActivity.startCircleDetailWithName(adapter.context, circleModel.id, circleModel.name, 7, false);
    }
}
