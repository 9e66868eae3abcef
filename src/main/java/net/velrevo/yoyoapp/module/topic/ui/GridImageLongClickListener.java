package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

/**
 * Forwards a long press to the grid's listener if one is set, and consumes the event only in that
 * case.
 */
class GridImageLongClickListener implements View.OnLongClickListener {
	final GridImageView view;

	GridImageLongClickListener(GridImageView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		if (view.longClickListener != null) {
			view.longClickListener.onLongClick(v);
			return true;
		}
		return false;
	}

}
