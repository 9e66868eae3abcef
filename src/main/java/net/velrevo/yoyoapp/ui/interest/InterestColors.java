package net.velrevo.yoyoapp.ui.interest;

import net.velrevo.yoyoapp.R;

/** The backgrounds given to interests in turn. */
public class InterestColors {
	public static final int[] iconResIds = { R.color.cl_29b1f1, R.color.cl_6cc962, R.color.cl_f98413,
			R.color.cl_c77eb5, R.color.cl_50b7c1, R.color.cl_f474cb, R.color.cl_7f5cf1, R.color.cl_deab8a };
}
