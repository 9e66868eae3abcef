/*
 * Generic input screen with a title bar, a label, one edit box and a next button. getIntentData
 * reads four texts from the extras and falls back to phone-binding strings for any that are
 * missing or empty; bindData then copies them onto the views once. Subclasses set their layout
 * before super.onCreate, may call setLeftText or setEditHint before super.bindData to replace
 * texts, and put their submit logic in the empty onViewsReady hook; the next button gets a
 * NextClickListener.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 带标题栏、输入框和下一步按钮的通用输入界面
 */
public class BaseEditTextActivity extends BaseActivity {
    private Titlebar titleBarView;
    private TextView titleText;
    private EditText editText;
    private TextView nextText;
    private String titleValue;
    private String leftText;

    /**
     * Like setEditHint, this only reaches the view if it is called before bindData copies the
     * fields.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    private String buttonText;
    private String editHint;

    /**
     * The keyboard is hidden before finish while the edit box still exists.
     */
    protected void submitAndFinish() {
        hideKeyboard(getEditText());
        finish();
    }

    @Override
    protected void bindData() {
        super.bindData();
        titleBarView.setTitle(titleValue);
        titleText.setText(leftText);
        editText.setHint(editHint);
        nextText.setText(buttonText);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
    }

    /**
     * Reads the current text; editText is only set after findView has run.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    public void setEditText(String s) {
        editText.setText(s);
    }

    protected void onViewsReady() {

    }

    @Override
    protected void findView() {
        super.findView();
        titleBarView = (Titlebar) findViewById(R.id.titlebar);
        titleText = (TextView) findViewById(R.id.textview);
        editText = (EditText) findViewById(R.id.edit_text);
        nextText = (TextView) findViewById(R.id.next_textview);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            titleValue = bundle.getString("title_text");
            leftText = bundle.getString("left_text");
            editHint = bundle.getString("edit_hint");
            buttonText = bundle.getString("button_text");
        }
        // With no extras at all, the screen shows binding_phone as title, phone_number as label,
        // input_phone_number_hint as hint and next_step on the button.
        if (TextUtils.isEmpty(titleValue)) {
            titleValue = getString(R.string.binding_phone);
        }
        if (TextUtils.isEmpty(leftText)) {
            leftText = getString(R.string.phone_number);
        }
        if (TextUtils.isEmpty(editHint)) {
            editHint = getString(R.string.input_phone_number_hint);
        }
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = getString(R.string.next_step);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here; each subclass calls setContentView before this runs.
        super.onCreate(savedInstanceState);
    }

    public void hideKeyboard(EditText input) {
        ViewUtils.hideKeyboard(input);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleBarView.setOnButtonClickListener(new TitleBarBackListener(this));
        nextText.setOnClickListener(new NextClickListener(this)
        );
    }

}
