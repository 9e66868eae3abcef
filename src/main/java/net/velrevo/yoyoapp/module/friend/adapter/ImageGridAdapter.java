/*
 * Supplies square thumbnails to a four-column grid. The constructor derives one cell size from the
 * screen's short side. setImages copies the list and refreshes. getView shows a cached bitmap when
 * one is found; otherwise it shows a placeholder while an asynchronous load runs. Each cell
 * carries its ImageInfo as its tag, so a shared click listener can read which image was tapped.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.ui.ScaleImageView;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;

public class ImageGridAdapter extends BaseAdapter{
	
	private ArrayList<ImageInfo> images =new ArrayList<ImageInfo>();
	private View.OnClickListener clickListener;
	
	private int itemSize=0;
	public ImageGridAdapter() {
		int max=DisplayUtils.getScreenShortSide();
		// The short side, minus 15dp padding on both edges and three 10dp gaps, is split over 4
		// columns. E.g. a 1080px side with dpToPx giving 45 and 30: (1080 - 90 - 90) / 4 = 225px.
		itemSize=(max-2*DisplayUtils.dpToPx(15)-DisplayUtils.dpToPx(10)*3)/4;
	}
	
	
	public int getItemSize(){
		return itemSize;
	}
	
	public void setItemClickListener(View.OnClickListener listener) {
		clickListener=listener;
	}
	
	/**
	 * Copies into the adapter's own list, so later changes to the caller's list don't show until
	 * setImages is called again. A null argument throws from addAll.
	 */
	public void setImages(List<ImageInfo> datas) {
		images.clear();
		images.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images ==null ? 0 :images.size();
	}

	/**
	 * getItem returns null and every id is 0; callers read the image from the view tag instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScaleImageView aImage;
		if (convertView == null) {
			aImage = new ScaleImageView(parent.getContext());
			aImage.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			aImage.setSize(itemSize, itemSize);
			aImage.setCornerRadius(0);
			convertView = aImage;
		} else {
			aImage = (ScaleImageView)convertView;
		}
		
		ImageInfo info =images.get(position);
		
         Bitmap cacheBitmap=null;
		// First tries the bitmap cached under cacheUrl, then the one cached under the resized-URL
		// key for this cell size. A recycled bitmap is treated as a miss below.
		if(info.cacheUrl!=null) {
			cacheBitmap=YoYoApplication.getInstance().getCachedBitmap(info.cacheUrl);
		}
		 
		//图片压缩显示
		if(cacheBitmap==null) {
			cacheBitmap=YoYoApplication.getInstance().getCachedBitmap(StringUtils.getResizedImageUrl(info.url, true, itemSize, itemSize));
		}
		
		// On a miss, the placeholder is set before the load starts, so a reused cell does not keep
		// showing the previous image. The load prefers thumbUrl and falls back to url.
		if(cacheBitmap==null || cacheBitmap.isRecycled()) {
			
			aImage.setImageResource(R.drawable.quanziyonghu_xiao);
			
			String cacheUrl=info.thumbUrl==null? info.url: info.thumbUrl;
			MultimediaUtil.loadImage(cacheUrl,aImage,R.drawable.quanziyonghu_xiao);
		} else {
			aImage.setImageBitmap(cacheBitmap);
		}
		
		// The tag is replaced on every bind, so a reused cell reports its current image. The
		// listener is set only when non-null, so an earlier one stays on reused views.
		convertView.setTag(info);
		if(clickListener!=null){
			convertView.setOnClickListener(clickListener);
		}
		
		DebugLog.logDebug("jdoe", info.cacheUrl);
		
		return convertView;
	}
}
