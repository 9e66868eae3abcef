/*
 * Declares a single no-argument callback method, onComplete, for implementers to supply.
 */
package net.velrevo.yoyoapp.ui;

public abstract interface CompletionCallback
{
  public abstract void onComplete();
}
