package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;

/**
 * Told when a candidate heir's row is checked or unchecked.
 */
public interface HeirSelectListener {
	void onModelSelected(View view, SelectHeirModel model, boolean selected);
}
