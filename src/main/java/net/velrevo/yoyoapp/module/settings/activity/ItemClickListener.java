/*
 * Opens the apply-rule screen when row 6 of the conservator recruit list is tapped and ignores
 * every other row.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选项点击事件监听器
 *
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final CircleConservatorRecruitActivity activity;

	ItemClickListener(CircleConservatorRecruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (position) {
		// 点击进行报名需知
		case 6:
			// Passes the activity's status, switch page type and circle id as extras under the
			// keys isShow, switchFromPageType and circleId. The screen is started for a result
			// with request code 10, so the reply returns to CircleConservatorRecruitActivity under
			// that code.
			Intent intent = new Intent(activity, CircleConservatorApplyForRuleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isShow", activity.status);
			bundle.putInt("switchFromPageType", activity.switchPageType);
			bundle.putString("circleId", activity.circleId);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}
}
