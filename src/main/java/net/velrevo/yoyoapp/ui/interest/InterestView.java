/*
 * Lays out one TextView per interest tag in left-to-right rows that wrap at the view's width, and
 * passes taps to an InterestListener. setItems copies the list and calls filter, which fills shown
 * and then calls refresh. refresh rebuilds every child from shown, so onMeasure and onLayout must
 * walk the children with the same wrapping rule. In edit mode a tap also removes the tag from
 * items and rebuilds.
 */
package net.velrevo.yoyoapp.ui.interest;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import net.velrevo.yoyoapp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest tags laid out in rows that wrap; a tap on a selectable tag tells the listener. In edit
 * mode the tags show that a tap removes them. Shows a hint when there are none.
 */
public class InterestView extends ViewGroup {

	/**
	 * items holds the tags given by setItems. shown holds those currently built as children, in
	 * order, and a tag's index there is the position passed to the listener.
	 */
	private final List<InterestTag> items = new ArrayList<InterestTag>();
	private final List<InterestTag> shown = new ArrayList<InterestTag>();
	private InterestListener listener;
	private boolean editMode;
	private String emptyHint;
	/**
	 * Pixel spacing between tags in a row and between rows.
	 */
	private final int gap = DisplayUtils.dpToPx(8);

	public InterestView(Context context) {
		this(context, null);
	}

	/** Tags answer taps until a screen turns that off with setClickable(false). */
	public InterestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setItems(List<InterestTag> list) {
		items.clear();
		if (list != null) items.addAll(list);
		filter(null);
	}

	public void setInterests(List<InterestTag> list) {
		setItems(list);
	}

	public void setOnItemClickListener(InterestListener listener) {
		this.listener = listener;
	}

	public void setInterestListener(InterestListener listener) {
		this.listener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		refresh();
	}

	public void setEmptyHint(String hint) {
		emptyHint = hint;
		refresh();
	}

	/** Shows all tags, marking selectable again those whose name contains one of the keys (none for no keys). */
	public void filter(String[] keys) {
		shown.clear();
		for (InterestTag item : items) {
			// Null keys match nothing, but every tag is still shown. Keys can only turn selectable
			// on, never off.
			for (String k : keys == null ? new String[0] : keys) {
				if (k != null && k.length() > 0 && item.getName() != null && item.getName().contains(k)) {
					item.selectable = true;
				}
			}
			shown.add(item);
		}
		refresh();
	}

	/** Rebuilds the tags from the items, leaving out those tapped (removed) in edit mode. */
	public void refresh() {
		// Drops tags that edit-mode taps removed from items before rebuilding.
		shown.retainAll(items);
		// Every child is recreated, so click handlers and positions always match the current shown
		// order.
		removeAllViews();
		if (shown.isEmpty()) {
			if (emptyHint != null) {
				TextView hint = new TextView(getContext());
				hint.setText(emptyHint);
				hint.setTextColor(Color.GRAY);
				addView(hint);
			}
			return;
		}
		for (int i = 0; i < shown.size(); i++) {
			final InterestTag item = shown.get(i);
			final int position = i;
			TextView tag = new TextView(getContext());
			tag.setText(editMode ? item.getName() + " ×" : item.getName());
			tag.setGravity(Gravity.CENTER);
			tag.setTextColor(Color.WHITE);
			int pad = DisplayUtils.dpToPx(10);
			tag.setPadding(pad, pad / 2, pad, pad / 2);
			// Colours cycle by position: with 8 colours, the ninth tag (i = 8) gets the first
			// colour again.
			tag.setBackgroundResource(InterestColors.iconResIds[i % InterestColors.iconResIds.length]);
			tag.setAlpha(item.selectable ? 1f : 0.5f);
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Non-selectable tags answer only in edit mode, and setClickable(false) on
					// this view turns off all taps. The listener is called before the removal, so
					// it still sees the tag at its position.
					if ((item.selectable || editMode) && listener != null && isClickable()) {
						listener.onInterestClick(InterestView.this, item, position);
						if (editMode) {
							items.remove(item);
							refresh();
						}
					}
				}
			});
			addView(tag);
		}
	}

	@Override
	public void invalidate() {
		// shown is checked for null because this class's fields are not yet assigned while the
		// ViewGroup constructor runs. The loop refreshes alpha from the selectable flags without
		// rebuilding the children.
		for (int i = 0; shown != null && i < getChildCount() && i < shown.size(); i++) {
			getChildAt(i).setAlpha(shown.get(i).selectable ? 1f : 0.5f);
		}
		super.invalidate();
	}

	/**
	 * An animation that moves the flying copy of the tag at fromIndex from that tag to the needle
	 * view; the copy shows the tag's name.
	 */
	public Animation createMoveAnimation(MoveView moveView, InterestTag item, int fromIndex, int topOffset,
			ScrollView scrollView, View needleView) {
		moveView.setText(item.getName());
		// Offsets are measured from the moving view's own screen position, because a
		// TranslateAnimation's absolute values are relative to where the view sits. E.g. moveView
		// at (0,500) and the tag at (40,200) give a start delta of (40,-300).
		int[] move = new int[2];
		moveView.getLocationOnScreen(move);
		int[] from = new int[2];
		// An index outside the children falls back to this whole view as the start.
		View tag = fromIndex >= 0 && fromIndex < getChildCount() ? getChildAt(fromIndex) : this;
		tag.getLocationOnScreen(from);
		int[] to = new int[2];
		// Without a needle view the end offset is zero, so the copy ends where it already stands.
		if (needleView != null) needleView.getLocationOnScreen(to);
		else to = move;
		TranslateAnimation a = new TranslateAnimation(from[0] - move[0], to[0] - move[0], from[1] - move[1],
				to[1] - move[1]);
		a.setDuration(500);
		return a;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		int max = width - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			c.measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			// Wraps when a tag would pass the right edge, but not at the start of a row, so a tag
			// wider than the row gets its own row rather than leaving an empty one. E.g. max 300,
			// gap 16, tags 120 wide: x goes 0, 136, 272, and the third tag wraps because 392 >
			// 300.
			if (x + c.getMeasuredWidth() > max && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			x += c.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
		}
		// Height is the last row's bottom plus bottom padding, unless the height spec fixes it.
		setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		int max = r - l - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			// Uses the same rule as onMeasure, so children land in the rows whose height was
			// measured.
			if (x + c.getMeasuredWidth() > max && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			x += c.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
		}
	}
}
