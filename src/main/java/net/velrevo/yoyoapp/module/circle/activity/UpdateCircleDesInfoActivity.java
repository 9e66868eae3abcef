/*
 * Edits a circle description and returns it to the caller under "des". The text arrives through
 * the intent, is capped by a length filter of maxLength, and text changes are passed to an
 * UpdateDescriptionTextWatcher built on this activity. Both the title-bar left button and the back
 * key go through submitDescription, which finishes the screen only when the text meets the minimum
 * for the circle type.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.ui.faceview.FaceEditText;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 修改圈子描述
 */
public class UpdateCircleDesInfoActivity extends TitleBarActivity implements View.OnClickListener {
	private FaceEditText descriptionEdit;// 圈子描述输入框
	private TextView surplusCountView;// 剩余字数

	/**
	 * Serves both as the input filter's cap and as the base of the remaining count; the over-limit
	 * toast speaks of 120, half of this value.
	 */
	private final int maxLength = 240;

	private String circleId = "";
	private String description = "";//描述
	private int circleType = CircleType.PRIVATE.value;
	private HashMap<String, String> paramsMap = new HashMap<String, String>();

	@Override
	protected void findView() {
		super.findView();

		descriptionEdit = (FaceEditText) findViewById(R.id.description_edittext);
		surplusCountView = (TextView) findViewById(R.id.surplus_count_hint_textview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Reads directly from getExtras, so the caller must pass extras; a missing circle type
		// reads as 0.
		description = intent.getExtras().getString("des");
		circleId = intent.getExtras().getString("circleId");
		circleType = intent.getExtras().getInt(CircleConstants.CIRCLE_TYPE_KEY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_update_circle_desinfo_yoyo);
	}
	
	
	

	@Override
	protected void bindData() {
		super.bindData();

		setTitle(getString(R.string.circle_desc));


		descriptionEdit.setHintTextColor(getColor(R.color.cl_cc));	//设置提示文字的颜色

		descriptionEdit.setText(description);

		descriptionEdit.addInputFilter(new InputFilter.LengthFilter(maxLength));	//修改最大字符
		
		/**
		 * 光标移到文本末尾
		 */
		descriptionEdit.setSelection(descriptionEdit.getText().toString().length());
		// Runs once with the original text so the remaining count is right before any edit.
		updateSurplusCount(description);
	}
	final void updateSurplusCount(String text) {
		if (text != null) {

			int length = StringUtils.getCharLength(text);	
			// 剩余字数按字符长度的一半计算
			String unit = "";
			String second = "";
			if ((maxLength-length) < maxLength && (((maxLength-length)) / 2) > 9) {
				unit = "";
				second = "";
			} else if (((maxLength-length)) / 2 < 10) {
				unit = "";
				second = "";
			} else {
				unit = "";
				second = "";
			}
			if (length<= maxLength) {
				// The +1 rounds up: a length of 100 leaves (240 - 100 + 1) / 2 = 70, a length of
				// 239 leaves 1, and 240 leaves 0.
				surplusCountView.setText("" + ((maxLength-length+1) / 2) + unit);
			} else {
				// Over the limit the count is pinned at 0 and a top toast asks the user to shorten
				// the text.
				surplusCountView.setText("" + 0 + unit);
				ToastUtil.showTopToast("请缩减到120个字以内");
			}

			if ((maxLength-length+1) / 2 < 10) {

				setSurplusText((maxLength-length+1) / 2, unit, second);
			} else {
				setSurplusText((maxLength-length+1) / 2, unit, second);
			}

		}


	}

	public void setSurplusText(int src, String targetStr, String colorStr) {
		String str = surplusCountView.getText().toString(); // 获取控件当前的文本

		String srcText =src+ "";
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// Only the first place where the number's digits appear in the text is colored; if they
		// are not found, the text is set again without a span.
		int index = str.indexOf(srcText);
		int length = srcText.length();
		if (index != -1 && length != -1) {

			StringUtils.setSpanColor(style, str, colorStr, index, index + length);
		}

		surplusCountView.setText(style); // 然后赋值给控件
	}



	@Override
	protected void setListener() {
		super.setListener();

		surplusCountView.setOnClickListener(this);
		descriptionEdit.addTextChangedListener(new UpdateDescriptionTextWatcher(this));
	}




	@Override
	protected void handleLeftButtonClicked() {
		ViewUtils.disableFocus(descriptionEdit);
		ViewUtils.hideKeyboard(descriptionEdit);
		submitDescription();
		// A refused description keeps the screen open, its field editable again, so the user can
		// fix it.
		if (isFinishing()) {
			super.handleLeftButtonClicked();
		} else {
			ViewUtils.enableFocus(descriptionEdit);
		}
	}

	private void submitDescription() {
		// Private circles need 30 units and public ones 100; the toast shows half of that, so 15
		// or 50.
		int minLength = 30;
		if (circleType == CircleType.PUBLIC.value) {
			minLength = 100;
		}

		if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
			ToastUtil.showToast(getString(R.string.please_input_circle_desc));
		} else {
			if (StringUtils.getCharLength(descriptionEdit.getText().toString()) < minLength) {
				ToastUtil.showTopToast("" + minLength/2 + "");
			} else {
				Intent intent = new Intent();
				intent.putExtra("des", descriptionEdit.getText().toString());
				// Result code 0 carries the text under "des"; finish makes isFinishing true, which
				// both callers check.
				setResult(0, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.surplus_count_hint_textview:
			// Tapping the remaining-count view clears the whole description.
			descriptionEdit.setText("");
			break;

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Focus and keyboard are dropped on pause and given back on resume, so the keyboard only
		// shows while the screen is in front.
		ViewUtils.disableFocus(descriptionEdit);
		ViewUtils.hideKeyboard(descriptionEdit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewUtils.enableFocus(descriptionEdit);
		ViewUtils.showKeyboard(descriptionEdit);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			submitDescription();
			// Consuming the key keeps a refused description on screen; once the screen is
			// finishing, the default back handling runs.
			if (!isFinishing()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		ViewUtils.releaseInput(descriptionEdit);
		super.onDestroy();
	}
}
