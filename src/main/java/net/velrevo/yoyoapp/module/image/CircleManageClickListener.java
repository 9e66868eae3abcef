/*
 * Adapts the circle adapter's click interface to the fragment. The two-int callback forwards
 * first, second and the view to onItemSelected.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import java.util.ArrayList;

class CircleManageClickListener implements
        net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener {
    final BaseImageFragment fragment;

    CircleManageClickListener(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCircleMangeClickListenter(View view, int first, int second) {
        fragment.onItemSelected(first, second, view);
    }

    @Override
    public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> second) {

    }
}
