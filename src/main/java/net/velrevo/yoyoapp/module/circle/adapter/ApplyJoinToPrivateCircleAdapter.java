/*
 * Lists users asking to join a private circle and applies the results of actions taken on them.
 * Each bound row gets a click listener that opens the action popup, and the popup's results return
 * through the weakly held handler to handleApplyResult. That method finds the row by the Bundle's
 * id. In mode 0 it removes the row, counts it and notifies the callback; in any other mode it
 * keeps the row, marks it handled and hides its action container on the next bind.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleCallback;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.ApplyJoinToPrivateCircleUserModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ApplyJoinToPrivateCircleAdapter extends BaseListAdapter<ApplyJoinToPrivateCircleUserModel> {

	/**
	 * These codes go to the popup menu on each row click, added in the order 9 then 8.
	 */
	List<Integer> actionCodes=new ArrayList<Integer>();
	private int handledCount=0;
	private int mode=0;
	private CircleCallback callback;
	final ApplyJoinHandler handler=new ApplyJoinHandler(this);
	
	public ApplyJoinToPrivateCircleAdapter(Context context, List<?> list,int mode) {
		super(context, list);
		this.mode=mode;
		actionCodes.add(9);
		actionCodes.add(8);
	}
	
	public static void handleApplyResult(ApplyJoinToPrivateCircleAdapter adapter,Message msg){
		// Messages whose arg2 is not 1 leave the list untouched, and msg.obj must be a Bundle that
		// carries the row id under "id".
		if ((msg.arg2) == 1) {
			ApplyJoinToPrivateCircleUserModel model = adapter.findById(((Bundle) msg.obj).getString("id"));
			if (model != null) {
				if (adapter.mode==0) {
					CircleConstants.needRefresh = true;
					// Only the first row with that id is removed, and getHandledCount reports how
					// many removals have happened so far.
					adapter.list.remove(model);
					adapter.handledCount=adapter.handledCount+1;
				    adapter.notifyDataSetChanged();
					if (adapter.callback!=null) {
						adapter.callback.onApplyHandled(msg.arg1);
					}
				}else {
					model.description = "申请已处理";
					model.status=1;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	public int getHandledCount(){
		return handledCount;
	}
	
	/**
	 * Scans linearly and returns the first row whose id matches; an empty or null id, or no match,
	 * gives null.
	 */
	protected ApplyJoinToPrivateCircleUserModel findById(String id){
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
	
	public void setCallback(CircleCallback callback){
		this.callback=callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=new UserItemView(context);
		}
		int padding=(int)context.getResources().getDimension(R.dimen.a_30);
		convertView.setPadding(padding, 0, padding, 0);
		
		ApplyJoinToPrivateCircleUserModel model=list.get(position);
		
		UserItemView userItemView=(UserItemView)convertView;
		userItemView.loadAvatar(model.portraitUrl);
		userItemView.setName(model.nickname);
		userItemView.setLabels(model.gender,model.circleTalentStatus!=0, 
				YoYoEnum.MemberGrade.MemberGradeEnum(model.memberGrade),model.pointGrade);
		if (mode==0) {
			userItemView.setSearchQuery(model.reason==null?"":("我是"+model.reason));
		}else {
			userItemView.setSearchQuery(model.description);
		}
		// The click target is wired only in mode 0 or for unhandled rows. A handled row hides its
		// container, and a recycled view shows it again for an unhandled row.
		if (mode==0||model.status==0) {
			userItemView.setRoleStyle(0,"");
			userItemView.getContainer().setVisibility(View.VISIBLE);
			userItemView.getContainer().setOnClickListener(new ApplyJoinClickListener(this,position,model));
		}else if (model.status==1&&userItemView.getContainer()!=null) {
			userItemView.getContainer().setVisibility(View.GONE);
		}
		return convertView;
	}

}
