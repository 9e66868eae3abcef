/*
 * Binds each FriendJoinCircleModel, in list order, to a CircleItemView row; the row reads
 * everything it shows from that model.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;

/**
 * The circles a post can be shared to, one circle row each.
 */
public class ShareCircleAdapter extends BaseListAdapter<FriendJoinCircleModel> {

	public ShareCircleAdapter(Context context, List<FriendJoinCircleModel> circles) {
		super(context, circles);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that is not a CircleItemView is dropped and a new row is built, so the
		// cast never fails.
		CircleItemView itemView = convertView instanceof CircleItemView ? (CircleItemView) convertView
				: new CircleItemView(context);
		itemView.bindFriendCircle(list.get(position));
		return itemView;
	}
}
