/*
 * Lists face packages with one row each, showing the package's state and a buy or download button.
 * Pressing the button either opens the purchase screen or starts a download through
 * DownloadingService. While resume() is in effect, "action_download" broadcasts are matched to a
 * package by its dirName. Progress, finish and failure then update the package's state. Rows on
 * screen are rebound in place through updateFace. A finished download is also added to
 * FaceCenterActivity.allFaces and saved to FaceDb. Subclasses change row mapping through rowOf and
 * binding through bindRow.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.download.services.DownloadingService;
import net.velrevo.yoyoapp.module.facecenter.FaceCenterActivity;
import net.velrevo.yoyoapp.module.facecenter.FaceDetailActivity;
import net.velrevo.yoyoapp.module.facecenter.FacePurchaseActivity;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.facecenter.model.ViewHolder;
import net.velrevo.yoyoapp.module.friend.utils.Utils;
import net.velrevo.yoyoapp.util.YoYoEnum.FaceStatus;

/**
 * The face packages of the face center: each row shows a package with its buy, download or
 * progress state. While resumed it follows the download broadcasts ("action_download") and updates
 * the row of the package concerned.
 */
public class FaceListAdapter extends BaseAdapter {

	final Context context;
	List<FaceItemModel> faceList;
	ListView listView;
	/**
	 * Set from getView and bindRow clicks before the detail or purchase screen opens.
	 */
	int currentPosition;
	/**
	 * Guards resume and pause so the receiver is never registered twice or unregistered when not
	 * registered.
	 */
	private boolean registered;

	private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String id = intent.getStringExtra("id");
			// Only the first face whose dirName equals the broadcast id is updated; an id with no
			// match is ignored.
			for (FaceItemModel face : faceList) {
				if (face.dirName != null && face.dirName.equals(id)) {
					onDownloadEvent(face, intent);
					break;
				}
			}
		}
	};

	public FaceListAdapter(Context context, List<FaceItemModel> faces) {
		this.context = context;
		this.faceList = faces;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** The row last opened (detail or purchase). */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void resume() {
		if (!registered) {
			context.registerReceiver(downloadReceiver, new IntentFilter("action_download"));
			registered = true;
		}
	}

	public void pause() {
		if (registered) {
			context.unregisterReceiver(downloadReceiver);
			registered = false;
		}
	}

	/** Starts downloading a package the user owns. */
	public void startDownload(FaceItemModel face) {
		// The download is keyed by dirName, which is the value the receiver matches broadcasts
		// against.
		face.downloadId = face.dirName;
		face.url = Utils.getBigPicUrl(face.packageUrl);
		face.type = 1;
		face.progressPrecent = 0;
		// The Downloading state is set before the service starts, so the row rebound below already
		// shows progress.
		face.isOwned = FaceStatus.Downloading.getValue();
		DownloadingService.startDownload(context, face);
		updateFace(face);
	}

	/** Redraws the row of the face if it is on screen. */
	public void updateFace(FaceItemModel face) {
		// Matched through equals; a face not in the list, or a missing ListView, skips the redraw.
		int index = faceList.indexOf(face);
		if (listView == null || index < 0) {
			return;
		}
		// The child index is the adapter row plus the header count, minus the first visible
		// position. For example, index 5 with 1 header and first visible position 3 gives child 3.
		// Off-screen rows yield null and are skipped.
		View row = listView.getChildAt(rowOf(index) + listView.getHeaderViewsCount()
				- listView.getFirstVisiblePosition());
		if (row != null && row.getTag() instanceof ViewHolder) {
			bindRow((ViewHolder) row.getTag(), face, index);
		}
	}

	/** The adapter row of a face. */
	int rowOf(int index) {
		return index;
	}

	/** Progress (type 0), end (1) or failure (9) of a face's download. */
	void onDownloadEvent(FaceItemModel face, Intent intent) {
		// A missing type reads as -1, which matches no case, so the event changes nothing.
		switch (intent.getIntExtra("type", -1)) {
		case 0:
			face.isOwned = FaceStatus.Downloading.getValue();
			face.progressPrecent = intent.getIntExtra("process_progress", 0);
			updateFace(face);
			break;
		case 1:
			face.isOwned = FaceStatus.Downloaded.getValue();
			String configName = intent.getStringExtra("config_name");
			if (configName != null) {
				face.configName = configName;
			}
			// A face is added to the front of the shared list and stored in the database only
			// once; a repeat finish event only refreshes.
			if (!FaceCenterActivity.allFaces.contains(face)) {
				FaceCenterActivity.allFaces.add(0, face);
				new Thread() {
					@Override
					public void run() {
						FaceDb.insertOrUpdateFace(face);
					}
				}.start();
			}
			FaceCenterConfig.faceListChanged = true;
			notifyDataSetChanged();
			break;
		case 9:
			// Failure returns the face to the downloadable state, so its button can start the
			// download again.
			face.isOwned = FaceStatus.Download.getValue();
			notifyDataSetChanged();
			break;
		}
	}

	@Override
	public int getCount() {
		return faceList.size();
	}

	@Override
	public Object getItem(int position) {
		return faceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a ViewHolder tag is inflated anew.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_facecenter_face_yoyo, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FaceItemModel face = faceList.get(position);
		bindRow(holder, face, position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPosition = position;
				FaceDetailActivity.start(context, face.id, face.name, null);
			}
		});
		return convertView;
	}

	void bindRow(ViewHolder holder, final FaceItemModel face, final int position) {
		holder.updateUI(face);
		// Rows are recycled, so the listener is rebound on every bind to capture this face and
		// position.
		holder.faceGoumaiXiazaiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPosition = position;
				if (face.isOwned == FaceStatus.Purchase.getValue()) {
					FacePurchaseActivity.start(context, face.id, 0);
				} else if (face.isOwned == FaceStatus.Download.getValue()
						&& DownloadingService.getDownloadStatus(face.id) != FaceStatus.Downloading.getValue()) {
					startDownload(face);
				}
			}
		});
	}
}
