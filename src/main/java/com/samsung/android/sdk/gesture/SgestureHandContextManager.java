package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextManager;
import android.os.Looper;

/**
 * Bound to the Looper given to SgestureHand. Each override only forwards to SContextManager and is
 * final, so it cannot be changed further.
 */
final class SgestureHandContextManager extends SContextManager
{
  public SgestureHandContextManager(Looper paramLooper)
  {
    super(paramLooper);
  }

  @Override
  public final boolean registerListener(SContextListener paramSContextListener, int type)
  {
    return super.registerListener(paramSContextListener, type);
  }

  @Override
  public final void unregisterListener(SContextListener paramSContextListener)
  {
    super.unregisterListener(paramSContextListener);
  }

  @Override
  public final void unregisterListener(SContextListener paramSContextListener, int type)
  {
    super.unregisterListener(paramSContextListener, type);
  }
}
