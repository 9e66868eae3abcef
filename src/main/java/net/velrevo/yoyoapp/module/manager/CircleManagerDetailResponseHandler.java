/*
 * Applies a circle-detail response to CircleManagerActivity. It hides the loading hint, stores the
 * detail and copies its fields onto the activity, then loads the settings items, builds the list
 * when isFromMe is set, refreshes the items and sets the title. On failure it only hides the hint.
 */
package net.velrevo.yoyoapp.module.manager;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class CircleManagerDetailResponseHandler extends ResponeHandler<CircleDetailModel> {
    final CircleManagerActivity activity;

    CircleManagerDetailResponseHandler(CircleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CircleDetailModel response, Object mapRequestObj) {
        CircleDetailModel model = response;
        handleDetail(model, mapRequestObj);
    }

    @Override
    public void onFailure(CircleDetailModel response, Object mapRequestObj) {
        CircleDetailModel model = response;
        handleDetailFailure(model, mapRequestObj);
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleDetail(CircleDetailModel model, Object mapRequestObj) {
        // The hint is hidden before the null check, so a null body still clears it.
        LoadingHint.hideHint();
        if (model == null) {
            return;
        }

        // The detail is reset first because circleType and memberType are then read from
        // circleDetail, not from the response.
        activity.circleDetail.resetCircleDetail(model);
        activity.userAlias = model.userAlias;
        activity.circleDescription = model.description;
        activity.circleType = activity.circleDetail.circleType;
        activity.memberType = activity.circleDetail.memberType;
        activity.managerCount = model.memberTeamCount;
        activity.managerCount = model.managerTeamCount;
        activity.circleDescription = model.description;
        activity.userAlias = model.userAlias;

        // The items are loaded only after the fields above are set, then initList runs if isFromMe
        // is set, and refreshItems runs last.
        activity.loadSettingItems();
        if (activity.isFromMe) {
            activity.initList();
        }
        activity.refreshItems();
        // An empty name keeps the current title; otherwise the title becomes the name followed by
        // " · 管理".
        if (!TextUtils.isEmpty(activity.circleDetail.name)) {
            activity.setTitle(new StringBuilder(activity.circleDetail.name).append(" · 管理").toString());
        }

        // showButton is true only when the circle's creator id equals the current user's name.
        activity.showButton = activity.circleDetail.creatorId.equals(XmppUtils.getCurrentUserName())
                && activity.circleDetail.creatorId.equals(XmppUtils.getCurrentUserName());
    }

    public void handleDetailFailure(CircleDetailModel model, Object mapRequestObj) {
        LoadingHint.hideHint();

    }
}
