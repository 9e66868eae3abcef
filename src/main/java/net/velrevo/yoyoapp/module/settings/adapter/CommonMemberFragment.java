/*
 * Fragment that shows a fixed prompt line above a non-scrolling list of the ways passed through
 * setWays, built with CommonMemberWayAdapter in the member way layout. findView wires the views
 * and the adapter. bindData writes to showText, so it relies on findView having run first.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class CommonMemberFragment extends BaseFragment {
    private TextView showText;
    private ListViewWithoutScroll wayList;
    private CommonMemberWayAdapter wayAdapter;
    private String[] ways;

    public void setWays(String[] ways) {
        this.ways = ways;
    }

    @Override
    protected void bindData() {
        super.bindData();
        showText.setText("体验用户绑定手机即可成为注册会员");
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        showText = (TextView) view.findViewById(R.id.way_show);
        wayList = (ListViewWithoutScroll) view.findViewById(R.id.way_listview);
        wayList.setShowTopDivider(false);
        wayList.setShowBottomDivider(true);
        // Rows are 40 dp tall with arrows shown and only a bottom divider. The ways array is read
        // once, when the adapter is built on the next line.
        wayList.setArrowVisible(true);
        wayAdapter = new CommonMemberWayAdapter(getActivity(), ways);
        wayList.setItemHeight(DisplayUtils.dpToPx(40.0F));
        wayList.setAdapter(wayAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_way_yoyo, container, false);
    }
}
