/*
 * Shows friends with the impression tags they have been given, grouped in an ExpandableListView by
 * the upper-cased first letter of each nickname. onListLoaded rebuilds the groups and expands each
 * one. getChildView writes each row's subtitle as the comma-joined tag names followed by a status
 * note, with the note alone resized and colored. Taps go through ImpressionClickListener to the
 * inherited onChildClickListener, and the other FriendListListener callbacks do nothing here.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.module.friend.been.ImpressionItem;
import net.velrevo.yoyoapp.module.friend.callback.FriendListListener;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ImpressionAdapter extends CircleExpandableAdapter<ImpressionFriendItem> implements FriendListListener<ImpressionFriendItem> {
	
	/**
	 * Used only to expand groups after a load.
	 */
	private ExpandableListView listView;

	public ImpressionAdapter(ExpandableListView listView, Context context) {
		super(context);
		this.listView = listView;
		// Inherited context that getChildView uses to create new rows.
		baseContext = context;
	}
	

	@Override
	public void onChooseTypeChanged(YoYoEnum.ChooseContactType type) {
		
	}

	@Override
	public void onCountChanged(int count) {
		
	}

	@Override
	public void onTabSelected(int index) {
		
	}

	@Override
	public void onFilterSet(ResultCallback listener) {
		
	}

	/**
	 * First letters a, c, a produce keys [A, C], with A holding two friends; a null letter forms
	 * its own null-keyed group.
	 */
	@Override
	public void onListLoaded(List<ImpressionFriendItem> list) {
		if (groupMap == null) {
			groupMap = new HashMap<String, List<ImpressionFriendItem>>();
		}
		groupMap.clear();
		if (groupKeys == null) {
			groupKeys = new ArrayList<String>();
		}
		groupKeys.clear();

		if (list != null) {
			for (ImpressionFriendItem friendItem : list) {
				String firtChar = null;
				String names = friendItem.getNicknameFirstLetter();
				if (names != null) {
					firtChar = names.toUpperCase();
				}
				if (!groupKeys.contains(firtChar)) {
					groupKeys.add(firtChar);
				}

				if (groupMap.containsKey(firtChar)) {
					groupMap.get(firtChar).add(friendItem);
				} else {
					List<ImpressionFriendItem> tempList = new ArrayList<ImpressionFriendItem>();
					tempList.add(friendItem);
					groupMap.put(firtChar, tempList);
				}
			}
		}

		for (int i = 0; i < groupKeys.size(); i++) {
			listView.expandGroup(i);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onKeywordChanged(String keyword) {
		
	}
	
	@Override
	public void onRangeChanged(int groupPosition, int childPosition) {
		
	};

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		UserItemView itemView;
		if (convertView == null) {
			itemView = new UserItemView(baseContext);
			// Only newly created rows get these flags; recycled rows already carry them.
			itemView.setClickable(false);
			itemView.setFocusable(false);
		} else {
			itemView = (UserItemView) convertView;
		}
		
		List<ImpressionFriendItem> groupData = (List<ImpressionFriendItem>) getGroup(groupPosition);
		
		// The last child of a group hides its divider.
		if (groupData.size() - 1 == childPosition) {
			itemView.setDividerShown(false);
		} else {
			itemView.setDividerShown(true);
		}
		
		ImpressionFriendItem userItem = groupData.get(childPosition);
		List<ImpressionItem> impressions =  userItem.getImpressions();
		itemView.loadAvatar(userItem.getPortraitUrl());
		itemView.setName(userItem.getNickname());
		// Tags Kind and Funny give Kind,Funny, since no comma follows the last name; no tags give
		// an empty string.
		StringBuilder sb = new StringBuilder();
		if (impressions != null) {
			for (int i = 0; i < impressions.size(); i++) {
				sb.append(impressions.get(i).getName());
				if (i != impressions.size() - 1) {
					sb.append(",");
				}
			}
		}
		
		YoYoEnum.ImpressionStatus status = userItem.getStatus();
		String info = null;
		// NotAdd builds a prompt whose pronoun depends on whether gender is 0, Added shows the
		// valid period from getValidYear, and OutOffDate a fixed expired note; any other status
		// adds nothing.
		if (status == YoYoEnum.ImpressionStatus.NotAdd) {
			info = String.format("你还没给%s添加标签", userItem.getGender() == 0 ? "她" : "他");
		} else if (status == YoYoEnum.ImpressionStatus.Added){
			info = String.format(" (有效期%s天)", userItem.getValidYear());
		} else if (status == YoYoEnum.ImpressionStatus.OutOffDate) {
			info = " (已过期)";
		}
		if (info != null) {
			sb.append(info);
		}
		
		CharSequence styledContent = null;
		if (info != null) {
			String content = sb.toString();
			styledContent = new SpannableString(content);
			// The spans run from the first occurrence of the note to the end of the text, so the
			// tag names keep their default size and color.
			int index = content.indexOf(info);
			((SpannableString)styledContent).setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(12.0F)), index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Expired notes get their own color, and all other notes share a gray.
			if (status == YoYoEnum.ImpressionStatus.OutOffDate) {
				((SpannableString)styledContent).setSpan(new ForegroundColorSpan(0xffda490f), index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				((SpannableString)styledContent).setSpan(new ForegroundColorSpan(0xff999999), index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		// Without a note the joined tag text is shown unstyled.
		itemView.setSubText(styledContent != null ? styledContent : sb);
		
		itemView.setOnClickListener(new ImpressionClickListener(this, groupPosition, childPosition));
		
		return itemView;
		
	}
	
}
