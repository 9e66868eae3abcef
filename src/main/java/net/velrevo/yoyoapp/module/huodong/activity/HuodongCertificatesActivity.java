/*
 * Displays an event's electronic admission voucher. bindData requests the certificate for the
 * activityId read from the intent, showing a loading hint first, and CertificationResponseHandler
 * handles the reply. showQrCode builds a link string from a user id and starts loading the current
 * user's portrait. It hands that string to QrCodeLoadingListener.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.huodong.response.HuodongCertificationRespone;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 活动电子凭证界面
 */
public class HuodongCertificatesActivity extends BaseActivity {
	private Titlebar titleBar;
	/**
	 * 电子入场券
	 */
	ImageView qrImage;
	TextView certificationText;
	TextView noticeText;
	TextView timeText;
	TextView addressText;
	DisplayMetrics displayMetrics;
	// 凭证序号
	TextView idText;
	String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_certificate_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();

		// Display metrics are read once here and kept in a field.
		displayMetrics = this.getResources().getDisplayMetrics();
		titleBar = (Titlebar) findViewById(R.id.titlebar);
		qrImage = (ImageView) findViewById(R.id.certification_qr_image);
		certificationText = (TextView) findViewById(R.id.certification_text);
		noticeText = (TextView) findViewById(R.id.certification_notice_content);
		timeText = (TextView) findViewById(R.id.certification_time);
		addressText = (TextView) findViewById(R.id.certification_address);
		idText = (TextView) findViewById(R.id.huodong_pingzheng_id);
	}
	
	@Override
	protected void getIntentData(Intent i) {
		super.getIntentData(i);
		activityId = i.getStringExtra("activityId");
	}

	@Override
	protected void bindData() {
		super.bindData();
		titleBar.setTitle((CharSequence)"活动电子凭证");
		titleBar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		// activityId must already have been read by getIntentData; if the extra is missing, null
		// goes into the request parameters.
		requestCertificate(activityId);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titleBar.setOnButtonClickListener(new CertificatesBackClickListener(this));
	}

	/**
	 * 处理获取活动电子凭证请求
	 */
	private ResponeHandler<HuodongCertificationRespone> responseHandler = new CertificationResponseHandler(
			this);

	final void showQrCode(String userId) {
		byte[] ids = Base64.encode(userId.getBytes(), Base64.DEFAULT);
		userId = "smic://" + new String(ids);
		// Loads the current user's portrait URL with a placeholder drawable. The built link goes
		// to the listener, not into this load.
		MultimediaUtil.loadImage(XmppUtils.getCurrentUser().getPortraitUrl(),
				R.drawable.quanziyonghu_xiao, new QrCodeLoadingListener(this,
						userId));
	}

	/**
	 * 获取报名人的电子凭证
	 */
	public void requestCertificate(String activityId) {
		// The hint is shown here, so every certificate request, not only the first from bindData,
		// displays it.
		LoadingHint.showHint(getContext());
		Map<String, String> param = new HashMap<String, String>();
		param.put("activityId", activityId);

		YoYoClient.startRequestHadId(ApiUrls.getCertificationUrl(), param,
				responseHandler);
	}

}
