/*
 * Reacts to member actions reported from the list. Type 7 removes the member through the fragment,
 * types 41 and 6 lower pageSize by one, and type 2 raises it by one. Any other type changes
 * nothing.
 */
package net.velrevo.yoyoapp.module.manager;

class MemberOperationListener implements OnMemberActionListener {

    final ManagePublicCircleMemberFragment fragment;

    MemberOperationListener(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onMemberAction(int type, String memberId) {
        if (type == 7) {
            this.fragment.onMemberRemoved(memberId);
        } else if (type == 41 || type == 6) {
            fragment.pageSize--;
        } else if (type == 2) {
            fragment.pageSize++;
        }

    }
}
