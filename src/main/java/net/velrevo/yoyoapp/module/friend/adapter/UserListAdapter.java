/*
 * Lists UserItem entries as UserItemView rows with a nickname, portrait and labels from gender,
 * circle talent flag, member grade and point grade. setUsers swaps the list and redraws.
 * Subclasses can override bindExtraView, which runs last for each row, to add more to the view.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 用户列表适配器
 *
 */
public class UserListAdapter extends BaseAdapter {

	/**
	 * Null until setUsers is called; getCount returns 0 while it is null.
	 */
	private List<UserItem> users;

	public UserListAdapter() {
	}

	public List<UserItem> getUsers() {
		return users;
	}

	public void setUsers(List<UserItem> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemView userItemView = null;
		// New views get their side padding here; recycled views keep theirs.
		if (convertView == null) {
			userItemView = new UserItemView(parent.getContext());
			userItemView.setPadding((int) parent.getContext().getResources().getDimension(R.dimen.left_margins), 0, (int) parent.getContext().getResources().getDimension(R.dimen.right_margins), 0);
		} else {
			userItemView = (UserItemView) convertView;
		}

		UserItem friend = users.get(position);
		userItemView.setName(friend.getNickname());
		MultimediaUtil.loadImage(friend.getPortraitUrl(), userItemView.getAvatar(), R.drawable.quanziyonghu_xiao);
		userItemView.setLabels(friend.getGender(),friend.isCircleTalent(),friend.getMemberGrade(),friend.getPointgrade());
		bindExtraView(userItemView, friend, position);
		
		return userItemView;
	}

	/**
	 * Empty hook. It runs after the base binding, so an override can change anything set before
	 * it.
	 */
	public void bindExtraView(UserItemView userItemView, UserItem user, int position) {
		// bind extra view
	}

}
