/*
 * Two share checkboxes inflated from a layout, one bound to third-party code 1 and one to code 2,
 * whose state the owner reads as one code through getThirdShareType. Tapping a box for which
 * TokenSqilte.queryOne finds nothing under the current user starts shareToThirdPart for that code
 * and unchecks the box. A later userToken broadcast, caught by the UserTokenReceiver registered in
 * init, checks it through updateCheckBox. Because construction registers the receiver, the owner
 * must call unRegisterReceiver when it is done with the view.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.TokenSqilte;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

public class AddShareView extends LinearLayout implements View.OnClickListener {
	private CheckBox sinaCheckBox;
	private CheckBox tencentCheckBox;
	private Context context;
	private ThirdPartShareManager weiBoUtils;
	private BroadcastReceiver receiver = new UserTokenReceiver(this);

	public AddShareView(Context context) {
		super(context);
		init(context);
	}

	public AddShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_topicpost_send_shareview_yoyo, null);
		this.addView(view);
		sinaCheckBox = (CheckBox) view.findViewById(R.id.sina_checkbox);
		tencentCheckBox = (CheckBox) view.findViewById(R.id.tencent_checkbox);
		setClickListener();
	}

	private void setClickListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("userToken");
		context.registerReceiver(receiver, filter);
		sinaCheckBox.setOnClickListener(this);
		tencentCheckBox.setOnClickListener(this);
	}

	private String huodongId;

	public String getHuodongId() {
		return huodongId;
	}

	private int shareType;

	public int getShareType() {
		return shareType;
	}

	/**
	 * Both boxes checked gives 3 before either single test runs; otherwise 1 for the code-1 box
	 * alone, 2 for the code-2 box alone, and 0 when neither is checked.
	 */
	public int getThirdShareType() {
		if (isShareBoth()) {
			return 3;
		} else if (sinaCheckBox.isChecked()) {
			return 1;
		} else if (tencentCheckBox.isChecked()) {
			return 2;
		} else {// 不转发到第三方
			return 0;
		}
	}

	public boolean isChanged() {
		return false;
	}

	public boolean isShare() {
		return sinaCheckBox.isChecked() || tencentCheckBox.isChecked();
	}

	public boolean isShareBoth() {
		return sinaCheckBox.isChecked() && tencentCheckBox.isChecked();

	}

	@Override
	public void onClick(View view) {
		weiBoUtils = ThirdPartShareManager.getInstance(context);
		switch (view.getId()) {
		case R.id.sina_checkbox:
			// With no record the box is left unchecked: the tap only starts the flow, and the
			// check arrives later from updateCheckBox.
			if (TokenSqilte.queryOne(XmppUtils.getCurrentUserName(), 1) == null) {
				weiBoUtils.shareToThirdPart(1, true);
				((CheckBox) view).setChecked(false);
			}
			break;
		case R.id.tencent_checkbox:
			if (TokenSqilte.queryOne(XmppUtils.getCurrentUserName(), 2) == null) {
				weiBoUtils.shareToThirdPart(2, true);
				((CheckBox) view).setChecked(false);
			}
			break;
		}
	}

	public void setHuodongId(String huodongId) {
		this.huodongId = huodongId;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void unRegisterReceiver() {
		if (context != null)
			context.unregisterReceiver(receiver);
	}

	/**
	 * Codes other than 1 and 2, including the receiver's default 0, change nothing; this method
	 * only checks a box and never unchecks one.
	 */
	public void updateCheckBox(int thirdPartCode) {
		if (thirdPartCode == 1) {
			sinaCheckBox.setChecked(true);
		} else if (thirdPartCode == 2) {
			tencentCheckBox.setChecked(true);
		}
	}

}
