/*
 * Full-screen activity styled as a modal dialog that forces the user to log in again. show()
 * launches it only from an Activity context and only when the static isShowing flag is clear. The
 * flag is set in onCreate and cleared in finish and onDestroy. The message comes from the
 * "content" extra and is applied again on onNewIntent. The back key is swallowed, so the only way
 * out is the confirm button. That button logs out of the game scene and XMPP, then starts the
 * login flow.
 */
package net.velrevo.yoyoapp.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 注销并且退出用户登陆dialog
 *
 */
public class ExitDialogActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * A non-Activity or null context is ignored silently, as is any call made while a dialog is
	 * already up.
	 */
	public static void show(Context context, String content) {
		if(!isShowing && context != null && context instanceof Activity){
			Activity acitvity = (Activity) context;
			Intent intent = new Intent(acitvity, ExitDialogActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an instance already on top, so new content arrives
			// through onNewIntent instead of stacking a second dialog.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("content", content);
			acitvity.startActivity(intent);
			// A zero transition suppresses the window animation when the dialog opens.
			acitvity.overridePendingTransition(0, 0);
		}
	}
	
	private void showContent(Intent intent){
		String content = intent.getStringExtra("content");
		// A null or empty content keeps whatever text the layout already holds.
		if(!TextUtils.isEmpty(content)){
			contentView.setText(content);
		}
	}
	/**
	 * Static, so it is shared by every instance and read by show() without an instance.
	 */
	private static boolean isShowing;

	private TextView contentView;
	private TextView yesView;
	View layoutView;//对话框依赖视图
	View backgroundView;//半透明背景

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else in creation so show() calls arriving from now on do nothing
		// until finish or onDestroy clears it.
		isShowing=true;
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.activity_exit_dialog_yoyo);
	}
	
	@Override
	protected void findView() {
		super.findView();
		layoutView = findViewById(R.id.exit_dialog_layout);
		backgroundView = findViewById(R.id.exit_dialog_bg);
		contentView = (TextView) findViewById(R.id.txt_dialog_content);
		yesView  = (TextView) findViewById(R.id.txt_dialog_yes);
		// Hides the cancel button and its divider, leaving confirm as the single action.
		findViewById(R.id.txt_dialog_no).setVisibility(View.GONE);
		findViewById(R.id.txt_dialog_line).setVisibility(View.GONE);
		yesView.setOnClickListener(this);
		showContent(getIntent());
		final View dialogLayout = findViewById(R.id.exit_dialog_layout);
		Runnable runnable = new ExitDialogLayoutTask(this, dialogLayout);
		// Posting defers the layout task to the UI thread instead of running it inside findView.
		dialogLayout.post(runnable);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showContent(intent);
	}
	
	@Override
	public void showDialogAgain() {
	}
	/**
     * 背景渐变显现动画
     */
    public Animation createFadeInAnimation() {
        // Fades from half to full opacity over 200 ms after a 100 ms delay; fill-after keeps the
        // final state once it ends.
        AlphaAnimation alpha = new AlphaAnimation(0.5F,1.0F);
        alpha.setDuration(200);
        alpha.setStartOffset(100);
        alpha.setFillAfter(true);
        alpha.setFillEnabled(true);
        return  alpha;
    }
    
    /**
     * 缩放透明度动画
     */
    public Animation createScaleFadeAnimation() {
        // Shared interpolator; scales from 80% to 100% around the view's centre while fading from
        // half to full opacity, both over 200 ms.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f,0.8f,1.0f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);
        AlphaAnimation alpha = new AlphaAnimation(0.5F,1.0F);
        alpha.setDuration(200);
        alpha.setFillAfter(true);
        alpha.setFillEnabled(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alpha);
        return  animationSet;
    }

	@Override
	public void finish() {
		// Cleared before finishing so a new show() can open the dialog again at once.
		isShowing=false;
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_dialog_yes:// 重新登录
			logout();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		isShowing=false;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back means the dialog cannot be dismissed without logging out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	private void logout(){
		// Each step runs in order: the login flag is cleared first, then the game scene is closed,
		// then XMPP is logged out.
		isLoginInToAPP = false;
		try {
			// Any Throwable is swallowed so a failure closing the scene cannot stop the XMPP
			// logout and the navigation that follow.
			Cocos2dxActivity.closeCocosScene();
		} catch (Throwable e) {
		}
		// 退出xmpp登录
		XmppUtils.loginOut();
		// 进入登录注册页面；
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Before Honeycomb, CLEAR_TASK is unavailable, so the main activity is brought back
			// with CLEAR_TOP and told through "isLoginOut" that this is a logout.
			Intent loginIntent = new Intent(getContext(), MainActivity.class);
			loginIntent.putExtra("isLoginOut", true);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(loginIntent);
		} else {
			Intent intentLogin = new Intent(getContext(), LoginActivity.class);
			intentLogin.putExtra("fromPageType", 1);// 重新登录
			// NEW_TASK with CLEAR_TASK empties the back stack, this dialog included, leaving only
			// the login screen.
			intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intentLogin);
		}
	}

}
