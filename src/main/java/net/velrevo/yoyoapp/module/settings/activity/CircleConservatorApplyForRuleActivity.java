/*
 * Shows the circle rule image on a layout it shares with the recruit screen, and hides that
 * screen's condition list and scroll view. Its behavior depends on mode. Launched with no extras,
 * mode stays "Yes": it uses the trainee-rule title and back simply finishes. Launched with any
 * extras bundle, mode becomes "No": the title changes, a consent button is added to the title bar,
 * and both the left title button and the back key hand isShow and circleId back through
 * returnResult.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * 成为见习圈主
 */
public class CircleConservatorApplyForRuleActivity extends BaseActivity implements View.OnClickListener {

    private Titlebar titlebar;
    private RelativeLayout conditionLayout;
    private ScrollView scrollView;
    private ImageView guizeIcon;
    private ScrollView guizeScrollView;

    private String circleId;
    /**
     * Only ever assigned the literals "Yes" and "No" in this class; getIntentData resets it to
     * "Yes" and switches it to "No" whenever the intent carries an extras bundle, whatever keys
     * that bundle holds.
     */
    private String mode = "Yes";
    /**
     * Read from the extras and handed back unchanged by returnResult; Bundle.getInt gives 0 when
     * the key is absent.
     */
    int isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_status_attestation_condition_yoyo);
    }

    @Override
    protected void findView() {
        super.findView();
        conditionLayout = (RelativeLayout) findViewById(R.id.status_attestation_condition_layout);

        titlebar = (Titlebar) findViewById(R.id.titlebar_status_attestation);
        scrollView = (ScrollView) findViewById(R.id.setting_scrollView);

        guizeIcon = (ImageView) findViewById(R.id.circle_guize_icon);
        guizeScrollView = (ScrollView) findViewById(R.id.setting_guize_sc);

    }

    @Override
    protected void bindData() {
        super.bindData();

        if (mode == "No") {
            titlebar.setTitle(getString(R.string.circle_manage_guize));
        } else {
            titlebar.setTitle(getString(R.string.circle_manage_jianxi_guize));
        }

        // This layout also carries the recruit screen's content, so that part is hidden and only
        // the rule image area is shown.
        scrollView.setVisibility(View.GONE);
        conditionLayout.setVisibility(View.GONE);

        //规则图片
        guizeIcon.setVisibility(View.VISIBLE);
        try {
            // Any Throwable thrown here is swallowed, so guizeScrollView below is still made
            // visible.
            guizeIcon.setBackgroundResource(R.drawable.quanzi_guize);
        } catch (Throwable e) {
        }
        guizeScrollView.setVisibility(View.VISIBLE);


    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        mode = "Yes";
        if (bundle != null) {

            mode = "No";
            isShow = bundle.getInt("isShow");
            circleId = bundle.getString("circleId");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setOnButtonClickListener(this);
        if (mode == "No") {
            titlebar.setRightText(getString(R.string.consent), new CircleConservatorRuleClickListener(this));
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                if (mode == "No") {
                    returnResult();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mode == "No") {
                returnResult();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the base class does not handle it a second
            // time after finish or returnResult.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    //tag:采纳岗位状态
    final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("isShow", isShow);
        intent.putExtra("circleId", circleId);
        // Always RESULT_CANCELED; CircleConservatorRecruitActivity.onActivityResult reads the
        // isShow and circleId keys from the data without checking the result code.
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

}
