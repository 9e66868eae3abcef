/*
 * Click handler that opens the circle detail for the fragment's circle. A circle that is not yet
 * open gets a toast saying the circle is not open and is recruiting an owner. A non-member of a
 * private circle gets a member-only hint instead.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

class JoinCircleClickListener implements View.OnClickListener {
	final CircleHomeFragment fragment;

	JoinCircleClickListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.circleModel != null) {
			if (fragment.circleModel.status == YoYoEnum.CircleState.NotOpen.value) {
				ToastUtil.showToast("圈子未开放，圈主招募中");
			} else if (fragment.circleModel.memberType == YoYoEnum.CircleMemberType.NoMember.value
					&& fragment.circleModel.circleType == YoYoEnum.CircleType.PRIVATE.value) {
				ToastUtil.showToast(fragment
						.getStringIfAdded(R.string.not_private_circle_member_hint));
			} else if (!fragment.isCircleEmpty()
					&& !TextUtils.isEmpty(fragment.circleModel.name)) {
				fragment.openCircleDetail(fragment.circleModel.circleType,
						fragment.getCircleId(), fragment.getActivity());
			}
		}
	}
}
