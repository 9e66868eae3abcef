/*
 * When the search popup closes, passes false to setTitleText, the opposite of
 * SearchEditClickListener, which passes true on a tap.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.PopupWindow;

/**
 * 文件说明: 搜索弹窗关闭的处理监听
 */
class SearchDismissListener implements PopupWindow.OnDismissListener {

    SearchDismissListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public void onDismiss() {
        fragment.setTitleText(false);
    }

    final TempChatListFragment fragment;
}
