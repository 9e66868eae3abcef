/*
 * Handles report-list responses for UserTipFragment. Non-empty data goes to loadTextsAsync for
 * background processing. Empty data completes loading and may show an empty view. A failure
 * completes loading and shows the server message as a toast.
 */
package net.velrevo.yoyoapp.module.manager;

import android.text.TextUtils;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.UserTipModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

class UserTipResponseHandler extends ResponeHandler<UserTipModelList> {
    final UserTipFragment fragment;

    UserTipResponseHandler(UserTipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserTipModelList response, Object mapRequestObj) {
        UserTipModelList model = response;
        handleList(model, mapRequestObj);
    }

    @Override
    public void onFailure(UserTipModelList response, Object mapRequestObj) {
        UserTipModelList model = response;
        handleFailure(model, mapRequestObj);
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleList(UserTipModelList model, Object mapRequestObj) {
        if (model == null || model.getData() == null || model.getData().size() == 0) {
            fragment.complete();
            // The "暂无举报" empty view appears only when no tips are listed yet, so an empty later
            // page keeps the rows already shown.
            if (fragment.tipList.size() == 0) {
                fragment.handleEmptyView(
                        "暂无举报", R.style.a36_99, (int) fragment.getDimension(R.dimen.a_150));
            }
            fragment.setFooterDividersEnabled();
            return;
        }
        // Unlike the empty branch, this path does not call complete.
        fragment.loadTextsAsync(model.getData(), mapRequestObj);
    }

    public void handleFailure(UserTipModelList model, Object mapRequestObj) {
        fragment.complete();
        // A null or empty message, or one equal to "操作成功", shows no toast.
        if (model != null && !TextUtils.isEmpty(model.getMsg())
                && !"操作成功".equals(model.getMsg())) {
            ToastUtil.showToast(model.getMsg());
        }
    }
}
