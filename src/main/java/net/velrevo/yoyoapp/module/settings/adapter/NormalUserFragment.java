/*
 * Fragment that lists the authorities passed through setAuthorities in a non-scrolling list, using
 * NormalAuthorityAdapter inside the member authority layout. The array reaches the adapter only
 * when findView builds it, so setAuthorities has to come first. The bindData, onActivityCreated
 * and setListener overrides only call the base class.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class NormalUserFragment extends BaseFragment {
    private NormalAuthorityAdapter adapter;
    private ListViewWithoutScroll memberList;
    private String[] authorities;

    public void setAuthorities(String[] authorities) {
        this.authorities = authorities;
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        memberList = (ListViewWithoutScroll) view.findViewById(R.id.member_authority_listview);
        // The adapter keeps the array held at this moment; a later setAuthorities call changes
        // only the field.
        adapter = new NormalAuthorityAdapter(getActivity(), authorities);
        memberList.setShowTopDivider(false);
        memberList.setShowBottomDivider(true);
        // Rows are 35 dp tall, converted to pixels, with a divider below the last row and none
        // above the first.
        memberList.setItemHeight(DisplayUtils.dpToPx(35.0F));
        memberList.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_authority_yoyo, container, false);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }
}
