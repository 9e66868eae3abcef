/*
 * Holds the icon and title views of one menu cell so the adapter can rebind them without searching
 * the layout again.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.BottomDialogRoundedImageView;

class MenuItemHolder {
    final MenuGridAdapter adapter;
    BottomDialogRoundedImageView iconView;
    TextView titleView;

    public MenuItemHolder(MenuGridAdapter menuGridAdapter, View view) {
        this.adapter = menuGridAdapter;
        this.titleView = (TextView)view.findViewById(R.id.txt_menu);
        this.iconView = (BottomDialogRoundedImageView)view.findViewById(R.id.img_menu);
        // The border is set once here, so a recycled cell keeps it across rebinds.
        this.iconView.setBorder(30, menuGridAdapter.context.getResources().getColor(R.color.cl_35));
    }
}
