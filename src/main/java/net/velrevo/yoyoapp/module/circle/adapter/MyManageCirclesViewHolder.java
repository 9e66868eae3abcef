/*
 * Holds the row views that the manage-circles adapter looks up once per inflated row, adding host,
 * count and private-icon fields to the base holder.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.module.circle.YoYoViewHolder;

class MyManageCirclesViewHolder extends YoYoViewHolder{
	
	public TextView hotText,joinNumberText;
	public ImageView privateIcon;
	final MyManageCirclesAdapter adapter;
	
	MyManageCirclesViewHolder(MyManageCirclesAdapter adapter){
		super();
		this.adapter=adapter;
	}
	
}
