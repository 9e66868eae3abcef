/*
 * Shows circles in an expandable list, grouped by the upper-cased first letter of their names.
 * setData rebuilds the inherited groups and children from a flat list. Depending on displayMode,
 * getChildView binds each circle either as an owned circle with a membership action or as a public
 * circle, and sets a row click that opens the circle's details. dispatchMessage applies a join
 * result arriving through messageHandler, marks the circle as joined and announces this with a
 * broadcast.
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
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class PublicCircleAdapter extends CircleExpandableAdapter<PublicCircleModel> {
	private int circleType = YoYoEnum.CircleType.PRIVATE.value;
	/**
	 * Set by PublicCircleDetailClickListener to the circle of the last row clicked; null until
	 * then.
	 */
	PublicCircleModel selectedModel;
	int displayMode;

	public PublicCircleAdapter(Context context, int displayMode) {
		super(context);
		this.displayMode = displayMode;
	}

	/**
	 * Created along with the adapter, so the adapter must be built on a thread that has a Looper.
	 */
	final CircleMessageHandler messageHandler = new CircleMessageHandler(this);

	public static void dispatchMessage(PublicCircleAdapter adapter, Message msg) {
		// Only messages with what 12 and arg2 1 are applied, and obj is a Bundle whose "id" entry
		// is a circle id. An unknown id changes nothing and sends no broadcast.
		if (msg.arg2 == 1 && msg.what == 12) {
			Bundle bundle = (Bundle) msg.obj;
			String circleid = bundle.getString("id");
			PublicCircleModel memberModel = adapter.findModelById(circleid);
			if (memberModel != null) {
				memberModel.memberType = YoYoEnum.CircleMemberType.Member.value;
				adapter.notifyDataSetChanged();
				// The join reaches the main screen's circles as a circle page's join does.
				BroadcastUtil.sendBroadcast(adapter.context, CircleConstants.getJoinedCircleAction());
			}
		}
	}

	/**
	 * Walks the groups in order and each group's list in order, returning the first circle whose
	 * id equals the argument, or null if none does.
	 */
	private PublicCircleModel findModelById(String circleid) {
		PublicCircleModel model = null;
		int groupCount = groups.size();
		for (int i = 0; i < groupCount; i++) {
			List<PublicCircleModel> circles = children.get(groups.get(i));
			if (circles != null) {
				int circleCount = circles.size();
				for (int j = 0; j < circleCount; j++) {
					if (circles.get(j).id.equals(circleid)) {
						model = circles.get(j);
						return model;
					}
				}
			}
		}
		return model;
	}

	@Override
	public void setData(List<PublicCircleModel> list) {
		super.setData(list);

		// Entries that share a letter must be adjacent. A letter already present does not look up
		// its own list; the entry is appended to the most recently created list. For example, a,
		// A, b gives groups A and B, with two circles under A. An entry with an empty letter also
		// joins the most recent list.
		int size = list.size();
		groups.clear();
		children.clear();
		List<PublicCircleModel> child = null;
		for (int n = 0; n < size; n++) {
			PublicCircleModel contact = list.get(n);
			if (!containsLetter(contact.nameFirstLetter.toUpperCase())) {
				groups.add(contact.nameFirstLetter.toUpperCase());
				child = new ArrayList<PublicCircleModel>();
				children.put(contact.nameFirstLetter.toUpperCase(), child);
			}
			child.add(contact);

		}
		notifyDataSetChanged();

	}

	public boolean containsLetter(String letter) {
		if (groups == null)
			return false;
		// an empty letter counts as already present
		if (TextUtils.isEmpty(letter))
			return true;
		int size = groups.size();
		for (int i = 0; i < size; i++) {
			if (groups.get(i).equals(letter))
				return true;
		}
		return false;
	}

	public PublicCircleModel getSelectedModel() {
		return selectedModel;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = new CircleItemView(context);
			int height = (int) (context.getResources().getDimension(R.dimen.a_130));
			setItemHeight(v, height);
			v.setPadding(DisplayUtils.dpToPx(15.0F), 0, DisplayUtils.dpToPx(15.0F),
					0);
		}
		// The boolean passed to both bind calls is true for every child except the last of its
		// group.
		PublicCircleModel model = children.get(groups.get(groupPosition)).get(childPosition);

		// Only displayMode 1 wires the item's action view to change the user's membership in the
		// circle.
		if (displayMode == 1) {
			((CircleItemView) v).bindOwnedCircle(model,
					((childPosition != children.get(groups.get(groupPosition)).size() - 1)),
					displayMode);
			((CircleItemView) v).getActionView().setOnClickListener(
					new PublicCircleMemberClickListener(this, model,
							groupPosition, childPosition));

		} else {
			((CircleItemView) v).bindPublicCircle(
					model,
					(childPosition != children.get(groups.get(groupPosition)).size() - 1)
					);
		}

		v.setOnClickListener(new PublicCircleDetailClickListener(this, groupPosition, childPosition, model));
		return v;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupItemView itemView = (GroupItemView) super.getGroupView(
				groupPosition, isExpanded, convertView, parent);
		// The 15 dp margins are applied on every call, after the base class has created or
		// recycled the view.
		itemView.setMargins(DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(15.0F));

		return itemView;
	}
}
