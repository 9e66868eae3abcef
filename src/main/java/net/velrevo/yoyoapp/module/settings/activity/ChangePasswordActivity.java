/*
 * Changes the login password. It reads the old and new values, runs checks in a fixed order,
 * hashes both values to MD5 hex and posts them to the change-password endpoint. Replies go to
 * ChangePasswordHandler. newPassword is package-visible, so code outside the class in this package
 * can read the value last submitted. warningLayout is hidden when data is bound and is not shown
 * again anywhere in this file.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements OnClickListener {

	private Titlebar titlebar; // 标题栏
	private EditText oldPasswordInput; // 原密码输入框
	private EditText newPasswordInput; // 新密码输入框
	private Button confirmButton; // 确认修改按钮
	private RelativeLayout warningLayout;// 错误提示
	private String oldPassword;
	/**
	 * Package-visible, unlike oldPassword, and holds the plain text last entered.
	 */
	String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity_yoyo);
	}

	@Override
	protected void bindData() {
		warningLayout.setVisibility(View.GONE);
		titlebar.setTitle(R.string.change_password);
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		oldPasswordInput = (EditText) findViewById(R.id.input_oldpassword);
		newPasswordInput = (EditText) findViewById(R.id.input_newpassword);
		confirmButton = (Button) findViewById(R.id.affirm_change_bnt);
		warningLayout = (RelativeLayout) findViewById(R.id.un_re_layout);
		oldPasswordInput.setHintTextColor(getResources().getColor(R.color.cl_99));
		newPasswordInput.setHintTextColor(getResources().getColor(R.color.cl_99));
		// Opens the keyboard on the old-password field as soon as the views are found.
		ViewUtils.showKeyboard(oldPasswordInput);
	}

	@Override
	protected void setListener() {
		confirmButton.setOnClickListener(this);
		titlebar.setOnButtonClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			ViewUtils.hideKeyboard(oldPasswordInput);
			ViewUtils.hideKeyboard(newPasswordInput);
			finish();
			break;
		case R.id.affirm_change_bnt:
			ViewUtils.hideKeyboard(oldPasswordInput);
			ViewUtils.hideKeyboard(newPasswordInput);
			// Assigned inside the length test below, so it only holds a count when the earlier
			// checks have passed.
			int passwordLength = 0;
			oldPassword = oldPasswordInput.getText().toString();
			newPassword = newPasswordInput.getText().toString();
			// Checks run in order, and the first failure shows a top toast and stops: old password
			// empty, old password shorter than 6, new password empty, illegal characters in the
			// new password, then new-password length outside 6–20.
			if ("".equals(oldPassword)) {
				ToastUtil.showTopToast(getString(R.string.old_not_null));
			} else if (oldPassword.length() < 6) {
				ToastUtil.showTopToast(getString(R.string.pwd_long_6_20));
			} else if ("".equals(newPassword)) {
				ToastUtil.showTopToast(getString(R.string.new_not_null));
			} else if (!Pattern.compile("^[\\p{Punct}\\s$￥~～·`\\|^A-Za-z0-9]+$").matcher(newPassword).matches()) {
				ToastUtil.showTopToast("密码含有非法字符，请修改");
			}  else if ((passwordLength = StringUtils.getCharCount(newPassword)) < 6 || passwordLength > 20) {//密码长度为6-20位
				ToastUtil.showTopToast(R.string.password_input_count_hint);
			} else {
				String md5Old = null, md5New = null;

				try {
					// Both values are hashed, so only hex digests go into the request.
					md5Old = Md5Digest.md5Hex(oldPassword);
					md5New = Md5Digest.md5Hex(newPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The loading hint is shown here, not inside submitPasswordChange, so other
				// callers of that public method get no hint.
				LoadingHint.showHint(getContext());
				submitPasswordChange(md5Old, md5New);
			}
			break;
		default:
			break;
		}
	}
	
	/** 提交修改密码请求返回处理回调 **/
	private  ResponeHandler<Response>  responseHandler = new ChangePasswordHandler(this);
	
	/*** 提交修改密码 **/
	public void submitPasswordChange(String oldPassword , String newPassword) {
		Map<String, String> params = new HashMap<String, String>();
		// The server's "password" parameter carries the old hash, and "newPassword" carries the
		// new one.
		params.put("password",oldPassword );
		params.put("newPassword", newPassword);
		YoYoClient.startRequestHadId(ApiUrls.getChangePasswordUrl(), params, responseHandler);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard for both fields whenever the screen leaves the foreground.
		ViewUtils.hideKeyboard(oldPasswordInput);
		ViewUtils.hideKeyboard(newPasswordInput);
	}
	
}
