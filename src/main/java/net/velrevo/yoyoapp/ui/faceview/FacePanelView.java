/*
 * Face picker panel: a pager of grid pages above a dot indicator, all built in the constructor.
 * Each group becomes one GridView page. The groups come from EmojiTable when emojis are requested,
 * and from the given face groups otherwise. Page changes update currentPage. An item click uses
 * currentPage and the clicked position to look up the emoji or face item, then passes it to the
 * listener along with the face type.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.ui.PointSelectedView;
import net.velrevo.yoyoapp.ui.ViewPagerFixed;

public class FacePanelView extends RelativeLayout implements OnItemClickListener {

	private int topPadding;
	private PointSelectedView indicator;
	private OnFaceItemClickListener listener;
	private int faceType;
	private ViewPager pager;
	private List<List<FaceItem>> faceGroups;
	private Emoji[][] emojiGroups;
	private List<View> gridViews = new ArrayList<View>();
	int currentPage;

	public FacePanelView(Context context, int topPadding, int horizontal,
			int numColumns, int vertical, boolean useEmojis,
			List<List<FaceItem>> faceGroups) {
		super(context);
		// topPadding must be stored before initLayout, because buildGrids reads it for each grid's
		// top padding.
		this.topPadding = topPadding;
		this.faceGroups = faceGroups;
		initLayout(horizontal, numColumns, vertical, useEmojis);
	}

	private void initViews() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicator = new PointSelectedView(getContext());
		// Id 100 lets the pager be placed ABOVE the indicator within this RelativeLayout.
		indicator.setId(100);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(indicator, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, 100);
		pager = new ViewPagerFixed(getContext());
		addView(pager, params);
	}

	private void initLayout(int horizontal, int numColumns, int vertical,
			boolean useEmojis) {
		// Views come first because buildGrids sets the indicator's page count. The pager is bound
		// last, so its adapter sees every grid.
		initViews();
		if (useEmojis) {
			loadEmojis();
		}
		buildGrids(numColumns, vertical, !useEmojis);
		bindPager();
	}

	private void buildGrids(int numColumns, int vertical, boolean faceMode) {
		// Loaded emoji groups take precedence over faceGroups here and in onItemClick. With
		// neither set, no pages are built and the indicator count is left unset.
		if (emojiGroups != null || faceGroups != null) {
			int numGroups = 0;
			if (emojiGroups == null) {
				numGroups = faceGroups.size();
			} else {
				numGroups = emojiGroups.length;
			}
			for (int i = 0; i < numGroups; i++) {
				GridView gv = new GridView(getContext());
				gv.setAdapter(emojiGroups == null ? new FaceGridAdapter(
						faceGroups.get(i)) : new FaceGridAdapter(emojiGroups[i]));
				gv.setOnItemClickListener(this);
				gv.setNumColumns(numColumns);
				gv.setBackgroundColor(Color.TRANSPARENT);
				gv.setVerticalSpacing(vertical);
				gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gv.setCacheColorHint(0);
				// Padding is in pixels: 5 on the sides and bottom, and topPadding on top.
				gv.setPadding(5, topPadding, 5, 5);
				// A transparent selector hides the grid's default press and selection highlight.
				gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				gv.setGravity(Gravity.CENTER);
				gridViews.add(gv);
			}
			indicator.setPageCount(numGroups);
		}

	}

	private void loadEmojis() {
		emojiGroups = EmojiTable.getEmojiTable();

	}

	private void bindPager() {
		pager.setAdapter(new FacePagerAdapter(gridViews));
		// Page 0 matches currentPage's initial value of 0, and the listener tracks later changes.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	public void setSelectedPage(int page) {
		indicator.setSelectedIndex(page);
	}

	public void setOnFaceItemClickListener(OnFaceItemClickListener listener) {
		this.listener = listener;
	}

	public void setFaceType(int faceType) {
		this.faceType = faceType;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The group is found by currentPage rather than by the clicked grid, so this depends on
		// the page listener keeping it current. On asset pages built by FaceLoader, a position can
		// hit a blank padding item or the delete item.
		FaceItem faceItem = null;
		Emoji emoji = null;
		if (emojiGroups != null) {
			emoji = emojiGroups[currentPage][position];
		} else {
			faceItem = faceGroups.get(currentPage).get(position);
		}
		if (listener != null) {
			listener.onFaceItemClick(view, faceType, currentPage, position,
					emoji, faceItem);
		}
	}

}
