/*
 * Background thread that stores 0 in GuideDb for the current user and the overlay's guideType, so
 * the database write stays off the UI thread.
 */
package net.velrevo.yoyoapp.ui;

import net.velrevo.yoyoapp.common.db.GuideDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class GuideUpdateThread
  extends Thread
{
  final GuideOverlayView overlay;

  GuideUpdateThread(GuideOverlayView overlay)
  {
    super();
    this.overlay = overlay;
  }

  public void run()
  {
    GuideDb.update(XmppUtils.getCurrentUserName(), overlay.guideType, 0);
  }
}
