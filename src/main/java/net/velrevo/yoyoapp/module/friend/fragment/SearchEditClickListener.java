/*
 * A tap on the search box calls setTitleText(true); SearchDismissListener passes false when the
 * popup closes.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;

/**
 * 文件说明: 搜索框的点击事件
 */
class SearchEditClickListener implements View.OnClickListener {

    SearchEditClickListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public void onClick(View view) {
        fragment.setTitleText(true);
    }

    final TempChatListFragment fragment;
}
