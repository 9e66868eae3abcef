/*
 * Fragment that only inflates the honour member layout. Its bindData and findView overrides do
 * nothing beyond calling the base class, so all content shown comes from the layout itself.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;

public class HonourMemberFragment extends BaseFragment {
    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_honour_member_way, container, false);
    }
}
