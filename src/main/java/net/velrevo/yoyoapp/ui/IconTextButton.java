/*
 * A clickable, focusable horizontal row that centers an optional icon before a single-line label,
 * which is cut with an ellipsis at its end. setIconAndText switches the icon on or off by resource
 * id and sets the text in the same call. Both label getters return the trimmed text.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconTextButton extends LinearLayout{

	private ImageView icon;
	private SizeableTextView text;
	private int iconMargin = 5;

	public IconTextButton(Context context) {
		super(context);
		initView(context);
	}
	
	public IconTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		setClickable(true);
		setFocusable(true);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// iconMargin still holds its initial 5 px here, because field initializers run before this
		// constructor body. Later setIconMargin calls do not change this margin on the icon.
		params.rightMargin = iconMargin;
		icon = new ImageView(context);
		addView(icon, params);
		
		text = new SizeableTextView(context );
		text.setTextColor(Color.WHITE);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.END);
		addView(text);
		setLabelColor(getResources().getColor(android.R.color.white));
		
	}
	
	public void hideIcon(){
		this.icon.setVisibility(View.GONE);
	}
	
	public void setLabelColor(int color){
		text.setTextColor(color);
	}
	
	public void setIconAndText(int resId, String textString){
		// Any id of 0 or below counts as no icon, so the label stays centered on its own.
		if(resId <= 0){
			hideIcon();
		}else{
			showIcon();
			icon.setImageResource(resId);
		}
		text.setText(textString);
	}
	
	public void showIcon(){
		this.icon.setVisibility(View.VISIBLE);
	}
	
	public void setIconMargin(int margin){
		iconMargin = margin;
		// Applied as the label's left margin, which adds to the icon's 5 px right margin from
		// initView.
		if(text != null){
			((LinearLayout.LayoutParams)text.getLayoutParams()).leftMargin= margin;
		}
	}

	public String getLabelText() {
		return text.getText().toString().trim();
	}

	public String getButtonText() {
		return getLabelText();
	}

	public void setIconPadding(int padding) {
		setIconMargin(padding);
	}
}
