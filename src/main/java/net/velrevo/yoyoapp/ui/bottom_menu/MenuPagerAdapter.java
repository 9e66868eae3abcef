/*
 * Pager adapter over a fixed list of views built ahead of time: each page's view is itself the key
 * returned to the pager, so isViewFromObject is an identity check.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MenuPagerAdapter
extends PagerAdapter {
    private Context context;
    private List<View> views;

    public MenuPagerAdapter(Context context, List<View> list) {
        this.context = context;
        this.views = list;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Pages are only attached and detached, never recreated, so the same view instance returns
        // each time its page is shown.
        viewGroup.addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView(this.views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }
}
