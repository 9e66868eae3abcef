/*
 * Edits the user's signature in a field capped at 64 bytes, with a counter showing how many
 * two-byte units remain. The caller starts it for a result through start and passes the current
 * signature, which getIntentData reads and bindData puts in the field. Tapping the counter clears
 * the text. The title bar's right button hides the keyboard and then either just closes or returns
 * the text in the "signature" extra.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.TitlebarBaseActivity;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class InputSignatureActivity extends TitlebarBaseActivity implements TextWatcher {

	private MaxByteLengthEditText editText;

	private TextView countView;

	/**
	 * Byte limit given to the edit text; the counter shows half of it as the full count.
	 */
	private int maxLength = 64;

	private String originalSignature;

	private void hideKeyboard() {

		editText.clearFocus();
		// 获取InputMethodManager,隐藏软键盘

		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

	}

	/**
	 * context must be an Activity, since it is cast to one to start for a result.
	 */
	public static void start(Context context, String signature, int requestCode) {
		Intent intent = new Intent(context, InputSignatureActivity.class);
		intent.putExtra("signature", signature);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = editText.getText().toString();
		// Counts whole two-byte units left: with maxLength 64, 10 bytes used shows 32 - 5 = 27,
		// and 11 bytes also shows 27 because integer division drops the odd byte.
		int count = maxLength / 2 - StringUtils.getByteLength(str) / 2;
		countView.setText(new StringBuilder(count + "").append(" X").toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	protected void bindData() {
		super.bindData();
		editText.setMaxByteLength(maxLength);
		titlebar.setTitle(R.string.modify_signature);
		editText.setText(originalSignature);
		// Same formula as afterTextChanged, applied to the starting text.
		int count = maxLength / 2 - StringUtils.getByteLength(originalSignature) / 2;
		countView.setText(new StringBuilder(count + "").append(" X").toString());

		ViewUtils.enableFocus(editText);
		ViewUtils.showKeyboard(editText);

	}

	@Override
	protected void findView() {
		super.findView();
		editText = (MaxByteLengthEditText) findViewById(R.id.edittextview);
		countView = (TextView) findViewById(R.id.count_textview);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Without extras, originalSignature stays null.
			originalSignature = bundle.getString("signature");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.titlebar_right_text_button:
			hideKeyboard();

			String value = editText.getText().toString();

			// A non-empty, unchanged signature just closes the screen; any other text, empty text
			// included, is put into the result intent under "signature" before finishing.
			if (!TextUtils.isEmpty(value) && value.equals(originalSignature)) {
				this.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("signature", value);
				setResult(RESULT_CANCELED, intent);
				finish();
			}

			break;
		case R.id.count_textview:
			editText.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_signature_yoyo);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the screen pauses.
		this.hideKeyboard();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void setListener() {
		super.setListener();
		countView.setOnClickListener(this);

		editText.addTextChangedListener(this);
		// The right button's clicks come back to onClick through this listener.
		titlebar.setRightText("完成", this);
	}
}
