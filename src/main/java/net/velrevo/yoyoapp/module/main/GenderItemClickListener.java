/*
 * Maps the rows of the gender dialog to string resources: row 0 sets male and row 1 sets female.
 * Any other row changes nothing, but the dialog is dismissed in every case.
 */
package net.velrevo.yoyoapp.module.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.velrevo.yoyoapp.R;

class GenderItemClickListener implements OnItemClickListener {

    final RegisterStep02Activity registerActivity;

    GenderItemClickListener(RegisterStep02Activity activity) {
        super();
        this.registerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (0 == position) {
            registerActivity.setGender(R.string.male);
        } else if (1 == position) {
            registerActivity.setGender(R.string.female);
        }
        registerActivity.genderDialog.dismiss();
    }

}
