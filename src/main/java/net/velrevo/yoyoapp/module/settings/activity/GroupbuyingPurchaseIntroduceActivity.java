/*
 * Shows a group-buying purchase summary and creates the payment order for it. The summary is a
 * three-row list: a fixed membership label, then the population and the price that getIntentData
 * reads from the launching intent's extras. The rule text is shown only when the current user is
 * identified. The purchase button shows the loading hint and sends a type-2 order request for the
 * package id. GroupbuyingOrderHandler receives the reply, and a GroupbuyingPayHandler is also kept
 * in payHandler; both are built with this activity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * Built on BaseActivity's findView, getIntentData, bindData and setListener hooks, and acts as the
 * click listener for both its buttons.
 */
public class GroupbuyingPurchaseIntroduceActivity extends BaseActivity implements View.OnClickListener {
	private ScrollView scrollView;
	private ListViewWithoutScroll listView;
	private TextView ruleText;
	private Titlebar titlebar;
	private Button purchaseButton;
	private static String payCardNo = "";
	static String sharedText;
	ArrayList<String> dataList = new ArrayList<String>();
	private static int defaultType = 1;
	private UserItem currentUser;
	private boolean isIdentified;
	/**
	 * Comes from the "packageId" extra and is sent as the order's objectId.
	 */
	private String packageId;
	String population;
	String membershipName;
	String price;
	private String memberGroupBuying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuying_purchase_introduce_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		DebugLog.logDebug(packageId);
		ruleText = (TextView) findViewById(R.id.distribution_member_rule);
		listView = (ListViewWithoutScroll) findViewById(R.id.distribution_member_item);
		titlebar = (Titlebar) findViewById(R.id.titlebar_distribution_member);
		purchaseButton = (Button) findViewById(R.id.distribution_member_button);
		scrollView = (ScrollView) findViewById(R.id.distribution_member_scrollview);
	}

	@Override
	protected void bindData() {
		super.bindData();
		// The rule text starts hidden, so anyone who is not identified never sees it.
		ruleText.setVisibility(View.GONE);
		payCardNo = getString(R.string.payCardNo);
		currentUser = XmppUtils.getCurrentUser();
		isIdentified = currentUser.isIdentified();
		if (isIdentified) {
			ruleText.setVisibility(View.VISIBLE);
		}
		// Fixed label used as the value of the first summary row.
		membershipName = "12个月荣誉会员";
		titlebar.setTitle(getString(R.string.groupbuying));
		setupAdapter();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras, because the bundle is used here without a null
		// check.
		packageId = bundle.getString("packageId");
		population = bundle.getString("population");
		price = bundle.getString("price");
		if (bundle.getString("memberGroupBuying") != null || !"".equals(bundle.getString("memberGroupBuying"))) {
			memberGroupBuying = bundle.getString("memberGroupBuying");
		}
	}

	private void setupAdapter() {
		// Binds each row map's "name" and "data" entries to the two text views of item_text2_yoyo,
		// in that order.
		SimpleAdapter adapter = new SimpleAdapter(getContext(), buildPurchaseData(), R.layout.item_text2_yoyo,
				new String[] { "name", "data" }, new int[] { R.id.item_name_text, R.id.item_project_text });
		listView.setShowDivider(true);
		listView.setDividerHeight(DisplayUtils.dpToPx(0.0F));
		listView.setAdapter(adapter);
	}

	private List<? extends Map<String, ?>> buildPurchaseData() {
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		// Row labels come from the groupbuying_data array, and each label is paired with the value
		// at the same index.
		String[] names = getContext().getResources().getStringArray(R.array.groupbuying_data);
		// The three values are the label, the population and the formatted price, so
		// groupbuying_data must not hold more than three entries or projects[i] throws. For
		// example, a price of "99" becomes the money symbol, then 99, then the yuan string.
		String[] projects = new String[] { membershipName, this.population, getString(R.string.money_symbol) + price +getString(R.string.yuan) };
		Map<String, String> map;
		for (int i = 0; i < names.length; i++) {
			map = new HashMap<String, String>();
			map.put("name", names[i]);
			map.put("data", projects[i]);
			listData.add(map);
		}
		return listData;
	}

	@Override
	protected void setListener() {
		super.setListener();
		// A single onClick serves both the title bar's left button and the purchase button, and it
		// tells them apart by view id.
		titlebar.setLeftButtonClickListener(this);
		purchaseButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.distribution_member_button:
			LoadingHint.showHint(getContext());
			// Type 2 with no friends list is the group-buying order for the current package.
			requestPurchase(2, packageId, null);
			break;
		}
	}

	/**
	 * Sends the type as a decimal string, with the package id as objectId and friends as given
	 * (null from onClick). The reply arrives asynchronously in orderHandler.
	 */
	public void requestPurchase(int type, String packageId, String friends) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("objectId", packageId);
		params.put("friends", friends);
		YoYoClient.startRequestHadId(ApiUrls.payOrderFormEstablishUrl(), params, orderHandler);
	}

	/**
	 * Created when the instance is constructed, so it is ready before any click can send a
	 * request.
	 */
	private ResponeHandler<payOrderFormEstablishItem> orderHandler = new GroupbuyingOrderHandler(this);

	Handler payHandler = new GroupbuyingPayHandler(this);
}
