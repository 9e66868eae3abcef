package net.velrevo.yoyoapp.common.initapp;

import android.content.DialogInterface;

/**
 * Clears the static instance and shown flag, unless another hint has become current, before forwarding to the listener given through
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
		if (LoadingHint.current == null || LoadingHint.current == hint)
		{
			LoadingHint.current = null;
			LoadingHint.shown = false;
		}
		if (hint.dismissListener != null)
		{
			hint.dismissListener.onDismiss(dialog);
		}
	}
}
