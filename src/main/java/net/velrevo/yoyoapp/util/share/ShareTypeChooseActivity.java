/*
 * Settings-style list screen that offers where to share a ShareBean: an optional
 * forward-to-friends item followed by one item per entry of the share-title string array. The bean
 * arrives through launch as the share_bean extra, getIntentData decides from its typeCode whether
 * the forward item appears, loadSettingItems builds the rows, and ShareTypeClickListener receives
 * the taps. The start methods open the next screen, passing either the bean's content or the bean
 * itself.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.send.activity.Send_LocalShareActivity;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.activity.ShareToCircleActivity;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;

public class ShareTypeChooseActivity  extends BaseSettingActivity
{

	
	/**
	 * Icons are matched by index to R.array.array_share_title, so that array must not have more
	 * than three entries or loadSettingItems reads past the end of this one.
	 */
	private int[] iconResIds = { R.drawable.sirenquan, R.drawable.gongzongquan,
			R.drawable.di3fang
			};
	private String[] titles;
	ShareBean shareBean;
	boolean showForwardItem = true;
	
	public static void launch(Context context, ShareBean shareBean){
		
		shareBean.setVideoOrImageURL(shareBean.getVideoOrImageURL());
		Intent intent = new Intent(context, ShareTypeChooseActivity.class);
		intent.putExtra("share_bean", shareBean);
		context.startActivity(intent);
	}

	@Override	
	protected void loadSettingItems()
	{
		super.loadSettingItems();
		
		titles = getResources().getStringArray(R.array.array_share_title);
		if(showForwardItem){
			// The forward item goes first, so the title rows sit at positions 1 to 3 when it is
			// shown and 0 to 2 when it is not.
			settingItems.add(createForwardItem());
		}
		for (int i = 0; i < titles.length; i++)
		{
			CommonSettingItem item = new CommonSettingItem();
			item.leftResId = iconResIds[i];
			item.leftString = titles[i];

			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;

			settingItems.add(item);

		}

	}
	private CommonSettingItem createForwardItem(){
		CommonSettingItem forwardItem = new CommonSettingItem();
		forwardItem.leftResId = R.drawable.haoyouquan_fenxiang;

		forwardItem.leftString = "转发到好友圈";

		forwardItem.rightResId = R.drawable.rukou;
		forwardItem.isSelected = 0;
	
		return forwardItem;
	}
	
	@Override
	protected void initHeaderIds()
	{
		
		super.initHeaderIds();
			
			headerIds = new Integer[1];
			// One header group whose size is the number of items already in settingItems, e.g. 4
			// with the forward item and three titles.
			headerIds[0] = settingItems.size();
		
	}
	
	@Override
	protected void getIntentData(Intent intent)
	{
		super.getIntentData(intent);
		
		shareBean = (ShareBean) intent.getSerializableExtra("share_bean");
		// Both module codes fall through to hiding the forward item; any other code leaves it
		// shown.
		switch(shareBean.getTypeCode()){
		case SSTM_SaveSetBean.MODULE_SHARINGS_PUSH:
		case SSTM_SaveSetBean.MODULE_SHARINGS_COMMENT:
			showForwardItem = false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_setting_common_listview_yoyo);
		super.onCreate(savedInstanceState);
		setTitle("分享");
		
	}
	
	@Override	
	protected void setListener()
	{
		super.setListener();
		listView.setOnItemClickListener(new ShareTypeClickListener(this));
	}
	@Override
	protected void onDestroy(){
		
		super.onDestroy();
		
	}
	void startLocalShare(ShareBean bean){
		
		// Forwarding sends an empty parent id and module 31, while startShareToCircle sends the
		// topic id, module 11 and the circle id.
		Intent intent = new Intent(ShareTypeChooseActivity.this, Send_LocalShareActivity.class);
		intent.putExtra("content", bean.getContent());
		intent.putExtra("type", "sav");
		intent.putExtra("parent_id", "");
		intent.putExtra("title", "转发到好友圈");
		intent.putExtra("module", 31);
		ShareTypeChooseActivity.this.startActivity(intent);
		

		
	}
	void startShareToCircle(ShareBean bean, int supportSh){
		
		Intent intent = new Intent(ShareTypeChooseActivity.this, ShareToCircleActivity.class);
		intent.putExtra(CircleConstants.EXTRA_SUPPORT_SH, supportSh);
		intent.putExtra("content", bean.getContent());
		intent.putExtra("type", "sav");
		intent.putExtra("parent_id", bean.getTopicId());
		intent.putExtra("module", 11);
		intent.putExtra("circleId", bean.getCircleId());
		ShareTypeChooseActivity.this.startActivity(intent);
		

	}
	
	void startThridPartChoose(ShareBean bean){
		
		Intent intent = new Intent(ShareTypeChooseActivity.this,
				ThridPartChooseActivity.class);
		intent.putExtra("share_bean", bean);
		ShareTypeChooseActivity.this.startActivity(intent);
	}




}
