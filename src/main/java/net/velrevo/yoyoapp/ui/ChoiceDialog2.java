/*
 * A bottom-anchored choice dialog: initView sets the layout, width and click handlers, setItems
 * fills the list through a BottomDialogAdapter, and item clicks go through
 * BottomDialogItemClickListener to the listener the caller set. The title is not shown on its own
 * but becomes row 0 of the list, so setTitle must be called before setItems for it to appear.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 选择对话框
 */
public class ChoiceDialog2 extends Dialog {
	CharSequence title;
	private ListViewWithoutScroll listView;
	private BottomDialogAdapter adapter;
	/**
	 * selectionStart and selectionEnd only hold what setSelectionRange stores; they are
	 * package-visible so other classes here can read them.
	 */
	int selectionStart = -1;
	int selectionEnd;
	AdapterView.OnItemClickListener itemClickListener;

	public ChoiceDialog2(Context context) {
		super(context, R.style.common_dialog);
		initView();
	}

	private void initView() {
		setContentView(R.layout.bottom_dialog_new_yoyo);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// The width is the screen's short side, so the dialog keeps the same width in both
		// orientations.
		wl.width = DisplayUtils.getScreenShortSide();
		setCanceledOnTouchOutside(true);
		wl.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(wl);

		getWindow().setWindowAnimations(R.style.dialog_anim);

		this.listView = (ListViewWithoutScroll) findViewById(R.id.bottom_dialog_listview);
		listView.setDividerMarginsEnabled(false);
		listView.setDividerDrawable(null);
		listView.setDividerHeight(DisplayUtils.dpToPx(10.0F));
		listView.setClickReflection(false);
		listView.setOnItemClickListener(new BottomDialogItemClickListener(this));
		findViewById(R.id.bottom_dialog_cancel_button).setOnClickListener(new BottomDialogCancelListener(this));
	}

	public CharSequence getItemText(int index) {
		TextView tv = (TextView) listView.getItemView(index);
		return tv.getText();
	}

	public ChoiceDialog2 setItems(List<String> list) {
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = list.get(i);
		}
		return setItems(items);
	}

	public ChoiceDialog2 setItems(String[] items) {
		// A null or empty array leaves the list and adapter as they were.
		if (items == null || items.length == 0) {
			return this;
		}
		// Example: title "Pick" and items {A, B} give rows {Pick, A, B}; a click on A reaches the
		// caller as 0 after the listener shifts the position.
		if (!TextUtils.isEmpty(title)) {
			String[] temp = items;
			items = new String[items.length + 1];
			items[0] = title.toString();
			System.arraycopy(temp, 0, items, 1, temp.length);
		}
		adapter = new BottomDialogAdapter(this, items);

		listView.removeAllViews();
		listView.setAdapter(adapter);

		return this;
	}

	public void setSelectionRange(int start, int end) {
		this.selectionStart = start;
		this.selectionEnd = end;
	}

	public void setItemText(int index, CharSequence text) {
		TextView tv = (TextView) listView.getItemView(index);
		tv.setText(text);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		this.itemClickListener = l;
	}

	@Override
	public void setTitle(int titleId) {
		this.title = getContext().getResources().getString(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
	}


	// ---- the same members under the names callers use ----

	/** Told the position of the chosen item. */
	public interface OnSelectListener {
		void onClick(int position);
	}

	/**
	 * Passing null clears the click listener; otherwise the position given to l is already shifted
	 * past any title row.
	 */
	public void setOnSelectListener(final OnSelectListener l) {
		setOnItemClickListener(l == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				l.onClick(position);
			}
		});
	}
}
