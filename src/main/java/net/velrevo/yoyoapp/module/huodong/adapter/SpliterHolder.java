/*
 * Holds the title view of a divider row in HuodongCentralityAdapter, looked up once when the
 * divider layout is inflated.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

class SpliterHolder {

	TextView titleView;
	
	final HuodongCentralityAdapter owner;
	
	public SpliterHolder(HuodongCentralityAdapter huodongCentralityAdapter, View v){
		this.owner = huodongCentralityAdapter;
		titleView = (TextView) v.findViewById(R.id.txt_spliter);
	}
}
