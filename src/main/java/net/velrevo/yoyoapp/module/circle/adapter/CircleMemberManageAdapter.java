/*
 * Lists circle members for management and decides, row by row, which action button appears, if
 * any. bindView compares the viewer's memberType, given to the constructor, with each row's
 * memberType. It then attaches a ManageActionListener carrying an action code; that listener reads
 * the adapter's circleId, circleType, handler and pendingActions. dispatchMessage takes a result
 * message, updates the matching model, refreshes the list and forwards the message to the listener
 * set through setListener.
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

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleMemberManageAdapter extends
		BaseListAdapter<CircleMemberManageModel> {
	private ClickMessageHandler manageListener;

	int circleType = YoYoEnum.CircleType.PUBLIC.value;

	String circleId;

	/**
	 * Horizontal padding in pixels, computed once when the adapter is built and applied only to
	 * newly created rows.
	 */
	int padding = DisplayUtils.dpToPx(15.0F);
	int memberType;
	/**
	 * Built together with the adapter and handed to CircleActionManager by ManageActionListener on
	 * every action click.
	 */
	final ManageCallback handler = new ManageCallback(this);
	/**
	 * Shared by ManageActionListener across popups: it is cleared and refilled on each click, not
	 * replaced.
	 */
	ArrayList<Integer> pendingActions;
	private int initialIndex = 0;

	public CircleMemberManageAdapter(Context context, int circleType,
			int memberType, String circleId, List<CircleMemberManageModel> list) {
		super(list);
		this.circleType = circleType;
		this.circleId = circleId;
		this.memberType = memberType;
		this.context = context;
	}

	private void bindView(int groupPosition, int childPosition,
			UserItemView itemView) {
		CircleMemberManageModel model = (CircleMemberManageModel) list
				.get(childPosition);

		itemView.loadAvatar(model.portraitUrl);

		itemView.bindUserName(model.getUsername());
		itemView.setName(model.nickname);
		itemView.ensureContainerCompact();

		itemView.setSearchQuery(model.getSecondText(memberType));

		// For viewers who are neither Master nor FieldWorkMaster, master and applicant rows get no
		// button. A manager row gets one only when it belongs to the signed-in user (code 41), and
		// every other row gets code 40. Each branch sets visibility because rows are recycled.
		if (memberType != YoYoEnum.CircleMemberType.Master.value
				&& memberType != YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
			if (model.memberType == YoYoEnum.CircleMemberType.Master.value
					|| model.memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
				itemView.getContainer().setVisibility(View.GONE);

			} else if (model.memberType == YoYoEnum.CircleMemberType.Manager
					.value) {
				// a manager may only resign from his own entry
				if (XmppUtils.getCurrentUserName().equals(model.getUsername())) {
					itemView.setRoleBadge(1,
							"辞职");
					itemView.getContainer().setVisibility(View.VISIBLE);
					itemView.getContainer().setOnClickListener(
							new ManageActionListener(this, itemView,
									childPosition, groupPosition,
									41));
				} else
					itemView.getContainer().setVisibility(View.GONE);
			}
			else if (model.memberType == YoYoEnum.CircleMemberType.ApplyManager.value) {
				itemView.getContainer().setVisibility(View.GONE);
				
			}
			else {
				itemView.setRoleBadge(0, "");
				itemView.getContainer().setVisibility(View.VISIBLE);
				itemView.getContainer()
						.setOnClickListener(
								new ManageActionListener(this, itemView,
										childPosition, groupPosition,
										40));
			}
		} else {

			// For a Master or FieldWorkMaster viewer, master rows bind code 1, manager rows code 6
			// and all others code 40. The button is then always made visible, undoing any GONE
			// left on a recycled row.
			if (model.memberType == YoYoEnum.CircleMemberType.Master.value
					|| model.memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {

				itemView.setRoleBadge(1, "退休");
				itemView.getContainer().setOnClickListener(
						new ManageActionListener(this, itemView,
								childPosition, groupPosition,
								1));
			} else if (model.memberType == YoYoEnum.CircleMemberType.Manager
					.value) {
				itemView.setRoleBadge(1, "撤销");
				itemView.getContainer().setOnClickListener(
						new ManageActionListener(this, itemView,
								childPosition, groupPosition, 6));
			} else {
				itemView.getContainer()
						.setOnClickListener(
								new ManageActionListener(this, itemView,
										childPosition, groupPosition,
										40));
				itemView.setRoleBadge(0, "");
			}
			itemView.getContainer().setVisibility(View.VISIBLE);

		}

	}

	public static void dispatchMessage(CircleMemberManageAdapter adapter,
			Message msg) {
		// Only messages with arg2 equal to 1 are applied, and obj must be a Bundle whose "id"
		// entry is a username. If no row has that username, nothing changes and the message is not
		// forwarded.
		if (msg.arg2 == 1) {
			Bundle b = (Bundle) msg.obj;
			String username = b.getString("id");
			CircleMemberManageModel memberModel = adapter.findModelById(username);
			if (memberModel != null) {
				// These codes match the ones ManageActionListener offers. For example, a row with
				// isSilince 0 is offered 5; a message with what 5 sets isSilince to 1, so the next
				// bind offers 4 instead.
				switch (msg.what) {
				case 2:
					memberModel.memberType = YoYoEnum.CircleMemberType.Manager.value;
					break;
				case 4:
					memberModel.setIsSilince(0);
					break;
				case 5:
					memberModel.setIsSilince(1);
					break;
				case 6:
				case 42:
					memberModel.memberType = YoYoEnum.CircleMemberType.Member.value;
					
					break;
				case 7:
					// Removing the model moves every later row up one position.
					adapter.list.remove(memberModel);
					break;
				case 41:
					// Code 41 changes no model field, but the list is still refreshed and the
					// message forwarded.
					ActivityLauncher.logout(adapter.context, false);
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
				if (adapter.manageListener != null) {
					adapter.manageListener.handleMessage(msg);
				}
			}
		}
	}

	/**
	 * Linear scan that returns the first model whose username equals the argument. Null or empty
	 * input returns null without scanning.
	 */
	protected CircleMemberManageModel findModelById(String username) {
		if (!TextUtils.isEmpty(username)) {
			int size = list.size();
			for (int i = 0; i < size; i++)
				if (list.get(i)
						.getUsername().equals(username))
					return list.get(i);
			return null;
		} else
			return null;
	}

	public void setListener(ClickMessageHandler listener) {
		manageListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = new UserItemView(context);
			v.setPadding(padding, 0, padding, 0);
		}

		// The group position is always 0 because this is a flat list. The row click listener is
		// rebuilt on every bind so it carries the current position.
		bindView(0, position, (UserItemView) v);
		v.setOnClickListener(new CircleMemberManageClickListener(this,
				position));

		return v;
	}

	@Override
	public void setCircleType(int type) {
		circleType = type;

	}

}
