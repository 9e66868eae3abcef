/*
 * Applies the gender picked in the dialog: row 0 sets male with gender 1, and row 1 sets female
 * with gender 0.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;

class StatusAttestationGenderClickListener implements AdapterView.OnItemClickListener {
	
	final StatusAttestationDatumActivity activity;
	
	StatusAttestationGenderClickListener(StatusAttestationDatumActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		if (position==0) {
			activity.setGender(R.string.male);
			activity.gender=1;
		}else if (position==1) {
			activity.setGender(R.string.female);
			activity.gender=0;
		}
		// Any other row leaves gender unchanged, but the dialog still closes and the labels are
		// redrawn from the current gender and the user's talent, member grade and point grade.
		activity.genderDialog.dismiss();
		activity.userItemView.setLabels(activity.gender, activity.currentUser.isCircleTalent(), activity.currentUser.getMemberGrade(), activity.currentUser.getPointgrade());

	}

}
