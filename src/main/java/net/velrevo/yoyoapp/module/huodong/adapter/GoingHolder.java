/*
 * Holds the single centred text view of a non-tip row in HuoTipAdapter, looked up once per
 * inflated view.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class GoingHolder {

	TextView centerView;
	final HuoTipAdapter owner;

	public GoingHolder(HuoTipAdapter huoTipAdapter, View v) {
		this.owner = huoTipAdapter;
		centerView = (TextView) v.findViewById(R.id.center_txt);
	}

}
