/*
 * Item-click handler for the gender dialog that dismisses the dialog, then maps position 0 to the
 * male string resource and position 1 to the female one.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;

class GenderSelectListener implements AdapterView.OnItemClickListener {

    final ModifyPersonalInfoActivity activity;
    
    GenderSelectListener(ModifyPersonalInfoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.genderDialog.dismiss();

        // Any other position only closes the dialog and makes no choice.
        if (position == 0) {
            activity.onGenderSelected(R.string.male);
        } else if (position == 1) {
            activity.onGenderSelected(R.string.female);
        }

    }
}
