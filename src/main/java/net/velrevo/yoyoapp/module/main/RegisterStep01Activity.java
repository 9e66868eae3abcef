/*
 * Validates a new username and password, then posts the registration with the password's MD5
 * digest. submitRegister checks the input and sends the request with registerHandler. goToStep02,
 * given a user ID, forwards the typed name and password plus any personId from the launching
 * intent, then finishes this screen. The agreement text gets a clickable span over the protocol
 * phrase. A receiver for the register-succeeded broadcast is registered in onCreate and
 * unregistered in onDestroy.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.main.been.Register;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 注册步骤一
 *
 */
public class RegisterStep01Activity extends BaseActivity implements View.OnClickListener{

    LabelEditView usernameEdit;
    private LabelEditView passwordEdit;
    private Button nextButton;
    private Titlebar titlebar;
    NoFocusCheckBox agreeCheckBox;
    private TextView protocolText;
    /**
     * Optional; it is copied to step two only when the launching intent supplied it.
     */
    private String personId;
    /**
     * Listens only for the register-succeeded action (see registerNetworkReceiver).
     */
    private BroadcastReceiver networkReceiver = new FinishReceiver(this);
    
    private void registerNetworkReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.getRegisterSucceedAction());
        registerReceiver(networkReceiver, filter);
    }
    
    /**
     * Bound to this activity; what it does with the reply lies outside this class.
     */
    ResponeHandler<Register> registerHandler = new RegisterStep01Handler(this);
    
    /**
     * Sends the typed password, not the digest, to step two. finish() removes this step, so Back
     * from step two does not return here.
     */
    final void goToStep02(String userId){
        String userName = usernameEdit.getInputText().toString();
        String password = passwordEdit.getInputText().toString();
        Intent intent = new Intent(getContext(), RegisterStep02Activity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("password", password);
        if (personId != null) {
            intent.putExtra("personId", personId);
        }
        startActivity(intent);
        finish();
    }

    private void setProtocolLink() {
        String allTxt = protocolText.getText().toString();
        String protocolTxt = getString(R.string.protocol_content);
        SpannableStringBuilder style = new SpannableStringBuilder(allTxt);
        // findView set protocolText to protocol_tv followed by protocol_content, so the phrase is
        // found right after the prefix. Example: a 7-character prefix and a 4-character phrase
        // make the span run from index 7 to 11.
        int index = allTxt.indexOf(protocolTxt);
        int len = protocolTxt.length();
        
        StringUtils.setClickableSpan(style, new AgreementSpan(this),allTxt,index, index + len);
        protocolText.setText(style);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks run in a fixed order, and each failure shows a toast and returns. The order is:
     * username empty, username length outside 6 to 30, username characters, password empty,
     * password characters, password length outside 6 to 20, agreement unticked.
     */
    private void submitRegister(){
        String userName = usernameEdit.getInputText().toString();
        if(TextUtils.isEmpty(userName)){
            usernameEdit.requestFocus();
            ToastUtil.showTopToast(R.string.username_input_count_hint);
            return;
        }
        
        int realLen = StringUtils.getRealLength(userName);
        // Measured with StringUtils.getRealLength; a length of 5 or 31 is rejected.
        if (realLen < 6 || realLen > 30) {
            ToastUtil.showTopToast(R.string.username_input_count_hint);
            return;
        }

        // Allows only ASCII letters, digits, '-', '_', '@' and '.'. So "a.b@c_d-1" passes, while
        // "user name" fails on the space.
        if (!Pattern.compile("^([A-Za-z0-9]|-|_|@|\\.)+$").matcher(userName).matches()) // 判断用户名
        {
            ToastUtil.showTopToast(R.string.username_only_can_input);
            return;
        }

        String password = passwordEdit.getInputText().toString();
        if(TextUtils.isEmpty(password)){
            passwordEdit.requestFocus();
            ToastUtil.showTopToast(R.string.password_input_count_hint);
            return;
        }
        
        // Same character rule as the reset screen: letters, digits, ASCII punctuation, whitespace
        // and a few listed symbols; length is checked only after this passes.
        if (!Pattern.compile("^[\\p{Punct}\\s$￥~～·`\\|^A-Za-z0-9]+$").matcher(password).matches()) {
            ToastUtil.showTopToast("密码含有非法字符，请修改");
            return;
        } else 
        {
            realLen = StringUtils.getRealLength(password);
            if (realLen < 6 || realLen > 20) {
                ToastUtil.showTopToast(R.string.password_input_count_hint);
                return;
            }
        }

        if(!agreeCheckBox.isChecked()){
            ToastUtil.showTopToast(R.string.agree_app_protocol_or_not);
            return;
        }

        LoadingHint.showHint(getContext());
        Map<String, String> params = new HashMap<String, String>();

        // Only the digest goes into the request; goToStep02 reads the typed text from the field
        // again.
        try {
            password = Md5Digest.md5Hex(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("username", userName);
        params.put("password", password);
        // The device ID is added only when it is non-empty.
        String imei = DeviceUtils.getDeviceId();
        if(!TextUtils.isEmpty(imei)){
            params.put("IMEI", imei);
        }
        YoYoClient.startRequest(ApiUrls.registerUrl(), params, registerHandler);
    }

    @Override
    protected void bindData() {
        titlebar.setTitle(R.string.register);
        setProtocolLink();
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.register_titlebar);
        usernameEdit = (LabelEditView) findViewById(R.id.register_user_labelEditView);
        passwordEdit = (LabelEditView) findViewById(R.id.register_psw_labelEditView);
        usernameEdit.setLabel(getString(R.string.account));
        usernameEdit.setHint(getString(R.string.edit_hint_word_1));
        // The byte limits 30 and 20 match the upper bounds that submitRegister checks.
        usernameEdit.setMaxByteLength(30);
        passwordEdit.setLabel(getString(R.string.edit_password));
        passwordEdit.setHint(getString(R.string.edit_hint_word_2));
        passwordEdit.setPasswordMode();
        passwordEdit.setMaxByteLength(20);
        agreeCheckBox = (NoFocusCheckBox) findViewById(R.id.register_agree_checkBox);
        agreeCheckBox.setCheckedImages(R.drawable.duoxuan, R.drawable.duoxuan2);
        // Agreement starts ticked, so the last check passes unless the user unticks it.
        agreeCheckBox.setChecked(true);
        protocolText = (TextView) findViewById(R.id.register_protocol_tv);
        protocolText.setText(new StringBuilder(getString(R.string.protocol_tv)).append(getString(R.string.protocol_content)).toString());
        nextButton = (Button) findViewById(R.id.register_next_bnt);
        // The username field gets focus and the keyboard as soon as the screen opens.
        ViewUtils.enableFocus(usernameEdit.getEditText());
        ViewUtils.showKeyboard(usernameEdit.getEditText());
    }

    @Override
    protected void getIntentData(Intent data) {
        personId = data.getStringExtra("personId");
    }

    @Override
    public void onClick(View v) {
        // Both fields lose focus on every click before dispatch.
        usernameEdit.clearFocus();
        passwordEdit.clearFocus();
        switch (v.getId()) {
        case R.id.register_psw_labelEditView:
            // At 20 or more characters, the field's limit, only focus is enabled; below that, the
            // keyboard is shown instead.
            if (passwordEdit.getInputText().length() >= 20) {
                ViewUtils.enableFocus(passwordEdit.getEditText());
            } else {
                ViewUtils.showKeyboard(passwordEdit.getEditText());
            }
        
            break;
        case R.id.register_next_bnt:
            submitRegister();
            break;
        case R.id.register_protocol_tv:
            // Tapping the agreement text toggles the checkbox.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            break;
        case R.id.titlebar_left_button:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1_yoyo, false);
        // Paired with unregisterReceiver in onDestroy.
        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        usernameEdit.clearFocus();
        passwordEdit.clearFocus();
    }

    @Override
    protected void setListener() {
        titlebar.setOnButtonClickListener(this);
        nextButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }
}
