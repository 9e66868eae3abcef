package org.cocos2dx.cpp;

import android.os.Bundle;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

/**
 * The relation test scene. Datas is filled before start: the current user's username, nickname
 * and portrait URL, then the same three for the tested user.
 */
public class CocosRelationTestActivity extends CocosActivity {

	public static String[] Datas;

	UserItem userItem;
	boolean isFriend;

	/**
	 * Called from the native scene to fetch its data; it also hides the loading view.
	 */
	public static String[] getRelationDatas() {
		hideLoadingView();
		return Datas;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userItem = getIntent().getParcelableExtra("userItem");
		isFriend = getIntent().getBooleanExtra("isFriend", false);
		TextView title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("关系测试");
	}
}
