/*
 * Binds a grid of attachment cells, where each item is either an add tile or an image from a local
 * path or a remote URL. The constructors fix the cell size and scale type. resetItems builds a
 * pool of ThumbLoader objects, and getView picks one of them by position. Local images are first
 * looked up in the application's bitmap cache and are only loaded on a miss. getCount never
 * reports more than maxCount rows.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView.ScaleType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.image.ThumbLoader;

public class AttachImageAdapter extends BaseListAdapter<AttachImageItem> {

	protected HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Upper bound on the rows getCount reports; it is 9 unless setMaxCount changes it.
	 */
	private int maxCount = 9;
	private int itemSize;
	private int itemHeight;
	private ScaleType scaleType;
	private int columnCount = 3;
	/**
	 * Pool of thumbnail loaders, one per item after resetItems; getView picks one by position
	 * modulo the pool size.
	 */
	private List<ThumbLoader> loaders;

	public AttachImageAdapter(Context context, List<AttachImageItem> list) {
		super(context, list);
		// The context is cast to Activity on the next line, so this constructor needs an Activity
		// or it throws ClassCastException.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		itemSize = (int) context.getResources()
				.getDimension(R.dimen.a_120);
		itemHeight = itemSize;
		scaleType = ScaleType.CENTER_CROP;
		resetItems();
	}

	public AttachImageAdapter(Context context, List<AttachImageItem> list,
			int columnCount) {
		super(context, list);
		// Each column gets the short screen side minus one gap more than the column count, split
		// evenly; with a 1080 px side, 4 columns and a 20 px gap this is (1080 - 5 * 20) / 4 =
		// 245.
		itemSize = (int) ((DisplayUtils.getScreenShortSide() - (columnCount + 1)
				* context.getResources().getDimension(R.dimen.a_20))
				/ columnCount);
		itemHeight = itemSize;
		this.columnCount = columnCount;
		// With three columns the computed size is replaced by the fixed a_120 dimension, the same
		// size the first constructor uses.
		if (columnCount == 3) {
			scaleType = ScaleType.FIT_XY;
			itemSize = (int) context.getResources()
					.getDimension(R.dimen.a_120);
			itemHeight = itemSize;
		} else {
			scaleType = ScaleType.FIT_XY;
		}
		resetItems();
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void resetItems() {
		if (loaders == null) {
			loaders = new ArrayList<ThumbLoader>();
		} else {
			loaders.clear();
		}
		// An empty list still gets one loader, so the modulo in getView never divides by zero; 4
		// items give 4 loaders.
		int count = list.size() == 0 ? 1 : list.size();
		for (int i = 0; i < count; i++) {
			loaders.add(new ThumbLoader(context));
		}
	}

	public void appendPlaceholder() {
		if (loaders == null) {
			loaders = new ArrayList<ThumbLoader>();
		}
		// The pool stops growing at 9 loaders, whatever maxCount is.
		if (loaders.size() < 9) {
			loaders.add(new ThumbLoader(context));
		}
	}

	@Override
	public int getCount() {
		// With 12 items and the default maximum this returns 9, so entries past maxCount are not
		// shown.
		return list.size() > maxCount ? maxCount : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachImageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_attach_image_yoyo, null);
			holder = new AttachImageViewHolder();
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.imageView);
			// Corner radius and size are applied only on inflation, so recycled views keep the
			// values set when they were created; the scale type is reset on recycling.
			holder.image.setCornerRadius(10.0F);
			holder.image.setScaleType(scaleType);
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize;
			convertView.setTag(holder);
		} else {
			holder = (AttachImageViewHolder) convertView.getTag();
			holder.image.setScaleType(scaleType);
		}
		// In three-column mode each cell is set 10 dp wider than the image and itemHeight tall;
		// this runs on every bind, not only on inflation.
		if (columnCount == 3) {
			if (position < getCount()) {
				convertView
						.setLayoutParams(new AbsListView.LayoutParams(
								itemSize + DisplayUtils.dpToPx(10.0F), itemHeight));
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						itemSize, itemHeight));
			}
		}
		AttachImageItem item = list.get(position);
		// An isAdd of 0 marks the add tile, which shows a fixed drawable and loads nothing.
		if (item.isAdd == 0) {
			holder.image.setImageResource(R.drawable.fayan_add_image);
		} else {
			int size = itemSize;
			if (MultimediaUtil.hasLocalImagePath(item.getThumUrl())) {
				// The cache key is plain string concatenation, so a size of 245 gives the path,
				// then "245245", then dateModified.
				Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(
						item.getThumUrl() + size + size + item.dateModified);
				// A recycled bitmap can no longer be drawn, so it is handled like a cache miss and
				// loaded again.
				if (bitmap == null || bitmap.isRecycled()) {
					// Positions beyond the pool size share loaders; with 4 loaders, position 5
					// uses loader 1.
					loaders.get(position % loaders.size())
							.loadThumbnail(holder.image,
									item.getThumUrl(),
									R.drawable.biaoqingbeijing,
									ScaleType.CENTER_CROP, size, size,
									item.dateModified, null, 0);
				} else {
					// This scale type is reset when the view is recycled.
					holder.image.setScaleType(ScaleType.CENTER_CROP);
					holder.image.setImageBitmap(bitmap);
				}
			} else {
				LoadImage.loadImage(item.getThumUrl(), holder.image, size,
						size, R.drawable.biaoqingbeijing, this, null);
			}
		}
		return convertView;
	}

}
