/*
 * First step of phone binding. The user types a number; onViewsReady checks it and requests a
 * verify code with type "2", and BindPhoneHandler receives the reply. goToIdentifyingCode then
 * opens BindingPhoneIdentifyingCodeActivity with the number and bindType. bindType is static, so
 * launch and getIntentData write one value that every instance shares.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.WebPageItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class BindingPhoneActivity extends BaseEditTextActivity implements View.OnClickListener {
    public String phoneNumber;
    private TextView hintText;
    /**
     * Shared by all instances; launch sets it after startActivity, and getIntentData overwrites it
     * from the "type" extra.
     */
    private static int bindType = 0;
    private ResponeHandler<WebPageItem> requestHandler = new BindPhoneHandler(this);

    public static void launch(Context from, int type) {
        Intent intent = new Intent(from, BindingPhoneActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
        bindType = type;
    }

    private void checkPhoneAndRequest() {
        phoneNumber = getInputText();
        // Checks run in order: an empty input gets one toast, and a length other than 11 gets a
        // toast tied to the edit box. Only the length is checked, so "12345" fails but any 11
        // characters pass; the request starts only after both checks.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getString(R.string.phone_number_no_null));
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码", getEditText());
        } else {
            LoadingHint.showHint(this);
            requestVerifyCode(phoneNumber);
        }
    }

    final void goToIdentifyingCode() {
        // 跳转到下个界面
        ViewUtils.enableFocus(getEditText());
        // ALWAYS_HIDDEN keeps the keyboard down when this window gets focus again after the user
        // returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard(getEditText());
        Bundle bundle = new Bundle();
        bundle.putString("number", phoneNumber);
        // The next screen reads the number from "number" and the type from "type".
        bundle.putInt("type", bindType);
        LoadingHint.hideHint();
        ActivityLauncher.startActivityWithBundle(this, BindingPhoneIdentifyingCodeActivity.class,
                false, bundle);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        ViewUtils.hideKeyboard(getEditText());
        checkPhoneAndRequest();
    }

    @Override
    protected void bindData() {
        super.bindData();

        getEditText().setHintTextColor(getResources().getColor(R.color.hint));
        hintText.setText(getString(R.string.hint_bindingPhone));
    }

    public void requestVerifyCode(String phone) {

        Map<String, String> param = new HashMap<String, String>();
        // This screen always sends type "2"; the code screen's resend chooses "2" or "1" from
        // bindType.
        param.put("type", "2");
        param.put("mobileNo", phone);

        YoYoClient.startRequestHadId(
                ApiUrls.getSendVerifyCodeUrl(), param,
                requestHandler);

    }

    @Override
    protected void findView() {
        super.findView();
        hintText = (TextView) findViewById(R.id.hint_binding_textview);
        // Opens the keyboard as soon as the edit box is found.
        ViewUtils.showKeyboard(getEditText());
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "type" is absent, which resets the shared static value.
            bindType = bundle.getInt("type");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_setting_binding_phone_yoyo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        ViewUtils.hideKeyboard(getEditText());
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

}
