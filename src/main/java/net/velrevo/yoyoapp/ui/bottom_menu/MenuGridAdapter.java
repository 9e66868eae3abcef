/*
 * Grid adapter for one bottom menu page that inflates a menu_item cell per position and fills it
 * with the item's icon and title.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;

public class MenuGridAdapter
extends BaseListAdapter {
    private DisplayMetrics metrics;

    public MenuGridAdapter(Context context, List<BottomMenuItem> list) {
        super(context, list);
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * The list is cast item by item, so it must hold only BottomMenuItem objects.
     */
    private void bindView(int position, MenuItemHolder menuItemHolder) {
        BottomMenuItem item = (BottomMenuItem)this.list.get(position);
        menuItemHolder.iconView.setImageResource(item.getIconRes());
        menuItemHolder.titleView.setText(item.getTitle());
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MenuItemHolder menuItemHolder;
        // A new cell is inflated only when the grid has none to recycle; its MenuItemHolder is
        // kept as the view's tag so recycled cells skip the lookups.
        if (view == null) {
            view = View.inflate(this.context, R.layout.menu_item, null);
            menuItemHolder = new MenuItemHolder(this, view);
            view.setTag(menuItemHolder);
        } else {
            menuItemHolder = (MenuItemHolder)view.getTag();
        }
        this.bindView(position, menuItemHolder);
        return view;
    }
}
