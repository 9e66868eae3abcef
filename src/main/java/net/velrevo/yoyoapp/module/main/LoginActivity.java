/*
 * Login screen offering account-and-password login plus third-party login through two list rows. A
 * button click validates the fields, shows a loading hint and passes the trimmed credentials with
 * their MD5 digests to a lazily created LoginHandler. A list click records the login type and
 * starts the third-party flow through ThirdPartShareManager. loginWithThirdPart, given a Token,
 * posts its data with a ThirdLoginHandler. onCreate wires views, data and listeners in that order,
 * registers a broadcast receiver that onDestroy unregisters, and publishes the activity to
 * YoYoApplication, which finish clears again.
 */
package net.velrevo.yoyoapp.module.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.BaseClient.RequstObjTab;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.update.UpdateManager;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.interestkindview.ScreenMetrics;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.NetworkUtil;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;
import net.velrevo.yoyoapp.util.LoginHelper;

/**
 * 登录界面
 *
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button loginButton;
    private Titlebar titlebar;
    private LabelEditView userNameEdit, passwordEdit;
    private TextView forgetPasswordView;
    private LoginHelper loginRequester;
    /**
     * Icons in list-row order. buildOtherLoginItems indexes this array by position in
     * other_login_type_array, so that string array must have no more than two entries.
     */
    private Integer[] otherLoginIcons = {R.drawable.sina, R.drawable.tenxin};
    private ListViewWithoutScroll otherLoginList;
    /**
     * Reused map for the third-party request; it is cleared at the start of each
     * loginWithThirdPart so no entry from an earlier attempt carries over.
     */
    private Map<String, String>  thirdPartParams = new HashMap<String, String>();
    /**
     * Provider code sent as thirdPartCode; onItemClick sets it to 1 or 2, and it starts at 1.
     */
    private int loginType = 1;
    /**
     * Registered in initData during onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver connectionReceiver = new LoginBroadcastReceiver(this);

    /**
     * Only a saved entry whose type is zero or below fills the username field. A null key becomes
     * an empty string, and a missing entry leaves the field unchanged. Called from initViews and
     * onNewIntent.
     */
    final void fillSavedAccount(){
        TimedEntry entry = AppPrefs.getLoginInfo();
        if(entry != null && entry.type <= 0){
            userNameEdit.setText(entry.getKey() == null ? "" : entry.getKey());
        }
    }
    
    /**
     * Keeps the request handle returned by the helper in requestTask; ensureLoginRequester makes
     * sure the helper exists first.
     */
    private void loginWithAccount(String username, String usernameMd5, String password, String passwordMd5){
        ensureLoginRequester();
        requestTask = loginRequester.loginByUsername(username, usernameMd5, password, passwordMd5);
    }
    /**
     * Handle of the latest request started through loginRequester; each new login call overwrites
     * it.
     */
    RequstObjTab requestTask;
    ThirdPartShareManager shareHandler;
    Token token;
    /**
     * Like loginWithAccount, but it also hands the third-party code, user name, nickname and token
     * to the helper's third-party login.
     */
    final void loginWithDetails(String username, String usernameMd5, String password, String passwordMd5,
                                String thirdPartCode, String thirdPartUsername, 
                                String thirdPartNickname, String thirdPartToken){
        ensureLoginRequester();
        requestTask = loginRequester.loginByThirdParty(username, usernameMd5, password, passwordMd5, 
                                              thirdPartCode, thirdPartUsername, 
                                              thirdPartNickname, thirdPartToken);
    }
    
    /**
     * Builds the third-party login request from the token. Example: choosing the second list row
     * sets loginType to 2, so thirdPartCode becomes "2". The device ID is added under "IMEI" only
     * when it is non-empty, and gender and avatar go under bracketed keys.
     */
    void loginWithThirdPart(Token token){
    	LoadingHint.showHint(getContext());
        thirdPartParams.clear();
        
        thirdPartParams.put("thirdPartCode", loginType + "");
        thirdPartParams.put("thirdPartUsername", token.getId());
        thirdPartParams.put("thirdPartNickname", token.getName());
        String imei = DeviceUtils.getDeviceId();
        if(!TextUtils.isEmpty(imei)){
            thirdPartParams.put("IMEI", imei);
        }
        thirdPartParams.put("token", token.getToken());
        thirdPartParams.put("[thirdGender]", String.valueOf(token.getGender()));
        thirdPartParams.put("[thirdAvatarUrl]", token.getPhoto());
        
        ensureLoginRequester();
        YoYoClient.startRequest(ApiUrls.thirdPartLoginUrl(), thirdPartParams, new ThirdLoginHandler(LoginActivity.this));
    }

    /**
     * Listens for register success, the circle action, connectivity changes and the literal
     * "userToken" action, all delivered to connectionReceiver.
     */
    private void registerNetworkReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.getRegisterSucceedAction());
        filter.addAction(CircleConstants.getCircleAction());
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("userToken");
        registerReceiver(connectionReceiver, filter);
    }

    private void clearInputFocus(){
        ViewUtils.disableFocus(userNameEdit);
        ViewUtils.disableFocus(passwordEdit);
    }

    private void initOtherLoginList(){
        SimpleAdapter adapter = new SimpleAdapter(getContext(), buildOtherLoginItems(), R.layout.item_third_part_login_yoyo,
                new String[]{"image", "name"}
                , new int[]{R.id.setting_img, R.id.setting_tv});

        otherLoginList.setAdapter(adapter);
    }

    /**
     * Builds one row per entry in other_login_type_array and pairs it with the icon at the same
     * index. The "image" and "name" keys are the ones initOtherLoginList maps to the row's image
     * and text views.
     */
    private List<Map<String, Object>> buildOtherLoginItems(){
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        String[] typeNames = getContext().getResources().getStringArray(R.array.other_login_type_array);
        for(int i = 0; i < typeNames.length; i++ ){
            Map<String, Object> item = new HashMap<String, Object>();

            item.put("image", otherLoginIcons[i]);
            item.put("name", typeNames[i]);

            items.add(item);
        }

        return items;
    }
    
    /**
     * Creates the helper once, passing the activity as both arguments; later calls reuse it.
     */
    private void ensureLoginRequester(){
        if(loginRequester == null){
            loginRequester = new LoginHandler(this, this);
        }
    }

    protected void initViews() {
        titlebar = (Titlebar) findViewById(R.id.login_titlebar);

        userNameEdit = (LabelEditView) findViewById(R.id.login_user_labelEditView);
        userNameEdit.setLabel(getString(R.string.account));
        // One height, read from the a_30 dimension, is applied to both fields so they line up.
        final int EDIT_HEIGHT = (int) getResources().getDimension(R.dimen.a_30);
        userNameEdit.setEditHeight(EDIT_HEIGHT);
        userNameEdit.setHint(getString(R.string.please_input_username));
        passwordEdit = (LabelEditView) findViewById(R.id.login_psw_labelEditView);
        passwordEdit.setLabel(getString(R.string.edit_password));
        passwordEdit.setHint(getString(R.string.please_input_password_login));
        passwordEdit.setPasswordMode();
        passwordEdit.setEditHeight(EDIT_HEIGHT);

        // Inputs start without focus; onClick and onPause clear it again.
        clearInputFocus();

        loginButton = (Button) findViewById(R.id.login_bnt);

        findViewById(R.id.login_layout).setOnClickListener(this);
        findViewById(R.id.login_content_layout).setOnClickListener(this);
        otherLoginList = (ListViewWithoutScroll) findViewById(R.id.login_other_login_type_lvws);
        otherLoginList.setShowBottomDivider(true);
        otherLoginList.setShowTopDivider(false);
        otherLoginList.setShowDivider(true);
        forgetPasswordView = (TextView) findViewById(R.id.login_forget_psw_tv);

        // Runs last because it writes into userNameEdit, which must already have been found.
        fillSavedAccount();
    }

    UpdateManager updateChecker = null;
    /**
     * Skipped entirely when the launching intent has fromPageType 1. The installed versionCode is
     * read by package name and stays 0 if that lookup fails. The UpdateManager is created once and
     * reused on later calls.
     */
    public void checkUpdate(int checkedNotifyType){
        if(getIntent().getIntExtra("fromPageType", 0) == 1){
            return;
        }
        if(DebugLog.debug){
            DebugLog.logDebug("UpdateApp2", "new version : " + UpdateManager.latestApkInfo);
        }
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo("net.velrevo.yoyoapp", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(updateChecker == null){
            updateChecker = new UpdateManager(this, 0, false, true);
        }
        updateChecker.checkUpdate(false, versionCode, "", checkedNotifyType);
    }
    
    protected void initData() {
        titlebar.setTitle(R.string.login);
        initOtherLoginList();
        // This registration pairs with unregisterReceiver in onDestroy.
        registerNetworkReceiver();
        checkUpdate(1);
    }

    protected void setListeners() {
        loginButton.setOnClickListener(this);
        titlebar.setRightText(getString(R.string.register), this);
        otherLoginList.setOnItemClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }

    protected Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the reference that onCreate stored in YoYoApplication.
        YoYoApplication.setLoginActivity((Activity)null);
    }

    @Override
    public void onClick(View v) {
        // Focus is dropped on every click before the click is handled.
        clearInputFocus();

        switch (v.getId()) {
        case R.id.login_bnt:
            
            // Checks run in order: empty username, then empty password, then no network. Each one
            // shows a toast and breaks without sending anything. Only the empty-username case also
            // clears token.
            if(TextUtils.isEmpty(userNameEdit.getInputText())){
                ToastUtil.showTopToast(R.string.please_input_username);
                userNameEdit.requestEditFocus();
                token = null;
                break;
            } else if(TextUtils.isEmpty(passwordEdit.getInputText())){
                ToastUtil.showTopToast(R.string.please_input_password);
                passwordEdit.requestEditFocus();
                break;
            } else if(!NetworkUtil.isConnected()){
                ToastUtil.showTopToast(R.string.network_cannot_work);
                break;
            }

            try {
            LoadingHint.showHint(getContext(), false);
            LoadingHint.getInstance().setOnDismissListener(new LoginDismissListener(this));
            // Both values are trimmed before hashing, so "  alice " is sent as "alice" together
            // with the MD5 of "alice". Any exception from hashing or the request is only logged,
            // and the click ends with no toast.
            String username = userNameEdit.getInputText().toString().trim();
            String password = passwordEdit.getInputText().toString().trim();
            String passwordMd5 = Md5Digest.md5Hex(password);

            loginWithAccount(username, Md5Digest.md5Hex(username), password, passwordMd5);
            
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            break;
        case R.id.titlebar_right_text_button:
            startActivity(new Intent(this, RegisterStep01Activity.class));
            break;
        case R.id.login_forget_psw_tv:
            Intent i = new Intent(this, FindPasswordStep01Activity.class);
            // The untrimmed username text is passed on so the reset screen can receive it.
            i.putExtra("userName", userNameEdit.getInputText().toString());
            startActivity(i);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView adds content. initViews must
        // then run before initData and setListeners, which use the views it finds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_yoyo);
        initViews();
        initData();
        setListeners();
        ScreenMetrics.updateScreenMetrics(this);

        // 把当前activity保存到application中
        YoYoApplication.setLoginActivity(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        ThirdPartShareManager.clearInstance();
        
        // Pairs with the registration in initData; unregistering a receiver that was never
        // registered throws, so both must stay in step.
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 0 starts share type 1 with loginType 1, and position 1 starts type 2
        // with loginType 2. Any other position starts type 0 and leaves loginType as it was.
        int shareType = 1;
        shareHandler = ThirdPartShareManager.getInstance(getContext());
        switch (position) {
        case 0:
            loginType = 1;
            break;

        case 1:
            shareType = 2;
            loginType = 2;
            break;
        default:
            shareType = 0;
            break;
        }
        shareHandler.startShare(shareType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            Bundle data = intent.getExtras();
            if(data != null){
                // A true isNeedShowInfo refills the username from saved login info. Otherwise a
                // "userName" extra fills both fields with the passed user name and password.
                if(data.containsKey("isNeedShowInfo") && data.getBoolean("isNeedShowInfo",false)) {
                    fillSavedAccount();
                } else if(data.containsKey("userName")){
                    userNameEdit.setText(data.getString("userName"));
                    passwordEdit.setText(data.getString("password"));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearInputFocus();
        YoYoApplication.getInstance().onLoginPagePause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        YoYoApplication.getInstance().setLoginPageShowing(true);
    }
}
