/*
 * Full-window tutorial overlay. The constructor decodes one of three guide images by type, show
 * puts the view on top of the activity's decor view, and draw paints a tinted backdrop with the
 * image at a spot chosen by type. A click anywhere runs the caller's listener, records the guide
 * in GuideDb on a background thread, detaches the view, frees its bitmap and then starts the
 * follow-up step in MainActivity for that type.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class GuideOverlayView extends View implements View.OnClickListener {

	private Bitmap guideBitmap = null;
	/**
	 * GuideUpdateThread, draw and onClick all read this to choose the stored record, the image
	 * position and the follow-up action.
	 */
	int guideType = -1;
	private OnClickListener userClickListener;

	public GuideOverlayView(Context context, int type, OnClickListener clickListener) {
		super(context);
		// Types other than 0, 1 and 2 leave guideBitmap null, so draw stops after the base view.
		if (type == 0)
			loadGuideImage(R.drawable.guide_page_create_circle);
		else if (type == 1)
			loadGuideImage(R.drawable.guide_page_friendcircle);
		else if (type == 2)
			loadGuideImage(R.drawable.guide_page_zone);
		guideType = type;
		userClickListener = clickListener;
		setOnClickListener(this);
	}

	private void loadGuideImage(int resId) {
		guideBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId, null);
	}

	public static void show(Activity context, int guideType, OnClickListener clickListener) {
		GuideOverlayView guide = new GuideOverlayView(context, guideType, clickListener);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The decor view is cast to FrameLayout; MATCH_PARENT and being added last put the overlay
		// over the whole window.
		FrameLayout contentView = (FrameLayout) context.getWindow().getDecorView();
		contentView.addView(guide, params);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (guideBitmap == null) {
			return;
		}
		canvas.drawColor(getResources().getColor(R.color.transparent_path));
		float top = DisplayUtils.dpToPx(56.0F);
		if (guideType == 0) {
			canvas.drawBitmap(guideBitmap, DisplayUtils.dpToPx(15.0F), top, null);
		} else if (guideType == 1) {
			float left = DisplayUtils.getScreenWidth() - guideBitmap.getWidth() - DisplayUtils.dpToPx(8.0F);
			canvas.drawBitmap(guideBitmap, left, top + DisplayUtils.dpToPx(5.0F), null);
		} else if (guideType == 2) {
			// The image starts 80dp left of screen centre and half its height below 146dp; on a
			// 1080px screen at density 3, x is 540 - 240 = 300.
			canvas.drawBitmap(guideBitmap, DisplayUtils.getScreenWidth() * 1.0f / 2 - DisplayUtils.dpToPx(80.0F),
					DisplayUtils.dpToPx(146.0F) + guideBitmap.getHeight() / 2, null);
		}
	}

	@Override
	public void onClick(View v) {
		if (userClickListener != null) {
			userClickListener.onClick(v);
		}
		new GuideUpdateThread(this).start();
		FrameLayout contentView = (FrameLayout) ((MainActivity)getContext()).getWindow().getDecorView();
		contentView.removeView(this);
		guideBitmap.recycle();
		if (guideType == 0) {
			((MainActivity)getContext()).closeLeftMenu();
		} else if (guideType == 1) {
			((MainActivity) getContext()).chatFragment.initFragments();
		} else if (guideType == 2) {
			PersonalZoneActivity.start(getContext(), XmppUtils.getCurrentUserName());
		}
	}

}
