/*
 * Callback handed a key event for the implementer to handle.
 */
package net.velrevo.yoyoapp.ui;

import android.view.KeyEvent;

public abstract interface KeyEventListener
{
  public abstract void handleKeyEvent(KeyEvent event);
}
