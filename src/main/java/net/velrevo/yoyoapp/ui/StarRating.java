/*
 * A row of five image buttons that shows a fractional score as star icons, where each star's click
 * goes through a StarClickListener that carries this view and the star's position. setRating only
 * reads the icon fields, which start at -1, so setStarResources must be called before setRating.
 * setStarLayoutParams sizes and spaces the stars.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import net.velrevo.yoyoapp.R;

/**
 * 星级评分控件
 */
public class StarRating extends LinearLayout {
	/** 五颗星按钮 */
	private ImageButton starOne, starTwo, starThree, starFour, starFive;
	
	private final String className=StarRating.class.getSimpleName();
	int minStars = 1;
	/** 图标，默认，完整，半个，四分之一，空 */
	private int defaultStarRes = -1, fullStarRes = -1, halfStarRes = -1,
			quarterStarRes = -1, emptyStarRes = -1;
	ScoreSelectCallback ratingListener;

	public StarRating(Context context) {
		super(context);
		initViews();
	}

	public StarRating(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Inflates the star layout without a parent and adds it as the only child, so the buttons sit
	 * one level down. Each star gets its own listener holding this view and its 1-based position.
	 */
	private void initViews() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		View contentView = View.inflate(getContext(),
				R.layout.star_rating, null);
		// 初始化每一颗星
		starOne = (ImageButton) contentView.findViewById(R.id.star_one);
		starTwo = (ImageButton) contentView.findViewById(R.id.star_two);
		starThree = (ImageButton) contentView.findViewById(R.id.star_three);
		starFour = (ImageButton) contentView.findViewById(R.id.star_four);
		starFive = (ImageButton) contentView.findViewById(R.id.star_five);
		// 为每一颗星设置点击事件
		starOne.setOnClickListener(new StarClickListener(this, 1));
		starTwo.setOnClickListener(new StarClickListener(this, 2));
		starThree.setOnClickListener(new StarClickListener(this, 3));
		starFour.setOnClickListener(new StarClickListener(this, 4));
		starFive.setOnClickListener(new StarClickListener(this, 5));
		this.addView(contentView);
	}

	/**
	 * 设置所有星的图标
	 * 
	 * @param resId
	 */
	void setAllStarImages(int resId) {
		starOne.setImageResource(resId);
		starTwo.setImageResource(resId);
		starThree.setImageResource(resId);
		starFour.setImageResource(resId);
		starFive.setImageResource(resId);
	}

	/**
	 * 设置评分
	 * 
	 * @param score
	 */
	public void setRating(float score) {
		// Adding 0.4 before rounding picks the switch case. 2.2 becomes 2.6 and rounds to 3, and
		// 3.0 becomes 3.4 and stays 3. Scores below 0.1 round to 0 and scores from 5.1 up round to
		// 6; neither matches a case, so every star keeps the default icon.
		int scoreInt=Math.round(score + 0.4f);
		// Resetting all five stars first means only the stars a case touches change.
		setAllStarImages(defaultStarRes);
		// 为每个星填星
		switch (scoreInt) {
		case 1:
			starOne.setImageResource(halfStarRes);
			break;
		case 2:
			starOne.setImageResource(halfStarRes);
			// The test is true only when score has reached the rounded value: 2.0 gives half and
			// half, while 1.5, rounded to 2, gives half and empty.
			starTwo.setImageResource(score >= scoreInt ? halfStarRes: emptyStarRes);
			break;
		case 3:
			starOne.setImageResource(score >= scoreInt ? fullStarRes: halfStarRes);
			starTwo.setImageResource(score >= scoreInt ? fullStarRes: halfStarRes);
			starThree.setImageResource(score >= scoreInt ? fullStarRes: emptyStarRes);
			break;
		case 4:
			starOne.setImageResource(fullStarRes);
			starTwo.setImageResource(fullStarRes);
			starThree.setImageResource(fullStarRes);
			// 3.5 rounds to 4 and fails score >= 4, so it shows three full stars and a quarter
			// star; 4.0 shows four full stars.
			starFour.setImageResource(score >= scoreInt ? fullStarRes: quarterStarRes);
			break;
		case 5:
			starOne.setImageResource(fullStarRes);
			starTwo.setImageResource(fullStarRes);
			starThree.setImageResource(fullStarRes);
			starFour.setImageResource(fullStarRes);
			starFive.setImageResource(score >= scoreInt ? fullStarRes: quarterStarRes);
			break;
		}
	}

	/**
	 * 设置每个图标大小
	 * 
	 * @param w
	 * @param h
	 * @param space
	 */
	public void setStarLayoutParams(int w, int h, int space) {
		// The first four stars share one LayoutParams object, so its right margin applies to all
		// of them.
		LayoutParams params = new LayoutParams(w, h);
		params.rightMargin = space;
		starOne.setLayoutParams(params);
		starTwo.setLayoutParams(params);
		starThree.setLayoutParams(params);
		starFour.setLayoutParams(params);
		// 最后一颗星没有右边距
		params = new LayoutParams(w, h);
		params.rightMargin = 0;
		starFive.setLayoutParams(params);
	}

	/**
	 * 设置图标资源
	 * 
	 * @param defaultRes
	 *            默认图标
	 * @param fullRes
	 *            完整图标
	 * @param halfRes
	 *            半个图标
	 * @param quarterRes
	 *            四分之一图标
	 * @param emptyRes
	 *            空的星星图标
	 */
	public void setStarResources(int defaultRes, int fullRes, int halfRes,
			int quarterRes, int emptyRes) {
		defaultStarRes = defaultRes;
		fullStarRes = fullRes;
		halfStarRes = halfRes;
		quarterStarRes = quarterRes;
		emptyStarRes = emptyRes;
	}

	/**
	 * 评分改变时的回调
	 * 
	 * @param listener
	 */
	public void setRatingListener(ScoreSelectCallback listener) {
		ratingListener = listener;
	}
	
	
}
