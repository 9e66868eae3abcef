/*
 * A four-stage activity progress strip. It inflates single_huodong_state_layout into itself and
 * holds a progress bar, four stage captions and four stage marker buttons. updateProgress sets the
 * bar and switches each marker between the jieduantiao_yuanlv and jieduantiao_yuanhui drawables by
 * threshold, while the text setters fill the captions. The setProgress and set…Time methods pass
 * straight through to these. All views are looked up once in the constructors, so every setter can
 * be called right after construction.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * 活动进度条
 * */
public class HuodongStateLayout extends LinearLayout {
	
	private ProgressBar progressBar ;
	private TextView textOne ;
	private TextView textTwo ;
	private TextView textThree ;
	private TextView textFour ;
	private ImageButton firstImageBtn ;
	private ImageButton secondImageBtn ;
	private ImageButton thirdImageBtn ;
	private ImageButton fourthImageBtn ;
	
	public HuodongStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HuodongStateLayout(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Inflating with this as the root attaches the layout's views as children, which is why the
	 * findViewById calls after it can find them. Run before the inflate, every lookup would return
	 * null and the setters would throw.
	 */
	private void initViews(){
		
		View.inflate(getContext(), R.layout.single_huodong_state_layout, this);
		progressBar = (ProgressBar) findViewById(R.id.huodong_state_bar) ;
		textOne = (TextView) findViewById(R.id.top_one_text) ;
		textTwo = (TextView) findViewById(R.id.top_two_text) ;
		textThree = (TextView) findViewById(R.id.top_three_text) ;
		textFour = (TextView) findViewById(R.id.top_four_text) ;
		firstImageBtn = (ImageButton) findViewById(R.id.first_image_btn) ;
		secondImageBtn = (ImageButton) findViewById(R.id.second_image_btn) ;
		thirdImageBtn = (ImageButton) findViewById(R.id.thrid_image_btn) ;
		fourthImageBtn = (ImageButton) findViewById(R.id.fourth_image_btn) ;
	}
	
	/**
	 * Markers light from the first one onward: 100 lights all four, 75 to 99 light three, 40 to 74
	 * light two, and anything below 40 lights only the first. Values above 100 fall into the 75
	 * branch, so 120 lights three; negative values light one. Example: 60 passes the >= 50 test,
	 * so the first two show yuanlv and the last two yuanhui.
	 */
	public void updateProgress(int progress ){
		progressBar.setProgress(progress) ;
		if(progress == 100){
			firstImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			secondImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			thirdImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			fourthImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
		}else if(progress >= 75){
			firstImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			secondImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			thirdImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			fourthImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
		}else if(progress >=50){
			firstImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			secondImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			thirdImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
			fourthImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
		}else if(progress >= 40){
			firstImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			secondImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			thirdImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
			fourthImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
		}else{
			firstImageBtn.setImageResource(R.drawable.jieduantiao_yuanlv) ;
			secondImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
			thirdImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
			fourthImageBtn.setImageResource(R.drawable.jieduantiao_yuanhui) ;
		}
		
	}
	
	public void setTextOne(String textString){
		textOne.setText(textString) ;
	}
	public void setTextTwo(String textString){
		textTwo.setText(textString) ;
	}
	public void setTextThree(String textString){
		textThree.setText(textString) ;
	}
	public void setTextFour(String textString){
		textFour.setText(textString) ;
	}


	// ---- the stages by name: created, sign-up closes, starts, ends ----

	public void setProgress(int progress) { updateProgress(progress); }
	/**
	 * The captions map in order: creation time to the first, sign-up end to the second, start to
	 * the third and end to the fourth.
	 */
	public void setCreateTime(String time) { setTextOne(time); }
	public void setSignupEndTime(String time) { setTextTwo(time); }
	public void setStartTime(String time) { setTextThree(time); }
	public void setEndTime(String time) { setTextFour(time); }
}
