/*
 * Lists private circles the user was invited to, and each row's action view sends a join request
 * through InviteJoinClickListener. Results come back through the weakly held handler to
 * handleInviteResult. For messages whose arg2 is 1, that method marks the matching row as a
 * member, redraws the list and broadcasts the joined-circle action.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.InviteJoinPrivateCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class InviteJoinPrivateCircleAdapter extends BaseListAdapter<InviteJoinPrivateCircleModel> {
	
	final InviteJoinHandler handler = new InviteJoinHandler(this);

	public InviteJoinPrivateCircleAdapter(Context context, List<?> list) {
		super(context, list);
	}
	
	public static void handleInviteResult(InviteJoinPrivateCircleAdapter adapter,Message msg){
		if ((msg.arg2) == 1) {
			// The refresh flag is raised before the lookup, so it is set even when the id matches
			// no row.
			CircleConstants.needRefresh = true;
			InviteJoinPrivateCircleModel model = adapter.findById(((Bundle) msg.obj).getString("id"));
			if (model != null) {
				model.memberType = YoYoEnum.CircleMemberType.Member.value;
				adapter.notifyDataSetChanged();
				// The join reaches the main screen's circles as a circle page's join does.
				BroadcastUtil.sendBroadcast(adapter.context, CircleConstants.getJoinedCircleAction());
			}
		}
	}
	
	/**
	 * Scans linearly for the first row whose id matches; an empty or null id, or a miss, gives
	 * null.
	 */
	protected InviteJoinPrivateCircleModel findById(String id){
		if (!TextUtils.isEmpty(id)) {
			final int len = list.size();
			for (int i = 0; i < len; i++) {
				if (list.get(i).id.equals(id)) {
					return list.get(i);
				}
			}
			return null;
		}
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=new CircleItemView(context);
		}
		InviteJoinPrivateCircleModel model=list.get(position);
		((CircleItemView)convertView).bindInviteCircle(model);
		((CircleItemView)convertView).getActionView().setOnClickListener(new InviteJoinClickListener(this, model, position));
		return convertView;
	}

}
