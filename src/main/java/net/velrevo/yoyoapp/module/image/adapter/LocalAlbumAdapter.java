/*
 * Binds album entries to list rows that show a cover, the album name and a photo count. getView
 * inflates a row once and caches its views in an AlbumViewHolder tag. bindItem then refills every
 * one of those views for each position, so a reused row keeps no text or count visibility from the
 * album it showed before.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.image.model.LocalImageInfoModelList;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class LocalAlbumAdapter extends BaseListAdapter<LocalImageInfoModelList> {
	
	private int thumbSize ;

	public LocalAlbumAdapter(Context context, List<?> list) {
		super(context, (List<LocalImageInfoModelList>) list);
		
		thumbSize = (int) context.getResources().getDimension(R.dimen.a_100);
	}

	private void bindItem(AlbumViewHolder holder, int position) {
		LocalImageInfoModelList album = list.get(position);
		// The cover is reset to the placeholder first, so a reused row starts from it rather than
		// from the previous album's cover.
		holder.cover.setImageResource(R.drawable.quanziyonghu_xiao);
		MultimediaUtil.loadImage(album.coverUrl, holder.cover, R.drawable.quanziyonghu_xiao);
		holder.nameView.setText(album.name);

		// A count of -1 hides the count view. Every other value, including 0, is shown with the 张
		// suffix; for example, 12 becomes "12张".
		if (album.photoCount == -1) {
			holder.countView.setVisibility(View.GONE);
		} else {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(album.photoCount + "张");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if(convertView==null){
			holder = new AlbumViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_local_image_listview_yoyo, null);
			holder.cover = (RoundedImageView)convertView.findViewById(R.id.imageview);
			holder.cover.setCornerRadius(0.0F);
			holder.nameView = (TextView)convertView.findViewById(R.id.textview);
			holder.countView = (TextView)convertView.findViewById(R.id.num_textview);
			convertView.setTag(holder);
		}else{
			holder = (AlbumViewHolder)convertView.getTag();
		}
		bindItem(holder, position);
		return convertView;
	}

}
