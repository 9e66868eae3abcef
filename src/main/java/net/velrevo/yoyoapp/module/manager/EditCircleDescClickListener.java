/*
 * Click handler that opens UpdateCircleDesInfoActivity to edit the circle description, passing the
 * circle id, the description now on screen and the circle type in a bundle.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.activity.UpdateCircleDesInfoActivity;

class EditCircleDescClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    EditCircleDescClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("circleId", fragment.circleId);
        bundle.putString("des", fragment.descriptionTextView.getText().toString());
        bundle.putInt(CircleConstants.circleType, fragment.circleType);
        Intent intent = new Intent(fragment.getActivity(), UpdateCircleDesInfoActivity.class);
        intent.putExtras(bundle);
        // The activity starts the editor, not the fragment, so the result with request code 2
        // comes back to the activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 2);
    }
}
