/*
 * Extends BaseActivity's hooks with the R.id.titlebar view: findView looks it up, and setListener
 * makes its left button finish the activity. Without that view, the title setters do nothing.
 */
package net.velrevo.yoyoapp.common.initapp;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * 括带一个自定义的Titlebar模板
 * 
 */
public class TitlebarBaseActivity extends BaseActivity implements
		View.OnClickListener
{
	public Titlebar titlebar;

	/**
	 * 设置标题
	 * 
	 * @param resId 标题的id
	 */
	public void setTitleResId(final int resId)
	{
		if (titlebar != null)
		{
			titlebar.setTitle(resId);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param title 标题的字符串
	 */
	public void setTitleText(final String title)
	{
		if (titlebar != null)
		{
			titlebar.setTitle((CharSequence) title);
		}
	}

	/**
	 * 查找控件对象
	 */
	@Override
	protected void findView()
	{
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar);
	}

	@Override
	public void onClick(final View v)
	{
		// Only the left titlebar button is handled here, and any other id is ignored.
		switch (v.getId())
		{
			case R.id.titlebar_left_button:
				finish();
				break;
		}

	}

	/**
	 * 事件监听
	 */
	@Override
	protected void setListener()
	{
		super.setListener();
		if (titlebar != null)
		{
			titlebar.setLeftButtonClickListener(this);
		}
	}

}
