/*
 * Lets the user give a written reason to either stop an activity (type 0) or report it (type 1).
 * The activity id and the type are read from the launching intent. bindData changes the title, the
 * hint and the button text by type. Each tap on the submit button hides the keyboard and runs
 * submit, which checks the reason's length before anything is sent. A valid stop reason goes
 * through a confirmation dialog whose yes button sends the stop request, while a valid report
 * reason is sent at once to the report handler.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.faceview.FaceEditText;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * 终止活动或者举报活动处理界面
 */
public class HuodongEndSubmitActivity extends BaseActivity implements OnClickListener {
	
	/**标题**/
	private Titlebar titlebar;
	/**终止活动或者举报活动的理由**/
	private FaceEditText editText;
	/**终止活动或者举报活动的理由的当前字符长度和最大字符长度**/
	TextView centralityText;
	/**提交终止活动的理由或者举报活动**/
	private Button submitButton;
	/**提示文字**/
	private TextView hintText;
	
	/**
	 * Built on first use by showStopConfirm and then reused; its yes button reads huodongId and
	 * reason when it is tapped, so it sends the reason that submit stored last.
	 */
	ConfirmDialog confirmDialog;
	
	/** 跳转，标识，终止活动：0，举报活动：1 */
	private int type = 0;
	
	private final int maxLength = 120;
	/** 终止活动或者举报活动的理由字符长度*/
	int reasonLength = 0;
	/** 终止活动或者举报活动的理由意见*/
	String reason;
	/**要终止或者要举报的活动id */
	String huodongId;
	/**活动终止回调**/
	private ResponeHandler<Response> stopHandler = new StopHuodongHandler(this);
	/**活动举报回调**/
	private ResponeHandler<Response> reportHandler = new ReportHuodongHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_end_yoyo);
	}
	
	
	/**
	 * Caps the text at 120 characters with a LengthFilter, moves the cursor after any text already
	 * there and opens the keyboard.
	 */
	private void setupEditText(){
		int maxLength=120;
		editText.addInputFilter(new InputFilter.LengthFilter(maxLength));
		editText.setSelection(editText.getText().toString().length());
		
		ViewUtils.showKeyboard(editText);
	}
	
	private void showStopConfirm(){
		if (confirmDialog == null) {
			
			confirmDialog = new ConfirmDialog(getContext());
			confirmDialog.setYesButton("", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestStop(huodongId, reason);
				}
			});

			confirmDialog.setNoButton("", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
			
		}
		confirmDialog.setContent("是否要终止本次活动？");
		confirmDialog.show();
	}

	/**
	 * Length is judged by reasonLength halved, not by the text, so reasonLength must be current
	 * before this runs. For example, 40 gives len 20 and passes the 15 to 60 range, while 28 or 29
	 * gives 14 and is refused. A type other than 0 or 1 does nothing.
	 */
	public void submit(int type){
		reason = editText.getText().toString();
		int len = reasonLength/2;
		if(type == 0){
			if("".equals(reason)){
				ToastUtil.showToast("");
			}else if(len < 15 ){
				ToastUtil.showToast("终止活动理由请输入15个字以上");
			}else if( len > 60 ){
				ToastUtil.showToast("终止理由字数不能超过60个字符");
			}else{
				// A stop is not sent from here; the user must confirm it in the dialog first.
				showStopConfirm();
			}
		}else if(type == 1){
			if("".equals(reason)){
				ToastUtil.showToast("");
			}else if(len < 15 ){
				ToastUtil.showToast("举报活动理由请输入15个字以上");
			}else if( len > 60 ){
				ToastUtil.showToast("举报理由字数不能超过60个字符");
			}else{
				requestReport( huodongId, reason );
			}
		}
	}
	
	
	/**活动举报请求**/
	public void requestReport(String huodongId,String reason){
		Map<String, String > map = new HashMap<String, String>();
		map.put("activityId", huodongId);
		map.put("reportreason", reason);
		YoYoClient.startRequestHadId(ApiUrls.getReportHuodongUrl(), map , reportHandler);
	}
	
	/**活动终止请求**/
	public void requestStop(String huodongId,String reason){
		// Only the stop path shows the loading hint; requestReport sends without it.
		LoadingHint.showHint(getContext());
		
		Map<String, String > map = new HashMap<String, String>();
		map.put("activityId", huodongId);
		map.put("stopReason", reason);
		YoYoClient.startRequestHadId(ApiUrls.getStopHuodongUrl(), map , stopHandler);
	}

	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			huodongId = bundle.getString("huodongId");
			// Bundle.getInt returns 0 when the key is absent, so a missing type falls back to stop
			// mode.
			type = bundle.getInt("type");
		}
	}
	
	/**
	 * Uses the views set in findView, so findView must have run first; any type other than 1 gets
	 * the stop title.
	 */
	@Override
	protected void bindData() {
		super.bindData();
		
		if(type == 1){
			titlebar.setTitle(getString(R.string.report_huodong));
			editText.setHint("说一说举报活动的理由。。。");
			submitButton.setText("");
			hintText.setVisibility(View.GONE);
			
		}else{
			titlebar.setTitle(getString(R.string.stop_huodong));
		}
		setupEditText();
	}
	
	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.end_huodong_titlebar);
		editText = (FaceEditText) findViewById(R.id.end_huodong_edittext);
		centralityText = (TextView) findViewById(R.id.end_huodong_centrality);
		submitButton = (Button) findViewById(R.id.end_huodong_btn);
		hintText = (TextView) findViewById(R.id.end_huodong_hint_text);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(this);
		submitButton.setOnClickListener(this);
		editText.addTextChangedListener(new ReasonWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			ViewUtils.hideKeyboard(editText);
			finish();
			break;
		case R.id.end_huodong_btn:
			ViewUtils.hideKeyboard(editText);
			submit(type);
			break;
		}
	}
	
	/**
	 * The keyboard is hidden on pause, stop and destroy alike, so it is closed however the screen
	 * goes away.
	 */
	@Override
	protected void onPause() {
		ViewUtils.hideKeyboard(editText);
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		ViewUtils.hideKeyboard(editText);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		ViewUtils.hideKeyboard(editText);
		super.onDestroy();
	}

}
