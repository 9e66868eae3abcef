/*
 * Shows an activity's description and member count passed in the intent; the description goes
 * through FaceManager's text conversion before display and is hidden when empty.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;

/**
 * 活动介绍界面
 */
public class HuodongIntroActivity extends BaseActivity {

	private TextView introText;
	private String intro;
	private TextView countText;
	private int memberCount;
	private Titlebar titlebar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_huodong_intro_yoyo );
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		
		intro = intent.getStringExtra("huodong_intro");
		// A missing extra gives 0, which bindData shows as empty text instead of a number.
		memberCount = intent.getIntExtra("member_count", 0);
	}
	
	@Override
	protected void bindData() {
		countText.setText("" + ( memberCount == 0 ? "" : memberCount + "") );
		if(TextUtils.isEmpty(intro)){
			introText.setVisibility(View.GONE);
		}else{
			CharSequence csq = FaceManager.getInstance().convertText(this, intro);
			introText.setText(csq);
		}
	}
	
	/**
	 * Besides looking up the views, this sets the title bar's text and back image, so it must run
	 * before setListener uses titlebar.
	 */
	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.title_bar);
		titlebar.setTitle("");
		titlebar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		introText = (TextView) findViewById(R.id.huodong_intro);
		countText = (TextView) findViewById(R.id.member_count);
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(new BackClickListener(this));
	}
}
