/*
 * Shows a settings-style list of cover sources built from a string array, each row paired by index
 * with an icon from coverDrawables. The choice goes back to the caller through setResult with code
 * 0. It is either a "url" from the activity started with coverRequestCode, or a "path" to a
 * cropped image resolved by ImagePicker. Crop results are accepted both from onActivityResult and
 * from onNewIntent.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 拍照上传封面、网络图库、相册和多彩背景
 */
public class ChangeCoverActivity extends BaseSettingActivity {

	/**
	 * onActivityResult compares the request code with this value to tell a URL result apart from
	 * an image pick.
	 */
	public static int coverRequestCode = 222;
	public Uri coverUri;
	/**
	 * Indexed in parallel with chang_cover_text_array, so the array must list its entries in this
	 * order and have no more than four.
	 */
	private Integer[] coverDrawables = {R.drawable.fengmian_wangluotupian,
	  R.drawable.quanzixiangqing_xiangche,
		R.drawable.fengmian_paizhao,R.drawable.fengmian_beijing };
	public int coverType = 2;

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
		String[] covers=getContext().getResources().getStringArray(R.array.chang_cover_text_array);
		int length=covers.length;
		for (int i=0;i<length;i++) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftString=covers[i];
			item.leftResId = coverDrawables[i];
			item.rightString = "";
			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;
			settingItems.add(item);//添加setting的item
		}
	}

	protected void handleCropIntent(Intent intent) {
		String path = ImagePicker.getCroppedImagePath(
				getContext(), intent, coverUri, YoYoEnum.CutImageType.Cover);
		returnCoverPath(path);
	}

	/**
	 * Only a path naming an existing regular file is returned and closes the screen; otherwise the
	 * screen stays open.
	 */
	protected void returnCoverPath(String path) {
		if (path != null && new File(path).isFile()) {
			Intent intent = new Intent();
			intent.putExtra("path", path);
			setResult(0, intent);
			finish();
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitleText(getTitleText());
	}
	
	public String getTitleText(){
		return "";
	}

	public String getChooseTitle(){
		return "选择空间封面";
	}
	
	
	public String getCurrentCoverUrl(){
		return XmppUtils.getCurrentUser().getZoneBackgroundUrl();//空间封面
	}

	@Override
	protected void findView() {
		super.findView();
		listView.setScrollable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==coverRequestCode){
			// A null result for the cover request leaves the screen open.
			if (data != null) {
				//改变空间封面
				String url = data.getStringExtra("url");
				Intent intent = new Intent();
				intent.putExtra("url", url);
				setResult(0, intent);
				finish();
			}
		}else{
			// Any other request code is handed to ImagePicker, which resolves the cropped image
			// path.
			String path = ImagePicker.getCroppedImagePath(getContext(),
					requestCode,resultCode,data, coverUri, YoYoEnum.CutImageType.Cover);
			returnCoverPath(path);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set ahead of super.onCreate, so its views already exist during the base
		// class's onCreate.
		setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A crop result delivered as a new intent follows the same path as one delivered to
		// onActivityResult.
		handleCropIntent(intent);
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnItemClickListener(new CoverSelectListener(this));
	}
}
