/*
 * Shows the account's binding state as four rows: phone, Sina Weibo, Tencent Weibo and change
 * password. Every onResume shows a loading hint and requests the account settings with
 * accountHandler; applyAccountSetting turns an AccountSettingBean into bound flags, stored names
 * and the row list, and showAccountList hides the hint. Unbinding runs through confirmUnbind's
 * dialog and bindThirdPart's request with unbindHandler. A receiver for the "bindSucess" action is
 * registered in setListener and unregistered in onDestroy.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.AccountSettingBean;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.IKnowDialog;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

public class AccountSettingActivity extends BaseActivity implements
        View.OnClickListener {
    private Titlebar titleBar;
    private ListViewWithoutScroll listView;
    ConfirmDialog unbindDialog;
    ThirdPartShareManager shareUtil;
    IKnowDialog realNameDialog;
    String pendingText;
    Token oauthToken = new Token();
    /**
     * The three bound flags are copied from each result; applyAccountSetting treats only 1 as
     * bound.
     */
    int mobileBound = 0;
    int sinaBound = 0;
    int tencentBound = 0;
    /**
     * These names stay null until a result reports that account as bound; a later result with the
     * flag off leaves the old value in place.
     */
    String sinaUsername = null;
    String tencentUsername = null;
    String mobileNumber = null;
    /**
     * Fixes the row order; bindHints and wordHits in applyAccountSetting are indexed by the same
     * loop up to resIds.length, so all three arrays must keep this order and length.
     */
    private final int[] resIds = {
            R.drawable.seting_phone,
            R.drawable.sina,
            R.drawable.tenxin,
            R.drawable.seting_mima
    };

    private BroadcastReceiver bindReceiver = new AccountSettingReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                finish();
                break;
        }
    }

    private void showAccountList(List<Map<String, Object>> datas) {

        // Each row map's "icon", "value" and "add" keys fill status_icon, status_content and
        // status_add, matched by position.
        SimpleAdapter adapter = new SimpleAdapter(
                getContext(),
                datas,
                R.layout.item_status_attestation_yoyo,
                new String[] {
                        "icon", "value", "add"
                },
                new int[] {
                        R.id.status_icon, R.id.status_content, R.id.status_add
                });

        listView.setShowDivider(false);
        listView.setItemClickable(true);
        listView.setTopSpace(DisplayUtils.dpToPx(40.0F));
        listView.setAdapter(adapter);
        // The hint shown in onResume is hidden here, once the rows built from a result are in
        // place.
        LoadingHint.hideHint();
    }

    /**
     * The dialog and its two listeners are built only on the first call; later calls reuse it.
     */
    final void showRealNameHint() {
        if (realNameDialog == null) {
            realNameDialog = new IKnowDialog(getContext());
            realNameDialog
                    .setMessage("根据相关规定，用户必须提供手机号码完成实名注册。注册完成后，你将获赠友友会员称号");
            realNameDialog.setConfirm("我知道了", new HintKnownListener(this));
            realNameDialog.setCloseListener(new HintDismissListener(this));
        }

        realNameDialog.show();
    }

    private ResponeHandler<AccountSettingBean> accountHandler = new AccountSettingHandler(
            this);

    public void loadAccountSetting() {

        YoYoClient.startRequestHadId(
                ApiUrls.getAccountSettingUrl(), null,
                accountHandler);
    }

    ResponeHandler<Response> unbindHandler = new AccountUnbindHandler(this);

    /**
     * Sends the type as text (2 becomes "2") with the username to the unbind URL, and the reply
     * goes to unbindHandler.
     */
    public void bindThirdPart(int type, String acountName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("thirdPartCode", type + "");
        params.put("thirdPartUsername", acountName);

        YoYoClient.startRequestHadId(
                ApiUrls.getUnbindThirdPartUrl(), params,
                unbindHandler);
    }

    public void applyAccountSetting(AccountSettingBean result) {
        sinaBound = result.getBindSina();
        tencentBound = result.getBindTencent();
        mobileBound = result.getIsMobileIdentifieds();
        String sinaHint;
        if (sinaBound == 1) {
            // Concatenating with "" yields a String; a null value becomes the text "null".
            sinaUsername = result.getSinaUsername() + "";
            sinaHint = getString(R.string.already_binding);
        } else {
            sinaHint = getString(R.string.not_binding);
        }

        String tencentHint;
        if (tencentBound == 1) {
            tencentUsername = result.getTencentUsername() + "";
            tencentHint = getString(R.string.already_binding);
        } else {
            tencentHint = getString(R.string.not_binding);
        }

        String mobileHint;
        if (mobileBound == 1) {
            mobileNumber = result.getMobile() + "";
            // The phone row shows the number itself rather than the bound label.
            mobileHint = mobileNumber;
        } else {
            mobileHint = getString(R.string.not_binding);
        }

        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // The change-password row has no status text, hence the empty fourth entry.
        String[] bindHints = {
                mobileHint, sinaHint, tencentHint, ""
        };

        String[] wordHits = {
                getString(R.string.binding_phone),
                getString(R.string.sina_weibo),
                getString(R.string.tengxun_weibo),
                getString(R.string.change_password)
        };

        // 显示认证信息列表
        for (int i = 0; i < resIds.length; i++) {
            // For example, at i = 1 the row gets the sina icon, the sina_weibo text and sinaHint.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", resIds[i]);

            map.put("value", wordHits[i]);
            map.put("add", bindHints[i]);
            datas.add(map);
        }

        showAccountList(datas);
    }

    /**
     * The content is set once, but both buttons get new listeners on every call so that this
     * call's type and username reach UnbindConfirmListener.
     */
    public void confirmUnbind(int type, final String username) {
        if (unbindDialog == null) {
            unbindDialog = new ConfirmDialog(this);
            unbindDialog.setContent(getString(R.string.is_unwrapping_binding));
        }

        unbindDialog.setYesButton(getString(R.string.affirm), new UnbindConfirmListener(this, type, username)
        );
        unbindDialog
                .setNoButton(getString(R.string.cancel), new UnbindCancelListener(this));
        unbindDialog.show();
    }

    @Override
    protected void bindData() {
        super.bindData();
        titleBar.setTitle(getString(R.string.account_setting));
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (ListViewWithoutScroll) findViewById(R.id.account_setting_listview);
        titleBar = (Titlebar) findViewById(R.id.account_setting_titlebar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in setListener.
        unregisterReceiver(bindReceiver);
        ThirdPartShareManager.clearInstance();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows when the user comes back from another
        // screen.
        LoadingHint.showHint(getContext());
        loadAccountSetting();// 访问账号设置信息
    }

    @Override
    protected void setListener() {
        super.setListener();
        IntentFilter filter = new IntentFilter();
        // The action string must match the sender's exactly, spelling included.
        filter.addAction("bindSucess");
        registerReceiver(bindReceiver, filter);
        titleBar.setOnButtonClickListener(this);
        listView.setOnItemClickListener(new AccountItemClickListener(this)
        );
    }

}
