/*
 * Binds image items to square grid cells sized for four columns. getView inflates a cell once and
 * keeps its views in a GridViewHolder tag. bindItem then fills the cell for the current position:
 * selection box visibility and icon, the video marker, and the thumbnail load. The constructor
 * needs an Activity context because it reads the window's display metrics.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CategoryClickListener;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ScaleImageView;

public class ImageGridAdapter extends BaseListAdapter<AttachImageItem> {

	/**
	 * With 0 the selection box is always hidden; any other value shows it unless showSelectBox is
	 * false.
	 */
	private int selectMode = 1;// 0 禁用选中 1 显示选中
	private int selectedIcon = R.drawable.xiangche_yixuanzhe;
	private int unselectedIcon = R.drawable.xiangche_weixuanzhe;
	private int itemSize;

	private BitmapFactory.Options thumbOptions;
	
	private boolean showSelectBox = true;

	public ImageGridAdapter(Context context, List<?> list, boolean showSelectBox) {
		super(context, (List<AttachImageItem>) list);
		final DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Four columns share the width with five gaps of a_20. For example, if the screen is 1080
		// px wide and a_20 is 20 px, each cell is (1080 - 100) / 4 = 245 px.
		int itemWidth = (int) ((dm.widthPixels - context.getResources().getDimension(R.dimen.a_20) * 5) / 4.0f);
		itemSize = itemWidth;

		unselectedIcon = R.drawable.xiangche_weixuanzhe;
		selectedIcon = R.drawable.xiangche_yixuanzhe;

		thumbOptions = new BitmapFactory.Options();
		thumbOptions.outHeight = itemSize;
		thumbOptions.outWidth = itemSize;
		thumbOptions.inSampleSize = 10;
		
		this.showSelectBox = showSelectBox;
	}

	private void bindItem(GridViewHolder holder, int position) {
		final AttachImageItem item = list.get(position);
		if (selectMode == 0) {
			holder.selectView.setVisibility(View.GONE);
		} else {
			if(showSelectBox) {
				holder.selectView.setVisibility(View.VISIBLE);
			}else {
				holder.selectView.setVisibility(View.GONE);
			}
		}

		// Only category 2 items show the video marker; every other category hides it.
		if (item.category == 2) {
			holder.videoView.setVisibility(View.VISIBLE);
		} else {
			holder.videoView.setVisibility(View.GONE);
		}

		// Any nonzero isSelected counts as selected and gets the selected icon.
		if (item.isSelected == 0) {
			holder.selectView.setImageResource(unselectedIcon);
		} else {
			holder.selectView.setImageResource(selectedIcon);
		}

		// The cell size is passed as both target width and height, matching the square layout
		// params that getView gives each cell.
		LoadImage.loadImage(item.getThumUrlWidthSize(), item.getOriginUrlWidthSize(), holder.thumb, itemSize, itemSize, R.drawable.quanziyonghu_xiao,
				this, null);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GridViewHolder holder;
		if (view == null) {
			holder = new GridViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_local_image_gridview_yoyo, null);
			holder.thumb = (ScaleImageView) view.findViewById(R.id.imageview);
			holder.thumb.setScaleType(ImageView.ScaleType.CENTER);
			holder.thumb.setSize(itemSize, itemSize);
			holder.thumb.setCornerRadiusFromResource(0);
			holder.selectView = (ImageView) view.findViewById(R.id.select_imageview);
			holder.videoView = (ImageView) view.findViewById(R.id.video_imageview);
			view.setTag(holder);
			view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		} else {
			holder = (GridViewHolder) view.getTag();
		}
		// The click listener is replaced on every bind, not only on inflate, because a reused cell
		// may now show a different position.
		holder.selectView.setOnClickListener(new CategoryClickListener(this, position, 13, view));
		bindItem(holder, position);

		return view;
	}

}
