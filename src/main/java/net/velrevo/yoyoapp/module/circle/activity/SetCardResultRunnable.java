/*
 * Returns the edited circle card to the caller. The result intent carries position, userId and the
 * card text, it is set with result code 8, and then the left button handler runs.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;

class SetCardResultRunnable implements Runnable {

  final CircleCardActivity activity;

  SetCardResultRunnable(CircleCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent();
    intent.putExtra("position", activity.position);
    intent.putExtra("userId", activity.username);
    intent.putExtra("circle_card", activity.cardEditText.getText().toString());
    // setResult comes first, so the result is already in place if handleLeftButtonClicked closes
    // the screen.
    activity.setResult(8, intent);
    activity.handleLeftButtonClicked();
  }
}
