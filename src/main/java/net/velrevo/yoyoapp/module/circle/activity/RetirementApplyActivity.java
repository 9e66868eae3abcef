/*
 * Hands circle ownership to another member, either by retiring (any switchFrom but 2) or by
 * commissioning a new owner (switchFrom 2). bindData picks the texts and the endpoint for the
 * mode. choosePeopleClick opens SelectHeirActivity, and its result sets heirUserId and the
 * selected-user panel. The main button then posts position 0, the heir as buserId and the circleId
 * to the chosen URL, and the response goes to a handler built with this activity.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.TuiXiuActivity;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 
 * 退修申请 
 */
public class RetirementApplyActivity extends TuiXiuActivity {
	
	private String circleId = "";
	
	/**
	 * Stays empty until the heir picker returns; handleButtonClick refuses to send while it is
	 * empty.
	 */
	private String heirUserId = "";
	
	int switchFrom = 0;//2 委任圈主，其他 退修
	
	int memberFlag = 0;
	
	/**
	 * Assigned only in bindData, so transferCreator must not run before it.
	 */
	private String requestUrl;
	
	/**
	 * Created on first use, then cleared and reused for each transfer.
	 */
	private HashMap<String, String> requestParams;	
	
	private ResponeHandler<Response> retireHandler = new RetirementApplyHandler(RetirementApplyActivity.this);

	public static void start(Context context, String circleId, int from) {
		Intent intent = new Intent(context, RetirementApplyActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("switchFrom",from);
		context.startActivity(intent);
	}

	@Override
	public String getTitleText() {		
		return getString(R.string.new_circle_manager);
	}
	
	/**
	 * 
	 *转让圈主
	 */
	protected void transferCreator(int adminFlag, String circleId, String userId){
		if(requestParams == null){
			requestParams = new HashMap<String, String>();
		}
		requestParams.clear();
		// The flag becomes decimal text, for example 0 becomes "0".
		requestParams.put("position", new StringBuilder(String.valueOf(adminFlag)).toString());
		requestParams.put("buserId", userId);
		requestParams.put("circleId", circleId);
		YoYoClient.startRequestHadId(requestUrl, requestParams, retireHandler);
	}
	
	@Override
	protected void bindData() {
		// hintText is also the toast shown when the button is pressed with no heir chosen.
		hintText = getString(R.string.choose_new_circle_manager);
		if(switchFrom == 2)
			buttonText = getString(R.string.commission_master);
		else
			buttonText = getString(R.string.retired);
		super.bindData();
		if(switchFrom == 2 )
			inputPanel.setDescription("        "+getString(R.string.commission_master_des));
		else
			inputPanel.setDescription("        "+getString(R.string.retirement_apply_des));
		inputPanel.setHint(getString(R.string.select_one_heir_to_be_creator));
		if(switchFrom == 2){
			requestUrl = ApiUrls.commissionUrl();
			inputPanel.titleView.setText(getString(R.string.commission));
		}
		else {
			inputPanel.titleView.setText(getString(R.string.retired));
			requestUrl = ApiUrls.retireUrl();
		}
	}

	@Override
	public void choosePeopleClick(View v) {
		Intent intent = new Intent(this, SelectHeirActivity.class);
		intent.putExtra("circleId", circleId);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			circleId = bundle.getString("circleId");
			// getInt defaults to 0, so a missing extra means the retire mode.
			switchFrom = bundle.getInt("switchFrom");
			memberFlag = bundle.getInt(CircleConstants.memberFlagKey);
		}
	}

	@Override
	public void handleButtonClick(View v) {
		// Both null and "" count as no heir chosen.
		if(TextUtils.isEmpty(heirUserId))
			ToastUtil.showToast(hintText);
		else
			transferCreator(0,circleId, heirUserId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only the request code and data are checked, not the result code; backing out of the
		 // picker without a result delivers null data and is ignored.
		 if((requestCode == 100) && data != null){
			 // SelectHeirActivity puts the member's userId under the "username" key, so this holds
			 // a user id.
			 heirUserId = data.getStringExtra("username");
			 inputPanel.setSelectedUser(data.getStringExtra("portrait_url"), data.getStringExtra("nickname"), getTitleText());
         }
	}
}
