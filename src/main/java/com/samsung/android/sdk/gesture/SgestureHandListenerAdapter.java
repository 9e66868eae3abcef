package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContextAirMotion;
import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;
import android.util.Log;

final class SgestureHandListenerAdapter
  implements SContextListener
{
  private final SgestureHand.ChangeListener changeListener;
  private SgestureHand hand;

  SgestureHandListenerAdapter(SgestureHand paramSgestureHand, SgestureHand.ChangeListener paramChangeListener)
  {
    this.hand = paramSgestureHand;
    this.changeListener = paramChangeListener;
  }

  /**
   * The timestamp comes from System.nanoTime() on arrival, not from the event, and is set only for
   * type 7.
   */
  public final void onSContextChanged(SContextEvent paramSContextEvent)
  {
    long timeStamp = System.nanoTime();
    // Built for every event. For other types the listener gets type, angle, speed and time all 0.
    SgestureHand.Info localInfo = new SgestureHand.Info();
    if (paramSContextEvent.scontext.getType() == 7)
    {
      SContextAirMotion localSContextAirMotion = paramSContextEvent.getAirMotionContext();
      localInfo.setAngle(localSContextAirMotion.getAngle());
      localInfo.type = 0;
      if (this.hand.speedSupported)
      {
        localInfo.setSpeed(localSContextAirMotion.getSpeed());
      }
      else
      {
        Log.e("SgestureHand", "This device cannot support the speed of the hand movement.");
        // -1 marks speed as unavailable on devices below feature level 3.
        localInfo.setSpeed(-1);
      }
      localInfo.timeStamp = timeStamp;
    }
    this.changeListener.onChanged(localInfo);
  }
}
