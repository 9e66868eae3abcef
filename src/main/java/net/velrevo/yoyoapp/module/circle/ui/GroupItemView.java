/*
 * Wraps an inflated circle-group row layout and exposes setters for its catalog header text and
 * its long line. setCatalog decides whether the header shows, based on the role type.
 */
package net.velrevo.yoyoapp.module.circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class GroupItemView extends RelativeLayout {
	private View longLineView, itemView;
	private TextView catalogView;
	private Context context;
	/**
	 * Header height, 35dp converted to pixels. It is computed when the field initialises, before
	 * init runs.
	 */
	int itemHeight = DisplayUtils.dpToPx(35);

	public GroupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupItemView(Context context) {
		super(context);
		init(context);

	}

	private void init(Context context) {
		this.context = context;
		// Inflating with a null root drops the layout's own root layout_* attributes. addView then
		// gives it this RelativeLayout's default params.
		itemView = LayoutInflater.from(context).inflate(
				R.layout.item_circle_group_yoyo, null);
		addView(itemView);
		catalogView = (TextView) itemView.findViewById(R.id.catalog_textview);
		longLineView = itemView.findViewById(R.id.long_line_view);
		setClickable(true);
	}

	public TextView getCatalogView() {
		return catalogView;
	}

	public void setItemBackground(int resId) {
		itemView.setBackgroundResource(resId);
	}

	/**
	 * The start padding is applied to both the line and the catalog text, and the end padding only
	 * to the line. Both casts require these views to sit directly in a RelativeLayout in the
	 * inflated layout.
	 */
	public void setMargins(int startPadding, int endPadding) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) longLineView
				.getLayoutParams();
		layoutParams.leftMargin = startPadding;
		layoutParams.rightMargin = endPadding;

		RelativeLayout.LayoutParams catalogParams = (RelativeLayout.LayoutParams) catalogView
				.getLayoutParams();
		catalogParams.leftMargin = startPadding;

	}

	public void setCatalog(int roleType, String catalog) {
		// Role type 0 hides the header entirely and clears its text. Any other value shows the
		// header at 35dp high with the given text and line.
		if (roleType == 0) {
			catalogView.setText("");
			longLineView.setVisibility(View.GONE);
			catalogView.setVisibility(View.GONE);
		} else {
			RelativeLayout.LayoutParams catalogParams = (RelativeLayout.LayoutParams) catalogView
					.getLayoutParams();
			catalogParams.height = itemHeight;

			catalogView.setText(catalog);
			;
			longLineView.setVisibility(View.VISIBLE);
			catalogView.setVisibility(View.VISIBLE);
		}

	}

	public void setCatalogText(String catalog) {
		catalogView.setText(catalog);
	}

	public void setLineVisibility(int visibilty) {
		longLineView.setVisibility(visibilty);
	}

	public void setCatalogTextAppearance(int resId) {
		catalogView.setTextAppearance(context, resId);
	}

	/**
	 * Takes a colour resource id, not a colour value, and resolves it through the resources.
	 */
	public void setCatalogTextColor(int resId) {
		catalogView.setTextColor(getResources().getColor(resId));
	}

}
