/*
 * Generic single-field text editor started for a result. It is driven by a serializable UpdateInfo
 * that carries the title, label, hint, initial text, length bounds, regex and error messages.
 * getIntentData reads the extras, bindData applies them to the label edit view, and the OK button
 * runs submitInput. submitInput checks the input in a fixed order before returning it under the
 * "text" extra. If the text has not changed, it closes without setting any result.
 */
package net.velrevo.yoyoapp.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.regex.Pattern;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.TitlebarBaseActivity;
import net.velrevo.yoyoapp.module.main.been.UpdateInfo;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.faceview.EmojiUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

public class InputTextActivity extends TitlebarBaseActivity {
	private LabelEditView editView;
	private Button okButton;
	UpdateInfo updateInfo;
	/**
	 * Set only by startInputWithEmoji; when false, emoji pass through unchecked.
	 */
	private boolean emojiFlag = false;
	
	//长度控制过滤处理。
	private InputFilter lengthFilter = new LengthInputFilter(this);

	/**
	 * 应用基本信息。
	 */
	private void applyInfo() {
		if (updateInfo != null) {
			// A maxLength of 0 means no limit is installed on the edit box.
			if(updateInfo.maxLength != 0){
				if(updateInfo.isWordLength){
					editView.setMaxByteLength(updateInfo.maxLength);
				}else{
					editView.getEditText().setFilters(new InputFilter[]{lengthFilter});
				}
			}
			editView.setLabel(updateInfo.label);
			titlebar.setTitle(updateInfo.title);
			
			// Null initial text and hint become empty strings so the view never shows "null".
			editView.setText(updateInfo.initData == null? "":updateInfo.initData);
			editView.setHint(updateInfo.hint == null? "":updateInfo.hint);
		}
	}

	/**
	 * The context must be an Activity; anything else fails on the cast.
	 */
	public static void startInput(Context context, UpdateInfo updateInfo,
			int requestCode) {
		Intent intent = new Intent(context, InputTextActivity.class);
		intent.putExtra("updateInfo", updateInfo);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	
	public static void startInputWithEmoji(Context context, UpdateInfo updateInfo,
			int requestCode,boolean emojiFlag) {
		Intent intent = new Intent(context, InputTextActivity.class);
		intent.putExtra("updateInfo", updateInfo);
		intent.putExtra("emojiFlag", emojiFlag);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 点击完成时候的处理。
	 */
	private void submitInput() {
		// Trimmed, so input made only of spaces counts as empty.
		String inputString = editView.getText().toString().trim();
		// Because && binds tighter than ||, this closes without a result in two cases: the text
		// equals initData, or both are empty and the field is optional (minLength 0).
		if(!TextUtils.isEmpty(inputString)&&inputString.equals(updateInfo.initData)||TextUtils.isEmpty(inputString)&&TextUtils.isEmpty(updateInfo.initData)&&updateInfo.minLength==0){
			//内容未改变，不用提交。
			finish();
		}else if(updateInfo.minLength > 0 && TextUtils.isEmpty(inputString)){//判断必填项是否为空
			editView.requestEditFocus();
			if(TextUtils.isEmpty(updateInfo.emptyHint)){
				ToastUtil.showTopToast(R.string.please_set_nickName);
			}else{
				ToastUtil.showTopToast(updateInfo.emptyHint);
			}
		}else if(emojiFlag&&EmojiUtils.containsEmoji(inputString)){
			ToastUtil.showTopToast(updateInfo.error);
		}else if(updateInfo.regex != null && !Pattern.compile(updateInfo.regex).matcher(inputString).matches()){
			if(updateInfo.regex!=null){
				ToastUtil.showTopToast(updateInfo.error);
			}
		}else if(updateInfo.minLength < updateInfo.maxLength){
			int inputStringLength;
			if(updateInfo.isWordLength){
				inputStringLength = inputString.length();
			}else{
				inputStringLength = StringUtils.getStringLength(inputString);
			}
			
			// Bounds are doubled when measured with getStringLength: with minLength 2 and
			// maxLength 10, lengths from 4 to 20 are accepted.
			int min = updateInfo.isWordLength ? updateInfo.minLength : updateInfo.minLength*2;
			int max = updateInfo.isWordLength ? updateInfo.maxLength : updateInfo.maxLength*2;
			
			if(inputStringLength < min || inputStringLength > max){
				// Falls back to a fixed message when no countError is supplied.
				ToastUtil.showTopToast(updateInfo.countError == null?"内容长度不符":updateInfo.countError);
			}else{
				Intent intent = new Intent();
				intent.putExtra("text", inputString);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}else{
			
			Intent intent = new Intent();
			intent.putExtra("text", inputString);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
		
	}

	@Override
	protected void bindData() {
		super.bindData();
		applyInfo();
	}

	@Override
	protected void findView() {
		super.findView();
		editView = (LabelEditView) findViewById(R.id.input_labelEV);
		okButton = (Button) findViewById(R.id.input_ok_btn);
		ViewUtils.showKeyboard(editView.getEditText());
		ViewUtils.hideKeyboard(editView.getEditText());
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Without extras, updateInfo stays null and applyInfo leaves the screen unconfigured.
			updateInfo = (UpdateInfo) bundle.getSerializable("updateInfo");
			emojiFlag = bundle.getBoolean("emojiFlag");
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.input_ok_btn:
			submitInput();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_yoyo);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//清除输入框焦点。
		editView.clearFocus();
	}

	@Override
	protected void setListener() {
		super.setListener();
		okButton.setOnClickListener(this);
	}
}
