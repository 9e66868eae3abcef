/*
 * Popup window that lays out its menu entries as one horizontal row of TextViews and places itself
 * relative to an anchor view. setItems or setItemsAndValues must run before any show method,
 * because they store the labels and values and then build the views. getWidth is overridden to
 * compute the width from the item count, and the show methods use it to work out the x offset.
 * Dismissing the popup, whether by an item click or a touch outside, notifies the optional
 * CircleRefreshCallback.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.CircleRefreshCallback;

public class ListPopupMenu extends PopupWindow {
	private CircleRefreshCallback menuListener;
	private List<String> itemLabels;
	private List<Integer> itemValues;
	private Context context;
	private LinearLayout contentLayout;
	/**
	 * Package-private so that ItemClickListener can read it when an item is clicked.
	 */
	OnItemClickListener itemClickListener;

	public ListPopupMenu(Context context) {
		super(context);
		this.context = context;
		setAnimationStyle(R.style.popwin_anim_horizontal_style);
	}

	/**
	 * A null or empty array leaves the current values in place; otherwise the existing list is
	 * cleared and refilled in place, which may be a list passed earlier to setItems.
	 */
	private void setItemValues(Integer[] values) {
		if (values == null || values.length == 0)
			return;
		if (this.itemValues == null) {
			this.itemValues = new ArrayList<Integer>();
		} else {
			this.itemValues.clear();
		}
		for (Integer i : values) {
			this.itemValues.add(i);
		}
	}

	/**
	 * Same rules as setItemValues: a null or empty array keeps the previous labels.
	 */
	private void setItemLabels(String[] labels) {
		if (labels == null || labels.length == 0)
			return;
		if (this.itemLabels == null) {
			this.itemLabels = new ArrayList<String>();
		} else {
			this.itemLabels.clear();
		}
		for (String i : labels) {
			this.itemLabels.add(i);
		}
	}

	private void setupPopup() {
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		applyPopupStyle();
		buildItemViews();
	}

	/**
	 * itemLabels must be non-null here, and when itemValues is set it needs at least as many
	 * entries as there are labels, because itemValues.get(i) is called for each label.
	 */
	private void buildItemViews() {
		Resources res = context.getResources();
		// Every size in this menu is a multiple of these two dimensions, truncated to whole
		// pixels.
		int a_10 = (int) res.getDimension(R.dimen.a_10);
		int a_14 = (int) res.getDimension(R.dimen.a_14);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) 8 * a_10);
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setBackgroundResource(R.drawable.guanli_tanchuang);

		// Views are rebuilt from scratch on each call, and the new layout replaces the previous
		// content view.
		int length = itemLabels.size();

		for (int i = 0; i < length; i++) {
			TextView item = new TextView(context);
			// Each item is 14.6 × a_10 wide and 5.2 × a_10 high; for example, with a_10 = 10 px
			// that is 146 × 52 px.
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					(int) (14.6 * a_10), (int) (5.2 * a_10));
			item.setLayoutParams(itemParams);
			item.setGravity(Gravity.CENTER);
			item.setBackgroundResource(R.drawable.bg_left_popwindow_item_selector_xml);
			
			contentLayout.addView(item);
			item.setTextColor(context.getResources().getColor(R.color.cl_ff));
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimensionPixelSize(R.dimen.a_24));
			item.setText(itemLabels.get(i));
			itemParams.topMargin = a_14;
			itemParams.bottomMargin = a_10;
			itemParams.leftMargin = a_14;
			// Only the last item gets a right margin, twice a_14, so there is padding after the
			// row without extra space between items.
			if (i == length - 1) {
				itemParams.rightMargin = a_14 * 2;
			}
			else{
				itemParams.rightMargin=0;
			}

			// Without values, an item's index is used as its value.
			if (itemValues != null)
				item.setOnClickListener(new ItemClickListener(this, item, i,
						itemValues.get(i)));
			else
				item.setOnClickListener(new ItemClickListener(this, item, i, i));
		}

		setContentView(contentLayout);
	}

	/**
	 * Together with focusability, a background drawable lets outside touches and the back key
	 * dismiss the popup.
	 */
	private void applyPopupStyle() {
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		setTouchable(true);
	}

	public CircleRefreshCallback getMenuListener() {
		return menuListener;
	}

	/**
	 * Places the popup so its right edge sits 4 dp left of the anchor's left edge, with its top
	 * a_5 below the anchor's top.
	 */
	public void showToLeftOf(View anchorView) {
		int[] locations = new int[2];
		anchorView.getLocationOnScreen(locations);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Uses the computed width from getWidth; the WRAP_CONTENT set just above does not enter
		// this arithmetic.
		int xOffset = locations[0] - getWidth() - DisplayUtils.dpToPx(4.0F);
		int yOffset = locations[1]
				+ (int) context.getResources().getDimension(R.dimen.a_5);
		showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
	}

	/**
	 * Right-aligns the popup to a_70 from the screen's short side, with its top a_8 plus
	 * verticalOffset below the anchor's top.
	 */
	public void showAtRightEdge(View anchorView, int verticalOffset) {
		int[] locations = new int[2];
		anchorView.getLocationOnScreen(locations);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		int xOffset = DisplayUtils.getScreenShortSide()
				- (int) context.getResources().getDimension(R.dimen.a_70)
				- getWidth();
		int yOffset = locations[1]
				+ (int) context.getResources().getDimension(R.dimen.a_8)
				+ verticalOffset;
		showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
	}

	/**
	 * Same as showAtRightEdge, but moved a further xOff pixels to the left.
	 */
	public void showAtRightEdgeShifted(View anchorView, int verticalOffset,
			int xOff) {
		int[] locations = new int[2];
		anchorView.getLocationOnScreen(locations);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		int xOffset = DisplayUtils.getScreenShortSide()
				- (int) context.getResources().getDimension(R.dimen.a_70)
				- getWidth() - xOff;
		int yOffset = locations[1]
				+ (int) context.getResources().getDimension(R.dimen.a_8)
				+ verticalOffset;
		showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
	}

	/**
	 * When showInLeftMode is false this delegates to showToLeftOf; when true it right-aligns the
	 * popup with an a_97 margin from the screen's short side.
	 */
	public void showAtPosition(View anchorView, boolean showInLeftMode,
			int verticalOffset) {
		if (!showInLeftMode) {
			showToLeftOf(anchorView);
		} else {
			int[] locations = new int[2];
			anchorView.getLocationOnScreen(locations);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			int xOffset = DisplayUtils.getScreenShortSide()
					- (int) context.getResources().getDimension(R.dimen.a_97)
					- getWidth();
			int yOffset = locations[1]
					+ (int) context.getResources().getDimension(R.dimen.a_8)
					+ verticalOffset;
			showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The lists are stored by reference, not copied, and then the views are rebuilt.
	 */
	public void setItems(List<String> labels, List<Integer> values) {
		this.itemLabels = labels;
		this.itemValues = values;
		setupPopup();
	}

	public void setMenuListener(CircleRefreshCallback iListener) {
		this.menuListener = iListener;
	}

	public void setItemsAndValues(String[] labels, Integer[] values) {
		setItemLabels(labels);
		setItemValues(values);
		setupPopup();
	}

	/**
	 * The callback runs after every dismissal, including those started by an item click.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		if (menuListener != null) {
			menuListener.onComplete();
		}
		TraceUtils.logMessage("menu popup window : ");
	}

	/**
	 * Computes the width instead of measuring it, so it is valid before the popup is shown, and it
	 * returns 0 when there are no labels.
	 */
	@Override
	public int getWidth() {
		int width = 0;
		if (itemLabels == null || itemLabels.size() == 0)
			return 0;
		int a_10 = (int) context.getResources().getDimension(R.dimen.a_10);

		// Width is 2.4 × a_10 plus one 14.6 × a_10 width per item, plus a_10 for each gap between
		// items, plus 2.8 × a_10; for example, with a_10 = 10 and three items this gives 24 + 438
		// + 20 + 28 = 510 px.
		width = (int) (2.4 * a_10) + itemLabels.size() * (int) (14.6 * a_10) + (itemLabels.size() - 1) * a_10 + (int)(2.8 * a_10);
		return width;
	}
}
