/*
 * Lets the user enter a new phone number and asks the server to send a verification code to it.
 * submitPhoneNumber checks that the input is non-empty and exactly 11 characters long, then
 * sendVerificationCode posts it with type "2". Replies go to ChangeBindingPhoneNumberHandler.
 * goToIdentifyingCode, which is package-visible, opens the code-entry screen with the number and
 * type 2. The phoneNumber field links these steps, because it is stored at submit time and read
 * when moving on.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.WebPageItem;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 @FunctionName 更换绑定手机号 输入手机
 */
public class ChangeBindingPhoneNumberActivity extends BaseActivity implements OnClickListener {

	private Titlebar titlebar;
	private TextView phoneText;
	private EditText phoneEdit;
	private TextView nextStepButton;
	/**
	 * Set in submitPhoneNumber and read later by goToIdentifyingCode, so the number forwarded is
	 * always the one most recently submitted.
	 */
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_password_phonenumber);
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.phone_paw_titlebar);
		phoneText = (TextView) findViewById(R.id.paw_binding_textphone);
		phoneEdit = (EditText) findViewById(R.id.paw_binding_editphone_number);
		nextStepButton = (TextView) findViewById(R.id.paw_change_phone);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setOnButtonClickListener(this);
		nextStepButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getString(R.string.change_binding_phone));
		phoneText.setText(getString(R.string.phone_number));
		nextStepButton.setText(getString(R.string.next_step));
		phoneEdit.setHint(getString(R.string.play_input_new_phone));
		
		// The phone input type brings up a dial-pad style keyboard.
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		ViewUtils.showKeyboard(phoneEdit);
	}


	/**
	 * 提交新电话号码
	 */
	public void submitPhoneNumber() {
		// Appending "" turns the Editable into a String.
		phoneNumber = phoneEdit.getText() + "";
		if (TextUtils.isEmpty(phoneNumber)) {// 输入不能为空
			ToastUtil.showToast(getString(R.string.phone_number_no_null));
			ViewUtils.showKeyboard(phoneEdit);
		}else if(phoneNumber.length() != 11){
			ToastUtil.showToast("请输入11位手机号码");
			ViewUtils.showKeyboard(phoneEdit);
		}else {// 提交电话号码
			// The keyboard was already hidden by onClick before this runs.
			sendVerificationCode(phoneNumber);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground, including when the
		// code-entry screen opens.
		ViewUtils.hideKeyboard(phoneEdit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paw_change_phone:// 提交修改手机号码
			ViewUtils.hideKeyboard(phoneEdit);
			submitPhoneNumber();
			break;
		case R.id.titlebar_left_button:
			ViewUtils.hideKeyboard(phoneEdit);
			finish();
			break;
		}
	}

	/** 发送验证码处理回调 **/
	private ResponeHandler<WebPageItem> responseHandler = new ChangeBindingPhoneNumberHandler(this);

	private void sendVerificationCode(String phone) {
		// The loading hint shown here is hidden in goToIdentifyingCode.
		LoadingHint.showHint(getContext());
		Map<String, String> params = new HashMap<String, String>();
		// The same value 2 is passed to the code screen as its int "type" extra.
		params.put("type", "2");
		params.put("mobileNo", phone);
		YoYoClient.startRequestHadId(ApiUrls.getSendVerifyCodeUrl(), params, responseHandler);
	}

	/**
	 * 请求验证码成功跳转
	 */
	void goToIdentifyingCode(WebPageItem item) {
		// Builds the bundle from the stored phoneNumber, not from the reply item.
		Bundle bundle = new Bundle();
		bundle.putString("number", phoneNumber);
		bundle.putInt("type", 2);//更改绑定手机
		// Hides the hint started in sendVerificationCode before the next screen opens.
		LoadingHint.hideHint();
		ActivityLauncher.startActivityWithBundle(ChangeBindingPhoneNumberActivity.this, BindingPhoneIdentifyingCodeActivity.class, false, bundle);
	}
}
