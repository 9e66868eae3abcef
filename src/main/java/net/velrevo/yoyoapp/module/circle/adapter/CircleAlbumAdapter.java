package net.velrevo.yoyoapp.module.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleAlbumModel;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;

/**
 * Square cells of a circle's album, four to a row; a video shows a play mark. When the album is
 * managed (manageType not 0) or opened in select mode, each cell has a tick that reports a tap
 * on the cell to the manage-click listener.
 */
public class CircleAlbumAdapter extends BaseListAdapter<CircleAlbumModel> {
	private static final int COLUMNS = 4;
	private final boolean selectMode;
	private final int manageType;
	private final int imageSize;

	public CircleAlbumAdapter(Context context, List<?> albums, boolean selectMode, int manageType) {
		super(context, albums);
		this.selectMode = selectMode;
		this.manageType = manageType;
		this.imageSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(10.0F) * (COLUMNS + 1)) / COLUMNS;
	}

	/** Side of a cell in px. */
	public int getImageSize() {
		return imageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_album_yoyo, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
		}
		CircleAlbumModel model = list.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
		String url = model.url == null ? "" : model.url.split("#")[0];
		MultimediaUtil.loadImage(StringUtils.getSizedImageUrl(StringUtils.formatImageUrl(url), false, imageSize, imageSize),
				imageView, R.drawable.fenleiloading);
		boolean isVideo = model.playUrl != null && model.playUrl.length() > 0;
		convertView.findViewById(R.id.video_imageview).setVisibility(isVideo ? View.VISIBLE : View.GONE);
		ImageView selectView = (ImageView) convertView.findViewById(R.id.select_imageview);
		if (selectMode || manageType != 0) {
			selectView.setVisibility(View.VISIBLE);
			selectView.setImageResource(model.isSelected == 0 ? R.drawable.xiangche_weixuanzhe : R.drawable.xiangche_yixuanzhe);
			selectView.setOnClickListener(new CategoryClickListener(this, position, 0, convertView));
		} else {
			selectView.setVisibility(View.GONE);
			selectView.setOnClickListener(null);
		}
		return convertView;
	}
}
