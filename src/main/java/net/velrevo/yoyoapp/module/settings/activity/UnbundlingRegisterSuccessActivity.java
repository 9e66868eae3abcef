/*
 * Confirms the new account after it is set. getIntentData reads the account name from the userName
 * extra, and bindData writes the current user's nickname and that name into the result text. The
 * current user is taken from XmppUtils when the activity object is constructed, before onCreate.
 * The title bar's left button just finishes the screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * 注册帐号密码提交验证成功后的页面
 * 
 */
public class UnbundlingRegisterSuccessActivity extends BaseActivity
        implements View.OnClickListener {

    private Titlebar        titlebar;
    private TextView        resultText;
    private String          newAccount;
    private String          nickname;
    /**
     * Read in the field initializer, so it reflects the user at construction time; bindData reads
     * its nickname.
     */
    UserItem                currentUser = XmppUtils.getCurrentUser();

    @Override
    protected void bindData() {
        super.bindData();
        titlebar.setTitle(getString(R.string.relieve_binding));
        nickname = currentUser.getNickname();
        // The text is the nickname, a colon, a newline and three tabs, then fixed wording around
        // the new account name.
        resultText.setText(nickname + ":\n" + "\t\t\t你的新帐号为" + newAccount + "，以后你可以通过该帐号登录友友了。");
    }

    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.un_re_titlebar);
        resultText = (TextView) findViewById(R.id.un_re_success);

    }

    @Override
    protected void getIntentData(Intent data) {
        super.getIntentData(data);
        Bundle bundle = data.getExtras();
        // The launching intent must carry extras with a userName string. With no extras, getExtras
        // returns null and this call throws.
        newAccount = bundle.getString("userName");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        setContentView(R.layout.item_unbundling_register_success);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setLeftButtonClickListener(this);
    }

}
