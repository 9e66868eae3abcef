/*
 * Holds the left text, right text and arrow icon of a tip row in HuoTipAdapter, found once per
 * inflated view so that bindTipView can refill them on reuse.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class TipHolder {
	ImageView arrowIcon;
	TextView leftView;
	TextView rightView;
	final HuoTipAdapter owner;

	public TipHolder(HuoTipAdapter huoTipAdapter, View v) {
		this.owner = huoTipAdapter;
		leftView = (TextView) v.findViewById(R.id.left_txt);
		rightView = (TextView) v.findViewById(R.id.right_txt);
		arrowIcon = (ImageView) v.findViewById(R.id.right_arraw);
	}
}
