/*
 * Applies a loaded activity state to the manage fragment. The status string goes into tips. For a
 * memberType other than 2 it shows the edit button only for status 10 or 11 and selects the host
 * activity's page by that status; for memberType 2 it shows the button only when roleType is 0.
 * The state is then applied, the buttons are updated, and the state layout and notice view are
 * made visible.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongManagerActivity;
import net.velrevo.yoyoapp.module.huodong.response.HuodongStateRespone;

class HuodongStateHandler extends ResponeHandler<HuodongStateRespone> {
    HuodongStateHandler(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;
    public void handleStateSuccess(HuodongStateRespone response, Object object) {

        if (response != null) {
            fragment.tips = response.getStatus();
            if(fragment.memberType != 2){
                // tips must be numeric here because it is parsed twice, and the host activity must
                // be a HuodongManagerActivity for the cast below.
                int a = Integer.parseInt(fragment.tips);
                if(a==10||a==11){
                    fragment.titlebar.showEditButton();
                }else{
                    fragment.titlebar.hideEditButton();
                }
                ((HuodongManagerActivity)fragment.getActivity()).selectPage(Integer.parseInt(fragment.tips));
            }else{
                // With memberType 2 and any other roleType, the edit button is left as it was.
                if(fragment.roleType==0){
                    fragment.titlebar.showEditButton();
                }
            }
            fragment.applyState(response);
            fragment.updateButtons(fragment.tips);
            fragment.stateLayout.setVisibility(View.VISIBLE);
            fragment.noticeWebView.setVisibility(View.VISIBLE);
        }
        // Also runs for a null response, so the hint is hidden in that case too.
        LoadingHint.hideHint();
    }

    public void handleStateFailure(HuodongStateRespone response, Object object) {
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(HuodongStateRespone response, Object o) {
        handleStateFailure(response, o);
    }

    @Override
    public void onSuccess(HuodongStateRespone response, Object o) {
        handleStateSuccess(response, o);
    }
}
