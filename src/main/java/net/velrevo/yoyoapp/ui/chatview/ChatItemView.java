/*
 * Builds one chat message row in code. A centered time label sits on top, with an avatar below it
 * and a name line and a ContentLayout bubble beside the avatar. A status column holding a network
 * icon, a sending spinner, a red dot and status text is created only when first needed.
 * setRuleType moves the avatar, name, bubble and status column to the left or right by rewriting
 * RelativeLayout rules, so a reused row can switch sides. updateStatus and updateUnread decide
 * which status children show, and the visibility helpers create a child only when asked to show
 * it.
 */
package net.velrevo.yoyoapp.ui.chatview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.ScaleImageView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;

public class ChatItemView extends MyRelativeLayout {

	private RoundedImageView avatarView;
	private TextView timeText;
	/**
	 * Null until addStatusLayout runs; setRuleType and every status helper check it before
	 * touching the column.
	 */
	private FrameLayout statusLayout;
	private ContentLayout contentLayout;
	private TextView nameText;
	private ImageView networkIcon;
	private View redPoint;
	private ProgressBar sendingProgress;

	private int smallGap;
	private int gap;
	private int topGap;
	private int statusWidth;
	private int statusPadding;

	/**
	 * Side last applied by setRuleType; null forces the next Left or Right call to rewrite all
	 * rules.
	 */
	private RuleType ruleType;

	/**
	 * Becomes true only when setRuleType has given the status column its horizontal rules.
	 */
	private boolean layoutAdjusted;

	private TextView statusText;

	/**
	 * Used for counts below 10, so a single digit gets a leading space: 3 formats as " 3", the
	 * unit character, a line break, then the label.
	 */
	private static String countFormatSpaced = " %d人\n%s";

	private static String countFormat = "%d人\n%s";

	/**
	 * Computed on the first setContentImageSize call; 0 means not yet computed.
	 */
	private int maxTextWidth;

	private int avatarSize;


	public ChatItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews() ;
	}
	
	public ChatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews() ;
	}

	public ChatItemView(Context context) {
		super(context);
		initViews() ;
	}

	private void initViews() {
		// Default is ignored by setRuleType, so a new row has no side rules until Left or Right is
		// given.
		ruleType = RuleType.Default;
		smallGap = DisplayUtils.dpToPx(5.0F);
		gap = DisplayUtils.dpToPx(10.0F);
		topGap = DisplayUtils.dpToPx(15.0F);
		statusWidth = DisplayUtils.dpToPx(50.0F);
		statusPadding = DisplayUtils.dpToPx(8.0F);
		int white = getColorValue(R.color.white);
		timeText = new TextView(getContext());
		// Ids 16 to 21 are what sibling rules (BELOW, ALIGN_TOP, LEFT_OF, RIGHT_OF) name, so
		// changing one means changing every rule that refers to it.
		timeText.setId(16);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(25.0F));
		layoutParams.addRule(CENTER_HORIZONTAL);
		layoutParams.topMargin = DisplayUtils.dpToPx(15.0F);
		timeText.setBackgroundResource(R.drawable.chat_time_bg);
		timeText.setGravity(Gravity.CENTER);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionValue(R.dimen.t_24));
		timeText.setTextColor(white);
		addView(timeText, layoutParams);

		avatarSize = (int) getDimensionValue(R.dimen.a_92);
		layoutParams = new LayoutParams(avatarSize, avatarSize);
		layoutParams.topMargin = gap;

		avatarView = new RoundedImageView(getContext());
		avatarView.setImageResource(R.drawable.quanziyonghu_xiao);
		avatarView.setId(17);
		layoutParams.addRule(BELOW, 16);
		avatarView.setClickable(true);
		avatarView.setFocusable(true);
		addView(avatarView, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Only the vertical anchor is set here; the side rule comes from setRuleType.
		layoutParams.addRule(ALIGN_TOP, 17);
		nameText = new TextView(getContext());
		nameText.setId(18);
		nameText.setGravity(Gravity.CENTER);
		nameText.setTextColor(white);
		nameText.setSingleLine();
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionValue(R.dimen.t_24));
		addView(nameText, layoutParams);

		contentLayout = new ContentLayout(getContext());
		contentLayout.setClickable(true);
		contentLayout.setFocusable(true);
		contentLayout.setId(19);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Bubble starts below the name; setNameVisibility switches it to the avatar's top when the
		// name is hidden.
		layoutParams.addRule(BELOW, 18);
		addView(contentLayout, layoutParams);
	}

	/**
	 * Each call adds a new icon, so callers reach it only through setNetworkIconVisibility when
	 * networkIcon is null.
	 */
	private void addNetworkIcon() {
		if (statusLayout == null) {
			addStatusLayout();
		}

		networkIcon = new ImageView(getContext());
		networkIcon.setId(21);
		networkIcon.setScaleType(ScaleType.CENTER);
		networkIcon.setImageResource(R.drawable.wangluo);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		statusLayout.addView(networkIcon, layoutParams);
	}
	
	private void addSendingProgress() {
		if(statusLayout == null){
			addStatusLayout();
		}
		sendingProgress = new ProgressBar(getContext());
		sendingProgress.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress_rotate));
		int sendingProgressSize = DisplayUtils.dpToPx(20.0F);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sendingProgressSize, sendingProgressSize);
		layoutParams.gravity = Gravity.CENTER;
		statusLayout.addView(sendingProgress, layoutParams);
	}
	
	/**
	 * The dot is pinned to the top of the column, smallGap in from its left edge.
	 */
	private void addRedPoint() {
		if (statusLayout == null) {
			addStatusLayout();
		}
		redPoint = new View(getContext());
		redPoint.setBackgroundResource(R.drawable.bg_red_point);
		int redPointSize = DisplayUtils.dpToPx(7.0F);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				redPointSize, redPointSize);
		layoutParams.leftMargin = smallGap;
		layoutParams.gravity = Gravity.TOP;
		statusLayout.addView(redPoint, layoutParams);
	}
	
	/**
	 * Creates the text once; later calls do nothing. Gravity starts bottom-right, and updateStatus
	 * and updateUnread rewrite it each time.
	 */
	private void addStatusText(){
		if(statusText == null){
			if (statusLayout == null) {
				addStatusLayout();
			}
			statusText = new TextView(getContext());
			statusText.setPadding(0, 0, smallGap, smallGap);
			statusText.setTextAppearance(getContext(), R.style.while_text_shadow_stytle);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(R.dimen.t_20));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			statusLayout.addView(statusText, layoutParams);
		}
	}

	/**
	 * The column is statusWidth wide and stretches between the bubble's (id 19) top and bottom;
	 * only setRuleType gives it a horizontal position. Each call adds a new column and replaces
	 * the field.
	 */
	public void addStatusLayout() {
		statusLayout = new FrameLayout(getContext());
		statusLayout.setId(20);
		LayoutParams layoutParams = new LayoutParams(statusWidth,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_TOP, 19);
		layoutParams.addRule(ALIGN_BOTTOM, 19);
		addView(statusLayout, layoutParams);
	}

	/**
	 * Hiding an icon that was never created does nothing, so GONE requests build no views. Padding
	 * is zeroed to undo the left padding updateUnread may have set.
	 */
	public void setNetworkIconVisibility(int visibility) {
		if (networkIcon == null && visibility != View.VISIBLE) {
			return;
		}
		if (networkIcon == null) {
			addNetworkIcon();
		}
		statusLayout.setPadding(0, 0, 0, 0);
		networkIcon.setVisibility(visibility);
	}

	/**
	 * Caps the image width so the bubble, avatar, status column and three gaps fit the screen. At
	 * 3 pixels per dp, a 1080 screen, avatarSize 276 and bubble padding 30: 1080 - 150 - 90 - 276
	 * - 30 = 534, so a 900-wide image is set to 534 while the given height is passed on as is. Any
	 * exception thrown inside is caught and dropped.
	 */
	public void setContentImageSize(int width, int height) {
		try {
			// The padding is read only once, so later padding changes do not alter the cached
			// width.
			if (maxTextWidth == 0) {
				ContentLayout contentLayout = getContentLayout();
				int contentLayoutPadding = Math.max(
						contentLayout.getPaddingLeft(),
						contentLayout.getPaddingRight());
				maxTextWidth = DisplayUtils.getScreenWidth() - statusWidth - gap * 3 - avatarSize - contentLayoutPadding;
			}
			if (width > maxTextWidth) {
				width = maxTextWidth;
			}
			ScaleImageView imageView = contentLayout.getImageView();
			imageView.setSize(width, height);
		} catch (Exception e) {
		}
	}

	/**
	 * Null or empty hides the label with GONE; otherwise it is shown with the text.
	 */
	public void setTimeText(String timeText) {
		if (TextUtils.isEmpty(timeText)) {
			this.timeText.setVisibility(View.GONE);
		} else {
			this.timeText.setVisibility(View.VISIBLE);
			this.timeText.setText(timeText);
		}
	}

	/**
	 * Forwarded first so the bubble's voice views follow the side even when this row returns early
	 * below.
	 */
	public void setRuleType(RuleType ruleType) {
		contentLayout.setRuleType(ruleType);
		// If the status column appeared after the last side change it has no horizontal rules yet,
		// so clearing ruleType forces a full pass this time.
		if (!layoutAdjusted && statusLayout != null) {
			this.ruleType = null;
		}
		// Repeating the current side, or passing Default, leaves the layout untouched.
		if(this.ruleType == ruleType || ruleType == RuleType.Default){
			return;
		}
		boolean isRight = ruleType == RuleType.Right;
		this.ruleType = ruleType;
		
		LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
		// Margins mirror by side: gap goes on the outer edge next to the parent, topGap above.
		params.setMargins(isRight ? 0 : gap, topGap, isRight ? gap : 0, 0);
		int[] rules = params.getRules();
		// In RelativeLayout rules, 0 clears the rule. The opposite side is cleared so the row can
		// flip sides when reused.
		rules[isRight ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT] = TRUE;
		rules[isRight ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT] = 0;
		
		// name and content sit beside the avatar (id 17)
		params = (LayoutParams) nameText.getLayoutParams();
		params.setMargins(isRight ? 0 : gap, 0, isRight ? gap : 0, 0);
		rules = params.getRules();
		rules[isRight ? LEFT_OF : RIGHT_OF] = 17;
		rules[isRight ? RIGHT_OF : LEFT_OF] = 0;
		
		params = (LayoutParams) contentLayout.getLayoutParams();
		// The bubble keeps statusWidth free on the side away from the avatar, as room for the
		// status column.
		params.setMargins(isRight ? statusWidth : gap, smallGap, isRight ? gap : statusWidth, 0);
		rules = params.getRules();
		rules[isRight ? LEFT_OF : RIGHT_OF] = 17;
		rules[isRight ? RIGHT_OF : LEFT_OF] = 0;
		if(statusLayout != null){
			layoutAdjusted = true;
			params = (LayoutParams) statusLayout.getLayoutParams();
			rules = params.getRules();
			// RIGHT_OF and LEFT_OF add the bubble's statusWidth margin to the column's own margin,
			// so -statusWidth cancels it. The column then sits flush against the bubble inside the
			// reserved room.
			params.setMargins(isRight ? 0 : -statusWidth, 0, isRight ? -statusWidth : 0, 0);
			rules[isRight ? LEFT_OF : RIGHT_OF] = 19;
			rules[isRight ? RIGHT_OF : LEFT_OF] = 0;
		}
	}

	/**
	 * Returns early when there is no state, no unread count and no status text yet, only setting
	 * the spinner for voice messages. Otherwise it creates the status text and resets its gravity
	 * and the column padding, which updateUnread may have changed on this reused row.
	 */
	public void updateStatus(MessageState status, int unreadCount,
			boolean isVoice, boolean isReceive) {

		// True for a null or Default state with an unread count of zero or less.
		boolean noStatus = (status == null || status == MessageState.Default)
				&& unreadCount <= 0;

		if (noStatus && statusText == null) {
			setProgressVisibility(isVoice ? VISIBLE : View.GONE);
			return;
		}

		addStatusText();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusText.getLayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		statusLayout.setPadding(0, 0, 0, 0);

		// Sending shows the spinner only without unread count. SendFail without unread count shows
		// the network icon. Any other state shows the spinner only for voice messages without
		// unread count.
		if (status == MessageState.Sending) {
			setProgressVisibility(unreadCount <= 0 ? View.VISIBLE : View.GONE);
			setNetworkIconVisibility(View.GONE) ;
		} else {
			if(status == MessageState.SendFail && unreadCount <= 0){
				setNetworkIconVisibility(View.VISIBLE) ;
				setProgressVisibility(View.GONE) ;
			}else{
				setNetworkIconVisibility(View.GONE) ;
				setProgressVisibility(isVoice && unreadCount <= 0 ? View.VISIBLE : View.GONE) ;
			}
		}
		
		String statusDesc = resolveStatusText(status, unreadCount, isReceive) ;
		// The text is also hidden when resolveStatusText has no label, as for Sending, SendFail or
		// Default.
		if (noStatus || statusDesc == null) {
			statusText.setVisibility(View.GONE);
		} else {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(statusDesc);
		}
	}
	
	/**
	 * An unread count wins over the state: 12 unread gives countFormat with 12 and the label
	 * isReceive picks. Without a count, Sent, Receive and Read map to fixed labels, and any other
	 * state returns null.
	 */
	private String resolveStatusText(MessageState messageState,
			int unreadCount, boolean isReceive) {
		String text = null ;
		if (unreadCount > 0) {
			if (unreadCount < 10) {
				text = String.format(countFormatSpaced, unreadCount,
						isReceive ? "收听" : "阅读");
			} else {
				text = String.format(countFormat, unreadCount, isReceive ? "收听"
						: "阅读");
			}
		} else if (messageState != null) {
			switch (messageState) {
			case Sent:
				text = "发出";
				break;
			case Receive:
				text = "送达";
				break;
			case Read:
				text = isReceive ? "收听" : "阅读";
				break;
			}
		}
		return text ;
	}

	/**
	 * Received rows show the red dot according to show and hide any status text. Sent rows show a
	 * fixed label at the bottom left; the text view is created only when unRead is true or it
	 * already exists.
	 */
	public void updateUnread(boolean unRead, boolean sendState, boolean isReceive, boolean show) {
		setProgressVisibility(sendState ? View.VISIBLE : View.GONE);
		setNetworkIconVisibility(View.GONE);

		if (isReceive) {
			setRedPointVisibility(show ? View.VISIBLE : View.GONE);
			if(statusText != null){
				if(statusText.getVisibility() != View.GONE){
					statusText.setVisibility(View.GONE);
				}
			}
		} else {
			setRedPointVisibility(View.GONE);
			if (unRead || statusText != null) {
				addStatusText();
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusText.getLayoutParams();
				params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				// The other visibility setters reset padding to 0, so this left padding must come
				// after them, as it does here.
				statusLayout.setPadding(statusPadding, 0, 0, 0);
				statusText.setVisibility(unRead ? View.VISIBLE : View.GONE);
				statusText.setText("未读");
			}
		}
	}

	public ImageView getNetworkIcon() {
		return networkIcon;
	}

	/**
	 * Same lazy rule as the network icon: hiding a dot that was never made does nothing.
	 */
	public void setRedPointVisibility(int visibility) {
		if (redPoint == null && visibility != View.VISIBLE) {
			return;
		}
		if (redPoint == null) {
			addRedPoint();
		}
		statusLayout.setPadding(0, 0, 0, 0);
		redPoint.setVisibility(visibility);
	}

	public ImageView getAvatarView() {
		return avatarView;
	}

	/**
	 * Hiding a spinner that was never created does nothing; showing one creates the status column
	 * if needed.
	 */
	public void setProgressVisibility(int visibility) {
		if (sendingProgress == null && visibility != View.VISIBLE) {
			return;
		}
		if(sendingProgress == null){
			addSendingProgress();
		}
		sendingProgress.setVisibility(visibility);
		statusLayout.setPadding(0, 0, 0, 0);
	}

	public TextView getNameText() {
		return nameText;
	}

	/**
	 * Works only on a real change. GONE makes the bubble ALIGN_TOP the avatar (17); any other
	 * value writes 0, which clears the rule so the bubble drops back below the name.
	 */
	public void setNameVisibility(int visibility) {
		if (visibility != nameText.getVisibility()) {
			LayoutParams layoutParams = (LayoutParams) contentLayout
					.getLayoutParams();

			layoutParams.getRules()[ALIGN_TOP] = visibility == View.GONE ? 17
					: 0;

			nameText.setVisibility(visibility);
		}
	}

	public ContentLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * Lets callers see whether the status column has been given a side.
	 */
	public boolean isLayoutAdjusted() {
		return layoutAdjusted;
	}
}
