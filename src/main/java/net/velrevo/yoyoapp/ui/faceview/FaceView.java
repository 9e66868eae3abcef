package net.velrevo.yoyoapp.ui.faceview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.facecenter.FaceCenterActivity;
import net.velrevo.yoyoapp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The face panel: pages of the selected pack above a row of tabs, the emojis first, then one tab
 * per downloaded face pack, then a tab that opens the face center.
 */
public class FaceView extends LinearLayout {

	List facePageLists;
	List faceIcons;
	List<String> faceDirNames = new ArrayList<String>();
	FaceTabLayout tabLayout;
	FrameLayout pageContainer;
	private final List<View> panels = new ArrayList<View>();
	private OnFaceItemClickListener listener;
	private int indicatorVisibility = VISIBLE;
	private int indicatorMargin = -1;

	public FaceView(Context context) {
		super(context);
		init();
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		pageContainer = new FrameLayout(getContext());
		addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		tabLayout = new FaceTabLayout(getContext());
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40)));
		if (getContext() instanceof Activity) {
			// the loader's updater builds the tabs: emojis, the packs, the face center
			new FaceListLoader(this).start();
		} else {
			addFaceTab(-1, 0, R.drawable.emoji0, null, null, true, null);
			addFaceTab(-1, -1, R.drawable.chat_add_bnt_selector_xml, null, null, false, null);
			selectTab(0);
		}
	}

	/**
	 * Adds a tab with its icon (a resource or a bitmap) and, unless it is the face center tab
	 * (index -1), the page panel it shows: the emojis or the given face pages.
	 */
	void addFaceTab(int position, int index, int iconRes, Bitmap icon, String title, boolean useEmojis,
			List<List<FaceItem>> pages) {
		if (tabLayout.getChildCount() > 0) {
			tabLayout.addDivider();
		}
		ImageView tab = new ImageView(getContext());
		tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		int pad = DisplayUtils.dpToPx(8);
		tab.setPadding(pad, pad, pad, pad);
		if (icon != null) tab.setImageBitmap(icon);
		else if (iconRes != 0) tab.setImageResource(iconRes);
		tabLayout.addView(tab, new LayoutParams(DisplayUtils.dpToPx(56), LayoutParams.MATCH_PARENT));
		if (index == -1) {
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getContext().startActivity(new Intent(getContext(), FaceCenterActivity.class));
				}
			});
			return;
		}
		FacePanelView panel = useEmojis
				? new FacePanelView(getContext(), DisplayUtils.dpToPx(10), 0, 7, DisplayUtils.dpToPx(10), true, null)
				: new FacePanelView(getContext(), DisplayUtils.dpToPx(10), 0, 4, DisplayUtils.dpToPx(10), false, pages);
		panel.setFaceType(index);
		panel.setOnFaceItemClickListener(listener);
		applyIndicator(panel);
		panel.setVisibility(GONE);
		panel.setTag(tab);
		pageContainer.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		final int panelIndex = pageContainer.getChildCount() - 1;
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(panelIndex);
			}
		});
	}

	/**
	 * Selects the tab at the given child index of the tab row (dividers counted); a tab without
	 * pages (the face center tab) selects the last pack instead.
	 */
	public void selectTab(int tabChildIndex) {
		View tab = tabLayout.getChildAt(tabChildIndex);
		if (tab == null) return;
		for (int i = 0; i < pageContainer.getChildCount(); i++) {
			if (pageContainer.getChildAt(i).getTag() == tab) {
				showPanel(i);
				return;
			}
		}
		showPanel(pageContainer.getChildCount() - 1);
	}

	private void showPanel(int panelIndex) {
		for (int i = 0; i < pageContainer.getChildCount(); i++) {
			View panel = pageContainer.getChildAt(i);
			panel.setVisibility(i == panelIndex ? VISIBLE : GONE);
			Object tab = panel.getTag();
			if (tab instanceof View) ((View) tab).setSelected(i == panelIndex);
		}
	}

	private void applyIndicator(View panel) {
		View indicator = panel.findViewById(100);
		if (indicator == null) return;
		indicator.setVisibility(indicatorVisibility);
		if (indicatorMargin >= 0 && indicator.getLayoutParams() instanceof MarginLayoutParams) {
			((MarginLayoutParams) indicator.getLayoutParams()).bottomMargin = indicatorMargin;
		}
	}

	public void setOnFaceItemClickListener(OnFaceItemClickListener listener) {
		this.listener = listener;
		for (int i = 0; i < pageContainer.getChildCount(); i++) {
			((FacePanelView) pageContainer.getChildAt(i)).setOnFaceItemClickListener(listener);
		}
	}

	public void setIndicatorVisibility(int visibility) {
		indicatorVisibility = visibility;
		for (int i = 0; i < pageContainer.getChildCount(); i++) applyIndicator(pageContainer.getChildAt(i));
	}

	public void setIndicatorMargin(int margin) {
		indicatorMargin = margin;
		for (int i = 0; i < pageContainer.getChildCount(); i++) applyIndicator(pageContainer.getChildAt(i));
	}

	/** Adds the face pack in the given folder, described by the given config file. */
	public void setFaceImages(String dirName, String configName) {
		if (getContext() instanceof Activity) {
			new FaceDirLoader(this, dirName, configName).start();
		}
	}

	/** Back to the emoji tab. */
	public void reset() {
		selectTab(0);
	}

	public static boolean isDeleteEmoji(Emoji emoji) {
		return emoji != null && String.valueOf(EmojiSymbols.DELETE_CHAR).equals(emoji.getEmoji());
	}

	public static boolean isSpecialEmoji(Emoji emoji) {
		return isDeleteEmoji(emoji);
	}

	/** Deletes the character (or emoji) before the cursor, as the delete key does. */
	public static void deleteEmoji(EditText editText, Emoji emoji) {
		if (editText == null) return;
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	public static void handleSpecialEmoji(EditText editText, Emoji emoji) {
		if (isDeleteEmoji(emoji)) deleteEmoji(editText, emoji);
	}

	/** Puts the emoji in place of the selection. */
	public static void insertEmoji(EditText editText, Emoji emoji) {
		if (editText == null || emoji == null) return;
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getEmoji());
	}
}
