/*
 * Shows a purchase summary for a package whose packageId, month and price come from intent extras.
 * It creates an order on the server when the purchase button is tapped. getIntentData fills the
 * three fields and bindData shows them, with the price wrapped in the money symbol and the yuan
 * string. The order request goes through YoYoClient, and its response is delivered to
 * SettleAccountsHandler, which holds this activity. A second handler, PayResultHandler2, is also
 * bound to this activity.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.Titlebar;

public class SpecialPreferentialSettleAccountsActivity extends BaseActivity implements OnClickListener {
	static String tag;
	private Titlebar titlebar;
	private Button purchaseButton;
	private TextView choiceObjectText, monthText, priceText;
	private ImageView choiceIcon;
	private String packageId;
	String month, price;

	/**
	 * Receives the create-order response; it is bound to this activity at construction.
	 */
	private ResponeHandler<payOrderFormEstablishItem> orderHandler = new SettleAccountsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_setmeal_yoyo);
	}

	/**
	 * 提交订单请求
	 */
	private void submitOrder(int type, String objectId, String friends) {
		// The loading hint is shown here and is not hidden in this file, so hiding it is left to
		// the response handler.
		LoadingHint.showHint(getContext());
		Map<String, String> params = new HashMap<String, String>();
		// The type is sent as text, so 3 becomes "3". objectId is null if the intent carried no
		// extras.
		params.put("type", type + "");
		params.put("objectId", objectId);
		params.put("friends", "");
		YoYoClient.startRequestHadId(ApiUrls.getCreateOrderUrl(), params, orderHandler);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Without extras, all three fields stay null. monthText then gets null text, and the price
		// concatenation shows the word "null".
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			packageId = bundle.getString("packageId");
			month = bundle.getString("month");
			price = bundle.getString("price");
		}
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar_purchase_setmeal);
		purchaseButton = (Button) findViewById(R.id.setmeal_btn);
		choiceObjectText = (TextView) findViewById(R.id.choice_object_text);
		monthText = (TextView) findViewById(R.id.settmeal_month_text);
		priceText = (TextView) findViewById(R.id.settmeal_price_text);
		choiceIcon = (ImageView) findViewById(R.id.choice_icon);
	}

	@Override
	protected void bindData() {
		super.bindData();
		choiceIcon.setVisibility(View.GONE);
		titlebar.setTitle((CharSequence) getString(R.string.buy_setmeal));
		choiceObjectText.setText(R.string.oneself_buy);
		monthText.setText(month);
		// For example, price "30" is shown as the money symbol, then "30", then the yuan string.
		priceText.setText(getString(R.string.money_symbol) + price + getString(R.string.yuan));
	}

	@Override
	protected void setListener() {
		super.setListener();
		purchaseButton.setOnClickListener(this);
		// The titlebar reports its left button as titlebar_left_button. choiceObjectText has no
		// case in onClick, so its clicks fall through to default.
		titlebar.setOnButtonClickListener(this);
		choiceObjectText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.setmeal_btn:
			// Type 3 is the order type this screen always sends, with the selected package as the
			// object.
			submitOrder(3, packageId, null);
			break;
		default:
			break;
		}
	}

	Handler uiHandler = new PayResultHandler2(this);
}
