package net.velrevo.yoyoapp.module.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.ui.CutImageFrame;
import net.velrevo.yoyoapp.ui.MultiTouchImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.CutImageType;

/**
 * Crop screen: the image is panned and zoomed under the CutImageFrame of the given cut type, and
 * the part inside the frame is saved as a JPEG. The saved path goes back under getResultPathKey()
 * with request code 300, as a result, or by a new intent to the return class when one is given.
 */
public class CutImageActivity extends BaseActivity implements View.OnClickListener {
	private static final String PATH_KEY = "cut_image_source";
	private static final String TYPE_KEY = "cut_image_type";

	MultiTouchImageView imageView;
	boolean bitmapLoaded;
	private CutImageFrame cutFrame;
	private Class<?> returnClass;

	public static void start(Context context, Class<?> clazz, String imagePath, CutImageType type) {
		Intent intent = new Intent(context, CutImageActivity.class);
		intent.putExtra(PATH_KEY, imagePath);
		intent.putExtra(TYPE_KEY, type);
		intent.putExtra(ImagePicker.cancelClassKey, clazz);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 300);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static String getResultPathKey() {
		return "cut_image_path";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_image_yoyo);
		imageView = (MultiTouchImageView) findViewById(R.id.cut_image_view);
		cutFrame = (CutImageFrame) findViewById(R.id.cut_image_frame);
		findViewById(R.id.cut_image_cancel).setOnClickListener(this);
		findViewById(R.id.cut_image_ok).setOnClickListener(this);
		Intent intent = getIntent();
		returnClass = (Class<?>) intent.getSerializableExtra(ImagePicker.cancelClassKey);
		CutImageType type = (CutImageType) intent.getSerializableExtra(TYPE_KEY);
		if (type != null) {
			cutFrame.setCutType(type);
		}
		imageView.setCutFrame(cutFrame);
		String path = intent.getStringExtra(PATH_KEY);
		if (path == null) {
			finish();
			return;
		}
		LoadingHint.showHint(this);
		if (path.startsWith("http")) {
			ImageLoader.getInstance().loadImage(path, new CutImageLoadingListener(this));
		} else {
			int size = DisplayUtils.getScreenShortSide();
			new BitmapLoadThread(this, path, size).start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cut_image_ok) {
			String path = saveCrop();
			if (path == null) {
				return;
			}
			Intent data = new Intent();
			data.putExtra(getResultPathKey(), path);
			data.putExtra(ImagePicker.requestCodeKey, 300);
			if (returnClass != null) {
				data.setClass(this, returnClass);
				data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(data);
			} else {
				setResult(RESULT_OK, data);
			}
		}
		finish();
	}

	/**
	 * Draws the image view into a bitmap the size of the crop rect and writes it to the cache
	 * directory. Returns null while no image is loaded or when writing fails.
	 */
	private String saveCrop() {
		Rect rect = cutFrame.getCropRect();
		if (!bitmapLoaded || rect == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.translate(-rect.left, -rect.top);
		imageView.draw(canvas);
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		File file = new File(dir, "cut_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			return file.getAbsolutePath();
		} catch (IOException e) {
			ToastUtil.showToast("图片保存失败");
			return null;
		} finally {
			out.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
