/*
 * Lists the user's own face packages in one list with a group row inside it. The downloaded faces
 * come first, and they can be dragged into a new order or, in edit mode, marked for deletion. The
 * group row follows at position downloadedCount, then the owned faces that are not downloaded. Row
 * positions are converted to faceList indices by skipping the group row. A download that finishes
 * moves its face into the downloaded block and grows downloadedCount.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.facecenter.model.MyFaceViewHolder;
import net.velrevo.yoyoapp.module.facecenter.model.ViewHolder;
import net.velrevo.yoyoapp.util.YoYoEnum.FaceStatus;

/**
 * The user's faces: first the downloaded ones (which can be reordered by dragging and, in edit
 * mode, selected for deletion), then a "未下载" group row at downloadedCount (the row that does
 * not move), then the faces owned but not downloaded.
 */
public class MyFaceListAdapter extends FaceListAdapter implements DragSortListView.DropListener {

	OperateTypeListener operateTypeListener;
	ItemActionListener itemActionListener;
	List<FaceItemModel> selectedList;
	private List<FaceItemModel> allFaces;
	/**
	 * The number of leading faceList entries that are downloaded; it is also the row position of
	 * the group row.
	 */
	private int downloadedCount;
	/**
	 * 1 is edit mode, with selection marks shown; 0 is normal mode.
	 */
	private int editMode;
	private int selectedPosition = -1;

	public MyFaceListAdapter(Context context, int downloadedCount, List<FaceItemModel> faces) {
		super(context, faces);
		this.downloadedCount = downloadedCount;
	}

	public void setOperateTypeListener(OperateTypeListener listener) {
		operateTypeListener = listener;
	}

	public void setItemActionListener(ItemActionListener listener) {
		itemActionListener = listener;
	}

	public void setAllFaces(List<FaceItemModel> faces) {
		allFaces = faces;
		notifyDataSetChanged();
	}

	public void setDownloadedCount(int count) {
		downloadedCount = count;
		notifyDataSetChanged();
	}

	public int getDownloadedCount() {
		return downloadedCount;
	}

	/** The group row between downloaded and not downloaded faces. */
	public int getFreezePosition() {
		return downloadedCount;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Kept equal to the inherited currentPosition, so the last opened row is tracked too.
		currentPosition = position;
	}

	public void enterEditMode() {
		setEditMode(1);
	}

	/** Mode 1 shows the selection marks on downloaded faces; leaving it clears the selection. */
	public void setEditMode(int mode) {
		editMode = mode;
		// Leaving edit mode resets every face to operateType 1 (not marked) and drops the
		// selection list.
		if (mode == 0) {
			for (FaceItemModel face : faceList) {
				face.operateType = 1;
			}
			selectedList = null;
		}
		notifyDataSetChanged();
	}

	/** The downloaded faces marked for deletion (operateType 2). */
	public List<FaceItemModel> getSelectedFaces() {
		List<FaceItemModel> selected = new ArrayList<FaceItemModel>();
		// Only the downloaded block is scanned; the size check covers a count larger than the
		// list.
		for (int i = 0; i < downloadedCount && i < faceList.size(); i++) {
			if (faceList.get(i).operateType == 2) {
				selected.add(faceList.get(i));
			}
		}
		return selected;
	}

	/** Moves a downloaded face; the new order is saved. */
	@Override
	public void drop(int from, int to) {
		// Moves that touch the group row or the not-downloaded faces are ignored. Above the group
		// row, list positions equal faceList indices. For example, drop(0, 2) moves the first face
		// to index 2.
		if (from == to || from >= downloadedCount || to >= downloadedCount) {
			return;
		}
		FaceItemModel face = faceList.remove(from);
		faceList.add(to, face);
		notifyDataSetChanged();
		// The reordered list is saved on a background thread.
		new FaceUpdateThread(this).start();
		if (itemActionListener != null) {
			itemActionListener.onItemOperateChanged(face.operateType, to);
		}
	}

	@Override
	int rowOf(int index) {
		// Faces at or after downloadedCount sit one row lower because of the group row. For
		// example, with 3 downloaded faces, index 3 maps to row 4.
		return index < downloadedCount ? index : index + 1;
	}

	@Override
	void onDownloadEvent(FaceItemModel face, android.content.Intent intent) {
		super.onDownloadEvent(face, intent);
		if (intent.getIntExtra("type", -1) == 1) {
			// A face just downloaded joins the end of the downloaded block.
			int index = faceList.indexOf(face);
			// The face is moved to index downloadedCount, the end of the downloaded block, and the
			// count grows.
			if (index >= downloadedCount) {
				faceList.remove(index);
				faceList.add(downloadedCount, face);
				downloadedCount++;
				notifyDataSetChanged();
				if (itemActionListener != null) {
					itemActionListener.onItemSelected(downloadedCount);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// The group row is counted only when some faces are not downloaded. For example, 5 faces
		// with 3 downloaded give 6 rows; with all 5 downloaded there are 5 rows and no group row.
		return faceList.size() > downloadedCount ? faceList.size() + 1 : faceList.size();
	}

	@Override
	public Object getItem(int position) {
		// The group row has no item; rows after it map back one index.
		return position == downloadedCount ? null : faceList.get(position < downloadedCount ? position : position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The group row has its own view type, so it is never recycled into a face row or the
		// reverse.
		return position == downloadedCount ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == downloadedCount) {
			GroupItemView group = convertView instanceof GroupItemView ? (GroupItemView) convertView
					: new GroupItemView(context);
			// The header counts the faces that are not downloaded.
			group.setCatalog(faceList.size() - downloadedCount, "未下载");
			return group;
		}
		int index = position < downloadedCount ? position : position - 1;
		MyFaceViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof MyFaceViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_facecenter_face_yoyo, parent, false);
			holder = new MyFaceViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyFaceViewHolder) convertView.getTag();
		}
		bindRow(holder, faceList.get(index), index);
		return convertView;
	}

	@Override
	void bindRow(ViewHolder holder, FaceItemModel face, int index) {
		// The divider is hidden on the last downloaded face and on the last face overall.
		boolean showLine = index != downloadedCount - 1 && index != faceList.size() - 1;
		((MyFaceViewHolder) holder).updateUI(face, editMode, showLine);
		holder.faceGoumaiXiazaiBtn.setOnClickListener(new DownloadClickListener(this, index));
		// Selection clicks exist only in edit mode on downloaded faces; otherwise the listener is
		// cleared, since the view may be recycled.
		if (editMode == 1 && face.isOwned == FaceStatus.Downloaded.getValue()) {
			holder.downloadedImageView.setOnClickListener(new SelectClickListener(this, index, index));
		} else {
			holder.downloadedImageView.setOnClickListener(null);
		}
	}
}
