/*
 * A yes/no dialog three quarters of the screen wide, built from a fixed layout. The yes button
 * first gets a DialogClickForwarder that calls whatever yesListener holds at click time, so
 * setYesListener may be called later; setYesButton instead replaces that forwarder with the given
 * listener. The no button has no handler until setNoButton or setDismissListener sets one.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog {
	private TextView noButton;
	private TextView yesButton;
	private TextView contentText;
	private final String tag = ConfirmDialog.class.getSimpleName();
	View.OnClickListener yesListener;
	private DisplayMetrics dm;
	/**
	 * When true, onKeyDown consumes the back key so the dialog stays open.
	 */
	private boolean disabledBack;

	public ConfirmDialog(Context context) {
		super(context, R.style.common_dialog);
		init();
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		dm = getContext().getResources().getDisplayMetrics();
		setContentView(R.layout.dialog_yes_or_no);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Example: a 1080-pixel-wide display gives an 810-pixel-wide dialog.
		params.width = dm.widthPixels * 3 / 4;
		getWindow().setAttributes(params);
		contentText = (TextView) findViewById(R.id.txt_dialog_content);
		yesButton = (TextView) findViewById(R.id.txt_dialog_yes);
		noButton = (TextView) findViewById(R.id.txt_dialog_no);
		yesButton.setOnClickListener(new DialogClickForwarder(this));

	}

	public TextView getYesButton() {
		return yesButton;
	}

	/**
	 * 设置"确定"监听
	 */
	public void setYesListener(View.OnClickListener yesListener) {
		this.yesListener = yesListener;
	}

	/**
	 * 设置内容
	 */
	public void setContent(final String content) {
		contentText.setText(content);
	}

	/**
	 * 设置确定按钮文本内容及监听
	 */
	public void setYesButton(String yesButtonText, View.OnClickListener yesListener) {
		this.yesButton.setText(yesButtonText);
		this.yesButton.setOnClickListener(yesListener);
	}

	/**
	 * 设置确定按钮文本内容
	 */
	public void setYesText(String yesText) {
		this.yesButton.setText(yesText);
	}

	/**
	 * 设置取消按钮文本内容及监听
	 */
	public void setNoButton(String noButtonText, View.OnClickListener noBtnListener) {
		this.noButton.setText(noButtonText);
		this.noButton.setOnClickListener(noBtnListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so the default cancel behaviour is
		// skipped.
		if (disabledBack && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	// ---- the same members under the names callers use ----

	public void setDismissListener(View.OnClickListener l) { noButton.setOnClickListener(l); }
}
