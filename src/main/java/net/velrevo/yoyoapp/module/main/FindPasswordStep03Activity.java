/*
 * Collects a new password, checks its characters and length, and posts it to one of two reset
 * endpoints. Callers enter through startByVerifyCode, which supplies a mobile number and
 * verification code, or through startByProfile, which supplies nickname, gender and city.
 * getIntentData copies whichever extras arrived into fields. submitNewPassword later picks the
 * endpoint by whether mobileNo was filled. The reply goes to one ResetPasswordResponseHandler,
 * built per activity and bound to it.
 */
package net.velrevo.yoyoapp.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.FindPasswordResponse;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

public class FindPasswordStep03Activity extends BaseActivity implements View.OnClickListener{
    
    private Titlebar titlebar;
    private LabelEditView passwordEdit;
    private Button okButton;

    String originalName;

    /**
     * Filled from either the "userName" or the "username" extra (see getIntentData) and sent in
     * both kinds of reset request.
     */
    private String userName;
    
    /**
     * Non-null only when the intent carried a "mobileNo" string; its presence is what switches
     * submitNewPassword to the mobile reset endpoint.
     */
    private String mobileNo;
    private String verifyCode;
    // 昵称
    private String nickName;
    // 性别 
    private String gender;
    private String city;
    
    /**
     * Created with the activity as its argument and reused for every submit on this screen.
     */
    private ResponeHandler<FindPasswordResponse> responseHandler
            = new ResetPasswordResponseHandler(this);

    /**
     * Launch for the mobile-verification path. The user name goes under the lowercase "username"
     * key, which getIntentData reads only as a fallback. context must be an Activity, because it
     * is cast before startActivity; any other Context throws ClassCastException.
     */
    public static void startByVerifyCode(Context context, String mobileNo, String verifyCode,String originalName, String username){
        Intent intent = new Intent(context, FindPasswordStep03Activity.class);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("verifyCode", verifyCode);
        // The key is spelled "origninalName" here, in startByProfile and in getIntentData; all
        // three must stay identical or the value reads back as null.
        intent.putExtra("origninalName", originalName);
        intent.putExtra("username", username);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * Launch for the profile-answer path. No mobileNo extra is set, so submitNewPassword sends
     * nickname, gender and city instead of a verification code. The same Activity cast rule
     * applies as in startByVerifyCode.
     */
    public static void startByProfile(Context context,String originalName, String userName, String nickName, String gender, String city){
        Intent intent = new Intent(context, FindPasswordStep03Activity.class);
        intent.putExtra("origninalName", originalName);
        intent.putExtra("userName", userName);
        intent.putExtra("nickName", nickName);
        intent.putExtra("gender", gender);
        intent.putExtra("city", city);
        ((Activity)context).startActivity(intent);
    }

    @Override
    protected void bindData() {
        titlebar.setTitle(R.string.reset_password);
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.find_password_step3_titlebar);
        passwordEdit = (LabelEditView) findViewById(R.id.find_password_step3_labelEditView);
        passwordEdit.setPasswordMode();
        passwordEdit.setLabel(getString(R.string.new_password));
        passwordEdit.setHint("区分大小写（6~20个字符）");
        okButton = (Button) findViewById(R.id.find_password_step3_ok_itBtn);
    }

    @Override
    protected void getIntentData(Intent data) {
        originalName = data.getStringExtra("origninalName");
        // 手机号码
        mobileNo = data.getStringExtra("mobileNo");
        verifyCode = data.getStringExtra("verifyCode");
        // The two starters use different keys for the user name, so the camel-case key is tried
        // first and "username" is used only when it is absent.
        userName = data.getStringExtra("userName");
        
        if(userName == null){
            userName = data.getStringExtra("username");
        }
        nickName = data.getStringExtra("nickName");
        gender = data.getStringExtra("gender");
        city = data.getStringExtra("city");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 重置密码
        case R.id.find_password_step3_ok_itBtn:
            submitNewPassword();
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
        setContentView(R.layout.activity_find_password_step3_yoyo,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        passwordEdit.clearFocus();
    }

    @Override
    protected void setListener() {
        titlebar.setOnButtonClickListener(this);
        okButton.setOnClickListener(this);
    }
    
    /**
     * Validates in a fixed order, character set first and length second, so input with a
     * disallowed character gets that message even when it is also too short. Either failure shows
     * a toast and returns before the loading hint appears or any request is built.
     */
    private void submitNewPassword(){
        String newPassword = passwordEdit.getInputText().toString();
        int realLen = StringUtils.getRealLength(newPassword);

        // Accepts only ASCII letters and digits, ASCII punctuation, whitespace and the extra
        // symbols listed in the class, such as ￥, ～ and ·. A single other character, for example
        // any Chinese character, fails the whole match, and an empty password fails because of the
        // + quantifier.
        if (!Pattern.compile("^[\\p{Punct}\\s$￥~～·`\\|^A-Za-z0-9]+$").matcher(newPassword).matches()) {
            ToastUtil.showTopToast("密码含有非法字符，请修改");
            return;
        } else 
        if (realLen < 6 || realLen > 20) {
            ToastUtil.showTopToast(R.string.password_input_count_hint);
            return;
        }

        passwordEdit.clearFocus();

        LoadingHint.showHint(getContext());

        Map<String, String> params = new HashMap<String, String>();
        String url;
        // A mobile number means the verify-code launch path, so the reset goes to the mobile URL
        // together with the code. Otherwise the profile answers are sent, and any answer that was
        // not passed in goes into the map as null.
        if(mobileNo != null){
            url = ApiUrls.resetPasswordByMobileUrl();
            params.put("mobileNo", mobileNo);
            params.put("verifyCode", verifyCode);
            params.put("username", userName);
        } else {
            url = ApiUrls.resetPasswordByProfileUrl();
            params.put("username", userName);
            // 昵称
            params.put("nickname", nickName);
            // 性别
            params.put("gender", gender);
            params.put("city", city);
        }
        
        // Both the entered text, under the bracketed key, and its MD5 hex digest, under
        // "password", go into the request. If the digest throws, the exception is only logged and
        // the request still goes out without the "password" entry.
        params.put("[password]", newPassword);
        try {
            params.put("password", Md5Digest.md5Hex(newPassword));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        YoYoClient.startRequest(url, params, responseHandler);
    }
}
