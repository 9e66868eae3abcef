/*
 * Screen for finding and adding people by location. It first checks that the GPS provider is on;
 * if it is off, a non-cancelable dialog offers the system location settings, and if it is on, a
 * LocationHelper is started. Traverse requests send the stored coordinates plus a screen position.
 * showPopup shows a user's info in a lazily built popup, sendAddFriendRequest posts a make-friends
 * request, and markAsFriend flips the matching adapter entry. Leaving by back or the left titlebar
 * button either finishes or creates a group chat from the selected users. One requestParams map
 * serves both request kinds, and a flag routes the shared yes/no ids to the dialog shown last.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.friend.adapter.FriendAdapter;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.dragsortpagegrid.DragPageView;
import net.velrevo.yoyoapp.ui.traversing.CreateGroupWindow;
import net.velrevo.yoyoapp.ui.traversing.FriendPopupWindow;
import net.velrevo.yoyoapp.ui.traversing.TraversingView;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class AddFriendByTraversingActivity extends BaseActivity implements
		View.OnClickListener {
	private Titlebar titlebar;
	private DragPageView dragPageView;
	FriendAdapter adapter;
	TraversingView traversingView;
	/**
	 * Doubles as the started flag for polling: it is null until startLocationPoll first runs, and
	 * onDestroy sets it back to null.
	 */
	HashMap<String, String> pollParams;
	LocationHelper locationHelper;
	private ConfirmDialog locationDialog;
	double locationX, locationY;
	/**
	 * Tells onClick which dialog owns the shared yes/no button ids: true after
	 * showCreateRoomFailed, reset to false by checkGpsEnabled.
	 */
	private boolean createRoomDialogShown;
	private ConfirmDialog createRoomDialog;
	
	/**
	 * Shared by both request methods; each clears it first so keys from the previous request are
	 * not resent.
	 */
	HashMap<String, String> requestParams = new HashMap<String, String>();
	long pollInterval = 5 * 1000;
	
	FriendPopupWindow popupWindow;
	private CreateRoomUtil createRoomUtil;

	/**
	 * Registered in onCreate for the traversing-data and new-friend actions, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver = new AddFriendByTraversingReceiver(this);

	private void registerActions() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.addFriendByTraversingDataAction);
		filter.addAction(BroadcastActions.newFriendAction);
		registerReceiver(receiver, filter);
	}
	
	private ResponeHandler<Response> traverseHandler = new AddFriendTraverseHandler(this);

	/**
	 * Builds the traverse query from the current location and a screen position: index goes out as
	 * screenX, and scaleY goes out as truncated thousandths, so 0.4567f becomes screenY 456.
	 */
	void sendTraverseRequest(int index, float scaleY) {
		requestParams.clear();
		requestParams
				.put("locationX", String.valueOf(locationX));
		requestParams
				.put("locationY", String.valueOf(locationY));
		requestParams.put("screenX", String.valueOf(index));
		requestParams.put("screenY",
				String.valueOf((int) (scaleY * 1000)));
		YoYoClient.startRequestHadId(ApiUrls.getUserByButtomStatus(),
				requestParams, traverseHandler);
	}
	
	/**
	 * The popup and its click and dismiss listeners are created on first use only; later calls
	 * reuse the same window and just show it at the new anchor.
	 */
	void showPopup(View anchor, TraversingUserInfo userInfo) {
		if (popupWindow == null) {
			popupWindow = new FriendPopupWindow();
			popupWindow.setClickListener(new TraversingUserSelectListener(this));
			popupWindow
					.setOnDismissListener(new TraversingDismissListener(this));
		}
		popupWindow.show(anchor, userInfo);
	}
	
	ResponeHandler<Response> responseHandler = new AddFriendResponseHandler(this);

	void sendAddFriendRequest(String id) {
		LoadingHint.showHint(getContext());
		requestParams.clear();
		requestParams.put("friendUserId", id);
		YoYoClient.startRequestHadId(ApiUrls.makeFriends(), requestParams,
				responseHandler);
	}

	final void markAsFriend(String id) {
		TraversingUserInfo info = adapter.findUserInfo(id);
		if (info != null) {
			info.setFriend(true);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns whether leaving may proceed. With no group dialog, or a dialog with no selected
	 * users, the activity finishes and true is returned. With selected users it starts group
	 * creation and returns false, so the back key is consumed.
	 */
	private boolean confirmSelection() {
		CreateGroupWindow dialog = traversingView.getGroupDialog();
		if (dialog != null) {
			ArrayList<UserItem> users = dialog.getSelectedUsers();
			if (users == null || users.size() == 0) {
				finish();
			} else {
				createGroupChat(users, dialog.getChangedName(), dialog.getSessionId());
				return false;
			}
		}else{
			finish();
		}
		return true;
	}

	/**
	 * The flag is set before showing so that onClick routes the yes/no buttons to this dialog; yes
	 * retries through confirmSelection, and no finishes.
	 */
	final void showCreateRoomFailed() {
		createRoomDialogShown = true;
		if (createRoomDialog == null) {
			createRoomDialog = new ConfirmDialog(getContext());
			createRoomDialog.setContent("创群失败，是否重试？");
			createRoomDialog.setYesButton("是", this);
			createRoomDialog.setNoButton("否", this);
		}
		createRoomDialog.show();
	}

	/**
	 * Resets the dialog flag so yes/no clicks go to the location dialog. The dialog cannot be
	 * cancelled, so the user must pick yes, which opens settings, or no, which finishes.
	 */
	private void checkGpsEnabled() {
		createRoomDialogShown = false;
		LocationManager m = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean success = m
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		if (success) {
			startLocating();
		} else {
			if (locationDialog == null) {
				locationDialog = new ConfirmDialog(getContext());
				locationDialog.setCancelable(false);
				locationDialog.setContent("你尚未开启定位服务，要前往设定页面启动定位服务吗？");
				locationDialog.setYesButton(getString(R.string.yes), this);
				locationDialog.setNoButton(getString(R.string.cancel), this);
			}
			locationDialog.show();
		}
	}

	private void startLocating() {
		locationHelper = new LocationHelper(this.getContext(), new TraversingLocationCallback(this));
	}
	
	final void startLocationPoll(){
		if (pollParams == null) {
			pollParams = new HashMap<String, String>();
			new TraversingLocationPollThread(this).start();
		}
	}

	/**
	 * Empty or null selections do nothing. The CreateRoomUtil is built once and reused; the count
	 * passed is the selection size plus one, so three selected users give 4.
	 */
	public void createGroupChat(ArrayList<UserItem> users, String groupName, String sId) {
		if (users == null || users.size() == 0) {
			return;
		}
		if (createRoomUtil == null) {
			createRoomUtil = new CreateRoomCallback(this, this, true);
			createRoomUtil.setAddFriendByTraversing(true);
		}
		createRoomUtil.setDataBeforeCreate(groupName);
		createRoomUtil.createChatRoom(users, users.size() + 1);
	}
	
	public void setRightButtonVisible(boolean visible) {
		if (visible && titlebar.getRightButton().getVisibility() != View.VISIBLE) {
			titlebar.getRightButton().setVisibility(View.VISIBLE);
		} else if (!visible && titlebar.getRightButton().getVisibility() != View.GONE) {
			titlebar.getRightButton().setVisibility(View.GONE);
		}
	}

	/**
	 * Cells are 23% of the short screen side wide and 15.6% of the long side high, e.g. 248 by 299
	 * px on 1080x1920. The adapter is created here and setListener dereferences it, so setListener
	 * relies on this having run first.
	 */
	@Override
	protected void bindData() {
		titlebar.setRightButtonImage(R.drawable.titlebar_add_contact_bnt_selector);
		titlebar.setTitle(R.string.add_friend_by_through);
		checkGpsEnabled();
		adapter = new FriendAdapter();
		dragPageView.setCellSize(
				(int) (DisplayUtils.getScreenShortSide() * 0.23F),
				(int) (DisplayUtils.getScreenLongSide() * 0.156F));
		dragPageView.setRowSpacing(DisplayUtils.dpToPx(10.0F));
		dragPageView.setPageSpacing(DisplayUtils.dpToPx(10.0F));
		traversingView.setFriendAdapter(adapter);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.add_friend_by_traversing_titlebar);
		traversingView = (TraversingView) findViewById(R.id.add_friend_by_traversing_traversingview);
		traversingView.setTitlebar(titlebar);
		dragPageView = traversingView.getDragPageView();
	}

	/**
	 * Re-checks GPS after the location settings screen started from onClick returns, whatever the
	 * result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		checkGpsEnabled();
	}

	/**
	 * The dialog yes/no ids are shared by both dialogs, and createRoomDialogShown picks which one
	 * is meant; no always finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_button:
			traversingView.showGroupDialog(true);
			break;
		case R.id.titlebar_left_button:
			confirmSelection();
			break;
		case R.id.txt_dialog_no:
			if (createRoomDialogShown) {
				createRoomDialog.dismiss();
			} else {
				locationDialog.dismiss();
			}
			finish();
			break;
		case R.id.txt_dialog_yes:
			if (createRoomDialogShown) {
				createRoomDialog.dismiss();
				confirmSelection();
			} else {
				startActivityForResult(new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
				locationDialog.dismiss();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend_by_traversing_yoyo);
		registerActions();
	}

	@Override
	protected void onDestroy() {
		if (locationHelper != null) {
			locationHelper.release();
		}
		pollParams = null;
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Back is swallowed only when confirmSelection started group creation; otherwise default
	 * handling runs after it has called finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			if (!confirmSelection()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
		titlebar.setRightButtonClickListener(this);
		setRightButtonVisible(false);
		traversingView.setDropListener(new AddFriendTraversingListener(this));
		adapter.setOnItemClickListener(new AddFriendByTraversingItemClickListener(this));
		adapter.setCountListener(new AddFriendByTraversingListener(this));
	}
}
