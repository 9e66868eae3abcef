/*
 * Gives fragments the same findView, bindData and setListener hooks as BaseActivity.
 * refreshFragment runs them once the activity is created, and again on any later call while a view
 * exists. The resource getters check isAdded first and return 0, null or an empty string when
 * detached, where getResources would throw.
 */
package net.velrevo.yoyoapp.common.initapp;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment
{

	protected void bindData()
	{
	}

	protected void findView(final View rootView)
	{
	}

	protected int getColor(final int id)
	{
		if (!isAdded())
		{
			return 0;
		}
		return getResources().getColor(id);
	}

	public float getDimension(final int dimension)
	{
		if (!isAdded())
		{
			return 0;
		}
		return getResources().getDimension(dimension);
	}

	protected Drawable getDrawable(final int id)
	{
		if (!isAdded())
		{
			return null;
		}
		return getResources().getDrawable(id);
	}

	public String getStringIfAdded(final int id)
	{
		if (!isAdded())
		{
			return "";
		}
		return getResources().getString(id);
	}

	protected String[] getStringArray(final int id)
	{
		if (!isAdded())
		{
			return null;
		}
		return getResources().getStringArray(id);
	}

	@Override
    public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		refreshFragment();
	}

	@Override
    public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
    public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
    public void onDetach()
	{
		Runtime.getRuntime().gc();
		super.onDetach();
	}

	/**
	 * Does nothing while getView() is null, that is, before onCreateView or after the view is
	 * destroyed. Each call re-runs all three hooks, so listeners are set again.
	 */
	public void refreshFragment()
	{
		if (getView() != null)
		{
			findView(getView());
			bindData();
			setListener();
		}
	}

	protected void setListener()
	{
	}
}
