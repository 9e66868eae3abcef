/*
 * Grid screen that loads system backgrounds of one type from the server and, in choose mode,
 * returns the tapped item's url to the caller. The launch extras set the title, preselected url,
 * choose mode and type. bindData builds the adapter for that type and then starts the request. The
 * response handler and the item click listener are both given this activity.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.friend.been.SysBackgroundItem;
import net.velrevo.yoyoapp.module.friend.been.SysBackgroundResponse;
import net.velrevo.yoyoapp.module.settings.adapter.BackgroundGridAdapter;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class ChooseNetBackgroundsActivity extends TitleBarActivity {

	protected String selectedUrl;
	/**
	 * Kept as a string because it is sent as a request parameter; bindData parses it back to an
	 * int for the adapter.
	 */
	public String backgroundType;
	private boolean isChooseImage;
	BackgroundGridAdapter adapter;
	private GridView gridView;
	private String pageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_gridview_yoyo);
	}
	
	/**
	 * type chooses which backgrounds load, while requestType is the request code for the result;
	 * context must be an Activity for the cast to succeed.
	 */
	public static void startForResult(Context context, String selectedUrl, boolean isChooseImage, String title, int type, int requestType) {
		Intent intent = new Intent(context, ChooseNetBackgroundsActivity.class);
		intent.putExtra("selectedUrl", selectedUrl);
		intent.putExtra("title", title);
		intent.putExtra("isChooseImage", isChooseImage);
		intent.putExtra("type", type);
		((Activity)context).startActivityForResult(intent, requestType);
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(pageTitle);
		adapter = new BackgroundGridAdapter(this, Integer.parseInt(backgroundType));
		gridView.setAdapter(adapter);
		requestBackgrounds();
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		adapter.setOnItemClickListener(new BackgroundItemClickListener(this));
	}
	
	@Override
	protected void findView() {
		super.findView();
		gridView = (GridView)findViewById(R.id.gridview);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		selectedUrl = intent.getStringExtra("selectedUrl");
		isChooseImage = intent.getBooleanExtra("isChooseImage", false);
		pageTitle = intent.getStringExtra("title");
		// A missing type defaults to 1, stored as "1".
		backgroundType = String.valueOf(intent.getIntExtra("type", 1));
	}

	protected void onBackgroundChosen(SysBackgroundItem item, int index) {
		// Outside choose mode a tap does nothing here; otherwise the result code is 0 with the
		// item's url in the "url" extra, and the screen closes.
		if (isChooseImage) {
			Intent data = new Intent();
			data.putExtra("url", item.getUrl());
			setResult(0, data);
			finish();
		}
	}
	
	private void requestBackgrounds() {
		LoadingHint.showHint(getContext());
		// The shared params map is cleared so each request carries only the keys set below.
		params.clear();
		params.put("type", backgroundType);
		// Type 1 picks imageType 1 or 2 from the device check in DisplayUtils; every other type
		// uses imageType 1.
		if ("1".equals(backgroundType)) {
			if (DisplayUtils.isMeizu()) {
				params.put("imageType", "1");
			} else {
				params.put("imageType", "2");
			}
		} else {
			params.put("imageType", "1");
		}
		params.put("[isNeedCache]", "1");
		YoYoClient.startRequestHadId(ApiUrls.getSysBackgroundsUrl(), params, responseHandler);
	}
	
	private Map<String, String> params = new HashMap<String, String>();
	private ResponeHandler<SysBackgroundResponse> responseHandler = new BackgroundResponseHandler(this);
}
