/*
 * Carries out the action picked from the contact action sheet for the fragment's currentUser after
 * closing the sheet. Row 0 opens ModifyTextActivity with the user's name, nickname and alias. Rows
 * 1 to 3 call the follow, blacklist-dialog and ban helpers of ContactActionUtil, each given
 * fragment.banHandler for the reply.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.ModifyTextActivity;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.ui.ConfirmDialog;

class ContactMenuListener implements AdapterView.OnItemClickListener {

    ContactMenuListener(ContactFragment contactFragment) {

        this.fragment = contactFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.actionSheet.dismiss();
        switch (position) {
            case 0:
                ModifyTextActivity.launch(
                        fragment.getActivity(),
                        fragment.currentUser.getUsername(),
                        fragment.currentUser.getNickname(),
                        fragment.currentUser.getAlias(),
                        10);
                break;
            case 1:
                // The false argument is passed through to followOrCancle unchanged, as it is for
                // banOrCancleUser below.
                ContactActionUtil.followOrCancle(fragment.getActivity(),
                        fragment.currentUser.getUsername(), false, fragment.banHandler);
                break;
            case 2:
                // The dialog field is handed to the blacklist helper as it currently stands.
                ContactActionUtil.showBalcklistHintDialog(fragment.getActivity(), dialog,
                        fragment.banHandler, fragment.currentUser.getUsername());
                break;
            case 3:
                ContactActionUtil.banOrCancleUser(fragment.currentUser.getUsername(),
                        false, fragment.banHandler);
                break;
        }
    }

    final ContactFragment fragment;
    ConfirmDialog dialog;
}
