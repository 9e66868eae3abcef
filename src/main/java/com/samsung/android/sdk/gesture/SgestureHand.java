package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContextListener;
import android.os.Looper;

/**
 * Delivers hand motion events to one ChangeListener at a time. start() and stop() must alternate.
 */
public class SgestureHand
{
  /**
   * These are static, so the most recently constructed instance decides what Info
   * constructors check.
   */
  static boolean deviceSupported;
  static Sgesture sgesture = null;
  boolean speedSupported;
  private ChangeListener changeListener = null;
  private SgestureHandContextManager contextManager;
  private SContextListener contextListener = null;

  public SgestureHand(Looper paramLooper, Sgesture paramSgesture)
  {
    if (paramLooper == null)
      throw new NullPointerException("SgestureHand : Looper is null. ");
    if (paramSgesture == null)
      throw new NullPointerException("SgestureHand : Sgesture is null. ");
    if (paramSgesture.context == null)
      throw new IllegalArgumentException("SgestureHand : Sgesture.initialize() is not called. ");
    if (!paramSgesture.initialized)
      throw new IllegalStateException("SgestureHand : initialize() is not successful. ");
    this.contextManager = new SgestureHandContextManager(paramLooper);
    // This is stored before the support check, so sgesture is non-null even when this constructor
    // throws.
    sgesture = paramSgesture;
    deviceSupported = paramSgesture.isFeatureEnabled(Sgesture.TYPE_HAND_PRIMITIVE);
    this.speedSupported = paramSgesture.speedSupported;
    if (!deviceSupported)
      throw new IllegalStateException("SgestureHand : This device is not supported. ");
  }

  public void start(int type, ChangeListener paramChangeListener)
  {
    if ((type < 0) || (type > 0))
      throw new IllegalArgumentException("SgestureHand : Type value is wrong. ");
    if (paramChangeListener == null)
      throw new IllegalArgumentException("SgestureHand : ChangeListener is null. ");
    if (!deviceSupported)
      throw new IllegalStateException("SgestureHand : This device is not supported. ");
    if (this.changeListener != null)
      throw new IllegalStateException("SgestureHand : ChangeListener is already registered. ");
    this.changeListener = paramChangeListener;
    // The listener cannot be null after the check above, so the adapter branch always runs.
    if (paramChangeListener == null)
      this.contextListener = null;
    else
      this.contextListener = new SgestureHandListenerAdapter(this, paramChangeListener);
    // Type 7 is the one Sgesture probes and the adapter handles.
    this.contextManager.registerListener(this.contextListener, 7);
  }

  public void stop()
  {
    if (this.changeListener == null)
      throw new IllegalStateException("SgestureHand : start() is not called");
    // Unregisters the same type 7 that start() registered.
    this.contextManager.unregisterListener(this.contextListener, 7);
    this.changeListener = null;
    this.contextListener = null;
  }

  /**
   * Receives a new Info for every event.
   */
  public static abstract interface ChangeListener
  {
    public abstract void onChanged(Info paramInfo);
  }

  /**
   * Event snapshot. Its constructor requires an earlier SgestureHand on a supported device. Speed is
   * -1 where speed is not supported.
   */
  public static class Info
  {
    private int angle;
    private int speed;
    long timeStamp;
    int type;

    public Info()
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
    final void setAngle(int angle)
    {
      this.angle = angle;
    }

    final void setSpeed(int speed)
    {
      this.speed = speed;
    }
  }
}
