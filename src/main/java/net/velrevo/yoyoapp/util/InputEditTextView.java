/*
 * Compound input row that inflates a label, a byte-limited edit text and an icon, then passes
 * itself to focus, text-change and icon-click listeners. The editText and iconEnabled fields and
 * the updateIconVisibility and focusEditText methods are package-private, so those listeners can
 * reach them.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;

public class InputEditTextView extends RelativeLayout {
	
	private TextView textView;
	MaxByteLengthEditText editText;
	private ImageView passwordIcon;
	 /**
	  * Defaults to false, so updateIconVisibility keeps the icon hidden until this is set.
	  */
	 boolean iconEnabled;

	public InputEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public InputEditTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context)
	{
		// Inflated without a root, so the LayoutParams given to addView decide the row's width and
		// height.
		View view=LayoutInflater.from(context).inflate(R.layout.editel_text_view, null);
		textView = (TextView)view.findViewById(R.id.edit_text_view_text);
		editText = (MaxByteLengthEditText)view.findViewById(R.id.edit_text_view_ed);		
		textView = (TextView) view.findViewById(R.id.edit_text_view_text);
		passwordIcon = (ImageView)view.findViewById(R.id.register_icon_pwd);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editText.setOnFocusChangeListener(new InputFocusListener(this));		
		editText.addTextChangedListener(new EditTextWatcher(this));
		passwordIcon.setOnClickListener(new ClearTextClickListener(this));
	}
	
	void updateIconVisibility(Editable s) 
	{
		boolean isTextNotEmpty = !TextUtils.isEmpty(s);		
		// Acts only on a change of state. With the icon enabled and text "a", a GONE icon becomes
		// VISIBLE, and empty text turns VISIBLE into GONE. An INVISIBLE icon is left as it is.
		if (iconEnabled && isTextNotEmpty && passwordIcon.getVisibility() == View.GONE) 
		{
			passwordIcon.setVisibility(View.VISIBLE);
		}
		else if ((!iconEnabled || !isTextNotEmpty) && passwordIcon.getVisibility() == View.VISIBLE) 
		{
			passwordIcon.setVisibility(View.GONE);
		}
	}
	
	 void focusEditText(EditText editText) 
	{
	        editText.requestFocus(View.FOCUS_RIGHT);
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		// Passes the state to the inner field, because setEnabled on the layout does not change
		// its children.
		this.editText.setEnabled(enabled);
    }
	 
	
}
