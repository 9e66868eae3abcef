package net.velrevo.yoyoapp.module.image.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ScaleImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Grid cells of the images of one local album, from a cursor made with
 * LocalImageFragmentGridView.PROJECTION (column 1 is the file path). Each row has one
 * AttachImageItem, kept while the cursor stays, so the selection marks survive scrolling. A tap
 * on the image goes to the click listener, a tap on the select box to the select listener.
 */
public class LocalImageGridAdapter extends CursorAdapter {
	private final boolean multiSelect;
	private final int itemSize;
	private List<AttachImageItem> items;
	private ImageItemClickListener clickListener;
	private ImageItemClickListener selectListener;

	public LocalImageGridAdapter(Context context, Cursor c, boolean autoRequery, boolean multiSelect) {
		super(context, c, autoRequery);
		this.multiSelect = multiSelect;
		itemSize = (int) ((DisplayUtils.getScreenShortSide()
				- context.getResources().getDimension(R.dimen.a_20) * 5) / 4.0f);
	}

	public void setClickListener(ImageItemClickListener listener) {
		this.clickListener = listener;
	}

	public void setSelectListener(ImageItemClickListener listener) {
		this.selectListener = listener;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		items = null;
		return super.swapCursor(newCursor);
	}

	/** Forgets the items of the previous album. */
	public void resetState() {
		items = null;
	}

	/** Drops the items and their views' images. */
	public void release() {
		if (items != null) {
			items.clear();
		}
		items = null;
	}

	/** One item per row of the cursor, in its order. */
	public List<AttachImageItem> getItems() {
		if (items == null) {
			items = new ArrayList<AttachImageItem>();
			Cursor c = getCursor();
			if (c != null && c.moveToFirst()) {
				int i = 0;
				do {
					String path = c.getString(1);
					AttachImageItem item = new AttachImageItem(path, path);
					item.position = i;
					item.index = i;
					items.add(item);
					i++;
				} while (c.moveToNext());
			}
		}
		return items;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_local_image_gridview_yoyo, null);
		ScaleImageView thumb = (ScaleImageView) view.findViewById(R.id.imageview);
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		thumb.setSize(itemSize, itemSize);
		view.findViewById(R.id.video_imageview).setVisibility(View.GONE);
		view.findViewById(R.id.select_imageview).setVisibility(multiSelect ? View.VISIBLE : View.GONE);
		view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		return view;
	}

	@Override
	public void bindView(final View view, Context context, Cursor cursor) {
		int position = cursor.getPosition(); // read first: getItems() walks the same cursor
		final AttachImageItem item = getItems().get(position);
		ImageView thumb = (ImageView) view.findViewById(R.id.imageview);
		MultimediaUtil.loadImage(item.getThumUrl(), thumb, R.drawable.quanziyonghu_xiao, 0, itemSize, itemSize);
		ImageView selectView = (ImageView) view.findViewById(R.id.select_imageview);
		selectView.setImageResource(item.isSelected == 1 ? R.drawable.xiangche_yixuanzhe : R.drawable.xiangche_weixuanzhe);
		thumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onImageClick(view, item);
				}
			}
		});
		selectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListener != null) {
					selectListener.onImageClick(view, item);
				}
			}
		});
	}
}
