package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 特色优惠的viewholder
 * */
class SpecialPreferentialViewHolder {
	/*** 优惠的图片图片 */
	ImageView image;
	/*** 领取优惠 */
	public Button receiveButton;
	/*** 展示数据 */
	TextView dataShowText;
	/*** 展示数据线性布局 */
	LinearLayout dataLayout;
}
