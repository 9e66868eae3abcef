/*
 * Handles the reply to a circle card request for CircleCardActivity. Either outcome hides the
 * loading hint, and only a success goes on to show the keyboard after a delay.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CircleCardRequestHandler extends ResponeHandler<Response> {

  final CircleCardActivity activity;

  CircleCardRequestHandler(CircleCardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  protected boolean isCancelToast() {
    return false;
  }

  @Override
  public void onSuccess(Response response, Object requestObj) {
    LoadingHint.hideHint();
    // Only the success path reopens text input; on failure the screen is left as it was, apart
    // from the hint.
    activity.showKeyboardDelayed();
  }

  @Override
  public void onFailure(Response response, Object requestObj) {
    LoadingHint.hideHint();
  }
}
