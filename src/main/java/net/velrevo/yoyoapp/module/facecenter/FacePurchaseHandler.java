/*
 * Handles the purchase-info response. A failure hides the hint and shows a "face not found" toast
 * for code -9000 or a "face removed" toast for -9001. A success body can still carry -9001 and is
 * handled the same way. Otherwise the name, use limit, normal and honor prices, and ownership go
 * into the activity. A face that costs nothing for this user finishes at once with Download
 * status; any other face gets the price list built and the hint hidden.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FacePurchaseModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

class FacePurchaseHandler extends ResponeHandler {
    final FacePurchaseActivity activity;

    FacePurchaseHandler(FacePurchaseActivity paramFacePurchaseActivity) {
        super(FacePurchaseModel.class);
        this.activity = paramFacePurchaseActivity;
    }

    public void onPurchaseInfoFailure(FacePurchaseModel purchase, Object paramObject) {
        LoadingHint.hideHint();
        if (purchase.getCode() == -9000) {
            ToastUtil.showToast("表情不存在");
        }
        if (purchase.getCode() == -9001) {
            ToastUtil.showToast("表情已下架");
        }
    }

    public void onPurchaseInfoSuccess(FacePurchaseModel purchase, Object paramObject) {

        if (purchase.getCode() == -9001) {
            LoadingHint.hideHint();
            ToastUtil.showToast("表情已下架");
        }
        else {
            this.activity.faceName = purchase.getName();
            this.activity.number = purchase.getUseLimit();
            this.activity.price = purchase.getNormalPrice();
            this.activity.memberPrice = purchase.getHonorPrice();
            this.activity.purchaseState = purchase.getIsOwned();

            // The face is free when price is 0, or when the user's grade is AdvancedMember and
            // memberPrice is 0. For example, with price 3.0 and memberPrice 0.0 an advanced member
            // skips payment and everyone else sees the list.
            if ((this.activity.price == 0.0) || ((XmppUtils.getCurrentUser().getMemberGrade() == YoYoEnum.MemberGrade.AdvancedMember) && (this.activity.memberPrice == 0.0))) {
                this.activity.finishWithResult(YoYoEnum.FaceStatus.Download.value);
                return;
            }
            this.activity.setupListView();
            LoadingHint.hideHint();
        }
    }

    public void onFailure(Response paramResponse, Object paramObject) {
        onPurchaseInfoFailure((FacePurchaseModel) paramResponse, paramObject);
    }

    public void onSuccess(Response paramResponse, Object paramObject) {
        onPurchaseInfoSuccess((FacePurchaseModel) paramResponse, paramObject);
    }
}
