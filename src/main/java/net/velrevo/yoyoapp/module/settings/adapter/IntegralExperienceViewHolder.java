/*
 * Holds the avatar and four text views of one fan score row, so the adapter can bind a recycled
 * row without looking them up again.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.TextView;

import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;

class IntegralExperienceViewHolder {
    CircleImageView avatar;
    TextView titleText;
    TextView fansText;
    TextView fansShieldingText;
    TextView valueText;
    final IntegralExperienceAdapter owner;

    IntegralExperienceViewHolder(final IntegralExperienceAdapter owner) {
        this.owner = owner;
    }
}
