/*
 * Caches the icon and label of one member privilege row.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 会员特权的ViewHolder
 * */
class MemberPrivilegeViewHolder {
	ImageView icon;
	TextView label;
}
