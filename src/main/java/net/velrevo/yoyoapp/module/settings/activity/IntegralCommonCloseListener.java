package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class IntegralCommonCloseListener implements View.OnClickListener {
    final IntegralCommonHTMLActivity activity;

    IntegralCommonCloseListener(IntegralCommonHTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
