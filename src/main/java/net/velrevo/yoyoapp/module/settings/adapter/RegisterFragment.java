/*
 * Fragment that shows a fixed prompt line above a non-scrolling list of the ways passed through
 * setWays, built with RegisterWayAdapter in the member way layout. findView wires the views and
 * the adapter. bindData sets the prompt text on showText, so it relies on findView having run
 * first.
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

public class RegisterFragment extends BaseFragment {
    private TextView showText;
    private ListViewWithoutScroll wayList;
    private RegisterWayAdapter wayAdapter;
    private String[] ways;

    public void setWays(String[] ways) {
        this.ways = ways;
    }

    @Override
    protected void bindData() {
        super.bindData();
        showText.setText("填写基本信息即可成为体验用户");
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        showText = (TextView) view.findViewById(R.id.way_show);
        wayList = (ListViewWithoutScroll) view.findViewById(R.id.way_listview);
        wayList.setShowTopDivider(false);
        wayList.setShowBottomDivider(true);
        // Rows are 40 dp tall with arrows and only a bottom divider. The ways array is read once,
        // when the adapter is built on the next line.
        wayList.setArrowVisible(true);
        wayAdapter = new RegisterWayAdapter(getActivity(), ways);
        wayList.setItemHeight(DisplayUtils.dpToPx(40.0F));
        wayList.setAdapter(wayAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_way_yoyo, container, false);
    }
}
