/*
 * Activity for picking network images, with a search bar, one tab for the "newest" category, an
 * album grid and a preview. The mode field records which screen is showing: the current tab index,
 * 3 for an album, 4 for a preview opened from an album, and 5 for a preview opened elsewhere.
 * openAlbum and openPreview move it forward, and handleLeftButtonClicked steps back one screen.
 * Along the way it restores tab and search-bar visibility, the current grid and the adapter used
 * for selection. bindData builds the default category before the tab that reads it.
 */
package net.velrevo.yoyoapp.module.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.model.NetworkImageCategoryModel;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;

public class NetworkImageActivity2 extends BaseImageActivity {

	private String keyword;
	private SearchBar searchBar;
	private BaseImageFragment albumFragment;
	private TabPagerView tabPager;
	private List<NetworkImageCategoryModel> categories = new ArrayList<NetworkImageCategoryModel>();
	/**
	 * Screen state: tab index below 3, 3 album grid, 4 preview from album, 5 preview from list.
	 */
	int mode = 0;

	/**
	 * Each tab fragment gets its category code and the multi-select flag.
	 */
	private void setFragmentArguments(Fragment fragment,String category) {
		Bundle args = new Bundle();
		args.putString("category",
				category);
		args.putBoolean(CircleConstants.getMultiSelectKey(),
				isMulti());
		fragment.setArguments(args);
	}

	/**
	 * Resets every tab, then searches the chosen one, passing the search bar text as the keyword
	 * and the stored keyword as the album id.
	 */
	final void showTab(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			((BaseImageFragment) fragments
					.get(i)).reset();
		}
		BaseImageFragment fragment = (BaseImageFragment) fragments.get(index);
		fragment.reset();
		fragment.search("0", searchBar.getSearchValueEdit(), keyword);
		setTabVisibility(View.VISIBLE);
	}

	/**
	 * Loads a tab only the first time it is shown.
	 */
	final void ensureTabLoaded(int index) {
		if (!((BaseImageFragment) fragments.get(index)).isLoaded())
			showTab(index);
	}

	final void resetSearch() {
		keyword = "";
		tabPager.setCurrentItem(0);
	}

	/**
	 * categories must hold this entry before initTabs and setCategories run, since both read index
	 * 0.
	 */
	private void addDefaultCategory() {
		new NetworkImageCategoryModel();
		NetworkImageCategoryModel model = new NetworkImageCategoryModel();
		model.name = "最新";
		model.code = "newest";
		categories.add(model);
	}

	/**
	 * Points selection at the adapter that matches mode; any other mode leaves the current adapter
	 * in place.
	 */
	final void restoreSelection() {
		if (mode == 0) {
			setCurrentAdapter(((NetworkImageFragmentGridView) fragments.get(0)).getAdapter());
		} else if (mode == 1) {
			setCurrentAdapter(((NetworkImageFragmentGridView) fragments.get(1)).getAdapter());
		}else if (mode == 4) {
			setCurrentAdapter(((NetworkImageFragmentGridView) getAlbumFragments().get(0)).getAdapter());
		}
	}

	@Override
	public void openPreview(final int swipe, String requestSuccess, List<AttachImageItem> list, View clickedbutton) {
		// In multi mode the preview records its origin (4 from an album, 5 otherwise) so the back
		// button can return to it.
		if (isMulti()) {
			setRightImageVisible(View.VISIBLE);
			tabPager.setVisibility(View.GONE);
			searchBar.setVisibility(View.GONE);
			if (mode == 3) {
				mode = 4;
			} else {
				mode = 5;
			}

		}
		super.openPreview(swipe, requestSuccess, list, clickedbutton);
	}

	@Override
	public void openAlbum(String albumId, String title, List<AttachImageItem> selectedImages) {
		// The album id is kept in keyword and passed on as the album id by later searches.
		this.keyword = albumId;
		if (isMulti())
			tabPager.setVisibility(View.GONE);
		searchBar.setVisibility(View.GONE);
		mode = 3;
		setTitle(title);
		setDisplayMode(1);
		// The first album opened creates the fragment with its arguments; later albums reuse it
		// with a reset and a new search.
		if (albumFragment != null) {
			albumFragment.reset();
			albumFragment.search("", "", keyword);
			setCurrentAdapter(((NetworkImageFragmentGridView) getAlbumFragments().get(0)).getAdapter());
		} else {
			albumFragment = new NetworkImageFragmentGridView();
			getAlbumFragments().add(albumFragment);
			Bundle args = new Bundle();
			if (selectedImages != null)
				args.putSerializable("images", (ArrayList<AttachImageItem>) selectedImages);
			args.putString("id", albumId);
			args.putString("category", "album");
			args.putBoolean(CircleConstants.getMultiSelectKey(),
					isMulti());
			args.putSerializable(CircleConstants.getSelectedImagesKey(),
					(ArrayList) getSelectedList());
			albumFragment.setArguments(args);
			addFragment(albumFragment, R.id.fragment_gridview);
		}
		showAlbumPage();
		refreshBottomBar();
	}

	@Override
	protected void onSelectionChanged(AttachImageItem item) {
		// The right image shows only in preview modes 4 and 5.
		if (mode > 3) {
			setRightImage(getSelectingId());
			setRightImageVisible(View.VISIBLE);
		} else {
			setRightImageVisible(View.GONE);
		}

	}

	public void setupSearchBar(SearchBar searchBar) {
		this.searchBar = searchBar;
		this.searchBar.setDeleteListener(new SearchHideClickListener(this, searchBar));
		this.searchBar.setSearchListener(new SearchClickListener(this));
		this.searchBar.setOnSoftKeySearchListener(new SearchEditorActionListener(this));
		this.searchBar.setOnItemClickListener(new SearchItemClickListener(this));
		searchBar.getEditView().setHint("请输入图片的关键词");
	}

	/**
	 * 填充分类
	 *
	 * @param categories
	 *            List<NetworkImageCategoryModel>
	 */
	public void setCategories(List<NetworkImageCategoryModel> categories) {
		List<String> categoryTitles = new ArrayList<String>();
		// Only the first category gets a tab title.
		categoryTitles.add(categories.get(0).name);
		tabPager.setTitles(categoryTitles);
	}

	@Override
	public void onGridViewChanged(ImageFragmentGridView selectedFragment) {
		setCurrentAdapter(((NetworkImageFragmentGridView) fragments.get(0)).getAdapter());
	}

	@Override
	protected void bindData() {
		super.bindData();
		requestFocus();
		setupSearchBar(searchBar);
		addDefaultCategory();
		initTabs();
		setCategories(categories);
		setTabVisibility(View.INVISIBLE);
		showListPage();
		initSelectedBar();
		refreshBottomBar();
		tabPager.refreshTabs();
		searchBar.showSoftWindow();
	}

	@Override
	public void scrollToCurrent(int multimode) {
		ImageFragmentViewpager viewPager = getViewPager();
		if (viewPager != null) {
			int position = viewPager.getPosition();
			ImageFragmentGridView imageGridView;
			// Modes below 3 use that tab's grid; albums and previews use the album grid.
			if(mode < 3){
				imageGridView = (ImageFragmentGridView) fragments.get(mode);
			}else{
				imageGridView = (ImageFragmentGridView) getAlbumFragments().get(0);
			}
			if(imageGridView != null){
				 // Scrolls back so the current image is not at the top: position 10 selects 2,
				 // position 5 selects 1, and position 3 selects 3.
				 if (position - 8 >= 0) {
					 imageGridView.getGridView().setSelection(position - 8);
				 } else if (position - 4 >= 0) {
					 imageGridView.getGridView().setSelection(position - 4);
				 }else{
					 imageGridView.getGridView().setSelection(position);
				 }
			}
		}
	}

	@Override
	protected void resetState() {
		super.resetState();
	}

	@Override
	protected void showAlbumPage() {
		super.showAlbumPage();
		tabPager.setVisibility(View.GONE);
	}

	public void setTabVisibility(int visibility) {
		tabPager.setVisibility(visibility);
	}

	@Override
	protected void findView() {
		super.findView();
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		tabPager = (TabPagerView) findViewById(R.id.tabpageview);
	}

	@Override
	protected void showPreviewPage() {
		super.showPreviewPage();
		tabPager.setVisibility(View.GONE);	}

	@Override
	protected String getDefaultTitle() {
		return getString(R.string.network_image);
	}

	@Override
	protected void handleLeftButtonClicked() {
		setRightImageVisible(View.GONE);
		// Back from a list closes the activity; back from an album returns to the list; mode 4
		// returns to the album; mode 5 returns to the list.
		if (mode < 3) {
			View searchEdit = searchBar.getEditView();
			searchEdit.postDelayed(new ShowViewRunnable(this, searchEdit), 0);
			finish();
		} else if (mode == 3) {
			searchBar.setVisibility(View.VISIBLE);
			tabPager.setVisibility(View.VISIBLE);
			// The tab index becomes the mode again.
			mode = tabPager.getCurrentItem();
			showListPage();
			setTitle(getString(R.string.network_image));
			restoreSelection();
		} else if (mode == 4) {
			mode = 3;
			showAlbumPage();
			setCurrentGridView((ImageFragmentGridView) getAlbumFragments().get(0));
			scrollToCurrent(1);
			hidePreview();
		} else {
			tabPager.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.VISIBLE);
			mode = tabPager.getCurrentItem();
			restoreSelection();
			if (mode < 3) {
				setCurrentGridView(((ImageFragmentGridView) fragments.get(mode)));
			} else {
				setCurrentGridView((ImageFragmentGridView) getAlbumFragments().get(0));
			}
			scrollToCurrent(0);
			showListPage();
			hidePreview();
		}
	}

	@Override
	protected void onBackAction() {

	}


	@Override
	public void refreshData() {
		super.refreshData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_networkimage2_yoyo);
	}

	@Override
	protected void onDestroy() {
		// The keyboard is hidden while the search bar is still attached.
		searchBar.hideSoftKeyboard();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		searchBar.hideSoftKeyboard();
	}

	/**
	 * 初始化标签
	 */
	public void initTabs() {
		// The only tab grid, bound to the default category; its adapter becomes the selection
		// adapter before any data loads.
		NetworkImageFragmentGridView photoFragment = new NetworkImageFragmentGridView();
		fragments.add(photoFragment);
		setFragmentArguments(photoFragment, categories.get(0).code);
		tabPager.setFragments(getSupportFragmentManager(), fragments);
		setCurrentAdapter(photoFragment.getAdapter());
	}

	@Override
	protected void setListener() {
		super.setListener();
		tabPager.setOnTabChangeListener(new TabSelectListener(this));	}

}
