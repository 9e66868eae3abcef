/*
 * Receives each key code and event that LoadingHint's onKeyDown handles.
 */
package net.velrevo.yoyoapp.common.initapp;

import android.view.KeyEvent;

public interface LoadingHintKeyListener
{
	public void onKey(final int keyCode, final KeyEvent event);

}
