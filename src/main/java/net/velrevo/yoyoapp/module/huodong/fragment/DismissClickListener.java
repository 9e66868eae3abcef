/*
 * Closes the manage fragment's dialog on click, with no request or state change; the confirm
 * listener closes the same dialog field.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

/**
 * 关闭提示框按钮点击事件处理器
 */
class DismissClickListener implements View.OnClickListener {
    DismissClickListener(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
