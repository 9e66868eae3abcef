/*
 * Grid adapter that shows one page of either emoji text cells or face image cells with captions.
 * The constructor used fixes the mode. With an emoji array, every cell is a FaceTextView. With a
 * FaceItem list, each cell is a vertical LinearLayout with a square image above a white caption.
 * The emoji array takes precedence in getCount and getView whenever it is set. Recycled cells keep
 * their built layout, and only their content is rebound.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class FaceGridAdapter extends BaseAdapter {

	private Emoji[] emojis;
	private List<FaceItem> faceItems;
	/**
	 * These are pixel sizes computed once from dp: 30 dp emoji size, 35 dp minimum emoji cell
	 * height and a 55 dp square face image.
	 */
	private static final int textSize = DisplayUtils.dpToPx(30.0F);
	private static final int itemHeight = DisplayUtils.dpToPx(35.0F);
	private int itemWidth = DisplayUtils.dpToPx(55.0F);

	public FaceGridAdapter(Emoji[] emojis) {
		this.emojis = emojis;
	}

	public FaceGridAdapter(List<FaceItem> faceItems) {
		this.faceItems = faceItems;
	}

	@Override
	public int getCount() {
		if (emojis != null) {
			return emojis.length;
		} else if (faceItems != null) {
			return faceItems.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return emojis[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return emojis != null ? buildEmojiView(position, convertView, parent)
				: buildFaceView(position, convertView, parent);

	}

	private View buildEmojiView(int position, View convertView,
			ViewGroup parent) {
		final Emoji emoji = emojis[position];
		FaceTextView emojiView = null;
		// A new emoji cell is configured once here. A recycled cell keeps that setup and only gets
		// new text.
		if (convertView == null) {
			emojiView = new FaceTextView(parent.getContext());
			emojiView.setMinimumHeight(itemHeight);
			emojiView.setFaceSize(textSize);
			emojiView.setGravity(Gravity.CENTER);
			emojiView
					.setBackgroundResource(R.drawable.list_item_allcorners_click_reflection_xml);
		} else {
			emojiView = (FaceTextView) convertView;
		}
		// A null emoji leaves a recycled cell showing the text it had before.
		if (emoji != null) {
			emojiView.setText(emoji.getEmoji());
		}
		return emojiView;

	}

	public View buildFaceView(int position, View convertView, ViewGroup parent) {

		final FaceItem faceItem = faceItems.get(position);
		FaceViewHolder viewHolder = null;
		// Face cells are built as LinearLayout, ImageView and TextView in code, with no XML
		// layout.
		if (convertView == null) {
			viewHolder = new FaceViewHolder(this);
			convertView = new LinearLayout(parent.getContext());
			LinearLayout ll = (LinearLayout) convertView;
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView image = new ImageView(parent.getContext());
			image.setScaleType(ScaleType.FIT_XY);
			TextView text = new TextView(parent.getContext());
			text.setTextColor(Color.WHITE);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DisplayUtils.dpToPxFloat(12.0F));
			viewHolder.image = image;
			viewHolder.text = text;
			ll.addView(image, new LinearLayout.LayoutParams(itemWidth,
					itemWidth));
			ll.addView(text);
			ll.setBackgroundResource(R.drawable.list_item_allcorners_click_reflection_xml);
			// The holder stored as the tag lets a recycled cell be rebound without rebuilding or
			// searching its children.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FaceViewHolder) convertView.getTag();
		}
		viewHolder.image.setImageBitmap(faceItem.getBitmap());
		viewHolder.text.setText(faceItem.getDesc());
		return convertView;
	}

}
