/*
 * Dispatches a tap in the circle's bottom menu by the item's filter type. The filter choices reset
 * paging, set a numeric filterCondition and the matching filterType on the fragment, then reload
 * topics. The send, search and promotion choices check the circle model and membership before they
 * start another screen or request. Cases that end in break fall through to dismissing the menu.
 * Cases that return leave the menu open unless they dismissed it themselves.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.activity.Send_PublishTopicActivity;
import net.velrevo.yoyoapp.module.SearchActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.activity.ShareContentToFriendActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.bottom_menu.OnMenuItemClickListener;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

class FilterMenuItemListener implements OnMenuItemClickListener {
	final CircleHomeFragment fragment;

	FilterMenuItemListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(View view, int position, int id,
			BottomMenuItem item) {
		// The condition values used here are All 1, Digest 2, Hot 3, OlnyTopic 4 and OlnyActivity
		// 5.
		switch (item.getCircleFilterType()) {
		case All:
			fragment.resetPaging();
			fragment.filterCondition = 1;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.All;
			fragment.loadTopics();
			break;
		case Hot:
			fragment.resetPaging();
			fragment.filterCondition = 3;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.Hot;
			fragment.loadTopics();
			break;
		case Digest:
			fragment.resetPaging();
			fragment.filterCondition = 2;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.Digest;
			fragment.loadTopics();
			break;
		case SendTopic:
			// Sending a topic also resets the view to the All filter, but it does not reload
			// topics here.
			fragment.resetPaging();
			fragment.filterCondition = 1;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.All;
			if (fragment.circleModel != null) {
				// A non-member gets the menu dismissed and the dismiss callback fired, and no
				// editor opens.
				if (fragment.circleModel.memberType == YoYoEnum.CircleMemberType.NoMember.value) {
					// 非成员
					fragment.filterMenu.dismiss();
					if (fragment.dismissCallback != null) {
						fragment.dismissCallback.onDismiss();
					}
					return;
				} else {
					// A silenced member gets the toast, and the editor does not open.
					if (fragment.circleModel.getSilencedDays() != 0) {
						ToastUtil.showToast("你本圈已被禁言"
								+ fragment.circleModel.getSilencedDays()
								+ "　,暂不能必布话题");
						return;
					}
					// The editor is started for a result through the activity with request code 0,
					// so the result goes to the activity's onActivityResult and not to the
					// fragment's.
					Intent intent = new Intent(fragment.getActivity(),
							Send_PublishTopicActivity.class);
					intent.putExtra("type", "sav");
					intent.putExtra("parent_id", "");
					intent.putExtra("module", 11);
					intent.putExtra("circleId", fragment.getCircleId());
					intent.putExtra(CircleConstants.CIRCLE_TYPE_KEY,
							fragment.circleModel.circleType);
					intent.putExtra("circleName", fragment.circleModel.name);
					intent.putExtra("memberType",
							fragment.circleModel.memberType);
					intent.putExtra("pic", fragment.circleModel.portraitUrl);
					fragment.getActivity().startActivityForResult(intent, 0);
					break;
				}
			}
			// With no circle model, the filter has still been reset, but the menu stays open.
			return;
		case SendActivity:
			fragment.resetPaging();
			fragment.filterCondition = 1;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.All;
			if (fragment.circleModel != null) {
				// Non-members are handled as for topics, except that the callback fires before the
				// menu closes.
				if (fragment.circleModel.memberType == YoYoEnum.CircleMemberType.NoMember.value) {
					// 非成员
					if (fragment.dismissCallback != null) {
						fragment.dismissCallback.onDismiss();
					}
					fragment.filterMenu.dismiss();
					return;
				} else {
					// Members get no editor here; instead a circle status request is made with 1
					// as its second argument.
					fragment.requestCircleStatus(fragment.getCircleId(), 1);
					break;
				}
			}
			return;
		case OlnyTopic:
			fragment.resetPaging();
			fragment.filterCondition = 4;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.OlnyTopic;
			fragment.loadTopics();
			break;
		case OlnyActivity:
			fragment.resetPaging();
			fragment.filterCondition = 5;
			fragment.filterType = YoYoEnum.CircleFilterBroswerType.OlnyActivity;
			fragment.loadTopics();
			break;
		case Search:
			if (fragment.circleModel != null) {
				// Search is refused only for a non-member of a private circle.
				if (fragment.circleModel.memberType == YoYoEnum.CircleMemberType.NoMember.value
						&& fragment.circleModel.circleType == YoYoEnum.CircleType.PRIVATE.value) {
					ToastUtil
							.showToast(fragment
									.getStringIfAdded(R.string.not_private_circle_member_hint));
					return;
				} else {
					Intent it = new Intent(fragment.getActivity(),
							SearchActivity.class);
					Bundle bundle = new Bundle();
					it.putExtra("search_type", 1);
					it.putExtra("circle_id", fragment.circleModel.id);
					// A portrait URL of "-1" sends an empty search name in place of the circle
					// name.
					if ("-1".equals(fragment.circleModel.portraitUrl))
						it.putExtra("seach_name", "");
					else
						it.putExtra("seach_name", fragment.circleModel.name);
					it.putExtra(CircleConstants.CIRCLE_TYPE_KEY,
							fragment.circleModel.circleType);

					it.putExtra("memberType",
							fragment.circleModel.memberType);
					// The whole circle model is passed as a serializable extra.
					bundle.putSerializable("circleItem",
							fragment.circleModel);
					it.putExtras(bundle);
					fragment.startActivity(it);
					LoadingHint.hideHint();
					break;
				}
			}
			return;
		case Promotion:
			if (fragment.circleModel != null) {
				RecommendInfo info = new RecommendInfo();
				info.setRecommendType(YoYoEnum.RecommendType.Circle);
				info.setPrivateCircle(fragment.circleModel.circleType == YoYoEnum.CircleType.PRIVATE.value ? true : false);
				info.setImageUrl(fragment.circleModel.portraitUrl);
				info.setId(fragment.circleModel.id);
				info.setContent(String.format("我加入了“%s”,快来看看吧",
						fragment.circleModel.name));
				ShareContentToFriendActivity.startForRecommend(fragment.getActivity(), info);
				break;
			}
			// With no circle model nothing is shared and the menu stays open.
			return;
		}
		// Only a break reaches this line, so the menu closes after each completed action.
		fragment.filterMenu.dismiss();
	}
}
