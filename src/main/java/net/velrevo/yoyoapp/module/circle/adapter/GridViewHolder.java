/*
 * Holds the container, poster image and name text views of one interest-circle grid cell;
 * MyInterestingCircleAdapter.getView fills them in for binding.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridViewHolder {

    final MyInterestingCircleAdapter adapter;

    GridViewHolder(MyInterestingCircleAdapter adapter) {
        this.adapter = adapter;
    }

    public RelativeLayout container;
    public ImageView poster;
    TextView nameView;

}
