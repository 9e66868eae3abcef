/*
 * Shows a read-only application profile for a circle: nickname, mobile, email, reason and attached
 * images. bindData requests the application from the apply-info URL, using circleId and the
 * "userId" extra sent as recordId, and the response handler built with this activity supplies the
 * model that showUserInfo writes into the views. Tapping the next button posts type 1 to the
 * handle-apply URL with the same two ids. Image taps go to a listener built with this activity.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.bean.ApplyHostUserInfoModel;
import net.velrevo.yoyoapp.module.settings.adapter.AttachImageAdapter;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.HorizontalListView;

/**
 * 应聘成员的简介
 */
public class RecruitCentralityIndividualInfoActivityNoEditable extends
		TitleBarActivity {
	
	private String circleId;
	
	/**
	 * Sent as "recordId" rather than as a user id in both requests.
	 */
	private String userId;
	
	HorizontalListView imageGrid;
	
	private TextView nicknameView;
	
	private TextView mobileView;
	
	private TextView emailView;
	
	private TextView reasonView;
	
	private TextView nextView;
	
	private View dividerView;
	
	/**附件图片*/
	protected List<AttachImageItem> attachItems = new ArrayList<AttachImageItem>();
	
	/**
	 * Created anew each time showUserInfo finds images.
	 */
	protected AttachImageAdapter attachAdapter;
	
	private void loadUserInfo(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put("recordId", userId);
		// A new handler is created for every request.
		YoYoClient.startRequestHadId(ApiUrls.applyInfoUrl(), params, new IndividualInfoHostHandler(RecruitCentralityIndividualInfoActivityNoEditable.this));
	}
	
	/**
	 * 
	 *提交操作
	 */
	private void submitAction(int type){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put("recordId", userId);
		params.put("type", type+"");
		YoYoClient.startRequestHadId(ApiUrls.handleApplyUrl(), params, new IndividualInfoJoinHandler(RecruitCentralityIndividualInfoActivityNoEditable.this));
	}
	
	/**
	 * 
	 *启动方法
	 */
	public static void start(Context context, String circleId, String userId){
		Intent intent = new Intent(context, RecruitCentralityIndividualInfoActivityNoEditable.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 *设置个人资料
	 */
	void showUserInfo(ApplyHostUserInfoModel applyInfo){
		nicknameView.setText(applyInfo.nickname);
		mobileView.setText(applyInfo.mobile);
		emailView.setText(applyInfo.email);
		reasonView.setText(applyInfo.reason);
		// With a null or empty image string, visibility is left as the layout defines it.
		if(!TextUtils.isEmpty(applyInfo.image)){
			// The images are a comma-separated list, so "a,b" gives two items. split drops
			// trailing empty strings, so "," gives length 0 and hides the grid; the null check can
			// never fail.
			String[] images = applyInfo.image.split(",");
			if(images != null){
				if (images.length != 0) {
					imageGrid.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
					for (int i = 0; i < images.length; i++) {
						AttachImageItem item = new AttachImageItem();
						item.setThumbUrl(images[i]);
						item.isAdd = 1;
						// attachItems is never cleared here, so each call appends to what earlier
						// calls added.
						attachItems.add(item);
					}
					attachAdapter = new AttachImageAdapter(
							RecruitCentralityIndividualInfoActivityNoEditable.this, attachItems);
					imageGrid.setDataAdapter(attachAdapter);
					attachAdapter.notifyDataSetChanged();
				}else {
					imageGrid.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void bindData() {
		super.bindData();
		setTitle("应聘资料");
		loadUserInfo();
		// The activity itself is the click listener, and onClick dispatches by view id.
		nextView.setOnClickListener(this);
	}
	
	@Override
	protected void findView() {
		super.findView();
		nicknameView = (TextView) findViewById(R.id.apply_name_textview);
		mobileView = (TextView) findViewById(R.id.phone_textview);
		emailView = (TextView) findViewById(R.id.mail_textview);
		reasonView = (TextView) findViewById(R.id.reason_detail_textview);
		imageGrid = (HorizontalListView) findViewById(R.id.image_gridview);
		nextView = (TextView) findViewById(R.id.next_textview);
		dividerView = findViewById(R.id.last_lineview);
	}

	@Override
	public void getIntentData(Intent intent) {
		super.getIntentData(intent);
		circleId = intent.getStringExtra("circleId");
		userId = intent.getStringExtra("userId");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_textview:
			//确定按钮，通过该应聘申请
			submitAction(1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_circle_applyhostmemberinfo_yoyo);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		// Must run after findView has assigned imageGrid, otherwise this throws
		// NullPointerException.
		imageGrid.setOnItemClickListener(new IndividualInfoImageClickListener(this));
	}
}
