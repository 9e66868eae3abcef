/*
 * Second step of changing the bound phone: the user re-enters their login password. The screen
 * reuses the number-entry layout with relabelled views. checkPasswordInput rejects an empty field,
 * hashes the input to MD5 hex and passes it to submitPassword. submitPassword shows a loading hint
 * and posts the hash to the password-check endpoint. Replies go to
 * ChangeBindingPhonePasswordHandler, so this class does not open the next step itself.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.text.InputType;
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
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 @FunctionName 更换绑定手机第二步界面
 */
public class ChangeBindingPhonePasswordActivity extends BaseActivity implements OnClickListener{
	
	private Titlebar titlebar;
	private TextView passwordText;
	private EditText passwordEdit;
	private TextView nextStepButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as ChangeBindingPhoneNumberActivity, so the views with phone-style ids hold
		// the password label and field here.
		setContentView(R.layout.activity_binding_password_phonenumber);
	}
	
	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.phone_paw_titlebar);
		passwordText = (TextView)findViewById(R.id.paw_binding_textphone);
		passwordEdit = (EditText)findViewById(R.id.paw_binding_editphone_number);
		nextStepButton = (TextView)findViewById(R.id.paw_change_phone);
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
		passwordText.setText(getString(R.string.edit_password));
		// The password variation masks the typed characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setHint(getString(R.string.input_login_password));
		nextStepButton.setText(getString(R.string.next_step));
		ViewUtils.showKeyboard(passwordEdit);
	}
	
	
	/** 密码输入检测   **/
	public void checkPasswordInput(){
		// Appending "" gives a non-null String, so an untouched field yields the empty string.
		String plainPassword = passwordEdit.getText()+"";
		// An empty entry shows the prompt toast again and reopens the keyboard instead of sending
		// a request.
		if("" == plainPassword || "".equals(plainPassword) || null == plainPassword){
			  ToastUtil.showToast(getString(R.string.input_login_password));
			  ViewUtils.showKeyboard(passwordEdit);
		}else{
			String password = null;
			try {
				// Only the hex digest is sent; the plain text never goes into the request
				// parameters.
				password = Md5Digest.md5Hex(plainPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			submitPassword(password);
		}
	}
	
	/** 提交登录密码  **/
	private void submitPassword(String password){
		LoadingHint.showHint(getContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		YoYoClient.startRequestHadId(ApiUrls.getCheckPasswordUrl(), params, responseHandler);
	}
	
	/** 提交登录密码返回处理回调 **/
	private ResponeHandler<Response> responseHandler = new ChangeBindingPhonePasswordHandler(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground.
		ViewUtils.hideKeyboard(passwordEdit);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paw_change_phone://换绑电话
			ViewUtils.hideKeyboard(passwordEdit);
			checkPasswordInput();
			break;
		case R.id.titlebar_left_button:
			ViewUtils.hideKeyboard(passwordEdit);
			finish();
			break;
		}
	}

}
