/*
 * Handles the reply to a circle card submission for CircleCardActivity. It hides the loading hint
 * in both callbacks, and on success it also asks the activity to bring up the keyboard after a
 * delay.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CircleCardSubmitHandler extends ResponeHandler<Response> {

  final CircleCardActivity activity;

  CircleCardSubmitHandler(CircleCardActivity activity) {
    this.activity = activity;
  }

  @Override
  protected boolean isCancelToast() {
    return false;
  }

  @Override
  public void onSuccess(Response response, Object requestObj) {
    LoadingHint.hideHint();
    activity.showKeyboardDelayed();
  }

  @Override
  public void onFailure(Response response, Object requestObj) {
    // No keyboard is shown here, so a failed submit leaves only the hint change.
    LoadingHint.hideHint();
  }
}
