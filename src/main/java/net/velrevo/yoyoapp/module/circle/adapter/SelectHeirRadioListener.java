package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;

/**
 * A tap on a candidate's radio mark in the grouped heir list.
 */
class SelectHeirRadioListener implements View.OnClickListener {
	final SelectHeirExpandableAdapter adapter;
	private final SelectHeirModel model;

	SelectHeirRadioListener(SelectHeirExpandableAdapter adapter, SelectHeirModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		adapter.onRadioClicked(view, model);
	}
}
