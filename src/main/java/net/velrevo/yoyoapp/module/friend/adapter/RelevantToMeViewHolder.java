/*
 * Holds the seven views of one RelevantToMeAdapter row. The adapter fills the public fields right
 * after inflation and stores the holder as the row's tag.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RelevantToMeViewHolder {
	final RelevantToMeAdapter adapter;

	RelevantToMeViewHolder(RelevantToMeAdapter adapter) {
		this.adapter = adapter;
	}

    public ImageView avatarView;
    public TextView nameView;
    public ImageView supportIconView;
    public TextView commentView;
    public ImageView imageView;
    public TextView contentView;
    public TextView timeView;
}
