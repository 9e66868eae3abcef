package com.samsung.android.sdk.gesture;

/**
 * Receives a new Info for every event.
 */
public abstract interface SgestureHand$ChangeListener
{
  public abstract void onChanged(SgestureHand$Info paramInfo);
}
