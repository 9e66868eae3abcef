/*
 * Holds the rounded image view of one attachment cell; it is stored as the row's view tag.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class AttachImageViewHolder {
	public RoundedImageView image;

}
