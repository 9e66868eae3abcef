/*
 * Shows the faces of one package as a grid of 60 dp square images loaded from each face's picture
 * url. A long press opens one shared preview bubble over the pressed cell, sized to its column,
 * and tells the touch listener 0. Lifting or cancelling the touch closes the bubble and tells the
 * listener 1. The parent can use these two calls to stop and restart scrolling while the finger is
 * down.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.facecenter.model.FaceModel;
import net.velrevo.yoyoapp.module.facecenter.ui.FacePreviewPopup;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * The faces of one package in a grid. A long press shows the face's animation in a preview bubble
 * above it until the finger lifts; meanwhile the grid is kept from scrolling.
 */
public class FaceExpressionAdapter extends BaseAdapter {

	private final Context context;
	private final List<FaceModel> faces;
	private String groupName;
	/**
	 * Optional; when it is null, long presses and releases still work but nobody is told.
	 */
	private FaceListItemListener touchInterceptListener;
	/**
	 * Created lazily on the first long press and then reused for every later face.
	 */
	private FacePreviewPopup preview;

	public FaceExpressionAdapter(Context context, List<FaceModel> faces, String groupName) {
		this.context = context;
		this.faces = faces;
		this.groupName = groupName;
	}

	/** The folder (package) the faces' animations are kept in. */
	public void setFaceDirName(String dirName) {
		groupName = dirName;
	}

	public void setTouchInterceptListener(FaceListItemListener listener) {
		touchInterceptListener = listener;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Only an ImageView is reused; any other recycled view is replaced by a new ImageView.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = DisplayUtils.dpToPx(60.0F);
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final FaceModel face = faces.get(position);
		MultimediaUtil.loadImage(face.faceUrl, view, R.drawable.quanziyonghu_xiao);
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The column is the position modulo the grid's column count, falling back to 4
				// when the parent is not a GridView. Math.max keeps a zero or negative count from
				// being used as the divisor. For example, position 9 in a 4-column grid gives
				// column 1.
				int columns = parent instanceof GridView ? Math.max(1, ((GridView) parent).getNumColumns()) : 4;
				int column = position % columns;
				if (preview == null) {
					// The first pressed face's gif seeds the popup; showFace below switches it to
					// the face actually pressed.
					preview = new FacePreviewPopup(context, face.gifUrl);
				}
				preview.showFace(column, face.gifUrl, groupName, face.name);
				preview.showAtAnchor(v, column);
				if (touchInterceptListener != null) {
					// Returning true from the long click consumes it, so no plain click follows.
					touchInterceptListener.onTouchIntercept(0);
				}
				return true;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Only a showing preview is closed, so ordinary taps and drags send no state 1.
				if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && preview != null
						&& preview.isShowing()) {
					preview.dismiss();
					if (touchInterceptListener != null) {
						touchInterceptListener.onTouchIntercept(1);
					}
				}
				// Returns false so the view's own long-press detection and the grid still receive
				// every event.
				return false;
			}
		});
		return view;
	}
}
