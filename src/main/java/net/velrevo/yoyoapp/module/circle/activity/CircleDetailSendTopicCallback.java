package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.fragment.DismissCallback;

/**
 * When the dismiss callback fires, it shows the activity's message dialog with the
 * question_join_circle_send_topic string.
 */
class CircleDetailSendTopicCallback implements DismissCallback {

  final CircleDetailActivity activity;

  CircleDetailSendTopicCallback(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.showMessageDialog(activity.getString(R.string.question_join_circle_send_topic));
  }
}
