/*
 * Caches the views of one recruit circle row; shieldingText holds the circle name and receiveText
 * the claimed label.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;

class RecruitCircleViewHolder {
	CircleImageView avatar;
	TextView title;
	TextView fansText;
	TextView shieldingText;
	TextView valueNumber;
	View fillParentView;
	ImageView rightArrow;
	TextView receiveText;
}
