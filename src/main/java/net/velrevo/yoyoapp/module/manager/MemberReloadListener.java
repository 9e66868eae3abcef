/*
 * On each data change, copies the expandable adapter's total count into the fragment, so the shown
 * total follows adds and removals.
 */
package net.velrevo.yoyoapp.module.manager;

class MemberReloadListener implements OnDataChangedListener {

    final ManagePublicCircleMemberFragment fragment;

    MemberReloadListener(ManagePublicCircleMemberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDataChanged() {
        this.fragment.setTotalCount(this.fragment.getExpandableAdapter().getTotalCount());
    }
}
