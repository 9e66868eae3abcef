/*
 * Builds a comment input bar that switches among three input modes: typed text with the soft
 * keyboard, an emoji panel, and a voice recorder. The mode lives in flags (isSaying for voice,
 * isFaceViewShowing for the panel, isSoftKeyboardShowing and keyboardIsShow for the keyboard). The
 * listeners set up in setListener route clicks to handleVoice, handleKeyboar and
 * handleFaceViewClicked, which flip those flags, swap button icons and show or hide the editor,
 * panel and recorder. Opening the panel while the keyboard flag is set goes through
 * hideSoftKeyboard, so the panel appears later on a delayed handler message. The send button
 * forwards to an outside listener only when the text is non-empty.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.faceview.Emoji;
import net.velrevo.yoyoapp.ui.faceview.FaceEditText;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.FaceView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class CompleteBottomView extends BottomView {

	/** 语音转换 */
	private ImageView voiceImageView;
	/** 表情按钮 */
	ImageView emotionImageView;
	/** 评论输入框 */
	FaceEditText editText;
	/** 发送按钮 */
	private Button sendButton;
	private View transparentView;

	/**
	 * True while voice mode is on; the voice button's click reads it to choose between handleVoice
	 * and handleKeyboar.
	 */
	boolean isSaying = false;
	/**
	 * Can be true before the panel is visible, while the delayed message from hideSoftKeyboard(1)
	 * is still pending; callers can also overwrite it through setIsFaceViewShowing or
	 * handleFaceViewClicked(boolean).
	 */
	boolean isFaceViewShowing = false;

	private int faceState = 0;

	/**
	 * Starts true, so the first emoji click takes the delayed hide path; it is a flag kept by this
	 * class and its callers, not read from the system.
	 */
	private boolean isSoftKeyboardShowing = true;

	/**
	 * Set by the emoji button, cleared by touching the editor and by initView(); callers read it
	 * through isClickLeftButton().
	 */
	boolean isClickLeftButton = false;

	/**
	 * May be null; then a send click with text does nothing.
	 */
	OnClickListener sendClickListener;
	/**
	 * Runs on the thread that created this view and receives the delayed message from
	 * hideSoftKeyboard. what == 1 shows the panel and sets the flag; what == 0 only updates focus.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Focus is restored for both message codes because hideSoftKeyboard disabled it at 200
			// ms.
			ViewUtils.enableFocus(editText);
			if (msg.what == 1) {
				isFaceViewShowing = true;
				getFaceView().setVisibility(View.VISIBLE);
			}
		};
	};

	public CompleteBottomView(Context context) {
		super(context);
	}

	public CompleteBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The keyboard is hidden after 200 ms. The message follows at 500 ms, so the face panel
	 * appears only after the keyboard has gone, rather than both showing at once. The message is
	 * posted to the handler with a delay.
	 */
	private void hideSoftKeyboard(final int what) {
		isSoftKeyboardShowing = false;
		editText.postDelayed(new Runnable() {

			@Override
			public void run() {
				ViewUtils.disableFocus(editText);
				ViewUtils.hideKeyboard(editText);
			}
		}, 200);

		handler.sendEmptyMessageDelayed(what, 500);
	}
	
	public void addInputFilter(int length){
		editText.addFilter(new InputFilter.LengthFilter(length));
	}

	public EditText getEditText() {
		return editText;
	}

	public String getEditTextValue() {
		return editText.getText().toString();
	}

	public boolean getIsFaceViewShowing() {
		return isFaceViewShowing;
	}

	public OnClickListener getSendClickListener() {
		return sendClickListener;
	}

	public boolean getSoftkeyboardShowing() {
		return isSoftKeyboardShowing;
	}

	public View getTransparentView() {
		return transparentView;
	}

	/**
	 * Toggles the panel. Example: panel closed and keyboard flag true, so the icons swap and
	 * hideSoftKeyboard(1) hides the keyboard at 200 ms and shows the panel at 500 ms. With the
	 * keyboard flag false, the panel shows at once.
	 */
	public void handleFaceViewClicked() {
		// Shown in both branches because either branch ends in text entry, which handleKeyboar hid
		// the button for.
		sendButton.setVisibility(View.VISIBLE);
		if (isFaceViewShowing) {
			isFaceViewShowing = false;
			getFaceView().setVisibility(View.GONE);
			setSoftKeyboardShowing(true);
			ViewUtils.enableFocus(editText);
			showKeyboard(View.VISIBLE);
			emotionImageView
					.setBackgroundResource(R.drawable.btn_comment_face_xml);

		} else {
			isFaceViewShowing = true;
			// Leaves voice mode if it was on: the voice icon is reset, the editor comes back and
			// the recorder is hidden.
			isSaying = false;
			emotionImageView
					.setBackgroundResource(R.drawable.btn_comment_keyboard_xml);
			voiceImageView.setBackgroundResource(R.drawable.btn_comment_voice_xml);
			editText.setVisibility(View.VISIBLE);
			getVoiceRecorderView().setVisibility(View.GONE);
			if (isSoftKeyboardShowing) {
				hideSoftKeyboard(1);
			} else {
				getFaceView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The state is written first and then toggled, so true closes the panel and opens the
	 * keyboard, while false opens the panel.
	 */
	public void handleFaceViewClicked(boolean state) {
		this.isFaceViewShowing = state;
		handleFaceViewClicked();
	}

	/**
	 * 表情-------/非表情处理
	 */
	public void handleFaceViewClickedWithoutPanel() {
		// Makes the same flag, icon and voice-mode changes as handleFaceViewClicked but never
		// touches the panel, keyboard or focus.
		sendButton.setVisibility(View.VISIBLE);
		if (isFaceViewShowing) {
			isFaceViewShowing = false;
			emotionImageView
					.setBackgroundResource(R.drawable.btn_comment_face_xml);
			emotionImageView
					.setBackgroundResource(R.drawable.btn_comment_face_xml);
		} else {
			isFaceViewShowing = true;
			isSaying = false;
			emotionImageView
					.setBackgroundResource(R.drawable.btn_comment_keyboard_xml);
			voiceImageView.setBackgroundResource(R.drawable.btn_comment_voice_xml);
			editText.setVisibility(View.VISIBLE);
			getVoiceRecorderView().setVisibility(View.GONE);

		}
	}

	/**
	 * 切换到语音录音，按钮显示键盘图标
	 */
	public void handleKeyboar() {
		sendButton.setVisibility(View.GONE);
		// Drops a pending panel-show from hideSoftKeyboard(1), so the panel cannot appear over the
		// recorder once the 500 ms delay ends; a pending what == 0 message still arrives and only
		// restores focus.
		handler.removeMessages(1);
		isSaying = true;
		isFaceViewShowing = false;
		voiceImageView.setBackgroundResource(R.drawable.btn_comment_keyboard_xml);
		emotionImageView.setBackgroundResource(R.drawable.btn_comment_face_xml);

		getVoiceRecorderView().setVisibility(View.VISIBLE);
		editText.setVisibility(View.GONE);
		getFaceView().setVisibility(View.GONE);
		// 是否弹出键盘
		showKeyboard(View.GONE);
	}

	/**
	 * 切换到文字输入，按钮显示语音图标
	 */
	public void handleVoice() {
		sendButton.setVisibility(View.VISIBLE);
		isSaying = false;
		voiceImageView.setBackgroundResource(R.drawable.btn_comment_voice_xml);
		getVoiceRecorderView().setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
		// The flag is set before the keyboard opens, so a later emoji click takes the delayed hide
		// path.
		setSoftKeyboardShowing(true);
		ViewUtils.enableFocus(editText);
		// 是否弹出键盘
		showKeyboard(View.VISIBLE);
	}

	public void initData(int bottomTopSpace, int voiceViewHeight,
			String panelLogoUrl) {
		// The three values are passed to the recorder view unchanged.
		voiceRecorderView.setRecordLimits(bottomTopSpace, voiceViewHeight, panelLogoUrl);
	}

	/**
	 * Resets the bar to its closed state and clears the text and hint. hideSoftKeyboard(0) ends
	 * with a message that re-enables focus about 500 ms later; the panel stays hidden.
	 */
	public void initView() {
		isClickLeftButton = false;
		getFaceView().setVisibility(View.GONE);
		isFaceViewShowing = false;
		hideSoftKeyboard(0);
		editText.setText("");
		editText.setHint("");
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		voiceImageView = (ImageView) getContentView().findViewById(
				R.id.voice_imageview);
		emotionImageView = (ImageView) getContentView().findViewById(
				R.id.emotion_imageview);
		sendButton = (Button) getContentView().findViewById(
				R.id.send_button);
		editText = (FaceEditText) getContentView().findViewById(
				R.id.edittext);
		transparentView = getContentView().findViewById(
				R.id.transparent_view);
		// The emoji size is 18 dp converted to pixels for the current screen density.
		editText.setEmojiSize(DisplayUtils.dpToPx(18.0F));
	}

	public boolean isClickLeftButton() {
		return isClickLeftButton;
	}

	public boolean isKeyboardIsShow() {
		return keyboardIsShow;
	}

	@Override
	public void onFaceItemClick(View view, int pagePosition, int row,
			int column, Emoji emoji, FaceItem fateItem) {
		// Emojis that FaceView marks as special get their own handling; all others are inserted
		// into the editor.
		if(FaceView.isSpecialEmoji(emoji)){
			FaceView.handleSpecialEmoji(editText, emoji);
		}else{
			FaceView.insertEmoji(editText, emoji);
		}
	}

	public void focusEditText() {
		ViewUtils.enableFocus(editText);
	}

	public void setClickLeftButton(boolean isClickLeftButton) {
		this.isClickLeftButton = isClickLeftButton;
	}

	@Override
	protected void setContentView(Context context) {
		// Inflated with no parent and then attached with addView.
		setContentView(LayoutInflater.from(context).inflate(
				R.layout.item_topicpost_send_complete_bottomview_yoyo, null));
		addView(getContentView());
	}

	public void setEditTextHint(String hint) {
		editText.setHint(hint);
	}

	public void setEditTextViewVisible(int visibility) {
		editText.setVisibility(visibility);
	}

	public void setEmotionViewVisible(int visibility) {
		emotionImageView.setVisibility(visibility);
	}

	public void setIsFaceViewShowing(boolean isShowing) {
		this.isFaceViewShowing = isShowing;
	}
	/**
	 * Records the last request made through showKeyboard, not a measured keyboard state.
	 */
	private boolean keyboardIsShow=false;
	public void setKeyboardIsShow(boolean keyboardIsShow) {
		this.keyboardIsShow = keyboardIsShow;
	}

	@Override
	protected void setListener() {
		super.setListener();
		voiceImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSaying) {
					handleVoice();
				} else {
					// 点击键盘，进行录音
					handleKeyboar();
				}

			}
		});
		emotionImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marked before toggling, so callers can tell the change came from the emoji
				// button.
				setClickLeftButton(true);
				handleFaceViewClicked();
			}
		});
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		editText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the editor closes the panel and sets the keyboard flag; returning false
				// lets the EditText still handle the touch itself.
				isClickLeftButton = false;
				editText.setEnabled(true);
				getFaceView().setVisibility(View.GONE);
				emotionImageView
						.setBackgroundResource(R.drawable.btn_comment_face_xml);
				setSoftKeyboardShowing(true);
				isFaceViewShowing = false;
				return false;
			}
		});
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text shows a toast and skips the listener; whitespace-only text counts as
				// non-empty and is sent.
				if (!editText.getText().toString().equals("")) {
					if (sendClickListener != null)
						sendClickListener.onClick(v);
				} else {
					// 如果评论编辑区空白，提示用户～
					ToastUtil.showToast("请输入评论");
				}
			}
		});
	}

	public void setSendClickListener(OnClickListener sendClickListener) {
		this.sendClickListener = sendClickListener;
	}

	public void setSendViewVisible(int visibility) {
		sendButton.setVisibility(visibility);
	}

	public void setSoftKeyboardShowing(boolean isSoftKeyboardShowing) {
		this.isSoftKeyboardShowing = isSoftKeyboardShowing;
	}

	public void setTransparentViewVisiblility(int visibility) {
		transparentView.setVisibility(visibility);
	}

	public void setVoiceImageView(int iconId) {
		voiceImageView.setImageResource(iconId);
	}

	public void setVoiceViewVisible(int visibility) {
		voiceImageView.setVisibility(visibility);
	}

	/**
	 * Any state other than VISIBLE, such as GONE or INVISIBLE, hides the keyboard, with no delay.
	 */
	public void showKeyboard(int state) {
		if (state == View.VISIBLE) {
			setKeyboardIsShow(true);
			ViewUtils.showKeyboardDelayed(0L, (View) editText);
		} else {
			ViewUtils.hideKeyboardDelayed(0L, editText);
			setKeyboardIsShow(false);
		}
	}

	public void showKeyboard(int state, int delay) {
		if (state == View.VISIBLE) {
			setKeyboardIsShow(true);
			// The int delay is widened to the long delay that showKeyboard(int) passes as 0L.
			ViewUtils.showKeyboardDelayed(delay, (View) editText);
		} else {
			setKeyboardIsShow(false);
			ViewUtils.hideKeyboardDelayed(delay, editText);
		}
	}

	public void showVoiceImageView(boolean falg) {
		if (falg) {
			voiceImageView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the icon gives up its space in the layout.
			voiceImageView.setVisibility(View.GONE);
		}
	}
}
