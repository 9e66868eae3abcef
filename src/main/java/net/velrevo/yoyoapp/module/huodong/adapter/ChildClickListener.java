/*
 * Forwards a click on an expandable-list child to HuodongCentralityAdapter.openDetail, along with
 * the child position and item bound to it.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;

class ChildClickListener implements View.OnClickListener{
	private final int position;
	private final HuodongCentralityBean centralityBean;
	final HuodongCentralityAdapter owner;
	
	ChildClickListener(HuodongCentralityAdapter huodongCentralityAdapter, int position, HuodongCentralityBean centralityBean){
		this.owner = huodongCentralityAdapter;
		this.position = position;
		this.centralityBean = centralityBean;
	}

	@Override
	public void onClick(View v) {
		// Position and item were captured at bind time, and getChildView sets a fresh listener on
		// each bind, so they match the row shown.
		owner.openDetail(v, position, centralityBean);
		
	}
}
