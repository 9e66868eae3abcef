package net.velrevo.yoyoapp.module.circle.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * One cell of a circle category grid: the category's icon above its name, with a "hot" mark for
 * popular categories. The icon is a drawable id when the value is a number (local categories),
 * else an image address.
 */
public class CategoryView extends FrameLayout {
	private final ImageView iconView;
	private final TextView nameView;
	private final TextView fireView;

	public CategoryView(Context context) {
		super(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER);
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER);
		nameView.setSingleLine(true);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		column.addView(iconView);
		column.addView(nameView);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fireView = new TextView(context);
		fireView.setText("热");
		fireView.setTextColor(Color.WHITE);
		fireView.setBackgroundColor(Color.RED);
		fireView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		fireView.setVisibility(GONE);
		addView(fireView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/** Sizes the cell; the icon takes half of its width. */
	public void setItemSize(int width, int height) {
		int iconSize = width / 2;
		iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
	}

	/** isFire 1 shows the "hot" mark. */
	public void setCategory(String iconUrl, String name, int isFire) {
		if (iconUrl != null && iconUrl.matches("\\d+")) {
			iconView.setImageResource(Integer.parseInt(iconUrl));
		} else {
			MultimediaUtil.loadBigImage(iconUrl, iconView, R.drawable.fenleiloading);
		}
		nameView.setText(name);
		fireView.setVisibility(isFire == 1 ? VISIBLE : GONE);
	}
}
