/*
 * Adds a scrollable list to the local-image base screen. findView looks up the list, bindData
 * makes image loading pause during scroll and fling, and setListener wires item clicks and, when
 * an adapter is set, circle manage clicks. bindData and setListener use listView without a null
 * check, so findView must run before them.
 */
package net.velrevo.yoyoapp.module.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.image.LocalImageBaseActivity;

public class AbsListViewBaseActivity extends LocalImageBaseActivity {
	private AbsListView listView;
	private BaseListAdapter<?> adapter;
	private HashMap<String, String> extras = new HashMap<String, String>();

	/**
	 * 列表项单击事件
	 */
	protected void onListItemClick(int position, AdapterView<?> parent, View view) {
	}

	protected void onGridItemClick(int index, int position, View view) {
	}

	@Override
	protected void bindData() {
		super.bindData();
		// The two true flags pause the shared image loader both on scroll and on fling.
		PauseOnScrollListener listener = new PauseOnScrollListener(YoYoApplication.getInstance().imageLoader, true, true);
		listView.setOnScrollListener(listener);
	}

	@Override
	protected void findView() {
		super.findView();
		listView = (AbsListView) findViewById(R.id.abslistview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnItemClickListener(new HeaderItemClickListener(this));
		// The manage listener is only set when an adapter is present.
		if (adapter != null) {
			adapter.setOnCircleManageClickInterface(new CircleManageListener(this));
		}
	}

}
