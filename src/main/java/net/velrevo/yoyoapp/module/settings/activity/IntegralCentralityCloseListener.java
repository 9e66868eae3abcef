package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class IntegralCentralityCloseListener implements View.OnClickListener {
    final IntegralCentralityPieHTMLActivity activity;

    IntegralCentralityCloseListener(IntegralCentralityPieHTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
