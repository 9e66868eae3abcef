/*
 * Callback for a tapped menu item; position is within its page, and page is that page's index.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.view.View;

public interface OnMenuItemClickListener {
    public void onMenuItemClick(View view, int position, int page, BottomMenuItem item);
}
