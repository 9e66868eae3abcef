/*
 * Row of portraits for items picked so far, where UserItem, ChatRoomItem and SelectedItem entries
 * share one list of Object. Each kind is keyed by its own id: user name, room id or uuid. addItem
 * uses findItem on that id to skip items already present. getView loads user portraits through
 * MultimediaUtil and room portraits as bitmaps from LoadingRoomPortrait, falling back to a default
 * image. Every notifyDataSetChanged also reports the current count to the SelectionCountListener.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class SelectedItemAdapter extends BaseAdapter {
	private SelectionCountListener listener;
	private List<Object> items;
	/**
	 * -1 inflates the small member layout; any other value inflates the large one.
	 */
	private int sizeMode = -1;

	public SelectedItemAdapter(List<Object> members) {
		this.items = members;
	}

	/**
	 * Linear scan that checks each item against the id of its own kind. All kinds share one
	 * namespace, so an id matches the first item of any type that carries it. Returns null for a
	 * null id or no match.
	 */
	private Object findItem(String id) {
		if (id != null) {
			Iterator<Object> iterator = this.items.iterator();

			while (iterator.hasNext()) {
				Object item = iterator.next();
				if (item instanceof UserItem) {
					if (id.equals(((UserItem) item).getUsername())) {
						return item;
					}
				}
				if (item instanceof ChatRoomItem) {
					if (id.equals(((ChatRoomItem) item).getRoomId())) {
						return item;
					}
				}
				if (item instanceof SelectedItem) {
					if (id.equals(((SelectedItem) item).getUuid())) {
						return item;
					}
				}
			}
		}

		return null;
	}

	public List<Object> getItems() {
		return this.items;
	}

	/**
	 * Creates the list on first add and notifies only when something was added. Objects of other
	 * types have no id, so they are always added, even twice.
	 */
	public void addItem(Object item) {
		if (item != null) {
			if (this.items == null) {
				this.items = new ArrayList();
			}

			Object existedMember = null;
			if (item instanceof UserItem) {
				existedMember = this.findItem(((UserItem) item).getUsername());
			} else if (item instanceof ChatRoomItem) {
				existedMember = this.findItem(((ChatRoomItem) item).getRoomId());
			} else if (item instanceof SelectedItem) {
				existedMember = this.findItem(((SelectedItem) item).getUuid());
			}

			if (existedMember == null) {
				this.items.add(item);
				this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Notifies even when nothing matched, so the count listener hears the unchanged count.
	 */
	public void removeItem(String id) {
		if (id != null && this.items != null) {
			Object user = this.findItem(id);
			if (user != null) {
				this.items.remove(user);
			}

			this.notifyDataSetChanged();
		}
	}

	public void setCountListener(SelectionCountListener l) {
		this.listener = l;
	}

	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		if (convertView == null) {
			if (this.sizeMode == -1) {
				row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_small_yoyo, (ViewGroup) null);
			} else {
				row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_large_yoyo, (ViewGroup) null);
			}

			SelectedViewHolder item2 = new SelectedViewHolder();
			item2.image = (ImageView) row.findViewById(R.id.choose_contact_member_item_iv);
			row.setTag(item2);
		} else {
			row = convertView;
		}

		SelectedViewHolder holder = (SelectedViewHolder) row.getTag();
		Object member = this.items.get(position);
		// Group-chat SelectedItems use the room bitmap keyed by their uuid; other items load a
		// portrait URL. A null bitmap shows the default image.
		if (member instanceof UserItem) {
			MultimediaUtil.loadImage(((UserItem) member).getPortraitUrl(), holder.image, R.drawable.quanziyonghu_xiao);
		} else if (member instanceof ChatRoomItem) {
			Bitmap bmp = LoadingRoomPortrait.getBitmapById(((ChatRoomItem) member).getRoomId());
			if (bmp != null) {
				holder.image.setImageBitmap(bmp);
			} else {
				holder.image.setImageResource(R.drawable.quanziyonghu_xiao);
			}
		} else if (member instanceof SelectedItem) {
			SelectedItem item = (SelectedItem) member;
			if (item.isGroupChat()) {
				Bitmap bmp = LoadingRoomPortrait.getBitmapById(item.getUuid());
				if (bmp != null) {
					holder.image.setImageBitmap(bmp);
				} else {
					holder.image.setImageResource(R.drawable.quanziyonghu_xiao);
				}
			} else {
				MultimediaUtil.loadImage(item.getPortraitUrl(), holder.image, R.drawable.quanziyonghu_xiao);
			}
		}

		return row;
	}

	/**
	 * Overridden so every change, including addItem and removeItem, also reports the new size.
	 * Nothing is reported while the list is null.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (this.listener != null && this.items != null) {
			this.listener.onCountChanged(this.items.size());
		}

	}
}
