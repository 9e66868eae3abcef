package net.velrevo.yoyoapp.common.send.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import net.velrevo.yoyoapp.module.TitleRightTextColorListener;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.ui.faceview.Emoji;
import net.velrevo.yoyoapp.ui.faceview.FaceEditText;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.FaceView;
import net.velrevo.yoyoapp.ui.faceview.OnFaceItemClickListener;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * The text of a post being written: an emoji-aware edit text that takes the emojis picked in the
 * bottom view, tells the title bar when the text changes, and shows or hides the soft keyboard.
 */
public class AddTextView extends LinearLayout implements OnFaceItemClickListener {

	private final FaceEditText editText;
	private String initialText = "";
	private int minLength;
	private boolean softKeyboardShowing;
	private boolean faceViewShowing;
	private TitleRightTextColorListener onUpdateTitleRightTextColor;

	public AddTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		editText = new FaceEditText(context);
		editText.setMinLines(4);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (onUpdateTitleRightTextColor != null) {
					onUpdateTitleRightTextColor.onUpdateTitleRightTextColor(0);
				}
			}
		});
	}

	public FaceEditText getEditText() {
		return editText;
	}

	public String getEditTextValue() {
		return editText.getText().toString().trim();
	}

	// the text of a draft or of the post being edited
	public void initView(Content content) {
		if (content != null && content.getTxt() != null) {
			initialText = content.getTxt();
			editText.setText(initialText);
			editText.setSelection(editText.getText().length());
		}
	}

	// the hint shown while the text is empty
	public void setText(String hint) {
		editText.setHint(hint);
	}

	public boolean isChanged() {
		return !initialText.equals(editText.getText().toString());
	}

	public void setMinLenghtInput(int minLength) {
		this.minLength = minLength;
	}

	// the bottom view's emoji panel writes into this text
	public void setBottomView(BottomView bottomView) {
		bottomView.setOnFaceItemClickListener(this);
	}

	@Override
	public void onFaceItemClick(View view, int faceType, int page, int position, Emoji emoji, FaceItem faceItem) {
		if (FaceView.isSpecialEmoji(emoji)) {
			FaceView.handleSpecialEmoji(editText, emoji);
		} else {
			FaceView.insertEmoji(editText, emoji);
		}
	}

	public void setOnUpdateTitleRightTextColor(TitleRightTextColorListener listener) {
		this.onUpdateTitleRightTextColor = listener;
	}

	public void setIsFaceViewShowing(boolean showing) {
		this.faceViewShowing = showing;
	}

	public void setSoftKeyboardShowing(boolean showing) {
		this.softKeyboardShowing = showing;
	}

	// the keyboard comes up unless the emoji panel is open
	public void showInputSoft() {
		if (!faceViewShowing) {
			ViewUtils.showKeyboardDelayed(300, editText);
			softKeyboardShowing = true;
		}
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		softKeyboardShowing = false;
	}
}
