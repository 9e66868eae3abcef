/*
 * Click handler that sets the activity's isShow to 1 and then asks the activity to return its
 * result.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class CircleConservatorRuleClickListener implements View.OnClickListener {

    final CircleConservatorApplyForRuleActivity activity;

    CircleConservatorRuleClickListener(CircleConservatorApplyForRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isShow = 1;
        activity.returnResult();
    }
}
