/*
 * Asks the send callback to retry a failed topic as action 0, passing the row position and the id
 * currently at that position.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

class ResendClickListener implements View.OnClickListener {

    private final CircleMainModel model;
    private final int position;
    final CircleAdapter adapter;

    ResendClickListener(CircleAdapter adapter, CircleMainModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before calling back, so repeated taps on the same model trigger one
        // retry while it stays set.
        if(!model.isResending){
            model.isResending = true;
            if (adapter.sendCallback != null) {
                adapter.sendCallback.onAction(0, position, adapter.list.get(position).id);
            }
        }
    }
}
