/*
 * Fragment that lists the authorities passed through setAuthorities in a non-scrolling list, using
 * AdvancedAuthorityAdapter inside the member authority layout. The array is handed over only when
 * findView builds the adapter, so setAuthorities must come before that. The bindData,
 * onActivityCreated and setListener overrides only call the base class.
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

public class AdvancedUserFragment extends BaseFragment {
    private AdvancedAuthorityAdapter adapter;
    private ListViewWithoutScroll listView;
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
        listView = (ListViewWithoutScroll) view.findViewById(R.id.member_authority_listview);
        // The adapter takes the array held at this moment; a later setAuthorities call replaces
        // only the field and does not reach the adapter.
        adapter = new AdvancedAuthorityAdapter(getActivity(), authorities);
        listView.setShowBottomDivider(true);
        listView.setShowTopDivider(false);
        // Rows are 35 dp tall, converted to pixels, with a divider under the last row and none
        // above the first.
        listView.setItemHeight(DisplayUtils.dpToPx(35.0F));
        listView.setAdapter(adapter);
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
