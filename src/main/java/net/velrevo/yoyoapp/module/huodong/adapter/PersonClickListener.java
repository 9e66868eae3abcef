/*
 * Opens PersonalZoneActivity for the applicant captured when the row was bound, using the
 * adapter's context.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongJoininApplyItem;

/**
 * 跳转个人中心
 */
class PersonClickListener implements View.OnClickListener {
	private final HuodongJoininApplyItem item;
	final JoininApplyAdapter owner;

	PersonClickListener(JoininApplyAdapter joininApplyAdapter,
			HuodongJoininApplyItem item) {
		this.owner = joininApplyAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The item is fixed when the listener is built, so rebinding a row needs a new listener,
		// which bindItem creates.
		PersonalZoneActivity.start(owner.context, item.getId());
	}
}
