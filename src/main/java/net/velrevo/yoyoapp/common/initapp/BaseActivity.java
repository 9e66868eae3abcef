/*
 * Serves as the base for the app's activities: onCreate sets the window format, background and
 * display metrics, then registers the activity with YoYoApplication. Each setContentView call
 * records the login flag and then runs getIntentData, findView, bindData and setListener in that
 * order, so subclasses find their views before filling them. onResume marks the user online and
 * pauses NotificationHelper. onStop reverses both only once no process of this package has
 * foreground importance, so moving between the app's own activities keeps the online state.
 */
package net.velrevo.yoyoapp.common.initapp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.NotificationHelper;

/**
 * 自定义的共享Activity 定义的模板的生命周期
 * 
 */
public abstract class BaseActivity extends FragmentActivity
{
	/**
	 * Static and overwritten by every setContentView call, so it reflects the page that was set up
	 * last.
	 */
	public static boolean isLoginInToAPP = false;

	private void packageCommonMethod(final boolean isLoginInToAPPFlag)
	{
		isLoginInToAPP = isLoginInToAPPFlag;
		// 如果调用了非登陆的页面，则设置规则
		if (!isLoginInToAPP)
		{
			YoYoApplication.clearKickedMessage();
		}
		getIntentData(getIntent());
		findView();
		bindData();
		setListener();
	}

	/**
	 * 绑定数据
	 */
	protected void bindData()
	{
	}

	/**
	 * 查找控件对象
	 */
	protected void findView()
	{
	}

	// not named getColor, since Context.getColor(int) is final (API 23) and gives the same colour
	public int getColorById(final int id)
	{
		return getResources().getColor(id);
	}

	public Context getContext()
	{
		return this;
	}

	public float getDimension(final int dimension)
	{
		return getResources().getDimension(dimension);
	}

	protected void getIntentData(final Intent intent)
	{
	}

	protected String[] getStringArray(final int id)
	{
		return getResources().getStringArray(id);
	}

	/**
	 * A null process list gives false.
	 */
	public boolean isAppOnForeground()
	{
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
		{
			return false;
		}
		final String packageName = getPackageName();
		for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setBackgroundDrawableResource(R.color.appbg);
		DisplayUtils.init(this);
		YoYoApplication.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		YoYoApplication.getInstance().onLoginReset();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		// Any Throwable from restoring view state is swallowed, so a failure leaves the state
		// unrestored instead of crashing.
		try
		{
			super.onRestoreInstanceState(savedInstanceState);
		} catch (final Throwable e)
		{
			// nop
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// NoClassDefFoundError is caught on its own because it is an Error, not an Exception.
			NotificationHelper.setPaused(true);
		} catch (final NoClassDefFoundError e)
		{
		} catch (final Exception e)
		{
		}
		YoYoApplication.getInstance().setOnlineState(true);
		showDialogAgain();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState)
	{
		try
		{
			super.onSaveInstanceState(outState);
		} catch (final Exception e)
		{
			// nop
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Skipped while the app is still in the foreground, for example when another of its
		// activities has resumed and already set this state.
		if (!isAppOnForeground())
		{
			try
			{
				NotificationHelper.setPaused(false);
			} catch (final NoClassDefFoundError e)
			{
			} catch (final Exception e)
			{
			}
			YoYoApplication.getInstance().setOnlineState(false);
		}

	}

	@Override
	public void setContentView(final int layoutResID)
	{
		super.setContentView(layoutResID);
		packageCommonMethod(true);
	}

	/**
	 * Lets a page pass false for isLoginInToAPP, which also clears the kicked message.
	 */
	public void setContentView(final int layoutResID, final boolean isLogin)
	{
		super.setContentView(layoutResID);
		packageCommonMethod(isLogin);
	}

	@Override
	public void setContentView(final View view)
	{
		super.setContentView(view);
		packageCommonMethod(true);
	}

	/**
	 * 事件监听
	 */
	protected void setListener()
	{
	}

	/**
	 * 显示对话框
	 */
	public void showDialogAgain()
	{
		YoYoApplication.getInstance().refreshLoginState();
	}

}
