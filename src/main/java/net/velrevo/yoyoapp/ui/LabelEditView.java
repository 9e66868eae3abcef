/*
 * A labelled single-line input row, laid out with RelativeLayout rules. A label sits on the left,
 * a MaxByteLengthEditText fills the space to its right, a clear button sits at the right end and a
 * divider runs along the bottom. The edit text gets a focus listener and a text watcher, and the
 * clear button a click listener, each built with this view. updateClearButton and the
 * package-visible focused flag decide whether the clear button shows. The remaining methods pass
 * input type, hint, text, length limit and enabled state to the edit text, or adjust the divider
 * and margins.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class LabelEditView extends RelativeLayout {

	MaxByteLengthEditText editText;
	private TextView label; 
	
	/**
	 * Fixed child ids shared by every instance. They only need to be unique among this layout's
	 * children so the RIGHT_OF rule can find the label.
	 */
	private static int labelId = 16 ; 
	private static int editId = 17 ;
	private static int clearId = 18 ; 

	public LabelEditView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	public LabelEditView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public LabelEditView(Context context){
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		final int editViewHeight = (int) getResources().getDimension(R.dimen.edit_view_height) ; 
		
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, editViewHeight)); 
		setFocusable(true); 
		setFocusableInTouchMode(true);

		int sizeABase = DisplayUtils.dpToPx(10.0F) ;
		int sizeBBase = DisplayUtils.dpToPx(15.0F) ;
		
		label = new TextView(context);
		label.setTextColor(getResources().getColor(R.color.cl_4c));
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_30));
		label.setId(labelId);
		label.setGravity(Gravity.BOTTOM);
		label.setPadding(0, 0, sizeBBase , 0); 
		// The label fills the height with its text at the bottom, 10 dp above the layout's bottom
		// edge. Its 15 dp right padding is the gap before the input.
		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		labelParams.addRule(ALIGN_PARENT_LEFT);
		labelParams.addRule(ALIGN_PARENT_BOTTOM);
		labelParams.bottomMargin = sizeABase  ;
		addView(label, labelParams);
		
		editText = new MaxByteLengthEditText(context);
		editText.setId(editId);
		editText.setBackgroundColor(getResources().getColor(R.color.appbg));
		editText.setTextColor(getResources().getColor(R.color.cl_4d));

		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_26));
		editText.setHintTextColor(getResources().getColor(R.color.cl_99));
		// The 30 dp right padding keeps typed text clear of the clear button, which overlaps the
		// field's right end. The 12 dp bottom padding raises the text off the divider.
		editText.setPadding(0, 0, DisplayUtils.dpToPx(30.0F), DisplayUtils.dpToPx(12.0F));
		editText.setGravity(Gravity.LEFT | Gravity.BOTTOM); 
		editText.setSingleLine();
		
		LayoutParams editParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		editParams.addRule(RIGHT_OF, labelId);
		editParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(editText, editParams);
		
		editText.setOnFocusChangeListener(new LabelEditFocusListener(this)) ;
		
		editText.addTextChangedListener(new LabelTextWatcher(this));
		
		clearButton = new ImageView(context);
		clearButton.setId(clearId);
		// Starts hidden; updateClearButton shows it only while the field is focused and not empty.
		clearButton.setVisibility(View.GONE);
		clearButton.setImageResource(R.drawable.sousuo_shanchu);
		LayoutParams clearButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		clearButton.setPadding(sizeABase, sizeABase, 0, DisplayUtils.dpToPx(11.0F));
		clearButtonParams.addRule(ALIGN_PARENT_BOTTOM); 
		clearButtonParams.addRule(ALIGN_PARENT_RIGHT); 
		addView(clearButton, clearButtonParams); 
		clearButton.setOnClickListener(new LabelEditClearListener(this));
		
		divider = new View(context); 
		divider.setBackgroundResource(R.drawable.divider_line_xml);
		// Added last with ALIGN_PARENT_BOTTOM, so it draws over the bottom of the other children.
		// Its height starts at DeviceUtils.halfPixel.
		LayoutParams dividerParams = new LayoutParams(LayoutParams.FILL_PARENT, DeviceUtils.halfPixel);
		dividerParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(divider, dividerParams); 
	} 
	
	boolean focused ; 
	private View divider;
	private ImageView clearButton ; 

	void updateClearButton(CharSequence s) {
		// The visibility checks skip changes that are already in place. Typing "a" while focused
		// shows the button, and losing focus or clearing the text hides it again.
		if(focused && !TextUtils.isEmpty(s) && clearButton.getVisibility() == View.GONE ){ 
			clearButton.setVisibility(View.VISIBLE); 
		}else if((!focused || TextUtils.isEmpty(s)) && clearButton.getVisibility() == View.VISIBLE ){
			clearButton.setVisibility(View.GONE); 
		} 
	}

	public CharSequence getText() {
		return editText.getText(); 
	}

	public void setRightMargin(int margin) {
		int sizeABase = DisplayUtils.dpToPx(10.0F) ;
		// Keeps the 10 dp left and top padding and 11 dp bottom padding from initView and changes
		// only the right side. This way the clear button and the divider end the same distance
		// from the edge.
		clearButton.setPadding(sizeABase, sizeABase, margin, DisplayUtils.dpToPx(11.0F));
		LayoutParams dividerParams = (LayoutParams) divider.getLayoutParams();
		dividerParams.rightMargin = margin ;
		divider.setLayoutParams(dividerParams);  
		
	}

	public void setLabel(CharSequence text) {
		// Null or empty text hides the label; the edit text keeps its RIGHT_OF rule.
		label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE ); 
		label.setText(text); 
	}

	public EditText getEditText() {
		return editText;
	}

	public void setDividerHeight(int height) {
		LayoutParams dividerParams = (LayoutParams) divider.getLayoutParams();
		dividerParams.height = height ;
		divider.setLayoutParams(dividerParams); 
		
	}

	public final void setHint(CharSequence hint) {
		editText.setHint(hint); 
	}
	
	public void requestEditFocus(){
		editText.requestFocus(FOCUS_RIGHT); 
	}

	public void setInputType(int type) {
		editText.setInputType(type); 
	}

	public void setText(CharSequence text) {
		editText.setText(text);
		
	}

	@Override
	public void clearFocus() {
		// The keyboard is hidden, using the edit text's window token, only when the edit text
		// holds focus.
		if(editText.isFocused()){
			InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);  
		}
		editText.clearFocus();
		label.requestFocus(); 
	}

	public void setPasswordMode() {
		// Combines the text class with the password variation so input is masked. setPlainText and
		// setPhoneInput replace the whole type again.
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); 
		
	}

	public void setMaxByteLength(int length) {
		editText.setMaxBytes(length);
	}

	public void setPhoneInput() {
		setInputType(InputType.TYPE_CLASS_PHONE); 
		
	}

	public void setPlainText() {
		setInputType(InputType.TYPE_CLASS_TEXT); 
	}
	
	
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// A ViewGroup does not pass its enabled state to its children, so the edit text is set
		// directly.
		editText.setEnabled(enabled); 
	}
	
	
	

	/** The text typed, trimmed. */
	public String getInputText() {
		return editText.getText().toString().trim();
	}

	// ---- the same members under the names callers use ----

	public void setEditHeight(int height) {
		// initView has already added the edit text, so its layout params exist and only their
		// height changes here. requestLayout makes the new height take effect.
		editText.getLayoutParams().height = height;
		editText.requestLayout();
	}
}
