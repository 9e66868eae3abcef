package net.velrevo.yoyoapp.module.image;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Base of the image pickers. Pages: 0 the album list (container fragment_listview, or the
 * subclass's tabs), 1 the image grid of an album (fragment_gridview), 2 the full-screen preview
 * (fragment_viewpager). It is the ImageSelectCallback of its fragments: a tap on a grid image
 * opens the preview, a tap on the select box toggles the image in the selection bar.
 */
public class BaseImageActivity extends LocalImageBaseActivity implements ImageSelectCallback {

	protected List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<Fragment> albumFragments = new ArrayList<Fragment>();
	/** 0 album list, 1 image grid, 2 preview. */
	int currentPage = 0;
	/** First visible row of the album list when an album was opened. */
	int listPosition = 0;
	List<AttachImageItem> selectedImages;
	/** Set when the selection changed on the preview page. */
	boolean selectionChanged = false;
	private ImageFragmentGridView currentGridView;
	private BaseAdapter currentAdapter;
	private ImageFragmentViewpager viewPager;
	private int displayMode = 0;
	private final FinishActivityReceiver finishReceiver = new FinishActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(finishReceiver, new IntentFilter(BroadcastActions.finishAction));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	protected void getIntentData(Intent data) {
		super.getIntentData(data);
		// A limited picker takes one image.
		setMulti(!data.getBooleanExtra(CircleConstants.getNumberLimitedKey(), false));
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitle(getDefaultTitle());
		setRightImageVisible(View.GONE);
		initSelectedBar();
	}

	protected String getDefaultTitle() {
		return getString(R.string.photos);
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public List<Fragment> getAlbumFragments() {
		return albumFragments;
	}

	protected void addFragment(Fragment fragment, int containerId) {
		getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
	}

	private void showContainer(int containerId, boolean visible) {
		View container = findViewById(containerId);
		if (container != null) {
			container.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** Shows page 0, 1 or 2. */
	public void selectFragment(int index) {
		showContainer(R.id.fragment_listview, index == 0);
		showContainer(R.id.fragment_gridview, index == 1);
		showContainer(R.id.fragment_viewpager, index == 2);
	}

	/** The local album list, made on first use. */
	public void showBucketList() {
		if (fragments.size() == 0) {
			LocalImageFragmentListView list = new LocalImageFragmentListView();
			fragments.add(list);
			addFragment(list, R.id.fragment_listview);
		}
		selectFragment(0);
	}

	public void showImageGrid() {
		selectFragment(1);
	}

	public void showListPage() {
		selectFragment(0);
	}

	protected void showAlbumPage() {
		selectFragment(1);
	}

	protected void showPreviewPage() {
		selectFragment(2);
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	/**
	 * Opens an album: for the local picker the bucket albumId in the image grid, titled title.
	 */
	public void openAlbum(String albumId, String title, List<AttachImageItem> selected) {
		ImageFragmentListView list = fragments.size() > 0 ? (ImageFragmentListView) fragments.get(0) : null;
		if (list != null && list.getListView() != null) {
			listPosition = list.getListView().getFirstVisiblePosition();
		}
		if (fragments.size() < 2) {
			LocalImageFragmentGridView grid = new LocalImageFragmentGridView();
			Bundle args = new Bundle();
			args.putString("bruketId", albumId);
			args.putBoolean(CircleConstants.getMultiKey(), isMulti());
			grid.setArguments(args);
			fragments.add(grid);
			addFragment(grid, R.id.fragment_gridview);
		} else {
			((LocalImageFragmentGridView) fragments.get(1)).setBucketId(albumId);
		}
		currentPage = 1;
		setDisplayMode(1);
		setTitle(title);
		showImageGrid();
		refreshTitleBar();
	}

	/** Opens the preview of images at position. */
	public void openPreview(int position, String iconUrl, List<AttachImageItem> images, View targetView) {
		viewPager = new ImageFragmentViewpager();
		Bundle args = new Bundle();
		args.putSerializable("images", new ArrayList<AttachImageItem>(images));
		args.putInt("position", position);
		viewPager.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_viewpager, viewPager).commit();
		currentPage = 2;
		selectionChanged = false;
		showPreviewPage();
	}

	public ImageFragmentViewpager getViewPager() {
		return viewPager;
	}

	public void hidePreview() {
		if (viewPager != null) {
			getSupportFragmentManager().beginTransaction().remove(viewPager).commit();
			viewPager = null;
		}
		showContainer(R.id.fragment_viewpager, false);
		setRightImageVisible(View.GONE);
	}

	public void setCurrentGridView(ImageFragmentGridView gridView) {
		this.currentGridView = gridView;
		if (gridView != null && gridView.getGridView() != null) {
			setGridView(gridView.getGridView());
		}
	}

	public void setCurrentAdapter(BaseAdapter adapter) {
		this.currentAdapter = adapter;
	}

	public void onGridViewChanged(ImageFragmentGridView gridView) {
		setCurrentGridView(gridView);
	}

	/** Scrolls the current grid to the image shown in the preview. */
	public void scrollToCurrent(int multimode) {
		if (currentGridView != null && viewPager != null && currentGridView.getGridView() != null) {
			currentGridView.getGridView().setSelection(viewPager.getPosition());
		}
	}

	public List<AttachImageItem> getSelectedImages() {
		return getSelectedItems();
	}

	public List<AttachImageItem> getSelectedList() {
		return getSelectedItems();
	}

	/** Shows the selection bar in multi-select, holding the images the caller passed in. */
	@SuppressWarnings("unchecked")
	public void initSelectedBar() {
		setSelectedBarVisible(isMulti());
		List<AttachImageItem> preselected = (List<AttachImageItem>) getIntent()
				.getSerializableExtra(CircleConstants.getSelectedImagesKey());
		if (preselected != null) {
			setItems(preselected);
		}
	}

	public void refreshBottomBar() {
		resetSelectedView();
	}

	/** The select mark on the right shows on the preview page only, with the current image's state. */
	public void refreshTitleBar() {
		if (currentPage == 2 && isMulti() && viewPager != null) {
			onPositionChanged(viewPager.getCurrentItem().isSelected);
		} else {
			setRightImageVisible(View.GONE);
		}
		resetSelectedView();
	}

	public void closePicker() {
		setResult(RESULT_CANCELED);
		finish();
	}

	protected void resetState() {
		currentPage = 0;
		selectionChanged = false;
	}

	protected void onSelectionChanged(AttachImageItem item) {
	}

	protected void onBackAction() {
		View focus = getCurrentFocus();
		ViewUtils.hideKeyboard(focus);
	}

	@Override
	public void onBackPressed() {
		onBackAction();
		handleLeftButtonClicked();
	}

	/** On the preview page the right mark toggles the image shown. */
	@Override
	protected void handleRightButtonClicked() {
		if (viewPager != null && currentPage == 2) {
			AttachImageItem item = viewPager.getCurrentItem();
			onImageItemClick(viewPager.getPosition(), null, item);
			selectionChanged = true;
			onPositionChanged(item.isSelected);
		}
	}

	public void refreshData() {
		if (currentAdapter != null) {
			currentAdapter.notifyDataSetChanged();
		}
		refreshTitleBar();
	}

	// ImageSelectCallback

	@Override
	public void bindGridView(ImageFragmentGridView gridView) {
		setCurrentGridView(gridView);
	}

	@Override
	public void onImageListChanged(int position, String iconUrl, List<AttachImageItem> images, View targetView) {
		if (!isMulti()) {
			// A single-image picker returns the image tapped.
			AttachImageItem image = images.get(position);
			if (image.isSelected == 0 && addSelectedItem(image)) {
				image.isSelected = 1;
			}
			submitSelection();
			return;
		}
		openPreview(position, iconUrl, images, targetView);
	}

	@Override
	public void onImagesConfirmed(String text, String location, List<AttachImageItem> images) {
		openAlbum(text, location, images);
	}

	/** Selects or deselects image; imageView is the grid cell, or null from the preview. */
	@Override
	public void onImageItemClick(int position, View imageView, AttachImageItem image) {
		if (image.isSelected == 0) {
			if (!addSelectedItem(image)) {
				return;
			}
			image.isSelected = 1;
		} else {
			removeItem(image);
			image.isSelected = 0;
		}
		if (imageView != null) {
			View mark = imageView.findViewById(R.id.select_imageview);
			if (mark instanceof ImageView) {
				((ImageView) mark).setImageResource(image.isSelected == 1 ? getSelectedId() : getSelectingId());
			}
		}
		resetSelectedView();
		onSelectionChanged(image);
	}

	@Override
	public void onPositionChanged(int selected) {
		if (isMulti()) {
			setRightImage(selected == 1 ? getSelectedId() : getSelectingId());
			setRightImageVisible(View.VISIBLE);
		}
	}

	@Override
	public void refreshImages() {
		refreshSelectedView();
		refreshData();
	}
}
