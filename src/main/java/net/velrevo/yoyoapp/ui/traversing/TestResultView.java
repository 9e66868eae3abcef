/*
 * Lays out one row, all in code: a check box, a padded label and a weighted strip of round
 * avatars. bind fills the row from a state, a group of people and a label, and rebuilds the
 * avatars on every call. The check box reports changes to a CheckBoxListener built around this
 * view, and setCheckBoxCallback hands the box a toggle callback.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResult;
import net.velrevo.yoyoapp.ui.CheckBoxCallback;
import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

import java.util.List;

/**
 * One result of a relationship test: a check box, the label, and the avatars of the people on
 * the path.
 */
public class TestResultView extends LinearLayout {

	/** Whether a result is chosen. */
	public enum Type {
		Default, Checked
	}

	/**
	 * Package-private and set only by setOnCheckChangeListener; nothing in this class calls it.
	 */
	CheckChangeListener checkListener;
	private final NoFocusCheckBox checkBox;
	private final TextView labelView;
	private final LinearLayout avatars;

	public TestResultView(Context context) {
		this(context, null);
	}

	public TestResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		checkBox = new NoFocusCheckBox(context);
		// Attached once, before any bind, so the checked state set in bind passes through this
		// listener as well.
		checkBox.setOnCheckedChangeListener(new CheckBoxListener(this));
		addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelView = new TextView(context);
		labelView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(8), 0);
		addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		avatars = new LinearLayout(context);
		avatars.setOrientation(HORIZONTAL);
		addView(avatars, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public void bind(Type state, List<RelationshipTestResult> group, String label, int defaultAvatarRes,
			boolean selectable) {
		// A hidden box still takes the state, so the check is right if the row is later bound as
		// selectable.
		checkBox.setVisibility(selectable ? VISIBLE : GONE);
		checkBox.setChecked(state == Type.Checked);
		labelView.setText(label);
		// The old avatars are removed first, so a reused row never keeps a previous group's faces.
		avatars.removeAllViews();
		// Avatars are 30 dp squares with a 4 dp right margin; a null group leaves the strip empty.
		int size = DisplayUtils.dpToPx(30);
		if (group != null) {
			for (RelationshipTestResult person : group) {
				ImageView avatar = new CircleImageView(getContext());
				LayoutParams lp = new LayoutParams(size, size);
				lp.rightMargin = DisplayUtils.dpToPx(4);
				avatars.addView(avatar, lp);
				// Each avatar loads the person's portrait URL. A defaultAvatarRes of 0 falls back
				// to the app's small user drawable as the default image.
				MultimediaUtil.loadImage(person.getPortraiturl(), avatar, defaultAvatarRes == 0 ? R.drawable.quanziyonghu_xiao : defaultAvatarRes);
			}
		}
	}

	public void setCheckEnabled(boolean enabled) {
		checkBox.setEnabled(enabled);
	}

	public void setOnCheckChangeListener(CheckChangeListener listener) {
		checkListener = listener;
	}

	public void setCheckBoxCallback(CheckBoxCallback callback) {
		checkBox.setOnToggleListener(callback);
	}
}
