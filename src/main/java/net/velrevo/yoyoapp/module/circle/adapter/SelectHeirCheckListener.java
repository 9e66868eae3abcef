/*
 * Toggles the single-choice mark of a heir row, and does nothing unless the adapter has a
 * heirListener. The listener is told before any state changes, with true when the clicked model is
 * already the adapter's selectedHeir. Example: pick A, then B. A's flag goes to 0 and its view is
 * repainted if known, while B's flag goes to 1 and B becomes selectedHeir with this view. Clicking
 * B again clears its flag but keeps it as selectedHeir, so a third click marks it again.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;

class SelectHeirCheckListener implements View.OnClickListener {
    private final SelectHeirModel model;
    final SelectHeirAdapter adapter;

     SelectHeirCheckListener(SelectHeirAdapter selectHeirAdapter, SelectHeirModel selectHeirModel) {
        this.adapter = selectHeirAdapter;
        this.model = selectHeirModel;
    }

    @Override
    public void onClick(View view) {
        if (adapter.heirListener != null) {
            if (model != adapter.selectedHeir) {
                adapter.heirListener.onModelSelected(view, model, false);
                model.selected = 1;
                view.setBackgroundResource(R.drawable.toupiao_danxuan2);
                if (adapter.selectedHeir != null) {
                    adapter.selectedHeir.selected = 0;
                    if (adapter.selectedView != null)
                        adapter.selectedView
                                .setBackgroundResource(R.drawable.toupiao_danxuan1);
                    // The list is refreshed only when there was a previous pick, so recycled rows
                    // repaint from the updated flags.
                    adapter.notifyDataSetChanged();
                }
                adapter.selectedHeir = model;
                adapter.selectedView = view;
            } else {
                adapter.heirListener.onModelSelected(view, model, true);
                if (model.selected == 0) {
                    view.setBackgroundResource(R.drawable.toupiao_danxuan2);
                    model.selected = 1;
                } else {
                    model.selected = 0;
                    if (adapter.selectedView != null)
                        adapter.selectedView
                                .setBackgroundResource(R.drawable.toupiao_danxuan1);
                    adapter.notifyDataSetChanged();

                }
            }

        }
    }
}
