/*
 * Binds NetworkVideoItemModel rows to the item_video_video_yoyo layout for the video result list.
 * getView inflates and configures a row once and caches its views in a ViewHolder tag. On every
 * call it re-binds the text, source icon and thumbnail through setData, and it replaces the
 * thumbnail's click listener so that a tap plays that row's playurl.
 */
package net.velrevo.yoyoapp.module.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class NetworkVideoAdapter extends BaseListAdapter<NetworkVideoItemModel> {
	Context context;
	protected HashMap<String, SoftReference<Bitmap>> imageCacheMap = new HashMap<String, SoftReference<Bitmap>>();

	public NetworkVideoAdapter(Context context, List<?> list) {
		// The cast is unchecked: elements must be NetworkVideoItemModel, or getView throws
		// ClassCastException when it reads them.
		super((List<NetworkVideoItemModel>) list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Setup that does not depend on the row runs only when a row is inflated: a 77.5 dp square
		// thumbnail without rounded corners, a_20 padding on every side and an a_28 square time
		// icon.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_video_yoyo, null);
			holder = new ViewHolder(this);
			holder.videoimg = (RoundedImageView) convertView.findViewById(R.id.videoimg);
			int imageWidth = DisplayUtils.dpToPx(77.5f);
			holder.videoimg.setSize(imageWidth, imageWidth);
			holder.videoimg.setCornerRadius(0.0f);
			holder.videotitle = (TextView) convertView.findViewById(R.id.videotitle);
			holder.videotime = (TextView) convertView.findViewById(R.id.videotime);
			holder.sourceTextView = (TextView) convertView.findViewById(R.id.source_textview);
			convertView.setTag(holder);
			// 设置视频间隔
			int padding = (int) context.getResources().getDimension(R.dimen.a_20);
			convertView.setPadding(padding, padding, padding, padding);

			int leftIconWidth = (int) context.getResources().getDimension(R.dimen.a_28);
			// 设置视图左边的图标
			ViewUtils.setLeftDrawable(holder.videotime,
					context.getResources().getDrawable(R.drawable.huodongshijian), leftIconWidth, leftIconWidth);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NetworkVideoItemModel model = list.get(position);
		setData(holder, position);
		
		// A new listener is set on every call so that a recycled row plays the item it now shows,
		// not the one it was inflated for.
		holder.videoimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//启动播放器
				ActivityLauncher.playVideo(context, model.playurl);
			}
		});

		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		NetworkVideoItemModel model = list.get(position);

		int leftIconWidth = (int) context.getResources().getDimension(R.dimen.a_28);
		// 设置视图左边的图标
		int resId = ViewUtils.getVideoSiteIcon(model.videoSource);
		// A zero resource id means no icon is known for this source, and the drawable is
		// cleared so a recycled row does not keep the icon of an earlier source.
		if (resId != 0) {
			ViewUtils.setLeftDrawable(holder.sourceTextView, context.getResources().getDrawable(
					resId), leftIconWidth, leftIconWidth);
		} else {
			holder.sourceTextView.setCompoundDrawables(null, null, null, null);
		}

		holder.videotitle.setText(model.title);
		holder.videotime.setText(model.peroid);
		holder.sourceTextView.setText(model.videoSource);
		int width = DisplayUtils.dpToPx(77.5f);
		// The thumbnail is requested at the same 77.5 dp square that was given to the image view
		// when the row was inflated.
		LoadImage.loadImage(model.thumbpicurl, holder.videoimg, width, width, R.color.c5_light_gray, this, null);
	}

	/**
	 * Row view cache kept in the row's tag; it is built once per inflated row and reused when
	 * convertView is recycled.
	 */
	static class ViewHolder {
		RoundedImageView videoimg;
		TextView videotitle;
		TextView videotime;
		TextView sourceTextView;

		final NetworkVideoAdapter adapter;

		ViewHolder(NetworkVideoAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
