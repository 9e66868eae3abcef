/*
 * Shows a title and optional content as a centered, long-duration custom toast rather than a real
 * dialog; the activity is used only for its layout inflater, and the toast is built on the
 * application context.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;

/**
 * 消息弹窗
 */
public class MessageDialog {
	private String title;
	private String content;

	/**
	 * <p>
	 * How to use: new MessageDialog(title, content).show(activity);
	 *
	 * @param title title
	 * @param content  content
	 */
	public MessageDialog(String title, String content) {
		this.title = title;
		this.content = content;
	}

	/**
	 * 调用
	 */
	public void show(Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.black_toast, null);

		TextView tv = (TextView) view.findViewById(R.id.tip_title);
		tv.setText(title);
		TextView tvSub = (TextView) view.findViewById(R.id.tip_content);
		if(TextUtils.isEmpty(content)){
			// Empty or null content hides the second line so only the title shows.
			tvSub.setVisibility(View.GONE);
		}
		tvSub.setText(content);

		Toast toast = new Toast(YoYoApplication.getInstance());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}
}
