/*
 * Caches one pretty-number row's three text views and two dividers for reuse.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.view.View;
import android.widget.TextView;

class LianghaoViewHolder {
	TextView fansNumberText;
	TextView memberFreeText;
	TextView priceText;
	View extDivider;
	View divider;
}
