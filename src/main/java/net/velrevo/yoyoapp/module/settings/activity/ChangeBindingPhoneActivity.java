/*
 * First step of changing the bound phone. It shows the current number from the "phoneNumber" extra
 * in a field the user cannot edit. The change button opens the password-check screen, and the
 * title-bar back button finishes this screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ActivityLauncher;

/**
 * 更换绑定手机第一步界面
 */
public class ChangeBindingPhoneActivity extends BaseActivity implements OnClickListener {
	private Titlebar titlebar;
	private EditText phoneEdit;
	private TextView changePhoneButton;
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone_number);
	}
	
	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.binding_phone_titlebar);
		changePhoneButton = (TextView)findViewById(R.id.change_phone);
		phoneEdit = (EditText)findViewById(R.id.binding_editphone_number);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setOnButtonClickListener(this);
		changePhoneButton.setOnClickListener(this);
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		// Disabled because the field only displays the current number; the new number is entered
		// in a later step.
		phoneEdit.setEnabled(false);//手机不能编辑
		titlebar.setTitle(getString(R.string.binding_phone));
		changePhoneButton.setText(getString(R.string.change_fan_liang));
		// phoneNumber stays null when the intent has no extras, and TextView treats null text as
		// empty, so the field is then blank.
		phoneEdit.setText(phoneNumber);		
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if(null != bundle){
			phoneNumber = bundle.getString("phoneNumber");// 手机号
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.change_phone:
			// Moves on to the password check without passing the current number along.
			ActivityLauncher.openActivity(ChangeBindingPhoneActivity.this, ChangeBindingPhonePasswordActivity.class);
			break;
		}
	}

	
}
