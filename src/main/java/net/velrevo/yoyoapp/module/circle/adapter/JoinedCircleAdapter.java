/*
 * Adapter for the list of circles the user has joined, with one CircleItemView per row. A row tap
 * opens circle details, and the action button is routed by JoinedCircleItemClickListener. Quitting
 * takes several steps: joinCircle sends a request behind a loading hint, its response handler
 * calls showQuitDialog, and the dialog's confirm button asks CircleActionManager to change state
 * using pendingCircleId and lastPosition. Results come back on the adapter's handler.
 * handleMessage then either removes the quit row and records its id, or sets the user to ordinary
 * member, and refreshes the list.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.RequestUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 我加入的圈子列表
 * 
 */
public class JoinedCircleAdapter extends BaseListAdapter<FriendJoinCircleModel> {

	/**
	 * Ids of circles removed by quit messages. The list is created on the first such message, so
	 * getRemovedIds returns null until then.
	 */
	private List<String> removedIds;
	/**
	 * Passed to each row's bind call; when false, action clicks on joined rows return without
	 * doing anything.
	 */
	boolean allowQuit = true;

	/**
	 * Circle waiting for the user's answer in the quit dialog. It is set by showQuitDialog and
	 * read by QuitClickListener together with lastPosition.
	 */
	String pendingCircleId;
	int lastPosition = 0;
	/**
	 * Built on the first showQuitDialog call and reused after that; only its message changes.
	 */
	ConfirmDialog dialog;

	final JoinedCircleHandler handler = new JoinedCircleHandler(this);

	static void handleMessage(JoinedCircleAdapter adapter, Message msg) {
		// Only messages with arg2 equal to 1 and a Bundle obj holding "id" are used; ids not found
		// in the list are ignored.
		if (msg.arg2 == 1) {
			Bundle bundle = (Bundle) msg.obj;
			FriendJoinCircleModel model = adapter.findById(bundle
					.getString("id"));
			if (model != null) {
				switch (msg.what) {
				// what 0 removes the row and records its id (a quit, announced when the screen
				// closes); 1, 12 and 41 keep the row but downgrade it to ordinary member.
				case 0:
					CircleConstants.circleExited = true;
					if (adapter.removedIds == null) {
						adapter.removedIds = new ArrayList<String>();
					}
					adapter.removedIds.add(model.id);
					adapter.list.remove(model);
					break;
				case 1:
				case 12:
				case 41:
					model.memberType = YoYoEnum.CircleMemberType.Member.value;
					break;
				}
				// The list is refreshed for any matched model, even when the what value matches
				// none of the cases.
				adapter.notifyDataSetChanged();
			}
		}
	}

	public JoinedCircleAdapter(Context context,
			List<FriendJoinCircleModel> data, boolean allowQuit) {
		super(context, data);
		this.allowQuit = allowQuit;
	}

	private void bindItem(int position, CircleItemView circleItemView) {

		// 绑定数据
		FriendJoinCircleModel model = (FriendJoinCircleModel) list
				.get(position);
		circleItemView.bindFriendCircleWithAction(model, allowQuit);

		// 设置点击事件
		circleItemView.getActionView().setOnClickListener(
				new JoinedCircleItemClickListener(this, model, position));
		circleItemView.setOnClickListener(new CircleDetailClickListener(this,
				model, position));
	}

	void joinCircle(int position, String circleId) {
		LoadingHint.showHint(context);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("circleId", circleId);
		// The map holds only strings, so the position is stored as text and
		// JoinCircleResponseHandler parses it back.
		map.put("position", new StringBuilder(String.valueOf(position))
				.toString());

		RequestUtil.requestJoined(map, new JoinCircleResponseHandler(this));
	}

	final void showQuitDialog(String message, String circleId, int position) {

		pendingCircleId = circleId;
		lastPosition = position;

		// The listeners read pendingCircleId and lastPosition when clicked, so one reused dialog
		// still acts on the latest request.
		if (dialog == null) {
			dialog = new ConfirmDialog(context);
			dialog.setYesText(context.getResources().getString(
					R.string.affirm));
			dialog.setNoButton("取消",
					new DismissClickListener(this));
			dialog.setYesListener(new QuitClickListener(this));
		}
		dialog.setContent(message);

		dialog.show();
	}

	public List<String> getRemovedIds() {
		return removedIds;
	}

	protected FriendJoinCircleModel findById(String circleId) {
		if (!TextUtils.isEmpty(circleId)) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Returns the first row whose id equals circleId; an empty id returns null without
				// scanning.
				if (list.get(i).id.equals(circleId)) {
					return list.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public int getLastPosition() {
		return lastPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			// Unlike JoinCircleAdapter, a new row gets no explicit height here.
			v = new CircleItemView(context);
		} else {
			v = convertView;
		}

		// 绑定数据
		bindItem(position, (CircleItemView) v);

		return v;
	}
}
