/*
 * Applies the gender chosen in step two's gender dialog, then closes the dialog.
 */
package net.velrevo.yoyoapp.module.main;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;

class FindPasswordStep02GenderClickListener implements AdapterView.OnItemClickListener {

    final FindPasswordStep02Activity activity;

    FindPasswordStep02GenderClickListener(FindPasswordStep02Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 means male and row 1 female. Any other position changes nothing but still
        // dismisses the dialog.
        if (position == 0)
            activity.setGender(R.string.male);
        else if (position == 1)
            activity.setGender(R.string.female);
        activity.genderDialog.dismiss();
    }
}
