package net.velrevo.yoyoapp;

/**
 * The styleable attribute sets of the app's own views, in the index order their constructors read
 * them. Each entry is the app attribute of that name (R.attr), or 0 while the app declares none,
 * in which case the view keeps its defaults.
 */
public final class ViewStyleable {

	/** scaleType, cornerRadius, borderWidth, borderColor, roundingEnabled, forceCompat */
	public static final int[] PostRoundedImageView = resolve("riv_scale_type", "riv_corner_radius",
			"riv_border_width", "riv_border_color", "riv_rounded", "riv_force_compat");

	/** borderWidth, borderColor */
	public static final int[] CircleImageView = resolve("civ_border_width", "civ_border_color");

	private ViewStyleable() {
	}

	private static int[] resolve(String... names) {
		int[] ids = new int[names.length];
		try {
			Class<?> attr = Class.forName("net.velrevo.yoyoapp.R$attr");
			for (int i = 0; i < names.length; i++) {
				try {
					ids[i] = attr.getField(names[i]).getInt(null);
				} catch (NoSuchFieldException e) {
					ids[i] = 0;
				}
			}
		} catch (Exception e) {
			return new int[names.length];
		}
		for (int i = 1; i < ids.length; i++) {
			// a styleable set must be in ascending order to be read by index
			if (ids[i] < ids[i - 1]) return new int[names.length];
		}
		return ids;
	}
}
