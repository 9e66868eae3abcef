/*
 * Shows the honour-member fee list and marks the promotion state on its rows. Each onResume reads
 * the last saved time from AppPrefs "time" and sends it as createTime, and the reply goes to
 * SeniorMemberExpensesHandler. refreshExpensesView rebuilds the rows from the
 * senior_member_discount string array. On row 2 it shows a "new" badge or a discount label, chosen
 * by comparing savedTime with serverTime and checking promotionType. Rows 0 and 1 show
 * firstDiscount and secondDiscount, or hide that label. Back, from the title bar or the key, goes
 * through goBack.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberExpensesItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.DisplayUtils;

/***
 * 高级(荣誉)会员资费标准界面
 * 
 */
public class SeniorMemberExpensesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 0 means no time is stored, which refreshExpensesView treats as the first visit.
	 */
	long savedTime = 0;//保存的时间
	long serverTime = 0;//服务器返回的时间
	private String fromSource;
	/**
	 * Guards only the loading hint, so the hint appears on the first resume, while the request is
	 * still sent on every resume.
	 */
	private boolean dataLoaded = false;
	/**
	 * 0 means no promotion; 1 and 2 choose the label text on row 2.
	 */
	int promotionType;
	String firstDiscount, secondDiscount;

	private Titlebar titlebar;
	private ListViewWithoutScroll expensesListView;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_seniormember_yoyo);

	}

	@Override
	protected void bindData() {
		titlebar.setTitle(R.string.upgrade_honour_member);

	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.titlebar_seniormember);
		expensesListView = (ListViewWithoutScroll) findViewById(R.id.senior_member_item);
		scrollView = (ScrollView) findViewById(R.id.senior_member_scrollview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			fromSource = bundle.getString("key");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left_button:
			goBack();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控手机按键事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack runs, and the key event still goes on to super.onKeyDown.
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*** 按返回按钮 */
	private void goBack(){
		// Any non-null "key" extra leads to MemberIntroduceActivity with CLEAR_TOP, which removes
		// activities above an existing instance of it. Without the extra, this screen simply
		// finishes.
		if (fromSource != null || "value".equals(fromSource)) {
			Intent intent = new Intent(SeniorMemberExpensesActivity.this, MemberIntroduceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			finish();
		}
	}


	/*** 资费列表 */
	private List<? extends Map<String, ?>> buildDiscountItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		String[] info = getContext().getResources().getStringArray(
				R.array.senior_member_discount);
		// One map per array entry, under the "type" key that refreshExpensesView binds to
		// R.id.expenses_type.
		for (int i = 0; i < info.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", info[i]);
			items.add(item);
		}

		return items;
	}

	 @Override
	protected void onResume() {
		super.onResume();
		 
		 //先获取一次
		 String timeValue = AppPrefs.getUserString("time");
		 if(timeValue != null){
			 // The stored string must parse as a long, or Long.valueOf throws
			 // NumberFormatException.
			 savedTime = Long.valueOf(timeValue);
		 } else {
			 savedTime = 0;
		 }
		 
		 if (!dataLoaded) {
			 LoadingHint.showHint(this);
			 dataLoaded = true;
		 }
		 // The request runs on each resume, so returning to this screen reloads the fees.
		 requestExpenses(savedTime);
	 }

	public void requestExpenses(long time) {
		HashMap<String, String> params = new HashMap<String, String>();
		// createTime is the saved time as decimal text, or "0" when nothing is stored.
		params.put("createTime", "" + time);
		YoYoClient.startRequestHadId(ApiUrls.getSeniorMemberExpensesUrl(), params,
				responseHandler);

	}

	/*** 更改列表 */
	final void refreshExpensesView() {
		SimpleAdapter adapter = new SimpleAdapter(getContext(),
				buildDiscountItems(), R.layout.item_textview_senior_yoyo,
				new String[] { "type" }, new int[] { R.id.expenses_type });
		expensesListView.setShowFooter(true);
		expensesListView.setDividerHeight(DisplayUtils.dpToPx(0.0F));
		// Rows 0 to 2 are then looked up by index, so the string array must hold at least three
		// entries. serverTime, promotionType and both discount strings must be set before this
		// runs.
		expensesListView.setAdapter(adapter);

		LoadingHint.hideHint();

		//无时间信息
		if(savedTime == 0){
			if(promotionType != 0){
				//有活动时
				expensesListView.getItemView(2).findViewById(R.id.setting_new).setVisibility(View.VISIBLE);
			} else {
				expensesListView.getItemView(2).findViewById(R.id.setting_new).setVisibility(View.GONE);
			}
			expensesListView.getItemView(2).findViewById(R.id.discount_setting).setVisibility(View.GONE);
			// Only the field changes; nothing is written back to AppPrefs here, so the next
			// onResume reads the stored value again.
			savedTime = serverTime;
		} else if(savedTime == serverTime && promotionType != 0){ //相同不提示
			//有活动时
			expensesListView.getItemView(2).findViewById(R.id.discount_setting).setVisibility(View.VISIBLE);
			// For example, savedTime 1000 and serverTime 1000 with promotionType 2 show the
			// time-limited-free label. A promotionType other than 1 or 2 keeps the label visible
			// with the text from its layout.
			if (promotionType == 2) {
				((TextView)expensesListView.getItemView(2).findViewById(R.id.discount_setting))
				.setText(getString(R.string.timelimited_free));
			} else if (promotionType == 1) {
				((TextView)expensesListView.getItemView(2).findViewById(R.id.discount_setting))
				.setText(getString(R.string.yuan_upgrade));
			}
			
			expensesListView.getItemView(2).findViewById(R.id.setting_new).setVisibility(View.GONE);
		} else if(savedTime != serverTime && promotionType != 0) { //不相同提示new
			// For example, savedTime 1000 and serverTime 2000 with promotionType 1 land here: the
			// badge is shown and the label is hidden.
			expensesListView.getItemView(2).findViewById(R.id.setting_new).setVisibility(View.VISIBLE);
			expensesListView.getItemView(2).findViewById(R.id.discount_setting).setVisibility(View.GONE);
		} else {
			// With no promotion, both are hidden whatever the times are.
			expensesListView.getItemView(2).findViewById(R.id.setting_new).setVisibility(View.GONE);
			expensesListView.getItemView(2).findViewById(R.id.discount_setting).setVisibility(View.GONE);
		}
		
		// A null discount hides row 0's label instead of setting its text; row 1 follows the same
		// rule below.
		if(firstDiscount != null){
			((TextView)expensesListView.getItemView(0).findViewById(R.id.discount_setting)).setText(firstDiscount);
		} else {
			((TextView)expensesListView.getItemView(0).findViewById(R.id.discount_setting)).setVisibility(View.GONE);
		}
		
		if(secondDiscount != null){
			((TextView)expensesListView.getItemView(1).findViewById(R.id.discount_setting)).setText(secondDiscount);
		} else {
			((TextView)expensesListView.getItemView(1).findViewById(R.id.discount_setting)).setVisibility(View.GONE);
		}
	}

	/**
	 * Created at construction, so it exists before the first onResume sends a request.
	 */
	private ResponeHandler<SeniorMemberExpensesItem> responseHandler = new SeniorMemberExpensesHandler(this);

	@Override
	protected void setListener() {
		titlebar.setOnButtonClickListener(this);
		expensesListView.setOnItemClickListener(new SeniorMemberExpensesItemClickListener(this));

	}

}
