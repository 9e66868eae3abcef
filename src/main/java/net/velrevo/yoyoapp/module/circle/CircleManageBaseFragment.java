/*
 * Fragment version of the circle management base. It has the same popup menu, forbid dialog,
 * period picker and creator-transfer request, but routes dialog ids to a different set of hooks.
 * The retirement receiver is registered in onResume and removed in onPause, so it receives only
 * while the fragment is resumed.
 */
package net.velrevo.yoyoapp.module.circle;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.ArrayWheelDialog;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.ListPopupMenu;
import net.velrevo.yoyoapp.util.StringUtils;

public class CircleManageBaseFragment extends CircleListViewBaseFragment {

	/**
	 * Defaults to "1". changeCircleCreator uses its own parameter of the same name, not this
	 * field.
	 */
	String circleId = "1";

	int selectedPosition = 0;

	/**
	 * Builds the same three-value query as the activity version and reports the reply to
	 * FragmentCreatorChangeCallback.
	 */
	public void changeCircleCreator(int position, String circleId,
			String newOwnerId) {
		HashMap<String, String> queryMap = new HashMap<String, String>();
		queryMap.clear();
		queryMap.put("position", position + "");
		queryMap.put("newCreator", newOwnerId);
		queryMap.put("circleId", circleId);

		ApiRequests.transferCircleCreator(queryMap,
				new FragmentCreatorChangeCallback(this));
	}

	public void onItemActionA(int position, int viewId) {

	}

	public void onItemActionAWithText(int position, int viewId, String text) {

	}

	protected void onItemActionBFragment(int position) {
	}

	public void onItemActionBTwo(int position, int viewId) {

	}

	public void onItemActionBWithText(int position, int viewId, String response) {

	}

	public void onItemActionCFragment(int position) {
	}

	public void onItemActionCTwo(int position, int viewId) {
	}

	public void onItemActionDFragment(int position) {

	}

	public void onItemActionDTwo(int position, int viewId) {
	}

	public void showPeriodPicker(int position) {
		ArrayWheelDialog periodDialog = new ArrayWheelDialog(getActivity());
		periodDialog.setItems(new String[] { "1", "3", "7", "14" });
		periodDialog.setConfirmListener(new FragmentPeriodSelectListener(this,
				periodDialog, position));
		periodDialog.setCancelListener(new FragmentPeriodCancelListener(this,
				periodDialog));
		periodDialog.show();
	}

	public void onItemActionE(int position, int viewId) {

	}

	public void showForbidDialog(int position) {
		forbidPosition = position;
		if (forbidDialog == null) {
			forbidDialog = new ChoiceDialog2(getActivity());
			forbidDialog.setOnItemClickListener(new FragmentForbidConfirmListener(this));
			forbidDialog.setTitle(getResources().getString(
					R.string.cancel_forbidden));
			forbidDialog.setItems(new String[] { getResources().getString(
					R.string.already_forbidden) });
		}
		forbidDialog.show();
	}

	public void onItemActionF(int position, int viewId) {

	}

	public void onItemActionG(int position, int viewId) {

	}

	public void onItemActionH(int position, int viewId) {

	}

	public void onItemActionI(int position, int viewId) {

	}

	@Override
	public void itemViewClicked( int viewTag, int dialogId) {
		super.itemViewClicked(viewTag, dialogId);
		// This mapping is not the activity's. For example, id 1 goes to onItemActionI here but to
		// onItemActionJ in CircleManageBaseActivity. Ids not listed go to onItemActionJ, which
		// does nothing.
		switch (dialogId) {
		case 0:
		case 12:
			onItemActionF(viewTag, dialogId);
			break;
		case 1:
			onItemActionI(viewTag, dialogId);
			break;
		case 2:
			onItemActionG(viewTag, dialogId);
			break;
		case 3:
			onItemActionH(viewTag, dialogId);
			break;
		case 4:
			showForbidDialog(viewTag);
			break;
		case 5:
			showPeriodPicker(viewTag);
			break;
		case 7:
			onItemActionE(viewTag, dialogId);
			break;
		case 11:
			onItemActionBTwo(viewTag, dialogId);
			break;
		case 9:
			onItemActionDTwo(viewTag, dialogId);
			break;
		case 8:
			onItemActionCTwo(viewTag, dialogId);
			break;
		case 15:
			onItemActionBFragment(viewTag);
			break;
		case 14:
			onItemActionDFragment(viewTag);
			break;
		case 16:
			onItemActionCFragment(viewTag);
			break;
		case 10:
			onItemActionA(viewTag, dialogId);
			break;
		default:
			onItemActionJ(viewTag, dialogId);
			break;
		}
	}

	private ListPopupMenu popupMenu;
	private List<String> selectedItems;
	public BroadcastReceiver retirementReceiver = new FragmentRetirementReceiver(this);

	@Override
	public void itemViewClicked( View touchedView, int position,
			ArrayList<Integer> extArgs) {
		super.itemViewClicked(touchedView, position, extArgs);
		// Works like the activity version: a null extArgs shows nothing, and the menu is built
		// lazily with getActivity() as its context.
		if (extArgs != null) {
			this.selectedPosition = position;
			if (popupMenu == null) {
				selectedItems = new ArrayList<String>();
				popupMenu = new ListPopupMenu(getActivity());
				popupMenu.setOnItemClickListener(new FragmentMenuSelectListener(this));
			}
			StringUtils.fillMenuItems(selectedItems, extArgs);
			popupMenu.setItems(selectedItems, extArgs);
			popupMenu.showToLeftOf(touchedView);
		}

	}

	public void onItemActionJ(int position, int viewId) {
		return;
	}

	/**
	 * Resets paging to page 1 and sets the shared flag. refreshListView only ends the refresh
	 * animation and notifies the adapter; it does not fetch data.
	 */
	public void refreshAfterRetirement(int position) {
		currentPage = 1;
		CircleConstants.shouldRefresh = true;
		refreshListView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume. unregisterReceiver throws
		// IllegalArgumentException if the receiver is not registered, so the two calls must stay
		// balanced.
		getActivity().unregisterReceiver(retirementReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(retirementReceiver,
				new IntentFilter("retirement_apply_filter"));
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	ChoiceDialog2 forbidDialog;
	/**
	 * Created once by showForbidDialog and reused; forbidPosition is updated before each show.
	 */
	int forbidPosition = 0;

}
