/*
 * When the header's located place is tapped, returns it as the chosen city and closes the picker.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Comment: 确认监听
 */
class ConfirmClickListener implements View.OnClickListener {

    final PlaceChooseActivity activity;

    ConfirmClickListener(PlaceChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // Puts the TextView's CharSequence and adds no province extra.
        i.putExtra("city", activity.placeName.getText());
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
