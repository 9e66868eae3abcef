/*
 * Shows the page after attestation data is submitted. It marks the current XMPP user as an
 * identified member and displays that user's nickname followed by text passed in the launching
 * intent. bindData uses the views set by findView and the text set by getIntentData, so both must
 * run before it. The title bar's left button and the back key both go to MemberIntroduceActivity
 * rather than simply closing this page.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

/**
 * 该类是资深会员认证资料提交成功后的内容页面
 *
 */
public class StatusAttestationSuccessActivity extends BaseActivity
        implements View.OnClickListener {

    private Titlebar        titlebar;
    private TextView        succeedText;
    /**
     * Holds the intent's data extra. It stays null when the intent has no extras, and the page
     * then shows the nickname followed by the word null.
     */
    private String          attestationText;
    private UserItem        currentUser;

    @Override
    protected void bindData() {
        super.bindData();
        titlebar.setTitle(getString(R.string.status_attestation));

        // 获取当前用户对象并将其资深会员属性的值定为成功
        currentUser = XmppUtils.getCurrentUser();
        currentUser.setMemberGrade(MemberGrade.IdentifyMember);
        currentUser.setIsIdentified(true);

        // The nickname comes first, then a newline and three tabs, then the passed text. For
        // example, nickname Nick and text Submitted show Nick, then Submitted on the next line
        // indented by three tabs.
        attestationText = currentUser.getNickname() + "\n\t\t\t" + attestationText;

        succeedText.setText(attestationText);
    }

    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.titlebar_status_attestation_succeed);
        succeedText = (TextView) findViewById(R.id.senior_succeed);
    }

    @Override
    protected void getIntentData(Intent data) {
        super.getIntentData(data);
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            attestationText = bundle.getString("data");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_button:
                Intent intent = new Intent(StatusAttestationSuccessActivity.this, MemberIntroduceActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing
                // MemberIntroduceActivity in the task. It removes the activities above it,
                // including this one, and reuses that instance instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_status_attestation_succeed_yoyo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down event triggers the navigation and is consumed. The matching
                // key-up goes to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    Intent intent = new Intent(StatusAttestationSuccessActivity.this, MemberIntroduceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    result = true;
                }
                else
                {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setLeftButtonClickListener(this);
    }

}
