/*
 * Second step: the user enters the code sent to phoneNumber. findView starts a 60-second countdown
 * through timerHandler and countdownTask, and the resend button restarts it and asks for a new
 * code. On submit, onViewsReady sends the code to the verify-phone URL with verifyCodeHandler when
 * bindType is 2, and otherwise to the check-code URL through sendVerifyRequest with
 * sendCodeHandler. requestAction records the current request so sendVerifyRequest can pick the URL
 * and params, and smsReceiver is registered only between onStart and onStop.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.AboutCircleWebItem;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class BindingPhoneIdentifyingCodeActivity extends BaseEditTextActivity implements
        View.OnClickListener {
    Button confirmButton;
    int bindType = 0;// 是什么界面跳转过来的
    /**
     * Static, so it is shared by all instances; it is set from the "number" extra.
     */
    static String phoneNumber;// 手机号码
    private String inputCode;
    private final int countdownSeconds = 60;
    /**
     * Both start at countdownSeconds, 60.
     */
    int remainingSeconds = countdownSeconds;
    int countdownTotal = remainingSeconds;
    private SmsReceiver smsReceiver = new SmsReceiver(this);
    private IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    /**
     * Holds "resendBtn" or "code"; sendVerifyRequest branches on it.
     */
    String requestAction;// 记录请求动作
    private ResponeHandler<AboutCircleWebItem> sendCodeHandler = new SendCodeHandler(this
    );
    Handler timerHandler = new CountdownHandler(this);
    Runnable countdownTask = new CountdownTask(this);
    private ResponeHandler<Response> verifyCodeHandler = new VerifyCodeHandler(this);

    /**
     * The countdown restarts before the request is sent, and requestAction is set first so that
     * sendVerifyRequest takes the resend branch; the verify code is null because only the "code"
     * branch uses it.
     */
    private void resendCode() {// 重新发送
        startCountdown();
        requestAction = "resendBtn";
        ViewUtils.enableFocus(getEditText());
        sendVerifyRequest(null, phoneNumber);

    }

    /**
     * Removing the pending run before posting leaves only one countdownTask chain in the queue
     * when the countdown restarts.
     */
    private void startCountdown() {
        if (countdownTask != null) {
            timerHandler.removeCallbacks(countdownTask);
        }

        timerHandler.post(countdownTask);
    }

    public void sendVerifyRequest(String verifyCode, String phone) {
        LoadingHint.showHint(getContext());
        String url = null;
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobileNo", phone);
        // For example, a resend with bindType 1 sends mobileNo and type "1" to
        // getSendVerifyCodeUrl, while bindType 0 sends type "2".
        if ("resendBtn".equals(requestAction)) {
            if (bindType == 0) {
                param.put("type", "2");
            } else {
                param.put("type", "1");
            }
            url = ApiUrls.getSendVerifyCodeUrl();

        } else if ("code".equals(requestAction)) {
            param.put("verifyCode", verifyCode);
            url = ApiUrls.getCheckVerifyCodeUrl();

        }

        YoYoClient.startRequestHadId(
                url, param,
                sendCodeHandler);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identifying_code_bnt:// 重新发送
                ViewUtils.hideKeyboard(getEditText());
                resendCode();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        ViewUtils.hideKeyboard(getEditText());
        requestAction = "code";
        inputCode = getInputText();
        // Only an exactly empty input is rejected; whitespace passes.
        if ("".equals(inputCode)) {
            ToastUtil.showToast(getString(R.string.input_identifying_code));
        } else {
            LoadingHint.showHint(this);
            // The bindType 2 case bypasses sendVerifyRequest and uses its own endpoint and
            // handler.
            if (bindType == 2) {
                verifyPhoneCode(phoneNumber, inputCode);
            } else {
                ViewUtils.enableFocus(getEditText());
                sendVerifyRequest(inputCode, phoneNumber);

            }
        }
    }

    public void verifyPhoneCode(String phoneNumber, String code) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobileNo", phoneNumber);
        param.put("verifyCode", code);
        YoYoClient.startRequestHadId(
                ApiUrls.getVerifyPhoneCodeUrl(), param,
                verifyCodeHandler);

    }

    @Override
    protected void bindData() {
        // Both are set before super.bindData so that the base copies these texts onto the views
        // instead of the intent or default texts.
        setEditHint(getString(R.string.input_testing_code));
        setLeftText(getString(R.string.testing_code));
        super.bindData();

    }

    @Override
    protected void findView() {
        super.findView();
        // 短信广播优先级设为最高
        smsFilter.setPriority(2147483647);
        // The countdown starts as soon as the views are found, since the code was already
        // requested on the previous screen.
        startCountdown();
        confirmButton = (Button) findViewById(R.id.identifying_code_bnt);
        ViewUtils.showKeyboard(getEditText());
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            phoneNumber = bundle.getString("number");
            // The field keeps its initial 0 unless the extra is present.
            if (bundle.get("type") != null) {
                bindType = bundle.getInt("type");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_setting_binding_identifying_code_yoyo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(getEditText());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop, so SMS broadcasts arrive only while the screen
        // is started.
        registerReceiver(smsReceiver, smsFilter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void setListener() {
        super.setListener();
        confirmButton.setOnClickListener(this);
    }
}
