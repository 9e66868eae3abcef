package net.velrevo.yoyoapp.module;

/**
 * Called whenever the text on the right of the title bar should change colour.
 */
public	interface TitleRightTextColorListener{
	
	/**
	 * 更新标题栏右侧文字的颜色
	 * @param color 颜色值
	 */
	public void onUpdateTitleRightTextColor(int color);
	
}
