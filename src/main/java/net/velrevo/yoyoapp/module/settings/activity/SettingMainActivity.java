/*
 * Builds the main settings screen and sends each tapped row to a sub-screen, to an update check,
 * or to logout. bindData reads the app's version name and code from the package manager before
 * calling super.bindData. It registers a receiver for connectivity changes and for
 * "action_new_version", and onDestroy unregisters it. Update state is shared through the static
 * UpdateManager fields updateState and checkRequested. When updateState is 1, showNewBadge styles
 * a red "new" label on one row. Logout runs only after the exit button's confirm dialog is
 * accepted. It clears user data and restarts at LoginActivity in a fresh task.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.update.UpdateManager;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.LogoutHelper;
import net.velrevo.yoyoapp.util.UserPrefs;

public class SettingMainActivity extends BaseSettingActivity {
	/**
	 * One icon per menu row, matched by index to R.array.setting_option. It must hold at least as
	 * many entries as that array (seven here), or loadSettingItems throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] menuIcons = { R.drawable.seting_zhanghao, R.drawable.seting_xiaoxi, R.drawable.seting_yinsi, R.drawable.seting_xianshi, R.drawable.seting_shouchang, R.drawable.seting_bangben, R.drawable.seting_guanyuquanquan };
	private Button exitButton;
	ConfirmDialog confirmDialog;

	private int versionCode = 0;
	private String defaultOption = "1";
	private String defaultState = "1";
	String placeholder = "";
	private String versionName = "1.0";

	UpdateManager updateManager = null;
	/**
	 * 监听网络变化的广播接收器
	 */
	private BroadcastReceiver updateReceiver = new ConnectivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, the reverse of the order the other activities
		// here use.
		setContentView(R.layout.activity_setting_common_listview_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindData() {
		registerNetworkReceiver();
		PackageManager packageManager = this.getPackageManager();
		try {
			// The version name is prefixed with "v", so "2.3" becomes "v2.3". If the lookup fails,
			// versionName stays "1.0" and versionCode stays 0, and the update check is made with
			// 0.
			versionName = "v" + packageManager.getPackageInfo("net.velrevo.yoyoapp", 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo("net.velrevo.yoyoapp", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.bindData();
		// exitButton is only set by findView, so findView must have run before this line.
		exitButton.setVisibility(View.VISIBLE);
		setTitleText(getString(R.string.setting));
		new LocationHelper(this, new SettingMainLocationListener(this));

		// If an earlier check already found a newer version (state 1), only the badge is redrawn.
		// Otherwise a silent check runs with manual = false.
		if (UpdateManager.updateState != 1) {
			checkForUpdate(false, versionCode, 1);
		} else {
			showNewBadge(1);

		}
	}

	/**
	 * The dialog is built once, on first use, and then reused; its listeners hold this activity.
	 */
	private void showExitDialog() {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(getContext());
			confirmDialog.setContent(getString(R.string.confirm_quit));
			confirmDialog.setYesButton(getString(R.string.affirm), new ConfirmClickListener(this));
			confirmDialog.setNoButton(getString(R.string.cancel), new CancelClickListener(this));
		}
		confirmDialog.show();
	}

	final void showNewBadge(int pos) {

		// The badge is placed on the first row of the list's third child, which is cast to
		// LinearLayout. That child must exist and be a LinearLayout, or this throws.
		LinearLayout rowGroup = (LinearLayout) listView.getChildAt(2);
		View firstRow = rowGroup.getChildAt(0);
		TextView badgeText = (TextView) firstRow.findViewById(R.id.right_textview);

		badgeText.setGravity(Gravity.CENTER);
		badgeText.setTextColor(getColor(R.color.cl_ff));
		badgeText.setBackgroundResource(R.drawable.bg_red_allcorner_selector_xml);
		badgeText.setText("new");
		// The cast needs the badge's parent to be a LinearLayout. Wrap-content sizing plus padding
		// makes the red background hug the "new" text.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) badgeText.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		badgeText.setPadding((int) getDimension(R.dimen.a_20), (int) getDimension(R.dimen.a_5), (int) getDimension(R.dimen.a_20), (int) getDimension(R.dimen.a_5));
	}

	/**
	 * confirmDialog is known to exist here because logout is reached from its yes button. NEW_TASK
	 * | CLEAR_TASK drops the whole back stack, so Back from login cannot return to settings. The
	 * final broadcast tells other receivers that the user has logged out.
	 */
	final void logout() {
		confirmDialog.dismiss();
		LogoutHelper.logout(true);
		clearLocalData();
		clearCircleData();
		finish();
		Intent intent = new Intent();
		intent.putExtra("fromPageType", 1);
		intent.setClass(getContext(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		sendBroadcast(new Intent(BroadcastActions.getLoginOutAction()));
	}

	private void clearLocalData() {
		// Token clearing runs on a separate thread so the UI thread is not blocked.
		new TokenCleanThread(this).start();
	}

	private void clearCircleData() {
		// Resetting parentId, re-initialising CircleStaticData and clearing dataLoaded make circle
		// data load fresh after the next login.
		UserPrefs.getInstance(this).savePair("parentId", "");
		CircleStaticData.init();
		CircleConstants.dataLoaded = false;
	}

	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// One receiver listens for both system connectivity changes and the app's own new-version
		// action.
		intentFilter.addAction("action_new_version");
		registerReceiver(updateReceiver, intentFilter);
	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
		String[] menuNames = getResources().getStringArray(R.array.setting_option);
		int menSize = menuNames.length;
		for (int i = 0; i < menSize; i++) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftString = menuNames[i];
			// The version string goes on the second-to-last row. With seven names that is index 5,
			// the same position that onItemClick maps to a manual update check.
			if (i == menuNames.length - 2) {
				item.rightString = versionName;
			} else {
				item.rightString = "";
			}
			item.leftResId = menuIcons[i];
			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;
			settingItems.add(item);
		}
	}

	@Override
	protected void initHeaderIds() {
		super.initHeaderIds();
		// The headerIds replace whatever super set. 4 + 1 + 2 = 7 matches the menu size, and 4 + 1
		// = 5 is the version row's index, which is the first row of the third child that
		// showNewBadge uses.
		headerIds = new Integer[3];
		headerIds[0] = 4;
		headerIds[1] = 1;
		headerIds[2] = 2;
	}

	@Override
	protected void onDestroy() {
		unregisterNetworkReceiver();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Other view ids are left to super.onClick.
		if (v.getId() == R.id.exit_btn) {
			showExitDialog();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		exitButton.setOnClickListener(this);
	}

	@Override
	protected void findView() {
		super.findView();
		exitButton = (Button) findViewById(R.id.exit_btn);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		// Positions follow the order of R.array.setting_option. Position 5 runs a user-triggered
		// check (manual = true) instead of opening a screen.
		switch (position) {
		case 0:
			ActivityLauncher.openActivity(this, AccountSettingActivity.class);
			break;
		case 1:
			ActivityLauncher.openActivity(this, MessageRemindsActivity.class);
			break;
		case 2:
			ActivityLauncher.openActivity(this, PrivacySettingActivity.class);
			break;
		case 3:
			ActivityLauncher.openActivity(this, DisplaySettingActivity.class);
			break;
		case 4:
			ActivityLauncher.openActivity(this, MeCollectActivity.class);

			break;
		case 5:
			checkForUpdate(true, versionCode, 1);
			break;
		case 6:
			ActivityLauncher.openActivity(this, AboutCircleActivity.class);
			break;
		default:
			break;
		}

	}

	public void checkForUpdate(boolean manual, int versionCode, int userType) {
		// checkRequested is set before each check. If a newer version is already known, the badge
		// is drawn at once, without waiting for the new result.
		UpdateManager.checkRequested = true;
		if (UpdateManager.updateState == 1) {
			showNewBadge(1);
		}
		// One UpdateManager is created lazily and reused for both automatic and manual checks.
		if (updateManager == null) {
			updateManager = new UpdateManager(this, 0, true);
		}
		updateManager.checkUpdate(manual, versionCode, "", userType);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
