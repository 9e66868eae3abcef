/*
 * Base screen that encodes qrContent as a QR bitmap, draws it over one of seven background
 * drawables, and offers a menu to change the style or save the image. bindData loads the stored
 * style index before calling the onViewsBound and onQrLoaded hooks, so subclasses see the right
 * style. onStyleChanged is an empty hook left for subclasses. Generating a code also starts a save
 * thread, and the bitmap is recycled in onDestroy.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.zxing.QrCodeEncoder;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 基本的QrCode类
 */
public class BaseQuickMarkerActivity extends TitleBarActivity implements View.OnClickListener {
	
	protected Bitmap qrBitmap;

	protected PostRoundedImageView portraitView;
	protected TextView nameTextView;
	protected TextView secondTextView;
	protected ImageView qrImageView;
	protected ChoiceDialog2 styleDialog;
	protected String qrContent;
	private View qrLayout;
	
	/**
	 * 二维码的背景样式
	 */
	protected Integer[] styleDrawables={R.drawable.qr0_2x,R.drawable.qr1_2x,R.drawable.qr2_2x,R.drawable.qr3_2x,R.drawable.qr4_2x,R.drawable.qr5_2x,R.drawable.qr6_2x};
	
	/**
	 * Index into styleDrawables, valid from 0 to 6.
	 */
	protected int selectedStyle=0;

	/**
	 * Built lazily once. Its items come from getStyleOptions so subclasses can change the menu,
	 * and clicks go to MenuClickListener.
	 */
	private void showStyleDialog() {//弹出二维码操作选项的对话框
		if(styleDialog==null){
			styleDialog = new ChoiceDialog2(getContext());
			styleDialog.setItems(getStyleOptions());
			styleDialog.setOnItemClickListener(new MenuClickListener(this));
		}
		styleDialog.show();
	}
	
	/**
	 * A missing preference means style 0. Integer.parseInt throws NumberFormatException on a
	 * non-numeric stored value.
	 */
	public void loadSelectedStyle(){
		String ids=AppPrefs.getUserString("qr_bgNum");
		if(ids==null){
			selectedStyle=0;
		}else{
			selectedStyle=Integer.parseInt(ids);
		}
	}

	/**
	 * The bitmap side is two-thirds of the screen's short side, so a 1080-pixel short side gives a
	 * 720x720 code. Any failure, including a style index outside the drawable array, is caught and
	 * shown as a toast.
	 */
	protected void generateQrCode(String format,int size,String content){
		try {
			int shortSide=DisplayUtils.getScreenShortSide()*2/3;
			qrBitmap = QrCodeEncoder.encodeQRCode(content, shortSide, shortSide);
			qrImageView.setImageBitmap(qrBitmap);
			qrImageView.setBackgroundResource(styleDrawables[selectedStyle]);
			new QrCodeSaveThread(this).start();
		} catch (Throwable e) {
			e.printStackTrace();
			ToastUtil.showToast("生成二维码失败");
		}
	}
	
	protected void onViewsBound(){
		
	}

	@Override
	protected void bindData() {
		super.bindData();
		loadSelectedStyle();
		setTitle("");
		setRightImage(R.drawable.titlebar_btn_filter_selector_xml);
		onViewsBound();
		onQrLoaded();
	}
	
	protected void onQrLoaded(){
		
	}
	
	protected String[] getStyleOptions(){
		return new String[]{getString(R.string.change_other_quickmack),getString(R.string.save_quickmack)};
	}
	
	protected void onStyleChanged(){
		
	}

	/**
	 * Saves a rendering of the whole qrLayout, including background, portrait and names, into the
	 * QR directory under the name qrContent. It then broadcasts a media scan so the file can be
	 * found by other apps. External storage must be mounted.
	 */
	protected void saveQrCodeToSdCard() {
		if(!AppFileUtils.isExternalStorageMounted()){
			ToastUtil.showToast("你的SD卡不可用，不可以保存二维码哦");
			return;
		}
		try {
			qrLayout.buildDrawingCache();
			qrLayout.setDrawingCacheEnabled(true);
			qrLayout.buildDrawingCache();
			MultimediaUtil.saveBitmap(qrLayout.getDrawingCache(),
					AppFileUtils.getQrCodeDir(),qrContent);
	
			File file = new File(AppFileUtils.getQrCodeDir(),qrContent);
			// The file is checked after saving to decide which toast to show.
			if (file != null&&file.exists()) {
				ToastUtil.showToast("二维码已保存到"+AppFileUtils.getQrCodeDir());
				getContext().sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + file.getAbsolutePath())));
			} else {
				ToastUtil.showToast("");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void findView() {
		super.findView();
		qrLayout=findViewById(R.id.my_quickmack_layout_layout);
		findViewById(R.id.my_quickmack_layout).setOnClickListener(this);
		portraitView = (PostRoundedImageView) findViewById(R.id.my_quickmack_portrait);
		portraitView.setCornerRadius(10.0F);
		nameTextView = (TextView) findViewById(R.id.my_quickmack_name);
		secondTextView=(TextView) findViewById(R.id.second_textview);
		qrImageView = (ImageView) findViewById(R.id.my_quickmack_quickmack);
	}

	@Override
	protected void handleRightButtonClicked() {
		super.handleRightButtonClicked();
		showStyleDialog();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		case R.id.my_quickmack_layout:
			showStyleDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles only a bitmap that exists and is not already recycled.
		if(qrBitmap!=null&&!qrBitmap.isRecycled()){
			qrBitmap.recycle();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

}
