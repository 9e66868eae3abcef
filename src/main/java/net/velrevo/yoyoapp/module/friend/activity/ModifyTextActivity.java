/*
 * Edits the alias a user gives a friend. The friend's name is shown read-only above an editable
 * alias field, and the submit button hides the keyboard and sends the new alias only when it
 * differs from the current one. launch passes the friend's id, name and current alias as extras,
 * which getIntentData reads back. The server reply is handled by aliasHandler.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.initapp.TitlebarBaseActivity;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 修改备注名activity
 */
public class ModifyTextActivity extends TitlebarBaseActivity {
    private LabelEditView oldTextView;
    private LabelEditView newTextView;
    private String aliasText;
    private String originalText;
    private String friendUserId;

    private Map<String, String> requestParams = new HashMap<String, String>();
    
    ResponeHandler<Response> aliasHandler = new AliasResponseHandler(this);

    private void submitAlias() {
        String alias = newTextView.getText().toString();

        // No request is sent when both the old and new alias are empty or when they match; the
        // screen just closes. Example: old null and new "" closes; old "Tom" and new "" sends an
        // empty alias; old null and new "Tom" sends "Tom".
        boolean hasNoAlias = TextUtils.isEmpty(aliasText) && TextUtils.isEmpty(alias);
        boolean aliasNotChange = (aliasText != null && aliasText.equals(alias));
        if (hasNoAlias || aliasNotChange) {
            finish();
        } else {
            // The loading hint is shown only on the request path.
            LoadingHint.showHint(getContext());
            requestParams.clear();
            requestParams.put("friendUserId", friendUserId);
            requestParams.put("alias", alias);
            YoYoClient.startRequestHadId(ApiUrls.getModifyAliasUrl(), requestParams, aliasHandler);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_alias_yoyo);
    }

    @Override
    protected void findView() {
        super.findView();
        oldTextView = (LabelEditView) findViewById(R.id.modify_old_editview);
        newTextView = (LabelEditView) findViewById(R.id.modify_new_editview);
        findViewById(R.id.modify_bnt).setOnClickListener(this);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        friendUserId = intent.getStringExtra("userId");
        originalText = intent.getStringExtra("firstText");
        aliasText = intent.getStringExtra("secondText");
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleResId(R.string.alias);
        
        oldTextView.setLabel("昵    称");
        // The first field is disabled, so only the alias can be edited.
        oldTextView.setEnabled(false);
        oldTextView.setText(originalText);
        
        newTextView.setLabel(getString(R.string.alias));
        newTextView.setText(aliasText);
        newTextView.setHint("请输入备注名");
        // Input is capped through setMaxByteLength(10), and the keyboard opens on the alias field
        // straight away.
        newTextView.setMaxByteLength(10);
        ViewUtils.enableFocus(newTextView.getEditText());
        ViewUtils.showKeyboard(newTextView.getEditText());
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        oldTextView.clearFocus();
        newTextView.clearFocus();
    }
    
    @Override
    public void onClick(View v) {
        // super.onClick runs first for any handling in TitlebarBaseActivity.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.modify_bnt:
            // The keyboard is hidden before submitAlias, which may finish the activity at once.
            InputMethodManager imm = (InputMethodManager) newTextView.getEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(newTextView.getEditText().getWindowToken(), 0);
            submitAlias();
            break;
        }
    }

    /**
     * context must be an Activity because it is cast in order to start for a result. The caller
     * receives the outcome under requestCode.
     */
    public static void launch(Context context, String userId, String originalText, String alias, int requestCode) {
        Intent intent = new Intent(context, ModifyTextActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("firstText", originalText);
        intent.putExtra("secondText", alias);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

}
