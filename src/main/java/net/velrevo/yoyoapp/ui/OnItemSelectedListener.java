package net.velrevo.yoyoapp.ui;

/**
 * Listener on item selection
 */
public interface OnItemSelectedListener {
	/**
	 * Called on item selected
	 * @param position of the selected item
	 */
	void onItemSelected(final int position);
}
