/*
 * Message bubble that shows one kind of content at a time. The kinds are a media container with
 * image, play icon and caption or a share card; link text for text and system messages; a GIF view
 * with loading spinner; or a voice player with duration text. setMessageType picks the visible
 * children and creates most of them on first need; existing children are hidden rather than
 * removed, so a reused bubble can change type. The bubble registers itself as its own long-click
 * and touch listener and keeps callers' listeners separately. On a release that did not follow a
 * long press, it passes the tap to a ClickableSpan under the finger in the link text. setRuleType
 * mirrors the voice views left or right the same way the row does.
 */
package net.velrevo.yoyoapp.ui.chatview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.ui.PlayVoiceView;
import net.velrevo.yoyoapp.ui.ScaleImageView;
import net.velrevo.yoyoapp.ui.faceview.GifMovieView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

public class ContentLayout extends MyRelativeLayout implements
		View.OnLongClickListener, View.OnTouchListener {

	private static int tinyPadding = DisplayUtils.dpToPx(3.0F);
	private static int padding = DisplayUtils.dpToPx(10.0F);
	private static int smallPadding = DisplayUtils.dpToPx(5.0F);
	private ScaleImageView imageView;
	private RelativeLayout mediaContainer;
	private TextView imageNameText;
	private PlayVoiceView voicePlayer;
	private TextView voiceDurationText;
	private ShareLayout shareLayout;
	private LinkTextView linkTextView;
	private ImageView playIcon;
	private GifMovieView gifView;
	private ProgressBar loadingBar;
	
	/**
	 * Side last applied; null forces the next Left or Right call to rewrite the voice rules.
	 */
	private RuleType ruleType;
	/**
	 * True once the voice player has received side rules.
	 */
	private boolean rulesApplied;

	/**
	 * Last resource id applied. It starts at 0, which equals the red-background result, so a first
	 * red call changes nothing.
	 */
	private int backgroundRes;

	private OnLongClickListener userLongClickListener;

	private OnTouchListener userTouchListener;

	/**
	 * Set by onLongClick and cleared on ACTION_DOWN, so releasing a long press does not also fire
	 * a link.
	 */
	private boolean longPressed;

	private static float linkTextSize = DisplayUtils.getScaledSize(15.0F);

	private static int linkSpacing = DisplayUtils.dpToPx(18.0F);

	public ContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupClickListeners();
	}

	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClickListeners();
	}

	public ContentLayout(Context context) {
		super(context);
		setupClickListeners();
	}

	/**
	 * read wins over red, and red gives 0 (no drawable); otherwise isReceive picks between two
	 * bubbles. For example, false, false, true gives chatto_bg_xml.
	 */
	private int getBackgroundRes(boolean read, boolean isRedBackground,
			boolean isReceive) {
		return read ? R.drawable.liaotian_qipao3
				: isRedBackground ? 0 : isReceive ? R.drawable.chatto_bg_xml
						: R.drawable.chatfrom_bg_xml;
	}

	/**
	 * Both types are shown in the link text view.
	 */
	private boolean isTextType(MessageType type) {
		return type == MessageType.MessageTypeText
				|| type == MessageType.MessageTypeSystem;
	}

	/**
	 * The super calls register this object with the platform; the overrides below only store
	 * callers' listeners, so these handlers stay installed.
	 */
	private void setupClickListeners() {
		super.setOnLongClickListener(this);
		super.setOnTouchListener(this);
	}

	/**
	 * Added with no rules, so it sits at the top-left; image, play icon, caption and share card
	 * all live inside it.
	 */
	private void addMediaContainer() {
		mediaContainer = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mediaContainer.setPadding(tinyPadding, tinyPadding, tinyPadding,
				tinyPadding);
		addView(mediaContainer, layoutParams);
	}
	
	/**
	 * Creates the GIF view and its spinner only once. The spinner is centered and starts GONE;
	 * callers toggle it through getLoadingBar.
	 */
	private void addGifView(){
		if(gifView == null){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GifMovieView.DEFAULT_SIZE, GifMovieView.DEFAULT_SIZE);
			gifView = new GifMovieView(getContext());
			gifView.setMinimumWidth(GifMovieView.DEFAULT_SIZE);
			gifView.setMinimumHeight(GifMovieView.DEFAULT_SIZE);
			addView(gifView, layoutParams);
			int prograssBarSize = DisplayUtils.dpToPx(25.0F);
			layoutParams = new RelativeLayout.LayoutParams(prograssBarSize, prograssBarSize);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			Resources resources = getResources();
			Drawable progressBarDrawable = resources.getDrawable(R.anim.progress_rotate);
			loadingBar = new ProgressBar(getContext());
			loadingBar.setVisibility(View.GONE);
			loadingBar.setIndeterminateDrawable(progressBarDrawable);
			addView(loadingBar, layoutParams);
		}
	}

	/**
	 * Only vertical centering is set here; setRuleType adds the side rules, and the duration text
	 * is placed relative to id 33.
	 */
	private void addVoiceViews() {
		voicePlayer = new PlayVoiceView(getContext());
		voicePlayer.setId(33);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.setMargins(padding, 0, padding, 0);

		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		addView(voicePlayer, layoutParams);

		voiceDurationText = new TextView(getContext());
		voiceDurationText.setTextColor(0xff15361b);
		voiceDurationText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionValue(R.dimen.t_26));

		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		addView(voiceDurationText, layoutParams);
	}

	/**
	 * The share card fills the container's width and is at least the a_182 dimension tall.
	 */
	private void addShareLayout() {
		if (mediaContainer == null) {
			addMediaContainer();
		}

		shareLayout = new ShareLayout(getContext());
		shareLayout.setMinimumHeight((int) getDimensionValue(R.dimen.a_182));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mediaContainer.addView(shareLayout, layoutParams);
	}

	/**
	 * Each call adds another view and replaces the field; setLinkText calls it only when none
	 * exists.
	 */
	public void addLinkText() {

		linkTextView = new LinkTextView(getContext());

		linkTextView.setGravity(Gravity.CENTER_VERTICAL);

		linkTextView.setAutoLinkMask(Linkify.WEB_URLS);
		linkTextView.setTextColor(getColorValue(android.R.color.black));
		linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkTextSize);
		linkTextView.setExtraSpace(linkSpacing);
		linkTextView.setPadding(padding, smallPadding, padding, smallPadding);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(linkTextView, layoutParams);
	}
	
	public void setLinkTextSize(float textSize){
		if(linkTextView != null){
			linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	/**
	 * Skips hiding a view that was never created, and skips any call that would not change the
	 * visibility. Otherwise it creates the view if needed; hiding it also hides the spinner.
	 */
	public void setGifVisibility(int visibility){
		if(gifView == null && visibility == GONE){
			return ;
		}
		if(gifView != null && gifView.getVisibility() == visibility){
			return ;
		}
		addGifView();
		gifView.setVisibility(visibility);
		if(visibility == GONE){
			if(loadingBar != null && loadingBar.getVisibility() != GONE){
				loadingBar.setVisibility(visibility);
			}
		}
	}
	
	/**
	 * Creates the view on first use; color is opaque white or opaque black.
	 */
	public void setLinkText(CharSequence text, String[] emoticons,
			boolean isWhiteText) {
		if (linkTextView == null) {
			addLinkText();
		}
		linkTextView.setHighlightedText(text, emoticons);
		linkTextView.setTextColor(isWhiteText ? 0xffffffff : 0xff000000);
	}

	public void setRuleType(RuleType ruleType) {
		boolean isRight = ruleType == RuleType.Right;
		// If the voice views appeared after the last side change, clearing ruleType forces their
		// rules to be written now.
		if (!rulesApplied && voicePlayer != null) {
			this.ruleType = null;
		}
		if(this.ruleType == ruleType || ruleType == RuleType.Default){
			return ;
		}
		this.ruleType = ruleType;
		if (voicePlayer != null) {
			rulesApplied = true;
			voicePlayer.setRightAligned(isRight);
			LayoutParams params = (RelativeLayout.LayoutParams) voicePlayer
					.getLayoutParams();
			int[] rules = params.getRules();
			// Writing 0 clears the opposite rule so a reused bubble can flip sides.
			rules[isRight ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT] = TRUE;
			rules[!isRight ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT] = 0;
		}

		if (voiceDurationText != null) {
			// the duration text sits beside the voice player (id 33)
			int[] rules = ((RelativeLayout.LayoutParams) voiceDurationText
					.getLayoutParams()).getRules();
			rules[isRight ? LEFT_OF : RIGHT_OF] = 33;
			rules[!isRight ? LEFT_OF : RIGHT_OF] = 0;
		}
	}

	/**
	 * Image, recommend and relation types use the media container with either the image or the
	 * share card. Video and location show the image with a caption, and the play icon only for
	 * video. All other types hide the media: text and system use the link text, face uses the GIF
	 * view, and voice shows the voice views.
	 */
	public void setMessageType(MessageType messageType) {
		setVoiceVisibility(View.GONE);

		if (messageType == MessageType.MessageTypeImage
				|| messageType == MessageType.MessageTypeRecommend
				|| messageType == MessageType.MessageTypeRelation) {

			if (messageType == MessageType.MessageTypeImage) {
				if (imageView == null) {
					addImageView();
				}
				setImageVisibility(View.VISIBLE);
				setShareVisibility(View.GONE);
			} else {
				if (shareLayout == null) {
					addShareLayout();
				}
				setImageVisibility(View.GONE);
				setShareVisibility(View.VISIBLE);
			}
			setMediaVisibility(View.VISIBLE);
			setPlayIconVisibility(View.GONE);
			setImageNameVisibility(View.GONE);
			setLinkVisibility(View.GONE);
			setGifVisibility(View.GONE);
		} else if (messageType == MessageType.MessageTypeVideo || messageType == MessageType.MessageTypeLocation) {
			setShareVisibility(View.GONE);
			if (playIcon == null && messageType == MessageType.MessageTypeVideo) {
				addPlayIcon();
			}
			if (imageNameText == null) {
				addImageNameText();
			}
			setMediaVisibility(View.VISIBLE);
			setImageVisibility(View.VISIBLE);
			setPlayIconVisibility(messageType == MessageType.MessageTypeVideo ? View.VISIBLE : View.GONE);
			setImageNameVisibility(View.VISIBLE);
			setLinkVisibility(View.GONE);
			setGifVisibility(GONE) ;
			
		} else {
			setShareVisibility(View.GONE);
			setMediaVisibility(View.GONE);
			setLinkVisibility(isTextType(messageType) ? View.VISIBLE
					: View.GONE);
			setGifVisibility(messageType == MessageType.MessageTypeFace ? View.VISIBLE : View.GONE);
			// 语音消息
			if (messageType == MessageType.MessageTypeVoice) {
				if (voicePlayer == null) {
					addVoiceViews();
				}
				setVoiceVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Applies only when the resource id differs from the last one. A red background zeroes the
	 * padding, and a later switch away does not restore it here.
	 */
	public void setBackgroundStyle(boolean read, boolean isRedBackground,
			boolean isReceive) {
		int background = getBackgroundRes(read, isRedBackground, isReceive);

		if (background != backgroundRes) {
			setBackgroundResource(background);
			backgroundRes = background;

			if (isRedBackground) {
				setPadding(0, 0, 0, 0);
			}
		}
	}

	/**
	 * The image starts as a MIN_IMAGE_SIZE square and is resized later through
	 * ChatItemView.setContentImageSize; id 32 anchors the caption.
	 */
	public void addImageView() {
		if (mediaContainer == null) {
			addMediaContainer();
		}
		imageView = new ScaleImageView(getContext());
		 imageView.setCornerRadius(10.0F);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setId(32);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ChatMessageUtil.MIN_IMAGE_SIZE, ChatMessageUtil.MIN_IMAGE_SIZE);
		mediaContainer.addView(imageView, layoutParams);
	}

	public void setLinkVisibility(int visibility) {
		if (!isVisibilityEqual(linkTextView, visibility)) {
			linkTextView.setVisibility(visibility);
		}
	}

	/**
	 * Video gives a left-aligned caption on a transparent background with 5 raw pixels of left
	 * padding. Location gives a centered caption on the caption background color. Other types
	 * leave the style as it is.
	 */
	public void applyTextStyle(MessageType messageType) {
		if (imageNameText == null) {
			addImageNameText();
		}
		if (messageType == MessageType.MessageTypeVideo) {
			imageNameText.setPadding(5, 0, 0, 0);
			imageNameText.setBackgroundColor(0);
			imageNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}else if (messageType == MessageType.MessageTypeLocation) {
			imageNameText.setPadding(0, 0, 0, 0);
			imageNameText.setBackgroundColor(getColorValue(R.color.image_name_text_bg));
			imageNameText.setGravity(Gravity.CENTER);
		} 
	}

	public GifMovieView getGifView() {
		return gifView;
	}

	public void setMediaVisibility(int visibility) {
		if (!isVisibilityEqual(mediaContainer, visibility)) {
			mediaContainer.setVisibility(visibility);
		}
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public void setImageVisibility(int visibility) {
		if (!isVisibilityEqual(imageView, visibility)) {
			imageView.setVisibility(visibility);
		}
	}

	public void addPlayIcon() {
		if (imageView == null) {
			addImageView();
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		playIcon = new ImageView(getContext());
		playIcon.setScaleType(ScaleType.CENTER);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		playIcon.setImageResource(R.drawable.shipin_play);
		mediaContainer.addView(playIcon, layoutParams);
	}

	public void addImageNameText() {
		if (imageView == null) {
			addImageView();
		}
		imageNameText = new TextView(getContext());
		imageNameText.setTextColor(getColorValue(android.R.color.white));
		imageNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionValue(R.dimen.t_26));
		imageNameText.setMaxLines(2);
		imageNameText.setGravity(Gravity.CENTER);
		imageNameText.setBackgroundColor(getColorValue(R.color.image_name_text_bg));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Together these rules stretch the caption across the image's width and sit it on the
		// image's bottom edge.
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 32);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 32);
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 32);
		mediaContainer.addView(imageNameText, layoutParams);
	}

	public ScaleImageView getImageView() {
		return imageView;
	}

	public void setShareVisibility(int visibility) {
		if (!isVisibilityEqual(shareLayout, visibility)) {
			shareLayout.setVisibility(visibility);
		}
	}

	/**
	 * Null until the image view is created.
	 */
	public LayoutParams getImageLayoutParams() {
		return imageView == null ? null : (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
	}

	public void setPlayIconVisibility(int visibility) {
		if (!isVisibilityEqual(playIcon, visibility)) {
			playIcon.setVisibility(visibility);
		}
	}

	public TextView getImageNameText() {
		return imageNameText;
	}

	public void setImageNameVisibility(int visibility) {
		if (!isVisibilityEqual(imageNameText, visibility)) {
			imageNameText.setVisibility(visibility);
		}
	}

	public PlayVoiceView getVoicePlayer() {
		return voicePlayer;
	}

	public void setVoiceVisibility(int visibility) {
		if (!isVisibilityEqual(voicePlayer, visibility)) {
			voicePlayer.setVisibility(visibility);
		}

		if (!isVisibilityEqual(voiceDurationText, visibility)) {
			voiceDurationText.setVisibility(visibility);
		}
	}

	public TextView getVoiceDurationText() {
		return voiceDurationText;
	}

	public ShareLayout getShareLayout() {
		return shareLayout;
	}

	/**
	 * Records the long press before delegating; with no caller listener it returns false, so the
	 * event counts as unhandled.
	 */
	@Override
	public boolean onLongClick(View v) {
		longPressed = true ;
		return userLongClickListener != null ? userLongClickListener
				.onLongClick(v) : false;
	}

	/**
	 * The caller's listener sees every event first and its result is ignored. This method returns
	 * false, so normal click and long-click handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (userTouchListener != null) {
			userTouchListener.onTouch(v, event);
		}
		
		int action = event.getAction() ;
		if(action == MotionEvent.ACTION_DOWN){
			longPressed = false ;
		}
		
		if (action == MotionEvent.ACTION_UP && !longPressed && action == MotionEvent.ACTION_UP && !longPressed) {
			// We need to check if our linkable text is
			// pressed and then we need to give the events to it
			if (linkTextView != null && linkTextView.getVisibility() == View.VISIBLE) {
				// These steps turn bubble coordinates into text-layout coordinates. A touch at
				// (120, 40), with the text at (0, 0), total padding 30 and 15 and no scroll, gives
				// layout point (90, 25).
				int x = (int) event.getX();
				int y = (int) event.getY();
				x -= linkTextView.getLeft();
				y -= linkTextView.getTop();
				x -= linkTextView.getTotalPaddingLeft();
				y -= linkTextView.getTotalPaddingTop();
				x += getScrollX();
				y += getScrollY();

				Layout layout = linkTextView.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				// The first span at that character offset is clicked, with this bubble passed as
				// the view.
				ClickableSpan[] link = Spannable.Factory.getInstance().newSpannable(linkTextView.getText()).getSpans(off, off, ClickableSpan.class);
				if(link.length != 0){
					link[0].onClick(this);
					return false ;
				}
			}
		}
		return false;
	}

	/**
	 * Stores the listener instead of registering it, so onLongClick stays installed and calls it.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		this.userLongClickListener = l;
	}

	/**
	 * Stores the listener for onTouch to call; this object remains the registered touch listener.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.userTouchListener = l;
	}

	// ---- the same members under the names callers use ----

	public GifMovieView getFaceImageView() { addGifView(); return getGifView(); }
}
