/*
 * Builds the contact picker adapter on the first click, seeds it from the fragment's selected
 * keys, choose type, list type and invite data, and attaches it and the item click listener to the
 * search bar. Later clicks leave the existing adapter as it is.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.adapter.ContactPickerAdapter;

class ChooseAdapterInitListener implements View.OnClickListener
    {
        final ChooseBaseFragment chooseFragment;

        ChooseAdapterInitListener(ChooseBaseFragment chooseBaseFragment) {
            this.chooseFragment = chooseBaseFragment;
        }

        @Override
        public void onClick(View view) {
            // Because of this null check, setup happens once. Changed selections reach a new
            // adapter only after the fragment's adapter is set back to null.
            if (chooseFragment.adapter == null) {
                chooseFragment.adapter  = new ContactPickerAdapter();
                chooseFragment.adapter.setSelectedKeys(chooseFragment.selectedUsernames);
                chooseFragment.adapter.onChooseTypeChanged(chooseFragment.chooseType);
                chooseFragment.searchBar.setAdapter(chooseFragment.adapter);
                chooseFragment.adapter.onFilterSet(chooseFragment.selectionListener);
                chooseFragment.searchBar.setOnItemClickListener(chooseFragment.extraItemClickListener);
                chooseFragment.adapter.onCountChanged(chooseFragment.listType);
                chooseFragment.adapter.setInviteData(chooseFragment.selectedUserIds, chooseFragment.groupName, chooseFragment.invitedUsers);
            }
        }
    }
