/*
 * Shows the confirmation screen after a phone number is bound. It greets the current user by
 * nickname and marks that user object as a common member. getIntentData reads a "type" extra that
 * decides where leaving the screen goes. The title-bar back button and the hardware back key share
 * the same routing: type 0 returns to the member introduction screen, and any other value returns
 * to account settings. Both routes bring an existing copy of the target forward instead of
 * stacking a new one.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

/**
 @FunctionName 绑定手机成功界面
 */
public class BindingPhoneSucceedActivity extends BaseActivity implements OnClickListener{
	
	private Titlebar titlebar ;// 标题栏
	private TextView successText;
	private UserItem currentUser;// 自己
	/**
	 * Stays 0 when the intent carries no extras, so by default leaving this screen goes to the
	 * member introduction page.
	 */
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_binding_phone_succeed_yoyo);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		successText = (TextView) findViewById(R.id.binding_phone_succeed);
	}

	@Override
	protected void setListener() {
		titlebar.setOnButtonClickListener(this);
	}

	@Override
	protected void bindData() {
		titlebar.setTitle(R.string.binding_phone);
		successText.setText(R.string.binding_phone_succeed);
		currentUser = XmppUtils.getCurrentUser();
		// Replaces the plain success text set just above with the nickname, a colon, then the same
		// success string.
		successText.setText(currentUser.getNickname()+":"+this.getString(R.string.binding_phone_succeed));
		// Changes the grade on the user object returned by XmppUtils; no request is sent from
		// here.
		currentUser.setMemberGrade(MemberGrade.CommonMember);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Forces the soft keyboard hidden for this window, then toggles off any keyboard still
		// showing from the previous input screen.
		getWindow().setSoftInputMode(
				  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);    
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	    Bundle bundle = intent.getExtras();
		if(bundle!=null){
			// Bundle.getInt returns 0 when the key is absent, so a bundle without "type" also
			// leads back to the member introduction page.
			type = bundle.getInt("type");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			Intent intent = null;
			if(0 == type){// 跳回会员介绍页面
				intent = new Intent(BindingPhoneSucceedActivity.this,MemberIntroduceActivity.class);
			}else{// 跳回账号设置页面
				intent = new Intent(BindingPhoneSucceedActivity.this,AccountSettingActivity.class);
			}
			// CLEAR_TOP removes the activities above an existing instance of the target, and
			// SINGLE_TOP hands this intent to that instance instead of recreating it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the back key's down event and returns true, so the default back handling
		// that would finish this screen does not run. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = null;
			if(0 == type){// 跳回会员介绍页面
				intent = new Intent(BindingPhoneSucceedActivity.this,MemberIntroduceActivity.class);
			}else{// 跳回账号设置页面
				intent = new Intent(BindingPhoneSucceedActivity.this,AccountSettingActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
