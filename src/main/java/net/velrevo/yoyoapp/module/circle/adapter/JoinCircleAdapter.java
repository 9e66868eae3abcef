/*
 * Adapter for a list of circles with a join action, where each row is a CircleItemView bound in
 * the adapter's display mode. getView attaches two listeners to each row: the action button starts
 * a join or opens a circle card, and the avatar opens circle details and records the row position.
 * Join results come back as messages on the adapter's own handler. handleMessage then finds the
 * circle by id, marks the user as a member, refreshes the list and broadcasts the joined-circle
 * action.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 我加入的圈子列表
 * 
 */
public class JoinCircleAdapter extends BaseListAdapter<FriendJoinCircleModel3> {

	/**
	 * Passed to each row's bind call; the two-argument constructor leaves it at 0.
	 */
	private int displayMode;

	/**
	 * Row most recently opened from its avatar, written by JoinCircleDetailClickListener and read
	 * through getLastPosition.
	 */
	int lastPosition;

	/**
	 * JoinCircleItemClickListener hands this handler to CircleActionManager, so join results come
	 * back to handleMessage below.
	 */
	final JoinCircleHandler handler = new JoinCircleHandler(this);

	static void handleMessage(JoinCircleAdapter adapter, Message msg) {
		// Only messages with arg2 equal to 1 are used, and their obj must be a Bundle holding the
		// circle id under "id". Any other arg2, an empty id, or an id not in the list changes
		// nothing.
		if (msg.arg2 == 1) {
			Bundle bundle = (Bundle) msg.obj;
			FriendJoinCircleModel3 model = adapter.findById(bundle
					.getString("id"));
			if (model != null) {
				model.memberType = YoYoEnum.CircleMemberType.Member.value;
				adapter.notifyDataSetChanged();
				// The join reaches the main screen's circles as a circle page's join does.
				BroadcastUtil.sendBroadcast(adapter.context, CircleConstants.getJoinedCircleAction());
			}
		}
	}

	public JoinCircleAdapter(Context context, int displayMode,
			List<FriendJoinCircleModel3> data) {
		this(context, data);
		this.displayMode = displayMode;
	}

	public JoinCircleAdapter(Context context, List<FriendJoinCircleModel3> data) {
		super(context, data);
	}

	public int getLastPosition() {
		return lastPosition;
	}

	protected FriendJoinCircleModel3 findById(String circleId) {
		if (!TextUtils.isEmpty(circleId)) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Linear scan that returns the first row whose id equals circleId.
				if (list.get(i).id.equals(circleId)) {
					return list.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = new CircleItemView(context);
			// The row height is set only when the view is created; recycled views keep it.
			setItemHeight(v, (int) context.getResources().getDimension(
					R.dimen.a_130));
		} else {
			v = convertView;
		}

		// 绑定数据
		FriendJoinCircleModel3 model = (FriendJoinCircleModel3) list
				.get(position);
		((CircleItemView) v).bindJoinCircleItem(model, displayMode);

		// 设置事件监听
		((CircleItemView) v).getActionView().setOnClickListener(
				new JoinCircleItemClickListener(this, model, position));
		((CircleItemView) v).getAvatar().setOnClickListener(
				new JoinCircleDetailClickListener(this, position, model));
		return v;
	}
}
