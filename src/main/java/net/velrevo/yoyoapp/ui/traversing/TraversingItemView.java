package net.velrevo.yoyoapp.ui.traversing;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * A cell of the traversing grid: an avatar with an action icon at its corner and the name below.
 */
public class TraversingItemView extends FrameLayout {

	private final LinearLayout content;
	private final ImageView avatarView;
	private final ImageView actionIcon;
	private final TextView nameView;
	private boolean groupMember;

	public TraversingItemView(Context context) {
		this(context, null);
	}

	public TraversingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int size = DisplayUtils.dpToPx(56);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		avatarView = new CircleImageView(context);
		avatarView.setImageResource(R.drawable.quanziyonghu_xiao);
		content.addView(avatarView, new LinearLayout.LayoutParams(size, size));
		nameView = new TextView(context);
		nameView.setSingleLine(true);
		nameView.setGravity(Gravity.CENTER);
		content.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		actionIcon = new ImageView(context);
		addView(actionIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/** No action icon: the cell can only be looked at. */
	public void enableReadOnlyMode() {
		actionIcon.setVisibility(GONE);
		actionIcon.setEnabled(false);
	}

	public void setGroupMember(boolean member) {
		groupMember = member;
		avatarView.setAlpha(member ? 0.5f : 1f);
	}

	public boolean isGroupMember() {
		return groupMember;
	}

	/** Greys the cell while something is dragged over it (true) or restores it. */
	public void setDisableBackground(boolean disabled) {
		content.setBackgroundColor(disabled ? 0x33000000 : 0);
	}

	public ImageView getActionIcon() {
		return actionIcon;
	}

	public ImageView getAvatarView() {
		return avatarView;
	}

	public ImageView getImageView() {
		return avatarView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public View getContentView() {
		return content;
	}

	/** The name cut with "…" to fit the width in pixels at the name's text size. */
	public String ellipsizeName(String name, int width) {
		if (name == null) return "";
		Paint paint = nameView.getPaint();
		return TextUtils.ellipsize(name, new android.text.TextPaint(paint), width, TextUtils.TruncateAt.END).toString();
	}
}
