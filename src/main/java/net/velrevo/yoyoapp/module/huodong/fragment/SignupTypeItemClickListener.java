/*
 * Stores the chosen signup type on the data provider's detail and shows its label. Row 0 sets type
 * 1 (公开报名), and any other row sets type 2; the dialog then closes.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;
import android.widget.AdapterView;

class SignupTypeItemClickListener implements AdapterView.OnItemClickListener {
    SignupTypeItemClickListener(CreateStepTwoFragment fragment){
        this.fragment = fragment;
    }
    final CreateStepTwoFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0){
                fragment.dataProvider.getDetail().setSignuptype(1); // 公开报名
                fragment.signupTypeText.setText("公开报名");
            } else {
                // 2 is the value paired with the invite-only label.
                fragment.dataProvider.getDetail().setSignuptype(2);
                fragment.signupTypeText.setText("仅限邀请");
            }
        fragment.signupTypeDialog.dismiss();
    }
}
