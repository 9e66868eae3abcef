/*
 * Grid of chat members followed by three action cells: add, a delete-mode toggle, and a blank
 * cell. getCount is the member count plus three. getView binds a member cell for positions inside
 * the list and an action cell after it, storing the action index in the portrait's tag. The
 * adapter handles taps on action cells itself: index 0 calls onAddClick, which leaves edit mode,
 * and index 1 flips edit mode, which shows or hides every member's delete button. Subclasses
 * override canDelete, onAddClick and onDeleteClick to supply behaviour.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class ChatSettingUsersAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * When true, member cells show their delete buttons.
	 */
	protected boolean editMode;
	private LayoutInflater inflater;
	protected ArrayList<UserItem> users;
	protected Context context;
	private String emptyPortrait = "empty";

	public ChatSettingUsersAdapter(Context context, ArrayList<UserItem> users) {
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Subclasses return false to blank the delete toggle cell and disable its click.
	 */
	protected boolean canDelete() {
		return true;
	}

	private void bindDeleteButton(UsersViewHolder holder, int position) {
		// 0 and 8 are View.VISIBLE and View.GONE. A fresh listener is set on each bind because
		// recycled cells change position.
		holder.deleteButton.setVisibility(this.editMode ? 0 : 8);
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
	}

	/**
	 * Empty hook called by DeleteClickListener with the member's position. Subclasses do the
	 * removal.
	 */
	public void onDeleteClick(int position) {
	}

	private void bindAddButton(UsersViewHolder holder, int position) {
		int res = R.color.transparent;
		holder.name.setVisibility(View.INVISIBLE);
		holder.deleteButton.setVisibility(View.GONE);
		// A position past the members maps to an action index; for example, with 4 members,
		// positions 4, 5 and 6 give 0, 1 and 2.
		int actionIndex = position;
		if (this.users != null) {
			int size = this.users.size();
			actionIndex = position - size;
		}

		// onClick reads this tag to tell which action cell was tapped.
		holder.portrait.setTag(Integer.valueOf(actionIndex));
		if (actionIndex == 0) {
			holder.portrait.setImageResource(R.drawable.add_chatmember_bnt_selector_xml);
			holder.portrait.setOnClickListener(this);
		} else if (actionIndex == 1) {
			// When deletion is not allowed, the cell shows a transparent image and takes no
			// clicks.
			holder.portrait.setImageResource(this.canDelete() ? R.drawable.delete_large_bnt_selector : res);
			holder.portrait.setOnClickListener(this.canDelete() ? this : null);
		} else if (actionIndex == 2) {
			holder.portrait.setImageResource(R.color.transparent);
			holder.portrait.setOnClickListener((View.OnClickListener) null);
		}

		MultimediaUtil.loadImage(this.emptyPortrait, holder.portrait, 0);
	}

	public void setUsers(ArrayList<UserItem> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}

	public void addUser(UserItem user) {
		if (this.users == null) {
			this.users = new ArrayList();
		}

		this.users.add(user);
		this.notifyDataSetChanged();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		this.notifyDataSetChanged();
	}

	protected void onAddClick() {
		this.setEditMode(false);
	}

	/**
	 * Appends at the end and leaves edit mode, so the cells are redrawn with delete buttons
	 * hidden.
	 */
	public void appendUsers(ArrayList<UserItem> users) {
		if (this.users == null) {
			this.users = new ArrayList();
		}

		int size = this.users.size();
		this.users.addAll(size, users);
		this.editMode = false;
		this.notifyDataSetChanged();
	}

	protected void toggleEditMode() {
		this.setEditMode(!this.editMode);
	}

	public ArrayList<UserItem> getUsers() {
		return this.users;
	}

	public int getCount() {
		int size = 3; //至少3条
		if (this.users != null) {
			size += this.users.size();
		}

		return size;
	}

	/**
	 * Action positions return null.
	 */
	public Object getItem(int position) {
		return this.users != null && position < this.users.size() ? this.users.get(position) : null;
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_chat_setting_users_yoyo, null);
			UsersViewHolder newHolder = new UsersViewHolder();
			newHolder.name = (TextView) convertView.findViewById(R.id.chat_setting_users_item_name);
			newHolder.portrait = (ImageView) convertView.findViewById(R.id.chat_setting_users_item_image);
			newHolder.deleteButton = (ImageView) convertView.findViewById(R.id.chat_setting_users_item_delete);
			convertView.setTag(newHolder);
		}

		UsersViewHolder holder = (UsersViewHolder) convertView.getTag();
		// A recycled cell may have been an action cell, so its portrait is reset
		// here.
		holder.portrait.setVisibility(View.VISIBLE);
		holder.portrait.setImageResource(R.drawable.quanziyonghu_xiao);
		// Member cell when the position is inside the list. With a null list, every cell is an
		// action cell.
		if (this.users != null && position <= this.users.size() - 1) {
			UserItem user = this.users.get(position);
			this.bindDeleteButton(holder, position);
			holder.name.setVisibility(View.VISIBLE);
			String portrait = user.getPortraitUrl();
			String name = user.getNickname();
			MultimediaUtil.loadImage(portrait, holder.portrait, R.drawable.quanziyonghu_xiao);
			holder.name.setText(name);
			// Tapping a member's portrait opens that user. This also replaces any action listener
			// left on the view from recycling.
			holder.portrait.setOnClickListener(new UserClickListener(this, user));
		} else {
			this.bindAddButton(holder, position);
		}

		return convertView;
	}

	/**
	 * Only action cells use the adapter as their listener. Tags that are not an Integer, and index
	 * 2, are ignored.
	 */
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag != null && tag instanceof Integer) {
			int position = ((Integer) tag).intValue();
			if (position == 0) {
				this.onAddClick();
			} else if (position == 1) {
				this.toggleEditMode();
			}
		}

	}
}
