package net.velrevo.yoyoapp.ui.faceview;

/**
 * 表情选择监听器
 * 
 */
public abstract interface FaceSelectListener {

	/**
	 * 当一个表情被选中时回调
	 * 
	 * @param page
	 *            当前页码
	 * @param pos
	 *            在当前页的哪个位置
	 */
	public abstract void onItemSelected(int page, int pos);
}
