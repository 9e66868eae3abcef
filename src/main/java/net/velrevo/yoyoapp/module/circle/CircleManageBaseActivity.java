/*
 * Base activity for circle management lists. itemViewClicked(int,int) turns numeric dialog ids
 * into calls on empty hook methods that subclasses override. The View overload opens a popup menu
 * built from extArgs. It also opens the forbid and period dialogs and sends the creator-transfer
 * request. A receiver for "retirement_apply_filter" is registered in onCreate and removed in
 * onDestroy, so it stays active for the activity's whole life.
 */
package net.velrevo.yoyoapp.module.circle;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.ArrayWheelDialog;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.ListPopupMenu;
import net.velrevo.yoyoapp.util.StringUtils;

/**
 * 
 * 圈子管理有关页面的基类
 *
 */
public class CircleManageBaseActivity extends CircleListViewBaseActivity {

	public static boolean needsRefresh = false;
	protected String circleId;

	/**
	 * Sends the three values as strings; for example, position 3 goes out as "3". The reply is
	 * handled asynchronously by CreatorChangeCallback.
	 */
	protected void changeCircleCreator(int position, String circleId,
			String newOwnerId) {
		HashMap<String, String> queryMap = new HashMap<String, String>();
		queryMap.clear();
		queryMap.put("position", position + "");
		queryMap.put("newCreator", newOwnerId);
		queryMap.put("circleId", circleId);

		ApiRequests.transferCircleCreator(queryMap, new CreatorChangeCallback(this));
	}
	
	/**
	 * 处理item条目的点击事件
	 */
	@Override
	protected void itemViewClicked(int position, int dialogId) {
		super.itemViewClicked(position, dialogId);
		// The base handler runs first. Ids 12 and 0 share one hook, and any id not listed, such as
		// 6 or 13, falls through to onItemActionK.
		switch (dialogId) {
		case 14:
			onItemActionI(position);
			break;
		case 12:
		case 0:
			onItemActionGTwo(position, dialogId);
			break;
		case 15:
			onItemActionG(position);
			break;
		case 16:
			onItemActionH(position);
			break;
		case 1:
			onItemActionJ(position, dialogId);
			break;
		case 2:
			onItemActionHTwo(position, dialogId);
			break;
		case 3:
			onItemActionITwo(position, dialogId);
			break;
		case 4:
			showForbidDialog(position);
			break;
		case 5:
			showPeriodPicker(position);
			break;
		case 7:
			onItemActionF(position, dialogId);
			break;
		case 11:
			onItemActionC(position, dialogId);
			break;
		case 10:
			onItemActionB(position, dialogId);
			break;
		case 9:
			onItemActionE(position, dialogId);
			break;
		case 8:
			onItemActionD(position, dialogId);
			break;
		default:
			onItemActionK(position, dialogId);
			break;
		}

	}

	protected void handleItemActionWithText(int position, int viewId,
			String text) {
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it also receives broadcasts while
	 * the activity is stopped.
	 */
	protected BroadcastReceiver retirementReceiver = new RetirementReceiver(this);
	private List<String> selectedItems;
	private ListPopupMenu popupMenu;
	int selectedPosition;

	@Override
	public void itemViewClicked(View touchedView, int position,
			ArrayList<Integer> extArgs) {
		super.itemViewClicked(touchedView, position, extArgs);
		// A null extArgs opens no menu. The popup menu and its item list are created on the first
		// call and reused; fillMenuItems refills the list from extArgs before each show.
		if (extArgs != null) {
			// Records the row before the menu opens, so the row is known when a menu item is
			// picked.
			this.selectedPosition = position;
			if (popupMenu == null) {
				selectedItems = new ArrayList<String>();
				popupMenu = new ListPopupMenu(this);
				popupMenu.setOnItemClickListener(new MenuSelectListener(this));
			}
			StringUtils.fillMenuItems(selectedItems, extArgs);
			popupMenu.setItems(selectedItems, extArgs);
			popupMenu.showToLeftOf(touchedView);
		}

	}

	protected void onItemActionB(int position, int dialogId) {
	}

	protected void onItemActionBWithText(int position, int viewId, String text) {

	}

	protected void onItemActionC(int position, int dialogId) {
	}

	protected void onItemActionD(int position, int dialogId) {
	}

	protected void onItemActionE(int position, int dialogId) {
	}

	/**
	 * @param position
	 *            当前item的位置
	 */
	protected void onRetirementApplied(int position) {
		// Sets the shared refresh flag in CircleConstants before reloading the list.
		CircleConstants.shouldRefresh = true;
		reloadList();
	}

	protected void onItemActionF(int position, int dialogId) {
	}

	protected void onItemActionG(int position) {
	}

	protected void onItemActionGTwo(int position, int dialogId) {
	}

	public void onItemActionH(int position) {
	}

	protected void onItemActionHTwo(int position, int dialogId) {
	}

	protected void onItemActionI(int position) {
	}

	protected void onItemActionITwo(int position, int dialogId) {
	}

	/**
	 * Builds a new dialog on each call, offering "1", "3", "7" and "14". The confirm listener gets
	 * both the dialog and the row position.
	 */
	protected void showPeriodPicker(final int position) {
		final ArrayWheelDialog periodDialog = new ArrayWheelDialog(this);
		String[] periods = { "1", "3", "7", "14" };
		periodDialog.setItems(periods);
		periodDialog.setConfirmListener(new PeriodSelectListener(this, periodDialog, position));
		periodDialog.setCancelListener(new PeriodCancelListener(this, periodDialog));
		periodDialog.show();
	}

	protected void onItemActionJ(int position, int dialogId) {
	}

	ChoiceDialog2 forbidDialog;
	/**
	 * Overwritten on every showForbidDialog call, so the dialog, which is built only once, acts on
	 * the latest row.
	 */
	int forbidPosition = 0;

	public void showForbidDialog(int position) {
		forbidPosition = position;
		if (forbidDialog == null) {
			forbidDialog = new ChoiceDialog2(this);
			forbidDialog.setOnItemClickListener(new ForbidConfirmListener(this));
			forbidDialog.setTitle(getResources().getString(R.string.cancel_forbidden));
			forbidDialog.setItems(new String[]{
					getResources().getString(R.string.already_forbidden)});
		}
		forbidDialog.show();
	}


	protected void onItemActionK(int position, int dialogId) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(retirementReceiver, new IntentFilter(
				"retirement_apply_filter"));
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, matching the registration in
		// onCreate.
		unregisterReceiver(retirementReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

	}
}
