/*
 * Loads pages of activity notices into the notice screen's list. Every successful reply first
 * stops the refresh and hides the loading hint. A reply with data then replaces or extends
 * noticeList, pushes it to the adapter and stores the last item's biginttime in bigintTime as the
 * next page cursor.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.HuodongNoticeItem;

class HuodongNoticeResponseHandler extends
		ResponeHandler {
	final HuodongNoticeActivity activity;

	HuodongNoticeResponseHandler(HuodongNoticeActivity huodongNoticeActivity) {
		super(HuodongNoticeItem.class);
		this.activity = huodongNoticeActivity;
	}

	public void onNoticeLoaded(HuodongNoticeItem response, Object param) {
		activity.stopRefresh();
		LoadingHint.hideHint();
		// A null reply or null data returns before resetListView and updateListState, leaving the
		// list as it was.
		if (response == null)
			return;

		if (response.getData() == null)
			return;

		setCancelToast(true);

		// 首次加载（无分页时间戳）时清空旧数据
		if (TextUtils.isEmpty((CharSequence) getMapRequstObj(param).get("bigintTime")))
			activity.noticeList.clear();

		activity.noticeList.addAll(response.getData());
		activity.adapter.setData(activity.noticeList);

		// Example: if the last loaded notice has biginttime 1700, bigintTime becomes "1700"; an
		// empty list leaves the previous cursor in place.
		if (activity.noticeList.size() != 0)
			activity.bigintTime = String.valueOf(activity.noticeList.get(
					activity.noticeList.size() - 1).getBiginttime());
		activity.resetListView(activity.listView);
		activity.updateListState();
	}

	@Override
	public void onSuccess(Response response, Object param) {
		onNoticeLoaded((HuodongNoticeItem) response, param);
	}

	public void onNoticeFailed(HuodongNoticeItem response, Object param) {
		activity.stopRefresh();
		LoadingHint.hideHint();
		setCancelToast(false);
		activity.resetListView(activity.listView);
	}

    @Override
    public void onFailure(Response response, Object param) {
        onNoticeFailed((HuodongNoticeItem) response, param);
    }
}
