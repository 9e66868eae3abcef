/*
 * Lays out a video card: a square cover image on the left with a play icon centred over it, and to
 * its right a two-line description above a source label and a duration label. Child views are
 * built on the first bindVideo call and reused afterwards. The RelativeLayout positions them
 * through the fixed ids 81 to 85. bindVideo fills the views from a Video and sets a click
 * listener. loadCover can later put in a cached cover bitmap. A null video leaves the view
 * untouched.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class VideoView extends RelativeLayout {

	Context context;

	private RoundedImageView coverImage;

	private TextView descText;
	/**
	 * Passed to LoadImage together with adapter when the cover loads.
	 */
	private ListView listView;

	private TextView durationText;
	private TextView sourceText;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public VideoView(Context context) {
		super(context);
		setContext(context);
	}

	private BaseAdapter adapter;

	private void setContext(Context context) {
		this.context = context;
	}

	private ImageView playIcon;

	/**
	 * Creates the cover once, 23 by 23 units of a_10 with a 1.8 unit right margin. Its id 81 is
	 * what the text views align to. The later FIT_XY replaces the CENTER scale type set above.
	 */
	private void createCoverImage() {
		if (coverImage == null) {
			coverImage = new RoundedImageView(context);
			coverImage.setCornerRadiusFromResource(0);
			coverImage.setScaleType(ImageView.ScaleType.CENTER);
			addView(coverImage);
			int unit = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(23 * unit, 23 * unit);
			params.rightMargin = (int) (1.8 * unit);
			coverImage.setLayoutParams(params);
			coverImage.setId(81);
			coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
			coverImage.setBackgroundResource(R.color.c5_light_gray);

		}
	}

	/**
	 * The icon is 6 units square and starts 8.5 units from the left. With a 10 px unit it spans 85
	 * to 145 px, centred on the 230 px cover's midpoint of 115.
	 */
	private void createPlayIcon() {
		if (playIcon == null) {
			playIcon = new ImageView(context);
			int unit = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(6 * unit, 6 * unit);

			params.leftMargin = unit / 2 + 8 * unit;
			params.addRule(CENTER_VERTICAL);
			playIcon.setLayoutParams(params);
			playIcon.setId(82);
			playIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			playIcon.setImageResource(R.drawable.shipin_play);
			addView(playIcon);
		}
	}

	/**
	 * The description sits right of and top-aligned with the cover, 3 units lower, capped at two
	 * lines with an ellipsis. Its id 83 is the left edge both labels align to.
	 */
	private void createDescText() {
		if (descText == null) {
			descText = new TextView(context);
			int unit = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = 3 * unit;
			params.addRule(ALIGN_TOP, 81);
			params.addRule(RIGHT_OF, 81);
			descText.setLayoutParams(params);
			descText.setId(83);
			descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DisplayUtils.dpToPx(15.0F));
			descText.setTextColor(getResources().getColor(R.color.cl_33));
			descText.setMaxLines(2);
			descText.setEllipsize(TextUtils.TruncateAt.END);
			addView(descText);

			descText.setIncludeFontPadding(false);
		}

	}

	/**
	 * The duration label is 3 units tall and bottom-aligned with the cover. bindVideo sets its
	 * icon again at a_30 size.
	 */
	private void createDurationText() {
		if (durationText == null) {
			durationText = new TextView(context);
			int unit = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					unit * 3);
			params.topMargin = (int) (1.8 * unit);
			params.bottomMargin = 3 * unit;
			params.addRule(ALIGN_BOTTOM, 81);
			params.addRule(ALIGN_LEFT, 83);
			durationText.setLayoutParams(params);
			ViewUtils.setLeftDrawable(durationText,
					getResources().getDrawable(R.drawable.huodongshijian), unit);
			durationText.setId(84);
			durationText.setTextAppearance(context, R.style.a24);
			durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DisplayUtils.dpToPx(12.0F));
			durationText.setGravity(Gravity.CENTER);
			addView(durationText);
			durationText.setIncludeFontPadding(false);
		}
	}

	/**
	 * The source label stacks directly above the duration label, id 84, and shares the
	 * description's left edge.
	 */
	private void createSourceText() {
		if (sourceText == null) {
			sourceText = new TextView(context);
			int unit = (int) getResources().getDimension(R.dimen.a_10);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					unit * 3);
			params.addRule(ABOVE, 84);
			params.addRule(ALIGN_LEFT, 83);
			sourceText.setLayoutParams(params);
			// The default icon is set on sourceText here; bindVideo sets the site icon on
			// sourceText later.
			ViewUtils.setLeftDrawable(sourceText,
					getResources().getDrawable(R.drawable.shipin_iqiyi), unit);
			sourceText.setId(85);
			sourceText.setTextAppearance(context, R.style.a24);
			sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DisplayUtils.dpToPx(12.0F));
			sourceText.setGravity(Gravity.CENTER);
			addView(sourceText);
			sourceText.setIncludeFontPadding(false);
		}
	}

	/**
	 * Builds the cache key from the cover's tag as the image path at 230 dp square. When nothing
	 * is cached under that key, the current image stays. bindVideo must have created coverImage
	 * first, since it is dereferenced here.
	 */
	public void loadCover() {
		int size = DisplayUtils.dpToPx(230);
		String cacheUrl = StringUtils.getSizedImageUrl(
				StringUtils.getImageUrl((String) coverImage.getTag(), 0),
				false, size, size);
		Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(
				cacheUrl);
		if (bitmap != null) {
			coverImage.setImageBitmap(bitmap);
		}
		
	}
	
	/**
	 * @param listView
	 *            the listView to set
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Each create method returns early once its view exists, so rebinding only updates the image,
	 * text, icons and click listener.
	 */
	public void bindVideo(Video video) {
		if (video != null) {
			createCoverImage();
			createDescText();
			createPlayIcon();
			createDurationText();
			createSourceText();
			int size = DisplayUtils.dpToPx(165);
			LoadImage.loadImage(video.thm, coverImage, size, size,
					R.color.c5_light_gray, adapter, listView);
			descText.setText(video.desc);
			// Concatenating with "" converts dur to its string form before it is shown.
			durationText.setText(video.dur + "");
			sourceText.setText(video.src);
			int iconSize = (int) context.getResources().getDimension(R.dimen.a_30);
			int icon = ViewUtils.getVideoSiteIcon(video.src);
			// A source with no known site icon (0) gets the default icon.
			if (icon == 0) {
				icon = R.drawable.shipin_iqiyi;
			}
			// Both label icons are drawn a_30 square with an a_10 gap, replacing the icons set
			// when the labels were created.
			ViewUtils.setLeftDrawable(sourceText, context.getResources()
					.getDrawable(icon), iconSize, iconSize, (int) getResources()
					.getDimension(R.dimen.a_10));

			ViewUtils.setLeftDrawable(durationText, context.getResources()
					.getDrawable(R.drawable.huodongshijian), iconSize, iconSize, (int) getResources()
					.getDimension(R.dimen.a_10));
			// Each bind replaces the previous click listener with one tied to this video.
			setOnClickListener(new VideoViewClickListener(this, video));
		}
	}

	/**
	 * Only the y entry changes, and only when this view's own window y is negative; x and a
	 * non-negative y stay as the caller passed them. A y of -40 lowers location[1] by 40.
	 */
	@Override
	public void getLocationInWindow(int[] location) {
		int[] loc = new int[2];
		super.getLocationInWindow(loc);
		if (loc[1] < 0) {
			// shift by how far the view lies above the window top
			location[1] += loc[1];
		}
	}

}
