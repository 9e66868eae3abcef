/*
 * Opens the management menu on long press, but only when the captured model was sent successfully.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

class ItemLongClickListener implements View.OnLongClickListener {
    private final CircleMainModel model;
    private final int position;
    final CircleAdapter adapter;

    ItemLongClickListener(CircleAdapter adapter, CircleMainModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if(model.sendStates == YoYoEnum.SendStatus.Success.getValue()){
            adapter.showItemActions(v, position);
        }
        // Returning true even when nothing is shown consumes the press, so Android does not also
        // fire the row's click listener.
        return true;
    }
}
