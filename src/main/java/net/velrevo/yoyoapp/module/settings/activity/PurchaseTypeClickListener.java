/*
 * Handles the buy-for-whom choice in PurchaseSetmealActivity's object dialog. Position 0 marks a
 * purchase for oneself, hides the friend rows, clears friendUsername and submits the package order
 * at once. Position 1 sets the gift text and opens friend selection. The dialog is dismissed after
 * either choice.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;

//选择购买类型点击事件
class PurchaseTypeClickListener implements
AdapterView.OnItemClickListener {

	final PurchaseSetmealActivity activity;

	PurchaseTypeClickListener(PurchaseSetmealActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (position == 0) {
			// 自己购买
			activity.setObjectText(R.string.oneself_buy);
			activity.showObjectText(R.string.oneself_buy);
			// 当对象为自己购买时，隐藏好友选择信息栏
			if (activity.objectText.getText().toString().equals(
					activity.getString(R.string.oneself_buy))) {
				activity.friendLayout.setVisibility(View.GONE);
				activity.layoutView.setVisibility(View.GONE);
			}
			// A null friendUsername is what PayResultHandler treats as a self purchase.
			activity.friendUsername = null;
			activity.submitPackageOrder(activity.packageId, null);
		} else if (position == 1) {
			// 赠送给朋友
			activity.setObjectText(R.string.largess_friends);
			activity.chooseFriends();
		}
		activity.objectDialog.dismiss();
	}
}
