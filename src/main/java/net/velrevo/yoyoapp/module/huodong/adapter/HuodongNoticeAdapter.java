/*
 * Backs a ListView with the notices of one huodong. setData() swaps in a new list and notifies the
 * view. getView() inflates the row layout only when no recycled row is passed in, then sets the
 * notice text and its formatted time.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.HuodongNoticeItem;
import net.velrevo.yoyoapp.util.DateTimeUtils;

/**
 * The notices of one huodong, newest first: each row shows the notice text and its time.
 */
public class HuodongNoticeAdapter extends BaseAdapter {

	final Context context;
	final String activityId;
	/**
	 * Starts as an empty list, so getCount() returns 0 until setData() is called.
	 */
	private List<HuodongNoticeItem> notices = new ArrayList<HuodongNoticeItem>();

	public HuodongNoticeAdapter(Context context, String activityId) {
		this.context = context;
		this.activityId = activityId;
	}

	/**
	 * Keeps the given list reference. It must not be null, because getCount() calls size() on it.
	 */
	public void setData(List<HuodongNoticeItem> notices) {
		this.notices = notices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. Both text views are set again below, so a reused
		// row never keeps an older notice.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_huodong_notice_yoyo, null);
		}
		HuodongNoticeItem notice = notices.get(position);
		((TextView) convertView.findViewById(R.id.huodong_notice_content)).setText(notice.getContent());
		((TextView) convertView.findViewById(R.id.huodong_notice_time)).setText(
				DateTimeUtils.formatDateTime(notice.getBiginttime()));
		return convertView;
	}
}
