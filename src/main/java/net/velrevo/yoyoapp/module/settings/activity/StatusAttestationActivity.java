/*
 * Loads the user's progress on six identity-verification conditions each time the screen resumes
 * and shows them as a list. Control runs from onResume to loadStatus, which sends the request.
 * StatusAttestationResponseHandler then hands the result to applyItem, which builds the rows and
 * calls showConditionList. The static passFlag from the response colours the condition button and
 * decides whether tapping it opens the details screen or shows a toast. Because passFlag is
 * static, its last value is shared by every instance and outlives this screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import net.velrevo.yoyoapp.module.settings.entity.StatusAttestationItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * @Description: 身份认证
 */

public class StatusAttestationActivity extends BaseActivity implements OnClickListener {
	/**
	 * Starts at 0, so before the first response arrives, the button acts as "not passed".
	 */
	private static int passFlag = 0;
	private ListViewWithoutScroll conditionList;
	private Titlebar titlebar;
	private Button conditionButton;
	private TextView conditionText;
	ScrollView scrollView;
	ArrayList<String> labels = new ArrayList<String>();
	/**
	 * One flag per row, taken from the server's tipword flags. A value of 1 hides that row's left
	 * icon.
	 */
	ArrayList<Integer> flags = new ArrayList<Integer>();

	/**
	 * Six icons in the same order as the six condition labels built in applyItem.
	 */
	private Integer[] icons = { R.drawable.huiyuan_20gehaoyou, R.drawable.huiyuan_tianjia5gongzong, R.drawable.huiyuan_1gesiren, R.drawable.huiyuan_fenxiang2ci, R.drawable.huiyuan_tianjia5biaoqian,
			R.drawable.huiyuan_tianjia20yinxiang };

	private ResponeHandler<StatusAttestationItem> statusHandler = new StatusAttestationResponseHandler(this);

	private void showConditionList(List<Map<String, Object>> info) {
		// The keys "icon", "value" and "add" fill status_icon, status_content and status_add in
		// each row.
		SimpleAdapter adapter = new SimpleAdapter(getContext(), info, R.layout.item_status_attestation_yoyo, new String[] { "icon", "value", "add" }, new int[] { R.id.status_icon, R.id.status_content, R.id.status_add });
		// Each row is fixed at 40 dp, converted to pixels for the current screen density.
		conditionList.setItemHeight(DisplayUtils.dpToPx(40.0F));
		conditionList.setShowDivider(true);
		conditionList.setItemClickable(true);
		conditionList.setAdapter(adapter);
		// This hides the hint that loadStatus showed, once the adapter is in place.
		LoadingHint.hideHint();
		for (int i = 0; i < flags.size(); i++) {
			// getItemView needs the rows to exist right after setAdapter. A flag of 1 hides the
			// left icon; any other value shows it.
			if (flags.get(i) == 1) {
				conditionList.getItemView(i).findViewById(R.id.status_left_icon).setVisibility(View.GONE);
			} else {
				conditionList.getItemView(i).findViewById(R.id.status_left_icon).setVisibility(View.VISIBLE);
			}
		}
		conditionList.setOnItemClickListener(new StatusAttestationItemClickListener(this));
	}

	/**
	 * Everything is rebuilt from scratch on each response. tipwords is read by position and needs
	 * at least six entries, or get(i) throws IndexOutOfBoundsException.
	 */
	void applyItem(StatusAttestationItem item) {
		List<StatusAttestationItem.statusAttestationList> tipwords;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<String> tips = new ArrayList<String>();
		tips.clear();
		list.clear();
		labels.clear();
		flags.clear();
		tipwords = item.getTipword();
		passFlag = item.getPassFlag();
		// 0 gives a gray button; any other value gives a green one. onClick uses the same test.
		if (passFlag == 0) {
			conditionButton.setBackgroundResource(R.drawable.gray_btn_selector_xml);
		} else {
			conditionButton.setBackgroundResource(R.drawable.green_btn_selector_xml);
		}
		String[] type = { getString(R.string.friend_20), getString(R.string.add_5_public_circle), getString(R.string.add_1_private_ciecle), getString(R.string.share_circle_2), getString(R.string.add_5_interest),
				getString(R.string.add_20_friend_impression) };
		for (int i = 0; i < type.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icons[i]);
			map.put("value", type[i]);
			map.put("add", tipwords.get(i).getContent());
			// After the clear, adding at index i appends, so flags stays aligned with the rows.
			flags.add(i, tipwords.get(i).getFlag());
			list.add(map);
		}
		showConditionList(list);
	}

	public void loadStatus() {
		LoadingHint.showHint(getContext());
		// The request carries no parameters; the result arrives in statusHandler.
		YoYoClient.startRequestHadId(ApiUrls.getStatusAttestationUrl(), null, statusHandler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_status_attestation_condition_yoyo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list when the user returns from the details
		// screen.
		loadStatus();
	}

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar_status_attestation);
		conditionList = (ListViewWithoutScroll) findViewById(R.id.status_attestation_condition_item);
		conditionButton = (Button) findViewById(R.id.status_attestation_condition);
		scrollView = (ScrollView) findViewById(R.id.setting_scrollView);
		conditionText = (TextView) findViewById(R.id.status_attestation_condition_text);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getString(R.string.status_attestation));
		conditionText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		super.setListener();
		conditionButton.setOnClickListener(this);
		titlebar.setOnButtonClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.status_attestation_condition:
			// A toast is shown until the server reports a nonzero passFlag; after that, the
			// details screen opens.
			if (passFlag == 0) {
				ToastUtil.showToast(getString(R.string.requirement_in_the_rough));
			} else {
				ActivityLauncher.openActivity(getContext(), StatusAttestationDatumActivity.class);
			}

			break;
		default:
			break;
		}
	}
}
