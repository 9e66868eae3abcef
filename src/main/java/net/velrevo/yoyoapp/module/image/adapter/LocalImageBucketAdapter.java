/*
 * Binds each bucket row of a media-store cursor to an album row, and on request turns the whole
 * cursor into ImageBurketModel objects. That model list is built lazily and cached, and swapCursor
 * clears it so the next getBuckets call rebuilds it from the new cursor. Columns are read by fixed
 * index, so their order must match the projection that made the cursor.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.image.model.ImageBurketModel;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Rows of the local albums (media buckets), one per bucket of the cursor made with
 * LocalImageFragmentListView.BUCKET_PROJECTION: the newest image as cover, the album name and
 * its image count.
 */
public class LocalImageBucketAdapter extends CursorAdapter {
	private List<ImageBurketModel> buckets;

	public LocalImageBucketAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// Clearing before the swap keeps getBuckets from returning buckets of the old cursor.
		buckets = null;
		return super.swapCursor(newCursor);
	}

	/** The buckets of the cursor, in its order. */
	public List<ImageBurketModel> getBuckets() {
		if (buckets == null) {
			buckets = new ArrayList<ImageBurketModel>();
			Cursor c = getCursor();
			// A null or empty cursor yields an empty list, which stays cached until the next
			// swapCursor.
			if (c != null && c.moveToFirst()) {
				do {
					ImageBurketModel bucket = new ImageBurketModel();
					// Columns 0, 3, 6 and 7 give the id, name and two dates; bindView reads column
					// 2 for the cover and column 4 for the count.
					bucket.id = c.getString(0);
					bucket.name = c.getString(3);
					bucket.dateModified = c.getLong(6);
					bucket.dateAdded = c.getLong(7);
					buckets.add(bucket);
				} while (c.moveToNext());
			}
		}
		return buckets;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflating without a parent means the root's layout_ attributes of the row layout are not
		// applied.
		View view = LayoutInflater.from(context).inflate(R.layout.item_local_image_listview_yoyo, null);
		((RoundedImageView) view.findViewById(R.id.imageview)).setCornerRadius(0.0F);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		RoundedImageView cover = (RoundedImageView) view.findViewById(R.id.imageview);
		// The placeholder is set first so a recycled row does not show the previous bucket's cover
		// before loadImage replaces it.
		cover.setImageResource(R.drawable.quanziyonghu_xiao);
		MultimediaUtil.loadImage(cursor.getString(2), cover, R.drawable.quanziyonghu_xiao);
		((TextView) view.findViewById(R.id.textview)).setText(cursor.getString(3));
		((TextView) view.findViewById(R.id.num_textview)).setText(cursor.getInt(4) + "张");
	}
}
