/*
 * Fills a grid of interest circles. Each getView call inflates a fresh cell layout and binds it
 * through a GridViewHolder. The constructor works out a single cell size from the screen and
 * applies it to every cell. Types 1, 2, 5 and 6 show a local drawable over a background taken from
 * the model. Other types load the poster from a URL or fall back to a placeholder. Each cell's
 * container opens its category through CategoryClickListener.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModel;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * 兴趣圈子适配器
 * 
 * 
 */
public class MyInterestingCircleAdapter extends BaseListAdapter<MyInterestingCircleModel> {

	// 兴趣圈子海报单元
	private int unit = 0;

	private int itemWidth = 0, itemHeight = 0;

	public MyInterestingCircleAdapter(Context context, List<?> list) {
		super(context, list);

		// The context is cast to Activity to read the status bar height, so any other Context type
		// throws ClassCastException. For example, with a_10 = 10px, a 1920px long side and a 60px
		// status bar, the height is (1920 - 200 - 120 - 60) / 4 = 385.
		unit = (int) context.getResources().getDimension(R.dimen.a_10);
		itemHeight = (DisplayUtils.getScreenLongSide() - unit * 20 - unit * 12 - DisplayUtils
				.getStatusBarHeight((Activity) context)) / 4;
		// Each cell is half the screen's short side wide; for example, 1080 gives 540.
		itemWidth = DisplayUtils.getScreenShortSide() / 2;
	}

	private void bindView(GridViewHolder holder, int position) {
		MyInterestingCircleModel model = list.get(position);
		int type = model.type;

		{
			// 更新外层标记尺寸
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container
					.getLayoutParams();
			// The size is reapplied on every bind, so every cell has the same dimensions whatever
			// the inflated layout declares.
			layoutParams.height = itemHeight;
			layoutParams.width = itemWidth;
			holder.container.setLayoutParams(layoutParams);
		}

		switch (type) {
		case 1:
		case 2:
		case 5:
		case 6: {
			holder.container.setBackgroundResource(model.bgResId);
			holder.poster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// For these types posterUrl holds a resource id written as digits; Integer.valueOf
			// throws on any other text.
			holder.poster.setImageResource(Integer.valueOf(model.posterUrl));
		}
			break;
		default: {
			// A null or empty posterUrl shows the placeholder, cropped, with no network load.
			if (TextUtils.isEmpty(model.posterUrl)) {
				holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.poster.setImageResource(R.drawable.quanziyonghu_xiao9);
			} else {
				// FIT_XY stays in place while the image loads; PosterLoadingListener switches to
				// CENTER_CROP when the image arrives and keeps FIT_XY if the load fails.
				holder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
				MultimediaUtil.loadImage(model.posterUrl, holder.poster,
						R.drawable.quanziyonghu_xiao9, new PosterLoadingListener(this, holder));
			}
		}
			break;

		}

		holder.nameView.setText(model.name);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No convertView reuse: every call inflates new views, so the holder and its tag are
		// always fresh.
		GridViewHolder holder = new GridViewHolder(this);
		// 子自定义item view为相对布局
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_circle_myinterestcircle_gridview_yoyo, null);

		holder.container = (RelativeLayout) v.findViewById(R.id.view);
		holder.poster = (ImageView) v.findViewById(R.id.imageview);
		holder.nameView = (TextView) v.findViewById(R.id.name_textview);

		v.setTag(holder);

		// 绑定数据
		bindView(holder, position);

		// 点击事件
		holder.container.setOnClickListener(new CategoryClickListener(this,
				position, 13));

		return v;
	}

}
