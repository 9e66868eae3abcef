/*
 * Screen that lets the user pick a third-party target for a ShareBean, or, in invite mode, for an
 * invitation built on the spot. getIntentData reads the bean and the invite flag, findView and
 * bindData build the Weibo, QQ/WeChat and WeChat child lists and fill in a title and fallback
 * image, and setListener wires each list to its click listener. QQ sharing goes through
 * loginTencent, which reuses a saved token or logs in, then sends buildShareParams on a background
 * thread. Share results come back as a share_success broadcast that reports the share.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.settings.adapter.CommonSettingAdapter;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

public class ThridPartChooseActivity extends BaseActivity
{
		private ListViewWithoutScroll weiboList;
		private ListViewWithoutScroll tencentList;
	    ListViewWithoutScroll tencentChildList;
		private List<CommonSettingItem> weiboItems;
	    private List<CommonSettingItem> tencentItems;
	    private Titlebar titleBar;
	 
	    
		private final String appId = "YOUR_QQ_APP_ID";
		private final String authScope = "all";
		Tencent tencentApi;
		
		ThirdPartShareManager shareUrlHelper;
		
		Token oauthToken;
		File shareImageFile;
		ShareBean shareBean;
		
		String downloadUrl = "http://download.example";
		boolean inviteMode=false;
	    
	    /**
	     * Opens the screen with inviteFlag set and no share_bean extra; bindData then creates the
	     * bean itself.
	     */
	    public static void startInvite(Context context){
	    	Intent intent = new Intent(context, ThridPartChooseActivity.class);
	    	intent.putExtra("inviteFlag", true);
	    	context.startActivity(intent);
	    }

	    private void shareInBackground(Bundle bundle)
		{

			// QQShareRunnable gets this activity and the bundle and runs off the main thread.
			new Thread(new QQShareRunnable(this, bundle))
					.start();

		}

		
	    private void setupWeiboList(){
	    	
	    	weiboItems = new ArrayList<CommonSettingItem>();
	    	
	    	CommonSettingItem item;
	    	item = new CommonSettingItem();
			item.leftResId = R.drawable.sina;
			item.leftString = "新浪微博";
			item.rightResId = R.drawable.rukou;
			weiboItems.add(item);
			
	    	item = new CommonSettingItem();
			item.leftResId = R.drawable.tenxin;
			item.leftString = "腾讯微博";
			item.rightResId = R.drawable.rukou;
			weiboItems.add(item);
			
			// The SMS row exists only in invite mode, which is why findView gives this list a
			// group size of 3 then and 2 otherwise.
			if(inviteMode){
				item = new CommonSettingItem();
				item.leftResId = R.drawable.duanxin;
				item.leftString = "手机短信";
				item.rightResId = R.drawable.rukou;
				weiboItems.add(item);
			}
			
			weiboList.setAdapter(new CommonSettingAdapter(this, weiboItems));
			
	    }
	    
	    private void setupTencentList(){
	    	
	    	tencentItems = new ArrayList<CommonSettingItem>();
	    	
	    	CommonSettingItem item;
	    	item = new CommonSettingItem();
			item.leftResId = R.drawable.qq;
			item.leftString = "QQ";
			item.rightResId = R.drawable.rukou;
			tencentItems.add(item);
			
	    	item = new CommonSettingItem();
			item.leftResId = R.drawable.weixin;
			item.leftString = "微信";
			item.rightResId = R.drawable.rukou;
			tencentItems.add(item);
			
			tencentList.setAdapter(new CommonSettingAdapter(this, tencentItems));
			
			// The WeChat child list starts hidden.
			tencentChildList.setAdapter(new ThirdPartAdapter(this));
			tencentChildList.setVisibility(View.GONE);
			
	    }
	    
	    final void loginTencent(){	
	    	SharedPreferences sp = PreferenceManager
	    			.getDefaultSharedPreferences(this);  // 创建对象
	    	String openId = sp.getString("openid", null);  // 读取 openid 的值
	    	String token = sp.getString("access_token", null);  // 读取access_token的值
	    	long expires = sp.getLong("expires_in", 0);
	    	// expires_in is read as epoch milliseconds, and left is the remaining seconds. E.g. an
	    	// expiry one hour away gives left 3600, passed to the SDK as "3600". A missing openid
	    	// or token, or the default expiry of 0, falls through to login.
	    	long left = (expires - System.currentTimeMillis())/1000;
	    	
	    	if(openId != null && token != null && left > 0){
	    		tencentApi.setOpenId(openId);
	    		tencentApi.setAccessToken(token, ""+left);
	    		Bundle params = buildShareParams();
				shareInBackground(params);
	    	} else {
	    		tencentApi.login(this, authScope, new QQLoginListener(this));
	    	}
	    }
	    
	    /**
	     * Sets the title from string resources by share type, overwriting any earlier title;
	     * SH_NONE matches no case and keeps the current title.
	     */
	    final void setShareTitleByType(){
			 ///Share < title> content (分享标题及内容)
			// 视频分享：分享来自友友的视频
			// 话题分享：分享来自友友的话题
			// 投票分享：分享来自友友的投票
			switch (shareBean.getShareType()) {
			case SH_VD:
				
				shareBean.setTitle(getResources().getString(R.string.share_video_from_yoyo));
				break;
			case SH_PC:
		
				shareBean.setTitle(getResources().getString(R.string.share_topic_from_yoyo));
				break;
			case SH_VT:
			
				shareBean.setTitle(getResources().getString(R.string.share_vote_from_yoyo));
				break;
				
			case SH_IV:
				shareBean.setTitle(getResources().getString(R.string.invite_tentent_title));
				
			}
			
			
			
		}
	    /**
	     * Builds the QQ share bundle: request type 1, title, summary, target URL (the download
	     * page in invite mode, otherwise a jump URL built from the bean) and app name.
	     */
	    private Bundle buildShareParams(){
	    	


			
	    	Bundle bundle = new Bundle();
			// 分享类型
			bundle.putInt("req_type", 1);
			// 分享标题
			
			bundle.putString("title",shareBean.getTitle());
			// 分享消息摘要
	
			bundle.putString("summary", shareBean.getShareContent());
			// 跳转链接
			bundle.putString("targetUrl",inviteMode? downloadUrl: ThirdPartShareManager.buildShareJumpUrl(shareBean));
			// 图片：网络地址或本地路径
			String imagePath = shareBean.getVideoOrImageURL();
			
			
			
			// Paths starting with http or group are sent as a remote image through
			// MultimediaUtil.getImageUrl, and any other non-null path, such as the fallback
			// fenxiang.png file, is sent as a local image. A null path adds neither key.
			if(imagePath != null && (imagePath.startsWith("http")||imagePath.startsWith("group"))){
				bundle.putString("imageUrl", MultimediaUtil.getImageUrl(imagePath,0));
			}else if(imagePath != null){
				bundle.putString("imageLocalUrl", imagePath);
			}
			// 应用名称
			bundle.putString("appName", "友友");
			
			
			return bundle;
	    }
	    final void shareToTencent(){
	    	// Only hands the bean to ShareReporter; shareHelper is created in bindData, so this
	    	// must not run before it.
	    	shareHelper.reportShare(shareBean);
	    	
	    	
	    }

	    
	    private ShareReporter shareHelper;
	    /** A share's result (ThirdPartShareManager.notifyShareResult, WXEntryActivity): one made is told and reported. */
	    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
	    	@Override
	    	public void onReceive(Context context, Intent intent) {
	    		// The extra key is spelled sucess; a missing extra counts as failure, which shows
	    		// no toast and reports nothing.
	    		if (intent.getBooleanExtra("sucess", false)) {
	    			ToastUtil.showToast("分享成功");
	    			shareHelper.reportShare(shareBean);
	    		}
	    	}
	    };
		@Override
		protected void bindData()
		{
			super.bindData();
			titleBar.setTitle(inviteMode?"邀请好友":"分享到第三方平台");
			shareHelper = new ShareReporter();
			// Registered here and unregistered in onDestroy, so the two must stay paired.
			registerReceiver(shareResultReceiver, new IntentFilter("share_success"));
			setupWeiboList();
			setupTencentList();
			String dirPath = AppFileUtils.getStorageDir();
			shareImageFile = new File(dirPath+"/fenxiang.png");
			// The bundled share picture is written to storage only when absent, so a local path
			// exists for shares without an image.
			if(!shareImageFile.exists()){
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fenxiang);
				MultimediaUtil.saveBitmap(bitmap, dirPath, "fenxiang.png");
			}
			// When started through startInvite the intent carries no bean, so a fresh one is built
			// before the image check below reads it.
			if(inviteMode){
				shareBean = new ShareBean();
				shareBean.setTitle("友友平台");
				shareBean.setShareType(CircleShareType.SH_IV);
				
			}
			// An empty or null image falls back to the stored fenxiang.png path.
			if(TextUtils.isEmpty(shareBean.getVideoOrImageURL())){
				shareBean.setVideoOrImageURL(shareImageFile.getAbsolutePath());
			}
			
		}

		@Override
		protected void findView()
		{
			super.findView();
			titleBar = (Titlebar)findViewById(R.id.title_bar);
	        weiboList = (ListViewWithoutScroll) findViewById(R.id.weibo_list);
	        tencentList = (ListViewWithoutScroll) findViewById(R.id.tencent_list);
	        tencentChildList = (ListViewWithoutScroll) findViewById(R.id.tencent_child_list);
			Integer[] groupSize= new Integer[1];
			groupSize[0]=2;
			if(inviteMode){
				Integer[] inviteGroupSize= new Integer[1];
				inviteGroupSize[0]=3;
				weiboList.setGroupSizes(inviteGroupSize);
			}else{
				weiboList.setGroupSizes(groupSize);
			}
			tencentList.setGroupSizes(groupSize);
			tencentChildList.setGroupSizes(groupSize);
			
			
		}

		@Override
		protected void getIntentData(Intent intent)
		{
			super.getIntentData(intent);
			shareBean = (ShareBean) intent.getSerializableExtra("share_bean");
			// inviteMode defaults to false when the flag is absent.
			inviteMode = (boolean) intent.getBooleanExtra("inviteFlag", false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_thrid_part_choose_yoyo);
		}
		
		@Override
		protected void onDestroy(){
			// Clears the ThirdPartShareManager instance and unregisters the receiver before the
			// base teardown.
			ThirdPartShareManager.clearInstance();
			unregisterReceiver(shareResultReceiver);
			super.onDestroy();
		}

		@Override
		protected void setListener()
		{
			super.setListener();
			titleBar.setLeftButtonClickListener(new BackClickListener(this));
			weiboList.setOnItemClickListener(new ThirdPartClickListener(this));
			tencentList.setOnItemClickListener(new TencentClickListener(this));
			tencentChildList.setOnItemClickListener(new WeixinClickListener(this));
		}


		

	

		

}
