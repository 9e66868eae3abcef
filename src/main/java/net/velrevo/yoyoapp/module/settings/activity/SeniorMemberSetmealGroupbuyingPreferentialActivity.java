/*
 * Shows either the package ("setmeal") or the group-buying offer list, chosen by the "name" extra.
 * findView starts the request for the chosen kind before it looks up its views, so type must
 * already be set from the intent by then. The reply goes to SetmealPreferentialHandler or
 * GroupbuyingPreferentialHandler. showList binds the given maps to row views through a
 * SimpleAdapter and then restyles the first row for each kind. Row taps go to
 * SetmealGroupbuyingItemClickListener, and the title bar's left button finishes the screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.GroupbuyingPreferentialItem;
import net.velrevo.yoyoapp.module.settings.entity.SetmealPreferentialItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;

/***
 *套餐优惠和团购优惠界面
 *
 */
public class SeniorMemberSetmealGroupbuyingPreferentialActivity extends BaseActivity implements View.OnClickListener{
	
	private Titlebar titlebar;
	ListViewWithoutScroll listView;
	ScrollView scrollView;
	/**
	 * Either "setmeal" or "groupbuying". bindData, requestData and showList call equals on it, so
	 * it must not be null. Any other value sets no title and sends no request.
	 */
	String type;
	String groupBuyingParam;
	TextView hintText;
	
	List<Map<String,Object>> itemList  = new ArrayList<Map<String,Object>>();
	ArrayList<String> text1List = new ArrayList<String>();
	ArrayList<String> discountList = new ArrayList<String>();
	ArrayList<String> text2List = new ArrayList<String>();
	ArrayList<String> idList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_senior_setmeal_groupbuying_preferential_yoyo);
	}

	@Override
	protected void bindData() {
		if(type.equals("setmeal")){
			titlebar.setTitle(R.string.set_meal);
		} else if(type.equals("groupbuying")){
			titlebar.setTitle(R.string.group_purchase);
		}
	}

	@Override
	protected void findView() {
		// Runs before the views below are found; it needs only type, the context and the handler
		// fields.
		requestData();
		listView = (ListViewWithoutScroll) findViewById(R.id.setmeal_groupbuying_preferential);
		titlebar = (Titlebar) findViewById(R.id.titlebar_setmeal_groupbuying); 
		scrollView = (ScrollView) findViewById(R.id.criterion_tariff_scrollview);
		hintText = (TextView) findViewById(R.id.data_show_hint);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if(bundle != null) {
			type = bundle.getString("name");
			if(bundle.getString("memberGroupBuying") != null || !"".equals(bundle.getString("memberGroupBuying"))){
				groupBuyingParam = bundle.getString("memberGroupBuying");
			}
		}
	}

	@Override
	protected void setListener() {
		titlebar.setOnButtonClickListener(this);
		listView.setOnItemClickListener(new SetmealGroupbuyingItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_left_button:
			finish();
			break;
		}
	}
	
	public void requestData() {
		// The hint is shown for any type, but a type that is neither kind sends no request.
		LoadingHint.showHint(getContext());
		if(type.equals("setmeal")){
			// Both requests are sent with no parameter map.
			YoYoClient.startRequestHadId(ApiUrls.getSetmealPreferentialUrl(), null,
					setmealHandler);
		} else if(type.equals("groupbuying")){
			YoYoClient.startRequestHadId(ApiUrls.getGroupbuyingPreferentialUrl(), null,
					groupBuyingHandler);
		}
	}
	
	
	/**
	 * Field initializers run at construction, so both handlers exist when findView calls
	 * requestData.
	 */
	private ResponeHandler<SetmealPreferentialItem> setmealHandler = new SetmealPreferentialHandler(this);
	private ResponeHandler<GroupbuyingPreferentialItem> groupBuyingHandler = new GroupbuyingPreferentialHandler(this);
	
	final void showList(List<Map<String,Object>> itemList){
		//显示listview
		SimpleAdapter adapter = new SimpleAdapter(getContext(), itemList,
				R.layout.item_setmeal_groupbuying_yoyo, new String[] {"tv1","discount","tv2","id" },
				new int[] {R.id.setmeal_groupbuying_text1, R.id.discount_setmeal_groupbuying,R.id.setmeal_groupbuying_text2,R.id.id});
		// Keys are matched to views in order: tv1 to text1, discount to the discount view, tv2 to
		// text2, and id to R.id.id. Each map in itemList should use these keys.
		listView.setDividerHeight(DisplayUtils.dpToPx(1.0F));
		listView.setShowTopDivider(true);
		// Row 0 is looked up by index after this, so itemList must hold at least one entry.
		listView.setAdapter(adapter);
		if(type.equals("setmeal")){
			// Row 0 never shows a discount in either kind; group buying also hides its icon and
			// draws its second text in gray_black.
			listView.getItemView(0).findViewById(R.id.discount_setmeal_groupbuying).setVisibility(View.GONE);
		}
		if(type.equals("groupbuying")){
			listView.getItemView(0).findViewById(R.id.discount_setmeal_groupbuying).setVisibility(View.GONE);
			listView.getItemView(0).findViewById(R.id.setmeal_groupbuying_icon).setVisibility(View.GONE);
			((TextView)listView.getItemView(0).findViewById(R.id.setmeal_groupbuying_text2)).setTextColor(getColor(R.color.gray_black));
		}
	}

}
