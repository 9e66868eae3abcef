package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

/**
 * One row of a settings list (CommonSettingAdapter): left icon and text, right text with an
 * optional icon before it, right icon, a text colour and a switch state (isSelected 1 = on).
 * An icon id of -1 hides the icon, 0 keeps its space empty.
 */
public class CommonSettingItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public int leftResId;
	public String leftString;
	public int rightResId;
	public String rightString;
	public int rightStringLeftResId = -1;
	public int color;
	public int isSelected;

	public CommonSettingItem() {
	}
}
