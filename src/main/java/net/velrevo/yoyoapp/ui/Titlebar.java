/*
 * Title bar that inflates titlebar_yoyo, adds it as a child, and then exposes setters for the
 * title text and for the visibility, image, text and listeners of a left image button, a right
 * image button and a right text button. Setting a click listener on the left or right image button
 * also makes that button visible. setOnButtonClickListener puts one listener on all three buttons
 * without touching their visibility. addLogoAndTitle adds a logo and the app name directly on this
 * layout, on top of the inflated bar.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 统一titlebar,布局为layout/titlebar_yoyo.xml
 * 
 */
public class Titlebar extends RelativeLayout {
	private RelativeLayout rootLayout;
	private TextView titleText;
	private ImageView leftButton;
	public ImageView rightButton;
	private View rightRedPoint;
//	另外一个右键
	private ImageView rightButton2;
	private TextView rightTextButton;
	private TextView leftTextButton;

	public Titlebar(Context context) {
		super(context);
		initViews();
	}

	public Titlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		// Because the bar is inflated with a null parent and then added, the inflated root's own
		// layout_ attributes from the XML are not applied as its layout params.
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.titlebar_yoyo, null);
		titleText = (TextView) rootLayout.findViewById(R.id.titlebar_title);
		leftButton = (ImageView) rootLayout
				.findViewById(R.id.titlebar_left_button);
		leftTextButton = (TextView) rootLayout
				.findViewById(R.id.titlebar_left_text_button);
		rightButton = (ImageView) rootLayout
				.findViewById(R.id.titlebar_right_button);
		rightRedPoint = rootLayout.findViewById(R.id.titlebar_right_redPoint);
		rightButton2=(ImageView) rootLayout.findViewById(R.id.titlebar_right_button_2);
		rightTextButton = (TextView) rootLayout
				.findViewById(R.id.titlebar_right_text_button);
		this.addView(rootLayout);
//		默认设好响应背景
		setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
	}

	/**
	 * 隐藏右边按钮
	 */
	public void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}

	public void setTitle(int resId) {
		// Resolves the string resource and passes it to the CharSequence overload.
		setTitle(this.getContext().getResources().getString(resId));
	}

	public void setLeftButtonClickListener(OnClickListener listener) {
		// Attaching a listener is the only thing in this class that makes the left button visible
		// again after hideLeftButton.
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(listener);
	}
	
	public void setRightButtonLongClickListener(OnLongClickListener listener) {
		rightButton.setOnLongClickListener(listener);
	}

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	/**
	 * 设置右边按钮文本
	 * 
	 * @param txt
	 */
	public void setRightText(String txt) {
		rightTextButton.setText(txt);
		rightTextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右边按钮文本并点击事件
	 * 
	 * @param txt
	 */
	public void setRightText(String txt, OnClickListener listener) {
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setText(txt);
		rightTextButton.setOnClickListener(listener);
	}

	/**
	 * 显示右边按钮
	 */
	public void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setLeftButtonImage(int resId) {
		leftButton.setImageResource(resId);
	}

	public void setRightButtonClickListener(OnClickListener listener) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(listener);
	}

	public ImageView getRightButton() {
		return rightButton;
	}

	public void setRightButtonImage(int resId) {
		rightButton.setImageResource(resId);
	}

	public void setRightTextClickListener(OnClickListener listener) {
		// When the right text is empty, the button is hidden and no listener is attached.
		// setRightText must therefore run first for the listener to take effect.
		if (TextUtils.isEmpty(rightTextButton.getText().toString())) {
			rightTextButton.setVisibility(View.GONE);
			return;
		}
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setClickable(true);
		rightTextButton.setOnClickListener(listener);
	}

	public TextView getRightTextButton() {
		return rightTextButton;
	}

	/**
	 * 设置右边按钮可见性
	 */
	public void setRightButtonVisibility(int visibily) {
		// Has the same effect as setRightButtonVisibilityAlt and takes View.VISIBLE, INVISIBLE or
		// GONE.
		rightButton.setVisibility(visibily);
	}
	
	public View getRightRedPoint() {
		return rightRedPoint;
	}
	
	/**
	 * 设置右边按钮文本颜色
	 * @param color
	 */
	public void setRightTextColor(int color){
		rightTextButton.setTextColor(color);
	}
	
	/**
	 * 添加logo与title
	 */
	public void addLogoAndTitle(){
//		logo
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(getContext());
        // The fixed id 100 is the anchor for the title's RIGHT_OF rule below; changing one means
        // changing the other.
        imageView.setId(100);
        logoParam.addRule(RelativeLayout.CENTER_VERTICAL);
        logoParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoParam.leftMargin = DisplayUtils.dpToPx(15.0F);
        imageView.setImageResource(R.drawable.youyou);
        // The logo is added to this view rather than to rootLayout, so the logo and the title lie
        // over the inflated bar.
        addView(imageView, logoParam);

//        title
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParam.leftMargin = DisplayUtils.dpToPx(5.0F);
      	TextView title = new TextView(getContext());
        // The dimension is already in pixels, hence COMPLEX_UNIT_PX instead of the default sp
        // unit.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_30));
        title.setTextColor(0xffffffff);
        title.setText(R.string.app_name);
      	titleParam.addRule(RelativeLayout.RIGHT_OF, 100);
      	titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(title, titleParam);
	}

	public void setRightButtonVisibilityAlt(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setRightTextVisibility(int visibility) {
		rightTextButton.setVisibility(visibility);
	}


	// ---- the same members under the names callers use ----

	public void setTitlebarColor(int color) { rootLayout.setBackgroundColor(color); }
	public void hideLeftButton() { leftButton.setVisibility(View.GONE); }
	public void showEditButton() { rightTextButton.setVisibility(View.VISIBLE); }
	public void hideEditButton() { rightTextButton.setVisibility(View.GONE); }
	public void setRightTextButtonListener(OnClickListener l) { rightTextButton.setOnClickListener(l); }

	/** One listener for all the title bar's buttons; it tells them apart by their ids. */
	public void setOnButtonClickListener(OnClickListener l) {
		leftButton.setOnClickListener(l);
		rightButton.setOnClickListener(l);
		rightTextButton.setOnClickListener(l);
	}
}
