/*
 * A one-pixel-wide view that fills its LinearLayout parent's height and uses the tab divider
 * drawable as its background. It keeps a reference to its FaceTabLayout.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.velrevo.yoyoapp.R;

class TabDividerView extends View {
	final FaceTabLayout tabLayout;

	public TabDividerView(FaceTabLayout tabLayout, Context context) {
		super(context);
		this.tabLayout = tabLayout;
		setLayoutParams(new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setBackgroundResource(R.drawable.chat_tab_divider_line_xml);
	}

}
