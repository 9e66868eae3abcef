package com.samsung.android.sdk.gesture;

/**
 * Event snapshot. Its constructor requires an earlier SgestureHand on a supported device. Speed is
 * -1 where speed is not supported.
 */
public class SgestureHand$Info
{
  private int angle;
  private int speed;
  long timeStamp;
  int type;

  public SgestureHand$Info()
  {
    if (SgestureHand.sgesture == null)
      throw new IllegalStateException("SgestureHand.Info : SgestureHand is not created. ");
    if (!SgestureHand.deviceSupported)
      throw new IllegalStateException("SgestureHand.Info : This device is not supported. ");
  }

  public int getAngle()
  {
    return this.angle;
  }

  public int getSpeed()
  {
    return this.speed;
  }

  public long getTimeStamp()
  {
    return this.timeStamp;
  }

  public int getType()
  {
    return this.type;
  }

  /**
   * Package-private, so only this package fills in values.
   */
  final void setAngle(int paramInt)
  {
    this.angle = paramInt;
  }

  final void setSpeed(int paramInt)
  {
    this.speed = paramInt;
  }
}
