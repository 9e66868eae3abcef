/*
 * Caches the views of one score row and sets their fixed look once: the avatar's corner radius
 * from a dimension resource, and the star rating's drawables and layout sizes. ScoreAdapter reuses
 * the holder through the row tag, so this setup is not repeated on rebind.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.StarRating;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class ScoreViewHolder {
	final ScoreAdapter adapter;
	RoundedImageView avatarView;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	StarRating ratingBar;
	public ScoreViewHolder(ScoreAdapter scoreAdapter, View convertView) {
		adapter = scoreAdapter;
		avatarView = (RoundedImageView) convertView
				.findViewById(R.id.item_score_user_image);
		avatarView
				.setCornerRadiusFromResource(R.dimen.a_5);
		nameView = (TextView) convertView
				.findViewById(R.id.item_score_user_name);
		contentView = (TextView) convertView
				.findViewById(R.id.item_score_content_text);
		timeView= (TextView) convertView
				.findViewById(R.id.item_score_time_text);
		ratingBar = (StarRating)convertView.findViewById(R.id.rating_bar);
		
		ratingBar.setStarResources(R.drawable.pingfen_lit_normal, R.drawable.pingfen_lit_good, R.drawable.pingfen_lit_bad,-1,-1);
		// Star size and spacing are set in the constructor only; every recycled row keeps them.
		ratingBar.setStarLayoutParams(24, 23, 6);
	}
	
}
