package net.velrevo.yoyoapp.common.initapp;

import android.content.DialogInterface;

/**
 * Clears the static instance and shown flag before forwarding to the listener given through
 * setOnDismissListener.
 */
class LoadingHintDismissListener implements DialogInterface.OnDismissListener
{

	final LoadingHint hint;

	LoadingHintDismissListener(final LoadingHint hint)
	{
		this.hint = hint;
	}

	@Override
	public void onDismiss(final DialogInterface dialog)
	{
		LoadingHint.current = null;
		LoadingHint.shown = false;
		if (hint.dismissListener != null)
		{
			hint.dismissListener.onDismiss(dialog);
		}
	}
}
