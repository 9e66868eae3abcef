/*
 * First step of password recovery: the user enters an account and either the mobile number bound
 * to it or, after tapping the not-bound link, switches to an account-only form. Submitting
 * encrypts the account with CipherUtil, falling back to plain text if that throws, and posts it to
 * the verify-phone or verify-username URL. The shared params map keeps the last submission so the
 * username handler can pass it on to FindPasswordStep02Activity. isPhoneMode starts true and only
 * the not-bound link sets it false, after which refreshForm fills the account from originalName
 * and requests account info.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.util.CipherUtil;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class FindPasswordStep01Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Account text captured when the not-bound link is tapped; refreshForm writes it back and
     * requests its info in account-only mode.
     */
    String originalName;
    private LabelEditView accountEdit;
    /**
     * True for the account-plus-mobile form; only the not-bound link changes it, to false, and
     * nothing here sets it back.
     */
    boolean isPhoneMode = true;
    private LabelEditView phoneEdit;
    /**
     * Parameters of the last submit, cleared at its start and read later by phoneResponseHandler,
     * so they must still hold that submission when the response arrives; username holds the
     * encrypted account, [origninalName] the plain one.
     */
    Map<String, String> params = new HashMap<String, String>();
    private Button nextButton;
    /**
     * Attached only to the verify-username request, which is sent while isPhoneMode is false, so
     * step two receives a null mobileNo and opens in its list mode.
     */
    private ResponeHandler<Response> phoneResponseHandler = new ResponeHandler<Response>(Response.class) {

        @Override
        public void onSucces(Response data) {
            FindPasswordStep02Activity.start(getContext(), params.get("[origninalName]"),
                    params.get("username"), isPhoneMode ? params.get("mobileNo") : null);
        }

    };

    private ResponeHandler<Response> nameResponseHandler = new ResponeHandler<Response>(
            Response.class) {

        @Override
        public void onSucces(Response data) {
            accountEdit.clearFocus();
            phoneEdit.clearFocus();
        }

    };
    private View notBindedView;
    private String userName;
    private Titlebar titlebar;

    /**
     * Rebuilds the form for the current mode and reads notBindedView, so it can run only after
     * findView has looked that view up; each call prefills the account with userName and empties
     * the mobile field.
     */
    private void refreshForm() {
        ViewUtils.enableFocus(accountEdit.getEditText());
        ViewUtils.showKeyboard(accountEdit.getEditText());
        accountEdit.setText(userName);
        accountEdit.setHint(getString(R.string.input_account));

        phoneEdit.setText("");
        phoneEdit.setLabel(getString(R.string.phone_number));
        // Phone mode: numeric input and hint for the bound mobile number, and the not-bound link
        // is shown.
        if (isPhoneMode) {
            phoneEdit.setLabel(getString(R.string.phone_number));
            accountEdit.setLabel("帐　　号");
            phoneEdit.setPhoneInput();
            accountEdit.setPlainText();
            phoneEdit.setHint(isPhoneMode ? getString(R.string.input_binded_mobile_numble)
                    : getString(R.string.input_account));
            notBindedView.setVisibility(isPhoneMode ? View.VISIBLE : View.GONE);
        } else {
            // Account-only mode: the prefilled userName is overwritten with originalName and the
            // account info request starts at once.
            accountEdit.setText(originalName);
            ViewUtils.moveCursorToEnd(accountEdit.getEditText());
            requestAccountInfo(originalName);
        }
    }

    /**
     * In phone mode an empty account stops first; in both modes an empty mobile field then stops
     * with a toast whose text depends on the mode. The loading hint appears only after both checks
     * pass.
     */
    private void submit() {
        String account = accountEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (isPhoneMode && TextUtils.isEmpty(account)) {
            ToastUtil.showTopToast(getString(R.string.please_input_username));
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showTopToast(isPhoneMode ? getString(R.string.please_input_phone)
                    : getString(R.string.please_input_username));
        } else {
            LoadingHint.showHint(getContext());
            String encryptedAccount;
            // An encryption failure does not block the request; the plain account is sent instead.
            try {
                encryptedAccount = CipherUtil.encrypt(account);
            } catch (Exception e) {
                encryptedAccount = account;
            }
            phoneEdit.clearFocus();
            // Clearing drops a mobileNo left by an earlier phone-mode submit, which the username
            // branch would not overwrite.
            params.clear();
            if (isPhoneMode) {// 验证手机号
                params.put("mobileNo", phone);
                params.put("username", encryptedAccount);
                params.put("[origninalName]", account);
                YoYoClient.startRequest(ApiUrls.getVerifyPhoneUrl(), params,
                        new FindPasswordStep01Handler(this));
            } else {
                params.put("username", encryptedAccount);
                params.put("[origninalName]", account);
                YoYoClient.startRequest(ApiUrls.getVerifyUsernameUrl(), params,
                        phoneResponseHandler);
            }
        }
    }

    /**
     * Posts the account to the account-info URL using its own map, leaving the shared params
     * untouched; encryption failure again falls back to the plain name, and the response goes to
     * FindPasswordStep01CodeHandler.
     */
    public void requestAccountInfo(String accountName) {
        LoadingHint.showHint(getContext());
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("username", CipherUtil.encrypt(accountName));
        } catch (Exception e) {
            map.put("username", accountName);
        }
        map.put("[origninalName]", accountName);
        YoYoClient.startRequest(ApiUrls.getAccountInfoUrl(), map, new FindPasswordStep01CodeHandler(this));
    }

    @Override
    protected void bindData() {
        titlebar.setTitle(R.string.forget_password_1);
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.find_password_step1_titlebar);
        accountEdit = (LabelEditView) findViewById(R.id.find_accounts_step1_labelEditView);
        phoneEdit = (LabelEditView) findViewById(R.id.find_password_step1_labelEditView);
        nextButton = (Button) findViewById(R.id.find_password_step1_bnt);
        notBindedView = findViewById(R.id.find_password_step1_not_binded_tv);
        notBindedView.setOnClickListener(this);
        // refreshForm needs every view found above, notBindedView included.
        refreshForm();
        ViewUtils.enableFocus(accountEdit.getEditText());
        ViewUtils.showKeyboard(accountEdit.getEditText());
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Must be read before refreshForm runs for the account prefill to show; a missing extra
        // gives null.
        userName = intent.getStringExtra("userName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_password_step1_bnt:
                submit();
                break;
            case R.id.find_password_step1_not_binded_tv:
                // The typed account is kept before the mode switches; an empty account keeps phone
                // mode and shows a toast instead.
                originalName = accountEdit.getText().toString();
                if (TextUtils.isEmpty(originalName)) {
                    ToastUtil.showTopToast(getString(R.string.please_input_username));
                } else {
                    isPhoneMode = false;
                    refreshForm();
                }
                break;
            case R.id.titlebar_left_button:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_step1_yoyo, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        phoneEdit.clearFocus();
        accountEdit.clearFocus();
    }

    @Override
    protected void setListener() {
        // The next button and titlebar buttons route to onClick; notBindedView was already wired
        // in findView.
        titlebar.setOnButtonClickListener(this);
        nextButton.setOnClickListener(this);
    }

}
