/*
 * Shows one shared, centered loading dialog, 120dp square, with an image animation. The static
 * current holds it: showHint reuses it unless it is missing or its host activity is finishing, and
 * hideHint stops the animation and dismisses it. A failure or a dismissal resets the statics, so
 * the next showHint builds a new dialog. Dismissal then goes through LoadingHintDismissListener,
 * which calls the listener saved by setOnDismissListener.
 */
package net.velrevo.yoyoapp.common.initapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.interest.InterestAnimations;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class LoadingHint extends Dialog
{
	public static boolean shown;
	static LoadingHint current;
	/**
	 * Static, so the back-key setting of the latest showHint call applies to whichever hint is
	 * showing.
	 */
	private static boolean backKeyDisabled;
	private ImageView progressView;
	private Context hostContext;
	DialogInterface.OnDismissListener dismissListener;
	public  Animation animation;
	private static LoadingHintKeyListener keyListener;

	public LoadingHint(final Context context)
	{
		super(context, R.style.common_dialog_transparent_bg);
		hostContext = context;
		setContentView(R.layout.loading_hint_yoyo);
		final WindowManager.LayoutParams linp = getWindow()
				.getAttributes();
		linp.width = DisplayUtils.dpToPx(120.0F);
		linp.height = DisplayUtils.dpToPx(120.0F);
		linp.gravity = Gravity.CENTER;
		getWindow().setAttributes(linp);
		setCanceledOnTouchOutside(false);

		progressView = (ImageView) findViewById(R.id.loading_hint_progressBar);

		animation = InterestAnimations.createLoadingAnimation();
		LoadingHint.current = this;
		// Calls super because setOnDismissListener is overridden to store the caller's listener,
		// which this wrapper then forwards to.
		super.setOnDismissListener(new LoadingHintDismissListener(this));
	}

	public static LoadingHint getInstance()
	{
		return current;
	}

	public static void showHint(final Context context)
	{
		showHint(context, true);
	}

	public static void showHint(final Context context,
			final boolean backKeyEnabled)
	{
		try
		{
			LoadingHint.backKeyDisabled = !backKeyEnabled;
			// A hint whose host activity is finishing is replaced by a new one on the given
			// context.
			if (current == null || (current.hostContext instanceof Activity
					&& ((Activity) current.hostContext).isFinishing()))
			{
				current = new LoadingHint(context);
			}
			current.show();
			shown = true;
			current.progressView.startAnimation(current.animation);
		} catch (final Exception e)
		{
			reset();
		}
	}

	public static void hideHint()
	{
		if (current != null && current.isShowing())
		{
			try
			{
				current.progressView.clearAnimation();
				current.dismiss();
			} catch (final Exception e)
			{
				reset();
			}
		}
	}

	private static void reset()
	{
		current = null;
		backKeyDisabled = false;
		keyListener = null;
	}

	@Override
	public void dismiss()
	{
		// The wrapper listener finds current either still this hint or already nulled by reset, so
		// in both cases it clears shown.
		super.dismiss();
		reset();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if (keyListener != null)
		{
			keyListener.onKey(keyCode, event);
		}
		// Consumed after the key listener has seen it, so back does not cancel the dialog.
		if (backKeyDisabled && keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setOnDismissListener(final OnDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
	}
}
