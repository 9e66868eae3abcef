/*
 * Lets the user set an account name and password. The confirm button reads both fields, and
 * validateAndSubmit checks their lengths and allowed characters and hashes the password with MD5.
 * It then calls requestUnbind, which posts username and password to the account-setting URL. The
 * reply goes to UnbundlingRegisterResponseHandler, and the package-visible userName field holds
 * the submitted name. bindData relabels the change_password_activity_yoyo layout so that its
 * old-password field becomes the account field and its new-password field the password field, and
 * it shows the extra un_re_layout.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

/**
 * 设置账号，提交密码验证
 */
public class UnbundlingRegisterActivity extends BaseActivity implements View.OnClickListener {
    private Titlebar               titlebar;
    private TextView               oldPasswordLabel;
    /**
     * Holds the account name the user types; its text is passed to validateAndSubmit as userName.
     */
    private EditText               oldPasswordInput;
    private TextView               newPasswordLabel;
    private EditText               newPasswordInput;
    private Button                 confirmButton;
    private RelativeLayout         relieveLayout;

    /**
     * Hold the last values read from the two inputs on confirm; oldPassword carries the account
     * name.
     */
    private String                 oldPassword;
    private String                 newPassword;
    /**
     * Set only after every check passes, just before the request, so it holds the name that was
     * actually submitted. It is package-visible, so other classes in this package can read it.
     */
    String                         userName;
    /**
     * Built by the field initializer, so one handler instance serves every submit from this
     * activity.
     */
    private ResponeHandler<Response> requestHandler = new UnbundlingRegisterResponseHandler(this);

    private void validateAndSubmit(String userName, String password) {
        // Each failed check shows a top toast and returns, so no request is sent. Only the two
        // empty-value checks also move focus to the matching input.
        if (TextUtils.isEmpty(userName)) {
            oldPasswordInput.requestFocus();
            ToastUtil.showTopToast(R.string.please_input_username);
            return;
        }
        // Counted with StringUtils.getCharLength; a count from 6 to 30 inclusive passes, e.g. 5 is
        // rejected and 6 accepted.
        int userNameLength = StringUtils.getCharLength(userName);
        if (userNameLength < 6 || userNameLength > 30) {
            ToastUtil.showTopToast(R.string.username_input_count_hint);

            return;

        } else {
            // The whole name may contain only ASCII letters, digits, hyphen, underscore, at sign
            // and dot, at least once. For example, a.b-c_d passes and a b fails because of the
            // space. The pattern is compiled again on each call.
            Pattern usernamePattern = Pattern.compile("^([A-Za-z0-9]|-|_|@|\\.)+$");
            if (!usernamePattern.matcher(userName).matches()) {
                ToastUtil.showTopToast(R.string.username_only_can_input);

                return;
            }
        }

        if (TextUtils.isEmpty(password)) {
            newPasswordInput.requestFocus();
            ToastUtil.showTopToast(R.string.please_input_password);
            return;
        }

        int passwordLength = StringUtils.getCharLength(password);
        // The password count must be from 6 to 20 inclusive, e.g. 21 is rejected.
        if (passwordLength < 6 || passwordLength > 20) {
            ToastUtil.showTopToast(R.string.password_input_count_hint);
            return;
        }
        // If md5Hex throws, the stack trace is printed and psw stays null. The request is then
        // still sent with a null password value.
        String psw = null;
        try {
            psw = Md5Digest.md5Hex(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.userName = userName;
        requestUnbind(userName, psw);
    }

    public void requestUnbind(String userName, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", userName);
        params.put("password", password);
        // Sent through startRequestHadId; the reply reaches requestHandler.
        YoYoClient.startRequestHadId(ApiUrls.registerSettingAccount(), params, requestHandler);
    }

    @Override
    protected void bindData() {
        super.bindData();
        titlebar.setTitle(getString(R.string.relieve_binding));

        oldPasswordLabel.setText(getString(R.string.yoyo_account_number));
        oldPasswordInput.setHint(getString(R.string.edit_hint_word_1));
        newPasswordLabel.setText(getString(R.string.yoyo_pwd));
        newPasswordInput.setHint(getString(R.string.edit_hint_word_2));
        confirmButton.setText(getString(R.string.relieve_account_number));

        relieveLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        oldPasswordLabel = (TextView) findViewById(R.id.old_password);
        oldPasswordInput = (EditText) findViewById(R.id.input_oldpassword);
        newPasswordLabel = (TextView) findViewById(R.id.new_password);
        newPasswordInput = (EditText) findViewById(R.id.input_newpassword);
        confirmButton = (Button) findViewById(R.id.affirm_change_bnt);
        relieveLayout = (RelativeLayout) findViewById(R.id.un_re_layout);

        // Masks the password input; the account input keeps the type set in its layout.
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Opens the soft keyboard on the account field as soon as the views are found.
        ViewUtils.showKeyboard(oldPasswordInput);
    }

    @Override
    protected void getIntentData(Intent data) {
        super.getIntentData(data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_button:
                // Hides the keyboard from both inputs, whichever one holds it, before the screen
                // finishes.
                ViewUtils.hideKeyboard(newPasswordInput);
                ViewUtils.hideKeyboard(oldPasswordInput);
                finish();
                break;
            case R.id.affirm_change_bnt:
                ViewUtils.hideKeyboard(newPasswordInput);
                ViewUtils.hideKeyboard(oldPasswordInput);
                // The fields are read at click time, so edits made after a failed validation are
                // used on the next tap.
                oldPassword = oldPasswordInput.getText().toString();
                newPassword = newPasswordInput.getText().toString();
                validateAndSubmit(oldPassword, newPassword);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity_yoyo);

    }

    @Override
    protected void onDestroy() {
        // Calls ThirdPartShareManager.clearInstance before the base class teardown runs.
        ThirdPartShareManager.clearInstance();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setLeftButtonClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
