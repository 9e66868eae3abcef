/*
 * Holds a menu row's icon and label for reuse through the view's tag.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SettingsMenuViewHolder {
    ImageView icon;
    TextView label;
}
