/*
 * Broadcast receiver that CaptureActivity registers for the "finish_code" action. On receipt it
 * finishes the activity it is delivered in, closing the scan screen.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CaptureFinishReceiver extends BroadcastReceiver { 
  CaptureFinishReceiver(CaptureActivity captureactivity)
  {
    super();
    this.captureActivity = captureactivity;
  }

  final CaptureActivity captureActivity;

  @Override
  public void onReceive(Context context, Intent intent) {
    ((Activity)context).finish();
  }
}
