package net.velrevo.yoyoapp.ui.extensilelistView;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.velrevo.yoyoapp.R;

/** Puts the default avatar back when a time axis item's avatar fails to load. */
class AvatarLoadingListener extends SimpleImageLoadingListener {

	final TimeAxisItemView itemView;

	AvatarLoadingListener(TimeAxisItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.loadingyuan);
		}
	}
}
