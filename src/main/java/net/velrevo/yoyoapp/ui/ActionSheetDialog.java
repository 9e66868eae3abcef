/*
 * Shows a centered list of text rows, each of which reports its index to an item click listener
 * when tapped. Items arrive as a list or an array and are copied only when they differ from the
 * current ones. Each row gets a background chosen by its place in the list. Row views are kept and
 * rebound on later updates. The back key also notifies an optional callback after the dialog
 * handles it.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.CircleRefreshCallback;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.BottomDialog;
import net.velrevo.yoyoapp.util.TraceUtils;

/**
 * 居中显示的选项列表对话框
 */
public class ActionSheetDialog  extends BottomDialog implements android.view.View.OnClickListener {

	private Context context;
	private List<String> items;
	private LinearLayout contentLayout;
	/**
	 * Row views cached across updates; entry i is always rebound to items index i, and entries
	 * beyond the current item count stay cached but are not shown.
	 */
	private List<ViewGroup> itemViews;
	private AdapterView.OnItemClickListener itemClickListener;
	private CircleRefreshCallback backListener;
	public ActionSheetDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		applyBottomLayout();
		this.setCanceledOnTouchOutside(true);
		this.setGravity(Gravity.CENTER);
		this.getWindow().setWindowAnimations(R.style.anim_midledialog_style);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		this.setContentView(R.layout.dialog_midle);
		contentLayout = (LinearLayout) findViewById(R.id.root_view);
		// The dialog is three quarters of the screen width, e.g. 810 px on a 1080 px wide display.
		this.getWindow().getAttributes().width = dm.widthPixels * 3 / 4;
	}

	private void bindItem(int index, ViewGroup cell) {
		TextView topView = (TextView) cell.getChildAt(0);
		View lineView = cell.getChildAt(1);
		// The background depends on the row's place: a lone row gets all corners rounded and no
		// divider, the first row top corners with a divider, the last row bottom corners without
		// one, and middle rows no corners with a divider.
		if (items.size() == 1) {
			cell.setBackgroundResource(R.drawable.bg_midledialog_allcorner2_xml);
			topView.setBackgroundResource(R.drawable.bg_item_midle_dialog_allcorner_selector_xml);
			lineView.setVisibility(View.GONE);
		} else if (index == 0) {
			cell.setBackgroundResource(R.drawable.bg_item_midle_dialog_topcorner_xml);
			topView.setBackgroundResource(R.drawable.bg_item_midle_dialog_topcorner_reflection_xml);
			lineView.setVisibility(View.VISIBLE);
		} else if (index == items.size() - 1) {
			cell.setBackgroundResource(R.drawable.bg_item_midle_dialog_bottomcorner_xml);
			topView.setBackgroundResource(R.drawable.bg_item_midle_dialog_bottomcorner_reflection_xml);
			lineView.setVisibility(View.GONE);
		} else {
			cell.setBackgroundResource(R.drawable.bg_item_midle_dialog_nocorner_xml);
			topView.setBackgroundResource(R.drawable.bg_item_midle_dialog_nocorner_reflection_xml);
			lineView.setVisibility(View.VISIBLE);
		}
		topView.setText(items.get(index));
		// The index is stored as the tag because onClick reads it back to know which row was
		// tapped.
		topView.setTag(index);
	}

	private ViewGroup createItem(int index) {
		ViewGroup item = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_midle_dialog, null);
		((TextView) item.findViewById(R.id.textview)).setOnClickListener(this);
		bindItem(index, item);
		return item;
	}

	private void refreshItems() {
		// Null or empty items leave the rows already shown untouched.
		if (items == null || items.size() == 0) {
			return;
		}

		if (itemViews == null) {
			itemViews = new ArrayList<ViewGroup>();
		}

		// Cached rows may still be attached to this layout, so all children are removed first;
		// adding a view that already has a parent throws.
		contentLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			ViewGroup item = null;
			if (itemViews.size() > i) {
				item = itemViews.get(i);
				bindItem(i, item);
			} else {
				item = createItem(i);
				itemViews.add(item);
			}
			contentLayout.addView(item);
		}

	}

	private void setItemsIfChanged(String[] objects) {
		if (objects == null) {
			return;
		}

		boolean changed = false;
		// Same-length lists are compared entry by entry and the loop stops at the first mismatch;
		// a length difference or no current list counts as a change.
		if (items != null && objects.length == items.size()) {
			for (int i = 0; i < objects.length; i++) {
				if (!objects[i].equals(items.get(i))) {
					changed = true;
				} else {
					changed = false;
				}

				if (changed) {
					break;
				}
			}
		} else {
			changed = true;
		}

		if (changed) {
			// Copying into a new list means later changes to the caller's array do not reach the
			// shown rows.
			copyItems(objects);
			refreshItems();
		}
	}

	private void copyItems(String[] objects) {
		items = new ArrayList<String>();
		for (String str : objects) {
			items.add(str);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	public void setItems(List<String> items) {
		String[] objects = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			objects[i] = items.get(i);
		}
		setItemsIfChanged(objects);
	}

	
	public void setOnBackListener(CircleRefreshCallback callback) {
		backListener = callback;
	}

	public void setStringItems(String[] object) {
		setItemsIfChanged(object);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		TraceUtils.logMessage("midledialog : operator ");
	}

	@Override
	public void hide() {
		super.hide();
		TraceUtils.logMessage("midledialog : operator ");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The callback runs after the base dialog has handled the back key.
		if (backListener != null) {
			backListener.onComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in bindItem gives the row index; the listener is called only when that index
		// is within the current items, with no parent view and the position used as the id.
		int position = (Integer) v.getTag();
		for (int i = 0, size = items.size(); i < size; i++) {
			if (i == position) {
				itemClickListener.onItemClick(null, v, position, position);
				break;
			}
		}
	}

	/** Told the position of the chosen item. */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Adapts the position-only listener to the AdapterView form; passing null clears the listener.
	 */
	public void setOnItemClickListener(final OnItemClickListener l) {
		setOnItemClickListener(l == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				l.onItemClick(position);
			}
		});
	}
}
