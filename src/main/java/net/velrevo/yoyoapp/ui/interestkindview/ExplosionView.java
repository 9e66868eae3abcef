/*
 * ImageView subclass that adds nothing beyond the constructor taking a context and attribute set.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ExplosionView extends ImageView {

	public ExplosionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
