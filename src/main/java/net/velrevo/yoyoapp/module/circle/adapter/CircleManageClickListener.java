package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * Callback of list adapters for clicks on an item's own views: either with the list of manage
 * actions the item offers (to build a menu), or with one value chosen directly (an action, a
 * type or a position, as the adapter defines it).
 */
public interface CircleManageClickListener {

	void onCircleManageCLickListener(View view, int position, ArrayList<Integer> actions);

	void onCircleMangeClickListenter(View view, int position, int value);
}
