/*
 * Holds the header views shared by post and comment rows, looked up once per inflated row so binds
 * skip findViewById. The layout must contain all four ids, because the avatar is used inside the
 * constructor.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

public class CollectionViewHolder {
	public RoundedImageView avatarView;
	public TextView nameView;
	public ImageView selectView;
	public TextView timeView;
	final CollectionAdapter adapter;

	public CollectionViewHolder(CollectionAdapter adapter, View view) {
		this.adapter = adapter;
		avatarView = (RoundedImageView) view.findViewById(R.id.head_imageview);
		nameView = (TextView) view.findViewById(R.id.name_textview);
		timeView = (TextView) view.findViewById(R.id.time_textview);
		selectView = (ImageView) view.findViewById(R.id.choose_imageview);
		avatarView.setCornerRadiusFromResource(R.dimen.a_5);
	}
}
