package net.velrevo.yoyoapp.ui;

import android.view.View;

class StarClickListener implements View.OnClickListener {
	final StarRating starRating;
	private int value;
	
	public StarClickListener(StarRating starRating,int value){
		this.starRating = starRating;
		this.value = value;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing changes without a listener. Otherwise the clicked value becomes minStars and
		// the stars show it as a rating.
		if(starRating.ratingListener != null){
			starRating.minStars = value;
			starRating.ratingListener.onValueChanged(value);
			starRating.setRating(value);
		}
	}
    
}
