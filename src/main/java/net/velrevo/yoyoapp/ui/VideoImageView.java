/*
 * Frame that stacks a centered play icon over a cover image stretched to fill its bounds. Both
 * views are built in code by the single constructor, which takes XML attributes. The play icon
 * starts hidden with no image set.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;

/**
 * 视频封面预览组建
 */
public class VideoImageView extends FrameLayout {

	// ^^^^^^^^^^^^^^^^^^^^^^^^^^^ Controller Views ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	private ImageView coverImage;
	private ImageView playIcon;

	// ===============================================================
	// Constructors
	// ===============================================================

	public VideoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	// ===============================================================
	// Methods
	// ===============================================================

	private void initViews(Context context) {
		// 封面图片充满整个预览界面
		coverImage = new ImageView(context);
		// FIT_XY scales the cover to fill the frame exactly, ignoring the image's aspect ratio.
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		// The light gray background shows while no cover image is set.
		coverImage.setBackgroundResource(R.color.c5_light_gray);
		this.addView(coverImage, layoutParams);

		// 播放图标，默认隐藏
		FrameLayout.LayoutParams playLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		playLayoutParams.gravity = Gravity.CENTER;
		playIcon = new ImageView(context);
		playIcon.setVisibility(GONE);
		this.addView(playIcon, playLayoutParams);
	}

}
