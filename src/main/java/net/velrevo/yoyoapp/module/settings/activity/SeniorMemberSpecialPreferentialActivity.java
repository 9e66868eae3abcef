/*
 * Lists special-offer packages and, for the tapped one, either creates an order at once or opens
 * checkout. findView shows the loading hint and calls loadPackages, whose reply goes to
 * SpecialPreferentialHandler. specialModels backs both the adapter and getItemCount. Tapping a
 * package with fee 0 sends createOrder, whose reply goes to HonourMemberHandler. A paid package
 * opens SpecialPreferentialSettleAccountsActivity with its price, months and id. The back key
 * returns to SeniorMemberExpensesActivity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.settings.adapter.SpecialPackageAdapter;
import net.velrevo.yoyoapp.module.settings.entity.SpecialModel;
import net.velrevo.yoyoapp.module.settings.entity.SpecialModelList;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;

public class SeniorMemberSpecialPreferentialActivity extends CircleListViewBaseActivity{
	
	private String name;
	 /**
	  * getLong gives 0 when the "newTime" extra is absent.
	  */
	 long newTime;
	 String memo;
	 RefreshListView listView;
	 TextView hintText;
	 private String selectedPackageId;
	 ArrayList<SpecialModel> specialModels = new ArrayList<SpecialModel>();
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate runs, so any view lookup made during it
		// finds this layout.
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		super.findView();
		listView = (RefreshListView) findViewById(R.id.listview);
		hintText = (TextView) findViewById(R.id.jingyan_text);
		LoadingHint.showHint(getContext());
		// The first load starts here, as soon as the views are found.
		loadPackages();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			name = bundle.getString("name");
			newTime = bundle.getLong("newTime");
		}
	}
	
	public void loadPackages(){
		LoadingHint.showHint(this);
		// The base class's shared parameter map is cleared first, so no parameters left from
		// earlier requests are sent.
		getRequestParams().clear();
		YoYoClient.startRequestHadId(ApiUrls.getSpecialPreferentialUrl(), getRequestParams(),
				 listHandler);
	}
	/**
	 * Created at construction, so it exists when findView triggers the first load.
	 */
	private ResponeHandler<SpecialModelList> listHandler = new SpecialPreferentialHandler(this);
	
	@Override
	protected void bindData() {
		// 设置适配器
		setAdapter(new SpecialPackageAdapter(this, specialModels));

		super.bindData();
		
		setTitle(getString(R.string.special));

		// DISABLED turns off the pull gestures, so the list neither refreshes nor loads more by
		// pulling.
		getRefreshListView().setMode(Mode.DISABLED);

		getListView().setDivider(null);

		getListView().setDividerHeight(0);
		
		getRefreshListView().setBackgroundColor(getResources().getColor(R.color.appbg));

		hintText.setText(getString(R.string.not_special_preferential_info));

		//去除Footer分割线
		getListView().setFooterDividersEnabled(false);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
	}
	@Override
	protected void onItemClick(int index, int position) {
		super.onItemClick(index,position);
		
		// Price is the fee as text, and month is validMonth followed by the months string; for
		// example, validMonth 6 gives "6" and then that string.
		String price = "" + specialModels.get(index).getFee();
		String month = "" + specialModels.get(index).getValidMonth() + getString(R.string.months);
		String packageId = specialModels.get(index).getId();
		Bundle bundle = new Bundle();
		selectedPackageId = specialModels.get(index).getId();
		// A free package skips checkout: the loading hint is shown and the order request goes out
		// directly.
		if(specialModels.get(index).getFee() == 0){
			LoadingHint.showHint(getContext());
			createOrder(packageId);
		}else{
			bundle.putString("price", price);
			bundle.putString("month", month);
			bundle.putString("packageId", packageId);
			ActivityLauncher.startActivityWithBundle(this, SpecialPreferentialSettleAccountsActivity.class, false, bundle);
		}
	}

	@Override
	public int getItemCount() {
		// The row count comes from specialModels, the same list the adapter was built over.
		return specialModels.size();
	}
	public void createOrder(String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		YoYoClient.startRequestHadId(ApiUrls.getCreateSpecialOrderUrl(), params,
				 orderHandler);
	}
	
	/**
	 * Handles the reply to createOrder, which only free packages send.
	 */
	private ResponeHandler<payOrderFormEstablishItem> orderHandler = new HonourMemberHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控手机按健事件
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the ACTION_DOWN of the back key gets here. CLEAR_TOP with SINGLE_TOP brings
			// back an existing SeniorMemberExpensesActivity in the task, removes the screens above
			// it and delivers the intent through onNewIntent instead of creating a new instance.
			// The event then still reaches super.onKeyDown.
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this,
					SeniorMemberExpensesActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
