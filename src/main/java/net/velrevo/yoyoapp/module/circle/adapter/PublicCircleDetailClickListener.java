/*
 * Row click listener for the circle list that records the clicked circle as the adapter's selected
 * model and opens its details. The selected model is read again from the adapter's groups and
 * children by position at click time. The id and name sent to the detail screen come from the
 * model captured at bind time. displayMode 1 passes 17 as the request value, and any other mode
 * passes 18.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;

class PublicCircleDetailClickListener implements View.OnClickListener {
    private final PublicCircleModel model;
    private final int childPosition;
    private final int groupPosition;
    final PublicCircleAdapter adapter;

     PublicCircleDetailClickListener(PublicCircleAdapter publicCircleAdapter, int groupPosition, int childPosition, PublicCircleModel publicCircleModel) {
        this.adapter = publicCircleAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.model = publicCircleModel;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedModel = adapter.children.get(adapter.groups.get(groupPosition)).get(childPosition);
        if (adapter.displayMode == 1)
            CircleDetailActivity.startCircleDetailWithName(adapter.context, model.id, model.name, 17, false);
        else
            CircleDetailActivity.startCircleDetailWithName(adapter.context, model.id, model.name, 18, false);

    }
}
