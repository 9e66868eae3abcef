/*
 * Shows a fixed, non-scrolling settings list of impression categories, each row with an icon, a
 * label and a right-hand text, and loads the counts behind them. bindData shows a loading hint and
 * requests the counts, whose result goes to ImpressionCountHandler. An ImpressionRefreshReceiver,
 * registered in onCreate and unregistered in onDestroy, takes impression-changed broadcasts. Row
 * taps go to ImpressionGroupListener.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.MyImpressionCount;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.BroadcastActions;

public class ImpressionActivity extends BaseSettingActivity {

	private BroadcastReceiver receiver = new ImpressionRefreshReceiver(this);

	ResponeHandler<MyImpressionCount> impressionCountHandler = new ImpressionCountHandler(this);

	/**
	 * Returns the right-hand text view of a row; the row at position 3 also gets a fixed highlight
	 * colour each time it is fetched.
	 */
	final TextView getItemView(int position) {
		TextView textView = (TextView) listView.getItemView(position).findViewById(R.id.right_textview);
		if (position == 3) {
			textView.setTextColor(0xffda490f);
		}
		return textView;
	}

	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.getImpressionHadChangedAction());
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the base class's
		// onCreate runs.
		this.setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
		super.onCreate(savedInstanceState);

		this.registerRefreshReceiver();
	}

	/**
	 * Four icons, matched by index to the rows of friend_impression_state_array.
	 */
	private Integer[] getIconIds() {
		Integer[] iconResIds = new Integer[] { R.drawable.jiahaoyou_yaoqing, R.drawable.yinxiang_yitianjia, R.drawable.yinxiang_weitianjia,
				R.drawable.yinxiang_yiguoqi };
		return iconResIds;
	}

	final void requestImpressionCount() {
		// Sends the count request with no parameters.
		YoYoClient.startRequestHadId(ApiUrls.myImpressionCountUrl(), null, impressionCountHandler);
	}

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
		Integer[] iconResIds = this.getIconIds();

		String[] leftStrings = this.getContext().getResources().getStringArray(R.array.friend_impression_state_array);

		// The string array must not have more entries than the four icons, or iconResIds[i] goes
		// out of bounds.
		int count = leftStrings.length;
		for (int i = 0; i < count; i++) {
			CommonSettingItem info = new CommonSettingItem();

			info.leftString = leftStrings[i];
			info.leftResId = iconResIds[i];
			// Each row starts with empty right text and the same arrow icon, and none is selected.
			info.rightString = "";
			info.rightResId = R.drawable.rukou;
			info.isSelected = 0;
			settingItems.add(info);
		}
	}

	@Override
	protected void bindData() {
		// Scrolling is turned off before super.bindData runs.
		listView.setScrollable(false);
		super.bindData();
		titlebar.setTitle(R.string.add_impression);

		LoadingHint.showHint(getContext());
		this.requestImpressionCount();
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnItemClickListener(new ImpressionGroupListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
