/*
 * Handles the group-buying price reply. Each plan becomes a row map with tv1, tv2 and, for group
 * plans, discount; the map is appended to the activity's itemList, which is then shown. Rows after
 * the first also fill the parallel lists text1List, text2List and idList, which the item click
 * listener reads at row minus one. A null reply shows the hint text. A failure hides the scroll
 * view, shows the hint and hides the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.GroupbuyingPreferentialItem;

class GroupbuyingPreferentialHandler extends ResponeHandler {
	private final SeniorMemberSetmealGroupbuyingPreferentialActivity activity;

	GroupbuyingPreferentialHandler(SeniorMemberSetmealGroupbuyingPreferentialActivity activity) {
		super(GroupbuyingPreferentialItem.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((GroupbuyingPreferentialItem) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((GroupbuyingPreferentialItem) response, tag);
	}

	/**
	 * Entries are only appended, so a second reply adds to whatever itemList and the parallel
	 * lists already hold.
	 */
	public void handleResult(GroupbuyingPreferentialItem item, Object tag) {
		setCancelToast(true);
		if (item != null) {
			activity.scrollView.setVisibility(View.VISIBLE);
			List<GroupbuyingPreferentialItem> list = item.getData();
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> lists = new HashMap<String, Object>();
				// The first plan is a flat name-and-price row and adds nothing to the parallel
				// lists, so plan i lands at index i-1 in them.
				if (i == 0) {
					lists.put("tv1", list.get(i).getName() + "");
					lists.put("tv2", activity.getString(R.string.money_symbol) + list.get(i).getPrice() + activity.getString(R.string.yuan_ren));
					activity.itemList.add(lists);
				} else {
					lists.put("tv1", list.get(i).getNumber() + activity.getString(R.string.ranking_member_person));
					lists.put("discount", list.get(i).getMonthly());
					DecimalFormat df = new DecimalFormat("#.##");
					// Per-person price is price divided by number, formatted with pattern #.##: a
					// quotient of 33.3333 prints as 33.33 and 50.0 prints as 50.
					lists.put("tv2", activity.getString(R.string.money_symbol) + df.format((list.get(i).getPrice() / list.get(i).getNumber())) + activity.getString(R.string.yuan_ren));

					// text1List gets the id, text2List the head-count label and idList the price;
					// the click listener sends them on as packageId, population and price.
					activity.text1List.add(list.get(i).getId() + "");
					activity.text2List.add(list.get(i).getNumber() + activity.getString(R.string.ren_groupbuying));
					activity.idList.add(list.get(i).getPrice() + "");
					activity.itemList.add(lists);
				}
			}
			activity.showList(activity.itemList);
			LoadingHint.hideHint();
		} else {
			activity.hintText.setVisibility(View.VISIBLE);
		}
	}

	public void handleError(GroupbuyingPreferentialItem item, Object tag) {
		setCancelToast(false);
		activity.scrollView.setVisibility(View.GONE);
		activity.hintText.setVisibility(View.VISIBLE);
		LoadingHint.hideHint();
	}
}
