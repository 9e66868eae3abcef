/*
 * Builds a chat input bar as a vertical layout: an inflated header holding the text field and the
 * more, voice and send buttons, with a three-column grid and a face panel below it that both start
 * hidden. Header clicks go through onClick, which switches between text and voice entry, opens or
 * closes the grid and face panel and the soft keyboard, and passes send clicks to the listener
 * given to setSendClickListener. The flags gridVisible, faceVisible and voiceMode are kept beside
 * the views' own visibility and are read instead of it. Each size change sets delete mode from the
 * new height and reports that height unless the layout is locked.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.faceview.Emoji;
import net.velrevo.yoyoapp.ui.faceview.FaceEditText;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.FaceView;
import net.velrevo.yoyoapp.ui.faceview.OnFaceItemClickListener;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class PopupView extends LinearLayout implements View.OnClickListener, OnFaceItemClickListener {

	private View headerView;
	private MyGridView gridView;
	private Button moreButton;
	private Button voiceButton;
	private FaceEditText editText;
	private VoiceRecorderView voiceRecorderView;
	private Button sendButton;
	private FaceView faceView;
	private IndexListener heightListener;
	/**
	 * Height in pixels, read from the a_100 dimension; onSizeChanged turns on delete mode when the
	 * view is taller than this.
	 */
	private float collapseThreshold;// 压缩阈值，大于该值定义为删除模式

	private InputMethodManager inputMethodManager;
	private OnClickListener clickListener;
	AdapterView.OnItemClickListener itemClickListener;
	View.OnTouchListener touchListener;
	/**
	 * Posted by onClick 150 ms after the keyboard is asked to hide, when the more button is tapped
	 * while the grid is not flagged visible.
	 */
	Runnable showFacesRunnable = new PopupViewRunnable(this);

	private OnFaceItemClickListener faceItemClickListener;
	private OnClickListener sendClickListener;

	private boolean deleteMode;
	private boolean layoutLocked;// 布局不允许改变
	/**
	 * When true, onClick ignores every header click, send included, and setInputDisabled also
	 * disables the text field.
	 */
	boolean inputDisabled;// 禁止输入
	private boolean faceVisible;
	private boolean gridVisible;
	private boolean voiceMode;

	public PopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PopupView(Context context) {
		super(context);
		init();
	}

	/**
	 * The views must exist before listeners are attached and before updateVoiceMode touches them,
	 * so this order is required; the bar starts in text mode.
	 */
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		initViews();
		initListeners();
		updateVoiceMode(false);
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Java runs field initializers after super() and before the rest of the constructor body, so
	 * this filter already exists when init() reaches initViews and adds it to the text field, even
	 * though it is declared after init.
	 */
	private InputFilter inputFilter = new TextLengthFilter(this);

	/***
	 * 初始化view
	 */
	private void initViews() {
		setFocusable(true);
		setFocusableInTouchMode(true);

		collapseThreshold = getResources().getDimension(R.dimen.a_100);

		// Inflated with a null parent, so headerParams below supplies its width and height.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.popview_headerview_yoyo, null);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(headerView, headerParams);

		/*** 初始化grid参数 */
		LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridView = new MyGridView(getContext());
		// 上下padding
		int verticalPadding = DisplayUtils.dpToPx(20.0F);
		gridView.setPadding(gridView.getPaddingLeft(), verticalPadding, gridView.getPaddingRight(), verticalPadding);
		gridView.setMinimumHeight(DisplayUtils.dpToPx(234.0F));
		gridView.setBackgroundColor(-9211022);
		gridView.setVerticalSpacing(DisplayUtils.dpToPx(25.0F));
		gridView.setNumColumns(3);
		gridView.setVisibility(View.GONE);
		// 选中背景透明
		gridView.setSelector(new ColorDrawable(0));
		addView(gridView, gridParams);

		/*** 初始化表情参数 */
		LayoutParams faceParmas = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(234.0F));
		faceView = new FaceView(getContext());
		faceView.setBackgroundColor(-9211022);
		faceView.setVisibility(View.GONE);
		addView(faceView, faceParmas);
		/** 初始化header相关控件 */
		moreButton = (Button) headerView.findViewById(R.id.pv_more);
		voiceButton = (Button) headerView.findViewById(R.id.pv_voice);
		editText = (FaceEditText) headerView.findViewById(R.id.pv_edittext);
		editText.setFaceSize(DisplayUtils.dpToPx(18.0F));
		editText.addInputFilter(inputFilter);
		voiceRecorderView = (VoiceRecorderView) headerView.findViewById(R.id.pv_talk);
		sendButton = (Button) headerView.findViewById(R.id.pv_send);
	}

	/** 初始化事件监听器 */
	private void initListeners() {
		gridView.setOnItemClickListener(new PopupItemClickListener(this));

		editText.setOnTouchListener(new PopupTouchListener(this));
		moreButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		faceView.setOnFaceItemClickListener(this);

		sendButton.setOnClickListener(this);
	}

	/**
	 * Voice mode shows the recorder in place of the text field and send button, and swaps the
	 * voice button between its two background selectors.
	 */
	private void updateVoiceMode(boolean voiceMode) { // 切换音声模式
		voiceButton.setBackgroundResource(voiceMode ? R.drawable.chat_keyboard_btn_selector_xml : R.drawable.chat_voice_bnt_selector_xml);
		voiceRecorderView.setVisibility(voiceMode ? VISIBLE : GONE);
		editText.setVisibility(voiceMode ? GONE : VISIBLE);
		sendButton.setVisibility(voiceMode ? GONE : VISIBLE);
		this.voiceMode = voiceMode;
	}

	/**
	 * Focus is requested first so the input method has the text field as its focused view when
	 * asked to show.
	 */
	private void showKeyboard() {
		editText.requestFocus();
		inputMethodManager.showSoftInput(editText, 0);
	}

	/***
	 * 展示功能网格
	 */
	public void showGrid() {
		gridVisible = true;
		gridView.setVisibility(View.VISIBLE);
	}

	/***
	 * 设置发送监听器
	 * 
	 * @param listener
	 */
	public void setSendClickListener(OnClickListener listener) {
		this.sendClickListener = listener;
	}

	/***
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setText(String text) {
		editText.setText(text);
	}

	/***
	 * 设置表情资源
	 * 
	 * @param bigFilePrefix
	 * @param smallFilePrefix
	 */
	public void setFaceImages(String bigFilePrefix, String smallFilePrefix) {

		if (faceView != null) {
			faceView.setFaceImages(bigFilePrefix, smallFilePrefix);
		}
	}

	public void setFaceItemClickListener(OnFaceItemClickListener listener) {
		this.faceItemClickListener = listener;
	}

	public void setLayoutLocked(boolean locked) {
		layoutLocked = locked;
	}

	/***
	 * 隐藏功能网格
	 */
	public void hideGrid() {
		gridVisible = false;
		gridView.setVisibility(View.GONE);
	}

	/**
	 * Disabled text is centered; enabled text starts at the top left.
	 */
	public void setInputDisabled(boolean disabled) {
		this.inputDisabled = disabled;
		editText.setGravity(disabled ? Gravity.CENTER : (Gravity.LEFT | Gravity.TOP));
		editText.setEnabled(!disabled);
	}

	/**
	 * The grid always takes the opposite visibility, so hiding the faces reveals the grid;
	 * gridVisible is not touched here, and hideFaceAndGrid is the call that hides both.
	 */
	public void setFaceVisible(boolean visible) {
		faceView.setVisibility(visible ? View.VISIBLE : View.GONE);
		gridView.setVisibility(visible ? View.GONE : View.VISIBLE);
		faceVisible = visible;
	}

	public boolean isGridVisible() {
		return this.gridVisible;
	}

	public String getText() {
		return editText.getText().toString();
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return super.dispatchKeyShortcutEvent(event);
	}

	public void requestSendFocus() {
		sendButton.requestFocus();
		sendButton.requestFocusFromTouch();
	}

	public boolean isFaceVisible() {
		return faceVisible;
	}

	public void hideFaceAndGrid() {
		gridVisible = false;
		faceVisible = false;
		faceView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}

	public void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public VoiceRecorderView getVoiceRecorderView() {
		return voiceRecorderView;
	}

	/**
	 * Resets the face panel's own state only; its visibility is left unchanged.
	 */
	public void hideFaceView() {
		if (faceView != null)
			faceView.reset();
	}

	@Override
	public void onClick(View v) {
		if (!inputDisabled) {
			switch (v.getId()) {
			// Entering voice mode first drops the keyboard and the grid flag; after the flip, a
			// return to text mode brings the keyboard back, and in either direction both panels
			// are hidden. Example: a tap in text mode hides the keyboard, shows the recorder and
			// closes the panels.
			case R.id.pv_voice: // 切换到语音状态
				if (!voiceMode) {
					hideKeyboard();
					gridVisible = false;
				}
				updateVoiceMode(voiceMode ? false : true);
				if (!voiceMode) {
					showKeyboard();
				}
				hideFaceAndGrid();
				break;
			// With the grid not flagged visible, the keyboard is hidden and showFacesRunnable runs
			// 150 ms later; in delete mode both panels are closed, an open face panel gives way to
			// the grid, and this case always leaves voice mode.
			case R.id.pv_more:
				if (!gridVisible) {
					hideKeyboard();
					postDelayed(showFacesRunnable, 150);
				}
				if (deleteMode) {
					hideFaceAndGrid();
				}

				if (faceVisible) {
					setFaceVisible(false);
				}
				updateVoiceMode(false);
				break;
			case R.id.pv_send:
				if (sendClickListener != null) {
					sendClickListener.onClick(v);
				}
				break;
			}

			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	}

	@Override
	public void onFaceItemClick(View view, int lastX, int lastY, int pageIndex, Emoji emoji, FaceItem item) {
		// A delete emoji removes text and returns early, so faceItemClickListener never hears of
		// it; a null emoji skips editing but is still forwarded.
		if (emoji != null) {
			if (FaceView.isDeleteEmoji(emoji)) {
				FaceView.deleteEmoji(editText, emoji);
				return;
			}
			FaceView.insertEmoji(editText, emoji);
		}
		if (faceItemClickListener != null) {
			faceItemClickListener.onFaceItemClick(view, lastX, lastY, pageIndex, emoji, item);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		// Example: with collapseThreshold at 300 px, a height of 320 px enters delete mode and
		// gives the more button its delete selector, while exactly 300 px does not, since the test
		// is strictly greater.
		if (h > collapseThreshold) {
			deleteMode = true;
			moreButton.setBackgroundResource(R.drawable.chat_delete_bnt_selector_xml);
		} else {
			deleteMode = false;
			moreButton.setBackgroundResource(R.drawable.chat_add_bnt_selector_xml);
		}

		// While layoutLocked is set, height changes still update delete mode but are not reported
		// to heightListener.
		if (heightListener != null && !layoutLocked) {
			heightListener.onIndexChanged(h);
		}
	}

	// ---- the same members under the names callers use ----

	private boolean keyboardShown;

	/**
	 * Reads the two flags, not the views' visibility.
	 */
	public boolean isPanelShowing() { return isGridVisible() || isFaceVisible(); }
	/** The faces (表情) in place of the attachment grid; false shows the grid again. */
	public void showPanel(boolean show) { setFaceVisible(show); }
	/** Told by the screen whether the soft keyboard is up. */
	public void setKeyboardShown(boolean shown) { keyboardShown = shown; }
	public boolean isSoftInputShown() { return keyboardShown; }
	public void clearInputFocus() { editText.clearFocus(); }
	public void setHint(String hint) { editText.setHint(hint); }
}
