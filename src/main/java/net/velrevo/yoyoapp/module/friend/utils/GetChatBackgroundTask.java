/*
 * Loads a per-contact chat background into a window: the constructor sets the default drawable at
 * once and keeps only the part of the user name before "@"; doInBackground reads the saved
 * background URL for that name from the chat settings database, and onPostExecute starts an image
 * load sized to the screen minus the status bar, whose listener replaces the background when a
 * bitmap arrives. With no saved URL, or a null window, the default stays.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.os.AsyncTask;
import android.view.Window;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;

public class GetChatBackgroundTask extends AsyncTask<Integer, Integer, String>{
	ImageSize imageSize;
	ImageLoadingListener imageLoadingListener;
	private String oppName;
	Window bgView;
	/**
	 * Default drawable resource, chosen once when the class loads by the device check in
	 * DisplayUtils.
	 */
	public static int defaultColor = DisplayUtils.isMeizu() ? R.drawable.bg_chat_meizu : R.drawable.bg_chat;
	
	public GetChatBackgroundTask(String remoteUserName, Window bgView) {
		this.imageSize = new ImageSize(DisplayUtils.getScreenShortSide(), DisplayUtils.getScreenLongSide() - DisplayUtils.getStatusBarHeight(null));
		this.imageLoadingListener = new ChatBackgroundLoadingListener(this);
		this.bgView = bgView;
		this.oppName = remoteUserName;
		
		try {
			bgView.setBackgroundDrawableResource(defaultColor);
		} catch (Throwable e) {}
		
		if (remoteUserName != null && remoteUserName.contains("@"))
			oppName = StringUtils.cut(remoteUserName, "@", true);
	}
	
	private String getBackgroundUrl() 
	{
		return ChatSettingsDb.queryChatBackground(oppName);
	}
	
	private void setBackground(String url) 
	{
		if (url != null)
			MultimediaUtil.loadImage(url, imageSize, imageLoadingListener);
	}

	@Override
	protected String doInBackground(Integer... params) {
		return bgView == null ? null : getBackgroundUrl();
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null)
			setBackground(result);
	}
}
