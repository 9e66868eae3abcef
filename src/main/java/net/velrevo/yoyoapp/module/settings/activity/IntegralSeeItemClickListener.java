/*
 * Opens a detail screen for a tapped row of the points list. Position 0 opens the experience
 * screen and position 1 the trustworthiness screen. Any other position opens the time axis screen
 * with position plus one.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ActivityLauncher;

class IntegralSeeItemClickListener implements AdapterView.OnItemClickListener {
    final IntegralSeeActivity activity;

    IntegralSeeItemClickListener(IntegralSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position == 0 || position == 1) {
            Class targetCls = null;
            if (position == 0) {
                targetCls = IntegralExperienceFractionActivity.class;
            } else {
                targetCls = IntegralTrustworthinessActivity.class;
            }
            ActivityLauncher.openActivity(activity, targetCls);
        } else {
            // Example: a tap on position 2 starts the time axis with 3.
            IntegralTimeAxisActivity.start(activity.getContext(), position + 1);
        }

    }
}
