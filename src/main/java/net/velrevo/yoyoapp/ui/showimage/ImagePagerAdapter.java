/*
 * Gives the viewer's pager one plain ImageView per album item, built fresh in instantiateItem and
 * removed again in destroyItem. The window supplies the items and the click and load listeners.
 * setItems keeps the given list itself and does not copy it, so after the list changes the caller
 * must call notifyDataSetChanged, as ImageChangeHandler does.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.ImageLoadingAdapter;
import net.velrevo.yoyoapp.util.MultimediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the image viewer: each shows its image's cached thumbnail at once and then the
 * full image as it loads.
 */
class ImagePagerAdapter extends PagerAdapter {

	final ShowImageWindow window;
	private List<AlbumItemInfo> items = new ArrayList<AlbumItemInfo>();
	private PagerItemListener itemListener;
	private ImageLoadingAdapter imageListener;

	ImagePagerAdapter(ShowImageWindow window) {
		this.window = window;
	}

	void setItems(List<AlbumItemInfo> items) {
		// A null list becomes an empty one, so getCount and instantiateItem never see null.
		this.items = items == null ? new ArrayList<AlbumItemInfo>() : items;
	}

	void setItemListener(PagerItemListener listener) {
		itemListener = listener;
	}

	void setImageListener(ImageLoadingAdapter listener) {
		imageListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(container.getContext());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		AlbumItemInfo item = items.get(position);
		// The application's cached bitmap is shown at once when there is one; a recycled bitmap is
		// skipped because it can no longer be drawn.
		Bitmap cached = item.cacheUrl == null ? null : YoYoApplication.getInstance().getCachedBitmap(item.cacheUrl);
		if (cached != null && !cached.isRecycled()) {
			view.setImageBitmap(cached);
		}
		if (itemListener != null) {
			view.setOnClickListener(itemListener);
			view.setOnLongClickListener(itemListener);
		}
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The placeholder drawable is passed only when no cached bitmap was shown; with a cached
		// bitmap the call gets 0 instead, while the full image at item.url loads.
		MultimediaUtil.loadBigImage(item.url, view, cached == null ? R.drawable.quanziyonghu_da9 : 0, imageListener);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every existing page on
		// notifyDataSetChanged, so a replaced item list also reaches pages that are already built.
		return POSITION_NONE;
	}
}
