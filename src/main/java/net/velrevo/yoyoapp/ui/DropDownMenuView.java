/*
 * Builds, in code, a "···" toggle above a hidden column of menu items. The toggle and item clicks
 * are handed to separate listener objects that share this view's menuLayout, onItemClickListener
 * and showing fields. setShowing fades the column in or out and ignores repeated requests for the
 * state it already has.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * A button that drops down a menu of the zone actions (personality test, test, add an
 * impression); a tap on an item tells the menu listener its position.
 */
public class DropDownMenuView extends LinearLayout {

	private static final String[] ITEMS = { "性格测试", "测一下", "加个印象" };

	/**
	 * Holds the item views; it starts GONE.
	 */
	LinearLayout menuLayout;
	AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * Tracks the requested state, which changes as soon as an animation starts, not when it ends.
	 */
	boolean showing;

	public DropDownMenuView(Context context) {
		super(context);
		init();
	}

	public DropDownMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// RIGHT gravity lines the toggle and the menu up with the right edge.
		setGravity(Gravity.RIGHT);
		TextView toggle = new TextView(getContext());
		toggle.setText("···");
		toggle.setTextColor(Color.WHITE);
		toggle.setTextSize(20);
		int pad = DisplayUtils.dpToPx(8);
		toggle.setPadding(pad, 0, pad, 0);
		toggle.setOnClickListener(new DropDownToggleClickListener(this));
		addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		menuLayout = new LinearLayout(getContext());
		menuLayout.setOrientation(VERTICAL);
		menuLayout.setBackgroundColor(0xCC000000);
		menuLayout.setVisibility(GONE);
		for (int i = 0; i < ITEMS.length; i++) {
			TextView item = new TextView(getContext());
			item.setText(ITEMS[i]);
			item.setTextColor(Color.WHITE);
			item.setPadding(pad * 2, pad, pad * 2, pad);
			// The tag is the item's index in ITEMS, so item listeners can report a position
			// without a lookup.
			item.setTag(i);
			item.setOnClickListener(new DropDownItemClickListener(this));
			menuLayout.addView(item);
		}
		menuLayout.setOnClickListener(new DropDownCloseClickListener(this));
		addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setMenuListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/** Opens or closes the menu, fading it in or out. */
	public void setShowing(boolean show) {
		// A second call with the same value is dropped, so no fade is restarted on top of a
		// running one.
		if (show == showing) return;
		showing = show;
		Animation anim = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
		anim.setDuration(200);
		anim.setAnimationListener(new DropDownAnimationListener(this, show));
		// The column is made visible before a fade-in so the animation can be seen. For a fade-out
		// it stays visible here and is handed to the animation listener.
		if (show) menuLayout.setVisibility(VISIBLE);
		menuLayout.startAnimation(anim);
	}

	public void dismiss() {
		setShowing(false);
	}
}
