/*
 * Relative layout whose code-built form adds 14dp of bottom padding; when inflated from XML, that
 * constructor adds no padding.
 */
package net.velrevo.yoyoapp.module.circle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.util.DisplayUtils;

public class ManageView extends RelativeLayout{


	public ManageView(Context context ) {
		super(context);
		this.setPadding(0, 0, 0, DisplayUtils.dpToPx(14.0F));
		
	}
	
	public ManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
