/*
 * Handles the set-meal price reply. Each package becomes a row map: tv1 is the name, discount the
 * monthly value, tv2 the price between a currency sign and a unit, and id the package id. The
 * package id and valid months are appended to text1List and discountList in the same order, and
 * the item click listener reads them by row. A null reply shows the hint text; a failure hides the
 * scroll view, shows the hint and hides the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.SetmealPreferentialItem;

class SetmealPreferentialHandler extends ResponeHandler {
	private final SeniorMemberSetmealGroupbuyingPreferentialActivity activity;

	SetmealPreferentialHandler(SeniorMemberSetmealGroupbuyingPreferentialActivity activity) {
		super(SetmealPreferentialItem.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((SetmealPreferentialItem) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((SetmealPreferentialItem) response, tag);
	}

	public void handleResult(SetmealPreferentialItem item, Object tag) {

		setCancelToast(true);
		if (item != null) {
			activity.hintText.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);

			// Rows go to a fresh local list, while text1List and discountList are only appended
			// to, so a repeated reply makes them longer than the shown list.
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (SetmealPreferentialItem.SetmealPreferential setmealPreferential : item.getData()) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("tv1", setmealPreferential.getName());
				listItem.put("discount", setmealPreferential.getMonthly());
				listItem.put("tv2", "￥" + setmealPreferential.getPrice() + "元");
				listItem.put("id", setmealPreferential.getPackageId() + "");
				activity.text1List.add(setmealPreferential.getPackageId() + "");
				// discountList holds valid months, not the monthly discount; the click listener
				// sends it on as month.
				activity.discountList.add(setmealPreferential.getValidMonth() + "");
				list.add(listItem);
			}
			activity.showList(list);
			LoadingHint.hideHint();
		} else {
			activity.hintText.setVisibility(View.VISIBLE);
		}
	}

	public void handleError(SetmealPreferentialItem item, Object tag) {
		setCancelToast(false);
		activity.scrollView.setVisibility(View.GONE);
		activity.hintText.setVisibility(View.VISIBLE);
		LoadingHint.hideHint();
	}
}
