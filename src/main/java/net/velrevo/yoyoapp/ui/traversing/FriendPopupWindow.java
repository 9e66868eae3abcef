/*
 * A full-screen popup that shows one user's avatar, nickname and friend button. show records where
 * the anchor view sits in the window, loads the avatar and posts showRunnable, so playZoomIn runs
 * after layout. playZoomIn animates the avatar from the anchor's position and size to its own
 * place in the content, and builds the reverse animation for later. dismiss plays that reverse
 * animation and delays the real PopupWindow dismissal by the same duration. One shared listener
 * dims or clears the background and keeps the name and button hidden while either animation runs.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.anim.ScaleTranslateAnimation;

public class FriendPopupWindow extends PopupWindow implements View.OnClickListener {

	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			// Zoom-out gets a fully transparent background so the dim layer is gone while the
			// avatar shrinks back; zoom-in gets the translucent black dim.
			if (animation == zoomOutAnimation) {
				getContentView().setBackgroundColor(0x00000000);// 设置背景
			} else {
				getContentView().setBackgroundColor(0xaa000000);// 设置背景
			}
			avatarView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.INVISIBLE);
			addButton.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Only the end of zoom-in reveals the name and button; after zoom-out they stay hidden
			// until dismissRunnable closes the window.
			if (animation == zoomInAnimation) {
				avatarView.setVisibility(View.VISIBLE);
				nameView.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
			}
		}
	};


	/**
	 * Set by dismiss and cleared by dismissRunnable, so a second dismiss during zoom-out neither
	 * restarts the animation nor posts another delayed close.
	 */
	boolean dismissing;

	TextView nameView;

	Handler handler = new Handler();

	ScaleTranslateAnimation zoomInAnimation;
	ScaleTranslateAnimation zoomOutAnimation;


	private TraversingUserInfo user;



	Button addButton;
	ImageView avatarView;
	private int[] anchorLocation = new int[2];
	/**
	 * Shared by both animations and by the delay in dismiss; playZoomIn recomputes it, so the
	 * close delay always equals the zoom-out length.
	 */
	private long animationDuration = 400L;
	private View anchorView;
	private FriendButtonListener clickListener;
	Runnable showRunnable = new Runnable() {

		@Override
		public void run() {
			playZoomIn();
		}
	};


	/**
	 * Filled only on the first playZoomIn; later showings reuse that window position.
	 */
	private int[] avatarLocation;
	private Runnable dismissRunnable = new Runnable() {

		@Override
		public void run() {
			// Calls PopupWindow's own dismiss, bypassing the animated override in this class.
			FriendPopupWindow.super.dismiss();
			handler.removeCallbacks(this);
			dismissing = false;
		}
	};


	public FriendPopupWindow(){
		super();
		setContentView(createContentView());
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
	}

	private View createContentView() {
		View result = LayoutInflater.from(YoYoApplication.getInstance()).inflate(R.layout.add_friend_window_contentview_yoyo, null);
		avatarView = (ImageView) result.findViewById(R.id.add_friend_window_avatar);
		nameView = (TextView) result.findViewById(R.id.add_friend_window_name);
		View dismissView = result.findViewById(R.id.add_friend_window_dismiss_view);
		dismissView.setOnClickListener(this);
		addButton = (Button) result.findViewById(R.id.add_friend_window_button);
		addButton.setOnClickListener(this);
		return result;
	}

	private void updateAddButton(boolean isFriend){
		// A friend gets a non-clickable label on a transparent background; anyone else gets a
		// clickable green button.
		addButton.setClickable(!isFriend);
		addButton.setFocusable(!isFriend);
		addButton.setText(isFriend?"已是好友":"加为好友");
		addButton.setBackgroundResource(isFriend?R.color.transparent:R.drawable.green_btn_selector_xml);
	}


	/**
	 * 播放放大动画
	 */
	final void playZoomIn() {
		// The content is full screen, so the avatar's resting position is read once and cached.
		if(avatarLocation==null){
			avatarLocation=new int[2];
			avatarView.getLocationInWindow(avatarLocation);

		}
		float viewWidth = avatarView.getWidth();
		float viewHeight = avatarView.getHeight();
		// The anchor's on-screen size is the size the avatar starts from and returns to.
		float destHeight = 1.0f * anchorView.getHeight();
		float destWidth = 1.0f * anchorView.getWidth();


		float anchorCenterX = anchorLocation[0] + destWidth / 2;
		float anchorCenterY = anchorLocation[1] + destHeight / 2;
		float centerX = avatarLocation[0] + viewWidth / 2;
		float centerY = avatarLocation[1] + viewHeight / 2;
		float stepX = anchorCenterX - centerX;
		float stepY = anchorCenterY - centerY;


		// The duration equals the pixel distance, clamped to 300..400 ms; e.g. a step of (120,
		// 160) gives 200, raised to 300, and a step of (300, 400) gives 500, lowered to 400.
		animationDuration = (long) Math.sqrt(stepX * stepX + stepY * stepY);

		if (animationDuration < 300) {
			animationDuration = 300;
		} else if (animationDuration > 400) {
			animationDuration = 400;
		}

		// E.g. an anchor 60px wide and an avatar 180px wide give widthScale 0.333, so zoom-in
		// starts at a third of the avatar's width.
		float widthScale = 1.0f * destWidth / viewWidth;
		float heightScale = 1.0f * destHeight / viewHeight;


		// Zoom-in starts offset by the step and scaled to the anchor, then ends at the avatar's
		// own place and size; fill-after keeps that end state.
		zoomInAnimation = new ScaleTranslateAnimation(stepX, 0, stepY, 0,
				widthScale, 1.0f, heightScale, 1.0f);
		zoomInAnimation.setFillAfter(true);
		zoomInAnimation.setDuration(animationDuration);
		zoomInAnimation.setAnimationListener(animationListener);
		avatarView.startAnimation(zoomInAnimation);

		// Zoom-out is the exact reverse and is built here so dismiss can start it without
		// recomputing anything.
		zoomOutAnimation = new ScaleTranslateAnimation(0, stepX, 0, stepY,
				1.0f, widthScale, 1.0f, heightScale);
		zoomOutAnimation.setDuration(animationDuration);
		zoomOutAnimation.setAnimationListener(animationListener);
	}

	public void show(View parent, TraversingUserInfo user) {
		// Calls are ignored while the popup is showing or when the user is null, so the anchor and
		// user stay fixed for the current showing.
		if (!isShowing() && user != null) {
			this.user = user;
			anchorView = parent;

			parent.getLocationInWindow(anchorLocation);

			nameView.setText(user.getNickname());

			// All three views stay hidden until the zoom-in start callback shows the avatar, so
			// nothing flashes at its final position first.
			avatarView.setVisibility(View.INVISIBLE);
			nameView.setVisibility(View.INVISIBLE);
			addButton.setVisibility(View.INVISIBLE);

			updateAddButton(user.isFriend());

			showAtLocation(parent,Gravity.NO_GRAVITY,0,0);

			MultimediaUtil.loadImage(user.getPortraiturl(), avatarView, R.drawable.quanziyonghu_xiao);
			// Posting defers playZoomIn until the content has been laid out, so the avatar's size
			// and window location are known.
			getContentView().post(showRunnable);
		}
	}


	public void setClickListener(FriendButtonListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void dismiss() {
		// Before the first show, isShowing is false, so zoomOutAnimation is never used while it is
		// still unset.
		if (isShowing() && !dismissing) {
			dismissing = true;
			avatarView.startAnimation(zoomOutAnimation);
			// The window really closes only after the zoom-out has had animationDuration to play.
			handler.postDelayed(dismissRunnable,animationDuration);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_friend_window_dismiss_view:
			dismiss();
			break;
		case R.id.add_friend_window_button:
			// The user passed here is the one given to the latest show call.
			if(clickListener!=null){
				clickListener.onFriendButtonClick(v,user);
			}
			break;
		}
	}
}
