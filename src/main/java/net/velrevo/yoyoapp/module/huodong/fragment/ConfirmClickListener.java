/*
 * Handles the confirm button of the manage fragment's dialog. It shows the loading hint, sends
 * either the operation request for the stored huodongId (mode 1) or the manage-info request (any
 * other mode), reloads the state for that id, then dismisses the fragment's dialog.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * 确认按钮点击事件处理器
 */
class ConfirmClickListener implements View.OnClickListener {
    /**
     * Only 1 selects the operation request; every other value selects the manage-info request.
     */
    private final int mode;
    private final String huodongId;
    ConfirmClickListener(HuodongManageFragment fragment, int mode, String huodongId){
        this.fragment = fragment;
        this.mode=mode;
        this.huodongId = huodongId;
    }
    final HuodongManageFragment fragment;
    @Override
    public void onClick(View v) {
        if (mode == 1) {
            LoadingHint.showHint(fragment.getActivity());
            fragment.requestOperation(huodongId);
            fragment.loadState(huodongId);
        } else {
            LoadingHint.showHint(fragment.getActivity());
            fragment.requestManageInfo();
            fragment.loadState(huodongId);
        }
        fragment.dialog.dismiss();
    }
}
