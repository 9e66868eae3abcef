/*
 * Holds the attachments of a post being written and builds all its children in code: a hint, a row
 * of three add entries, a four-column image grid, a video thumbnail and a vote line. Its state is
 * the image list (at most MAX_IMAGES), one video, one vote, a changed flag and a status. Each
 * content change goes through contentChanged, which marks the view changed, runs refresh to derive
 * every visibility from the state, and then tells the size and title listeners. The add entries
 * start pickers on the hosting Activity, which must pass their results back through the add
 * methods.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.send.activity.AddVoteActivity;
import net.velrevo.yoyoapp.module.TitleRightTextColorListener;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.module.topic.bean.Item;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.module.video.NetworkVideoActivity2;
import net.velrevo.yoyoapp.ui.ActionDialogImpl;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * The attachments of a post being written: images (a grid, tap one to remove it), one video, or
 * one vote, with the entries that add them. Pickers answer the activity with request 10001
 * (images), 10002 (video), 10003 (vote) or 200 (camera), which hands the result back through addImages,
 * addVideo, addVote and addImage.
 */
public class AddContentView extends LinearLayout {

	/**
	 * Told after each content change; the int is 1 when the image list changed and 0 when the
	 * video or vote did.
	 */
	public interface OnSizeChanged {
		// 0: only the add entries are shown; 1: the image grid changed
		void onSizeChanged(int changStatus);
	}

	public interface OnHideSoftKeyBoard {
		void onHideSoftkeyboard();
	}

	/**
	 * The cap is kept by addImage and addImages and by disabling the image entry once it is
	 * reached.
	 */
	private static final int MAX_IMAGES = 9;

	private final List<Image> images = new ArrayList<Image>();
	private Video video;
	private Vote vote;
	/**
	 * Set by every content change and never cleared in this class.
	 */
	private boolean changed;
	/**
	 * When true the image entry opens ActionDialogImpl instead of the local image picker.
	 */
	private boolean isNeedNetworkImage;
	/**
	 * 0 lets images be added and tapped away; any other value fixes them.
	 */
	private int status;

	private TextView hintView;
	private GridView imagesGrid;
	private ImageView videoView;
	private TextView voteView;
	private TextView addImageView;
	private TextView addVideoView;
	private TextView addVoteView;
	private final ImagesAdapter adapter = new ImagesAdapter();

	private OnSizeChanged onSizeChanged;
	private OnHideSoftKeyBoard onHideSoftKeyBoard;
	private TitleRightTextColorListener onUpdateTitleRightTextColor;

	public AddContentView(Context context) {
		this(context, null);
	}

	public AddContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The hint stays a direct child of this layout; the three entries are moved into a row
		// below.
		hintView = text("可添加图片、视频或投票");
		LinearLayout entries = new LinearLayout(context);
		addImageView = text("+ 图片");
		addVideoView = text("+ 视频");
		addVoteView = text("+ 投票");
		// detach is needed because text already added each entry to this layout, and Android does
		// not let a view with a parent be added to another one.
		entries.addView(detach(addImageView));
		entries.addView(detach(addVideoView));
		entries.addView(detach(addVoteView));
		addView(entries);
		imagesGrid = new GridView(context);
		imagesGrid.setNumColumns(4);
		imagesGrid.setAdapter(adapter);
		addView(imagesGrid);
		videoView = new ImageView(context);
		videoView.setAdjustViewBounds(true);
		// The video thumbnail is an 80dp square.
		addView(videoView, new LayoutParams(dp(80), dp(80)));
		// The vote line is added last, so it shows below the video.
		voteView = text("");
		addImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				pickImages();
			}
		});
		addVideoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				start(NetworkVideoActivity2.class, 10002);
			}
		});
		addVoteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				start(AddVoteActivity.class, 10003);
			}
		});
		videoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the thumbnail removes the video and reports size status 0.
				video = null;
				contentChanged(0);
			}
		});
		// Hides the grid, the video and the vote, since all three start empty.
		refresh();
	}

	private TextView text(String s) {
		TextView view = new TextView(getContext());
		view.setText(s);
		view.setPadding(dp(10), dp(10), dp(10), dp(10));
		addView(view);
		return view;
	}

	private View detach(View view) {
		removeView(view);
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	private int dp(int dp) {
		// Converts dp to pixels rounded to nearest; e.g. 10dp at density 2.75 is 27.5, plus 0.5
		// gives 28.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void hideKeyboard() {
		if (onHideSoftKeyBoard != null) {
			onHideSoftKeyBoard.onHideSoftkeyboard();
		}
	}

	/**
	 * The context must be an Activity, since the result goes back to it; selected_size tells each
	 * picker how many images are already chosen.
	 */
	private void start(Class<?> activity, int requestCode) {
		Intent intent = new Intent(getContext(), activity);
		intent.putExtra("selected_size", images.size());
		((Activity) getContext()).startActivityForResult(intent, requestCode);
	}

	private void pickImages() {
		if (isNeedNetworkImage) {
			// The dialog gets true when a video is attached or the video entry is not visible.
			new ActionDialogImpl(getContext(), video != null || addVideoView.getVisibility() != VISIBLE).show();
		} else {
			start(LocalImageActivity.class, 10001);
		}
	}

	/**
	 * Listeners are called after refresh, so they see the new visibilities; the title listener
	 * always gets 0.
	 */
	private void contentChanged(int sizeStatus) {
		changed = true;
		refresh();
		if (onSizeChanged != null) {
			onSizeChanged.onSizeChanged(sizeStatus);
		}
		if (onUpdateTitleRightTextColor != null) {
			onUpdateTitleRightTextColor.onUpdateTitleRightTextColor(0);
		}
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		imagesGrid.setVisibility(images.isEmpty() ? GONE : VISIBLE);
		videoView.setVisibility(video == null ? GONE : VISIBLE);
		if (video != null) {
			MultimediaUtil.loadImage(video.thm, videoView, 0);
		}
		voteView.setVisibility(vote == null ? GONE : VISIBLE);
		if (vote != null) {
			// The vote line shows the title and the option count; e.g. a vote titled Lunch with
			// three items reads "Lunch (3)".
			voteView.setText(vote.getTitle() + " (" + (vote.getItems() == null ? 0 : vote.getItems().size()) + ")");
		}
		// Adding is off when the status fixes the images or the grid already holds MAX_IMAGES.
		addImageView.setEnabled(status == 0 && images.size() < MAX_IMAGES);
	}

	// ---- images

	// the photo just taken with the camera
	public void addImage() {
		// When MultimediaUtil has no uri, nothing is added and no change is reported.
		Uri uri = MultimediaUtil.getUri();
		if (uri != null) {
			addImage(uri.getPath());
		}
	}

	public void addImage(String path) {
		// A path past the cap is dropped without notice; the same path serves as url and
		// thumbnail.
		if (images.size() < MAX_IMAGES) {
			images.add(new Image(path, path));
			contentChanged(1);
		}
	}

	public void addImages(List<AttachImageItem> items) {
		for (AttachImageItem item : items) {
			// Picks past the cap are dropped; e.g. with 7 images and 5 picked, 2 are added.
			// contentChanged runs even when nothing was added, such as for an empty list.
			if (images.size() >= MAX_IMAGES) {
				break;
			}
			// The original url stands in when the item has no thumbnail.
			String thumb = item.getThumUrl() != null ? item.getThumUrl() : item.getOriginUrl();
			images.add(new Image(item.getOriginUrl(), thumb));
		}
		contentChanged(1);
	}

	/**
	 * This is the live list: changes made through it skip refresh and the listeners.
	 */
	public List<Image> getImages() {
		return images;
	}

	// the images as the post keeps them (url and thumbnail; local paths until uploaded)
	public List<Image> getUploadedUrls() {
		// A copy, so later edits in the view do not reach the post; null rather than an empty list
		// when there are no images.
		return images.isEmpty() ? null : new ArrayList<Image>(images);
	}

	public boolean hasImages() {
		return !images.isEmpty();
	}

	public void setIsNeedNetworkImage(boolean isNeedNetworkImage) {
		this.isNeedNetworkImage = isNeedNetworkImage;
	}

	// 0: attachments can be added and removed; otherwise the given images stay as they are
	public void setStatus(int status) {
		this.status = status;
		refresh();
	}

	// ---- video and vote

	public void addVideo(Video video) {
		this.video = video;
		contentChanged(0);
	}

	public Video getVideoBean() {
		return video;
	}

	public boolean hasVideo() {
		return video != null;
	}

	public void addVote(boolean isSingleSelect, String title, List<Item> items) {
		Vote vote = new Vote();
		// Single choice is stored as 0 in multiselectable and multiple choice as 1.
		vote.setIsmultiselectable(isSingleSelect ? 0 : 1);
		vote.setTitle(title);
		vote.setItems(items);
		// setSstm_vot alone only refreshes; contentChanged then marks the change and tells the
		// listeners, which a vote set straight through setSstm_vot does not do.
		setSstm_vot(vote);
		contentChanged(0);
	}

	public Vote getSstm_vot() {
		return vote;
	}

	public void setSstm_vot(Vote vote) {
		this.vote = vote;
		refresh();
	}

	public boolean isChanged() {
		return changed;
	}

	// ---- visibility (View.VISIBLE / GONE values)

	public void showImagesView(int visibility) {
		// Shows or hides the add-image entry, not the grid.
		addImageView.setVisibility(visibility);
	}

	public void showVideoView(int visibility) {
		// Sets the add-video entry, the same view as showAddVideoView.
		addVideoView.setVisibility(visibility);
	}

	public void showAddVideoView(int visibility) {
		addVideoView.setVisibility(visibility);
	}

	public void showAddVoteView(int visibility) {
		addVoteView.setVisibility(visibility);
	}

	public void showVoteView(int visibility) {
		// Without a vote the line stays hidden whatever visibility is passed.
		voteView.setVisibility(vote == null ? GONE : visibility);
	}

	public void setAddContentHintTextViewVisiblility(int visibility) {
		hintView.setVisibility(visibility);
	}

	// ---- height: the view takes the height of what it shows

	private void wrapHeight(LinearLayout.LayoutParams params) {
		if (params != null) {
			// Sets the given params to wrap content and applies them to this view; null params are
			// ignored.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setLayoutParams(params);
		}
	}

	public void setAddViewHeight(LinearLayout.LayoutParams params) {
		wrapHeight(params);
	}

	public void setGridViewHeight(LinearLayout.LayoutParams params) {
		// Rows are rounded up; e.g. 5 images give (5+3)/4 = 2 rows, so the grid gets 160dp.
		int rows = (images.size() + 3) / 4;
		imagesGrid.getLayoutParams().height = rows * dp(80);
		wrapHeight(params);
	}

	public void setVideoViewHeight(LinearLayout.LayoutParams params) {
		wrapHeight(params);
	}

	public void setVoteViewHeight(LinearLayout.LayoutParams params) {
		wrapHeight(params);
	}

	// ---- listeners

	public void setOnSizeChanged(OnSizeChanged onSizeChanged) {
		this.onSizeChanged = onSizeChanged;
	}

	public void setOnHideSoftKeyBoard(OnHideSoftKeyBoard onHideSoftKeyBoard) {
		this.onHideSoftKeyBoard = onHideSoftKeyBoard;
	}

	public void setOnUpdateTitleRightTextColor(TitleRightTextColorListener listener) {
		this.onUpdateTitleRightTextColor = listener;
	}

	/** The image grid: a tap removes the image unless the images are fixed. */
	private class ImagesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when it is an ImageView.
			ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			view.setLayoutParams(new GridView.LayoutParams(dp(76), dp(76)));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Image image = images.get(position);
			String path = image.thm != null ? image.thm : image.url;
			// A path starting with "/" is loaded as a local file; anything else goes to loadImage
			// as a url.
			if (path != null && path.startsWith("/")) {
				MultimediaUtil.loadLocalBitmap(path, view, 0);
			} else {
				MultimediaUtil.loadImage(path, view, 0);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position check skips a tap bound to a position that the list no longer
					// holds after an earlier removal.
					if (status == 0 && position < images.size()) {
						images.remove(position);
						contentChanged(1);
					}
				}
			});
			return view;
		}
	}
}
