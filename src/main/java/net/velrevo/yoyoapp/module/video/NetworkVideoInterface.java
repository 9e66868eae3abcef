/*
 * Callbacks from NetworkVideoFragment to its host activity; the fragment calls onDataChanged after
 * binding its adapter.
 */
package net.velrevo.yoyoapp.module.video;

import android.widget.BaseAdapter;

import com.example.refreshlistviewdemo.wRe.RefreshListView;

public interface NetworkVideoInterface {

	/**
	 * 刷新列表数据
	 */
	void onRefreshListView(RefreshListView refreshListView);

	/**
	 * 数据发生变化
	 */
	void onDataChanged(BaseAdapter adapter);
}
