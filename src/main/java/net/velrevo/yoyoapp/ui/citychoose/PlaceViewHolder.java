/*
 * Holds a row's name and arrow views, looked up once per inflated row, so getView can rebind
 * recycled rows without findViewById.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * Comment： 地区城市 viewHolder
 */
class PlaceViewHolder {
    private RelativeLayout layout;
    /**
     * Package-private so PlaceAdapter.bindView can set these views directly.
     */
    TextView nameView;
    ImageView arrowView;
    final PlaceAdapter adapter;

    public PlaceViewHolder(final PlaceAdapter adapter, View root) {
        this.adapter = adapter;
        layout = (RelativeLayout) root.findViewById(R.id.item_layout);
        nameView = (TextView) root.findViewById(R.id.place_name);
        arrowView = (ImageView) root.findViewById(R.id.right_array);
    }
}
