package net.velrevo.yoyoapp.module.main;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;

class FindPasswordStep02GenderClickListener implements AdapterView.OnItemClickListener {

    final FindPasswordStep02Activity activity;

    FindPasswordStep02GenderClickListener(FindPasswordStep02Activity findpasswordstep02activity) {
        activity = findpasswordstep02activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (i == 0)
            activity.setGender(R.string.male);
        else if (i == 1)
            activity.setGender(R.string.female);
        activity.genderDialog.dismiss();
    }
}
