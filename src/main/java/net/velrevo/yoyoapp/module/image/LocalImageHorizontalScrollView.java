/*
 * Shows a bottom strip of picked image thumbnails with an OK view and a "picked/limit" counter.
 * addItem appends a thumbnail view and a per-view item copy, reusing pooled views and items where
 * it can. deselect runs the other way: it unmarks the item, removes its view, refreshes the
 * counter, notifies the listener and clears the grid checkmark. selectedViews, selectedItemList
 * and the layout's children are kept in step by position, and the limit comes from maxCount minus
 * preselectedCount.
 */
package net.velrevo.yoyoapp.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

public class LocalImageHorizontalScrollView extends RelativeLayout {

	private LinearLayout selectedLayout;
	TextView okButton;
	private TextView numberTextView;
	private Context context;

	/**
	 * Selection limit, counting preselected images too; setMultiMode sets it to 9 in multi mode
	 * and 1 in single mode.
	 */
	public int maxCount = 9;

	private int selectedDrawable = R.drawable.xiangche_yixuanzhe;
	private int unselectedDrawable = R.drawable.xiangche_weixuanzhe;
	/**
	 * Views currently in the strip, in the same order as selectedLayout's children and
	 * selectedItemList; removeSelected removes the same position from each.
	 */
	private List<View> selectedViews;
	/**
	 * Pool of removed thumbnail views that addItem takes from the end before creating a new one.
	 */
	private List<View> recycledViews;
	/**
	 * Every item passed to addItem is appended here; unmarkSelected only flips isSelected and
	 * never removes entries.
	 */
	private List<AttachImageItem> selectedImages;
	private List<AttachImageItem> selectedItemList;
	/**
	 * Pool of removed item copies, refilled through init by addItem.
	 */
	private List<AttachImageItem> recycledItems;
	private ImageSize imageSize;
	private int imageSide;
	private View okView;

	/**
	 * Images already chosen elsewhere; addItem adds this to the strip size when checking the
	 * limit, and the counter shows maxCount minus this value.
	 */
	private int preselectedCount = 0;

	private ImageItemCallback selectionListener;
	private GridView gridView;
	OnClickListener okClickListener;

	public LocalImageHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}

	public LocalImageHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Side length from the a_90 dimension, used for the square image size.
		imageSide = (int) (context.getResources()
				.getDimension(R.dimen.a_90));
		imageSize = new ImageSize(imageSide, imageSide);

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.item_localimage_bottom_selectedimageviews, null);
		selectedLayout = (LinearLayout) contentView
				.findViewById(R.id.horzontal_linearlayout);
		okButton = (TextView) contentView.findViewById(R.id.ok_button);
		okView = contentView.findViewById(R.id.ok_view);
		numberTextView = (TextView) contentView
				.findViewById(R.id.number_textview);
		okButton.setText("确定");
		// At construction maxCount is 9 and preselectedCount is 0, so the counter reads "0/9".
		numberTextView.setText(0 + "/" + (maxCount - preselectedCount));
		// Clicks are taken on okView rather than on the okButton text.
		okView.setOnClickListener(new ScrollViewClickListener(this));
		addView(contentView);
	}

	/**
	 * 从已选列表中移除marked image，并更新UI
	 * 
	 * @param item
	 *            AttachImageItem
	 */
	final void deselect(AttachImageItem item) {
		// Order matters: the marking list is updated first, then the strip view is removed, so the
		// counter, the listener and the grid all see the final state.
		this.unmarkSelected(item);
		item.isSelected = 0;
		deselectMatching(item);
		this.updateCount();
		if (selectionListener != null) {
			selectionListener.onItemSelected(item);
		}
		// Items whose strip position is -1 (the value resetIndices writes) skip the grid checkmark
		// reset.
		if (item.indexInSelectedImages != -1)
			updateGridItem(gridView, item);
	}

	/**
	 * 在标记已选列表里把对应的图片标为未选择，此时不更新count。
	 * 
	 * @param item
	 *            AttachImageItem
	 */
	private void unmarkSelected(AttachImageItem item) {
		if (selectedImages == null)
			selectedImages = new ArrayList<AttachImageItem>();
		int size = this.selectedImages.size();
		// Stops at the first entry with the same sized thumbnail URL, so a later duplicate entry
		// stays marked.
		for (int i = 0; i < size; i++) {
			AttachImageItem imageItem = this.selectedImages.get(i);
			// 从标记已选列表里取消选择
			if (imageItem.getThumUrlWidthSize().equals(
					item.getThumUrlWidthSize())) {
				this.selectedImages.get(i).isSelected = 0;
				break;
			}
		}
	}

	/**
	 * Builds a square side-by-side view with an a_20 left margin, no corner rounding and
	 * centre-crop scaling; no image is loaded here.
	 */
	public RoundedImageView createImageView(Context context, String url, int side) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
		int leftMargin = (int) context.getResources().getDimension(
				R.dimen.a_20);
		lp.leftMargin = leftMargin;

		RoundedImageView imageView = new RoundedImageView(context);
		imageView.setCornerRadius(0.0F);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(lp);

		return imageView;
	}

	/**
	 * 清除列表里的对象和结构，没有从对应的index里取消选择。
	 */
	public void clear() {
		// Also empties both pools, but selectedImages and the counter text are left as they are.
		selectedLayout.removeAllViews();
		if (selectedItemList != null)
			selectedItemList.clear();
		if (recycledItems != null)
			recycledItems.clear();
		if (selectedViews != null)
			selectedViews.clear();
		if (recycledViews != null)
			recycledViews.clear();
	}

	public void removeSelected(int swipe) {
		// After removal the new first child gets a zero left margin, so the strip starts flush.
		selectedLayout.removeViewAt(swipe);
		if (selectedLayout.getChildCount() > 0) {
			((LinearLayout.LayoutParams) selectedLayout.getChildAt(0)
					.getLayoutParams()).leftMargin = 0;
		}

		// While the pool is below maxCount, the view and its item move from the selected lists
		// into the pools at the same position, keeping the lists aligned.
		if (recycledViews.size() < maxCount) {
			if (recycledViews == null) {
				recycledViews = new ArrayList<View>();
			}
			recycledViews.add(selectedViews.remove(swipe));
			if (recycledItems == null) {
				recycledItems = new ArrayList<AttachImageItem>();
			}
			recycledItems.add(selectedItemList.remove(swipe));
		}
	}

	public void setOkClickListener(OnClickListener okClickListener) {
		this.okClickListener = okClickListener;
	}

	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	/**
	 * 在index位置更新viewitem的图片到未选择
	 * 
	 * @param targetGridView
	 *            GridView
	 * @param item
	 *            AttachImageItem
	 */
	public void updateGridItem(GridView targetGridView, AttachImageItem item) {
		// Maps the item's adapter index to a visible child. For example, with first visible 12 and
		// index 15, child 3 is used if at least 4 children exist; cells off screen are skipped.
		if (targetGridView != null) {
			int firstVisiblePosition = targetGridView.getFirstVisiblePosition();
			int childCount = targetGridView.getChildCount();
			if (item.index - firstVisiblePosition < childCount
					&& item.index - firstVisiblePosition >= 0) {
				ImageView selectView = (ImageView) targetGridView.getChildAt(
						item.index - firstVisiblePosition).findViewById(
						R.id.select_imageview);
				selectView.setImageResource(unselectedDrawable);
			}
		}
	}

	public void setItems(List<AttachImageItem> list) {
		// Items past the limit are refused by addItem, which shows a toast; the rest of the list
		// is still tried.
		this.clear();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			addItem(list.get(i));
		}
	}

	public void setSelectionListener(ImageItemCallback listener) {
		this.selectionListener = listener;
	}

	private boolean multiMode = false;

	public void setMultiMode(boolean multi) {
		this.multiMode = multi;
		// The button text always shows 0 picked after this call, whatever the strip currently
		// holds; e.g. single mode with none preselected shows "0/1".
		if (this.multiMode) {
			maxCount = 9;
		} else {
			maxCount = 1;
		}
		unselectedDrawable = R.drawable.xiangche_weixuanzhe;
		selectedDrawable = R.drawable.xiangche_yixuanzhe;
		okButton.setText(context.getResources().getString(R.string.yes) + "\n"
				+ 0 + "/" + (maxCount - preselectedCount));
	}

	/**
	 * Returns false without changes once the strip plus preselected images reach maxCount; in
	 * single mode the strip is replaced, so its size is not counted. For example, max 9, 2
	 * preselected and 7 views means rejected.
	 */
	public boolean addItem(final AttachImageItem item) {
		if (selectedViews == null) {
			selectedViews = new ArrayList<View>();
		}
		if ((multiMode ? selectedViews.size() : 0) + preselectedCount >= maxCount) {
			ToastUtil.showToast("最多只能选择" + maxCount + "张图片");
			return false;
		}

		if (selectedImages == null) {
			selectedImages = new ArrayList<AttachImageItem>();
		}
		// The item is recorded in the marking list before its view is built.
		selectedImages.add(item);
		if (recycledViews == null) {
			recycledViews = new ArrayList<View>();
		}
		if (selectedItemList == null) {
			selectedItemList = new ArrayList<AttachImageItem>();
		}
		if (recycledItems == null) {
			recycledItems = new ArrayList<AttachImageItem>();
		}
		// In single mode the strip is emptied so the new item replaces the old one; because clear
		// also empties the pools, a new view and a new item copy are always made.
		if (!multiMode) {
			this.clear();
		}
		View actualView;
		if (recycledViews.size() == 0) {
			actualView = createItemView(item);
		} else {
			actualView = recycledViews.remove(recycledViews.size() - 1);
		}
		float horizontalPadding = context.getResources().getDimension(
				R.dimen.a_20);
		// Cache key width: four thumbnails per screen short side with five paddings; e.g. 1080 px
		// and 30 px padding gives (1080 - 150) / 4 = 232.
		int thumWidth = (int) ((DisplayUtils.getScreenShortSide() - horizontalPadding * 5) / 4f);

		int thumHeight = thumWidth;
		String effectiveUrl = item.getThumUrl();
		// The key joins URL, width, height and modification time, so an edited file at the same
		// URL misses the cache.
		String keyString = effectiveUrl + thumWidth + thumHeight + item.dateModified;
		Bitmap alreadyInMemory = YoYoApplication.getInstance()
				.getCachedBitmap(keyString);
		if (alreadyInMemory != null && !alreadyInMemory.isRecycled()) {
			((ImageView) actualView).setImageBitmap(alreadyInMemory);
		} else {
			int maxWidth = DisplayUtils.getScreenShortSide();
			int maxHeight = DisplayUtils.getScreenLongSide();
			// Large originals are looked up under a smaller bound; e.g. a 1080x1920 screen gives
			// 540 by (int)(1920 * 0.3) = 576.
			if (item.originHeight > maxHeight / 2
					|| item.originWidth > maxWidth / 2) {
				maxWidth = (int) (maxWidth * 0.5f);
				maxHeight = (int) (maxHeight * 0.3);
			}
			String reducedKeyString = item.getThumUrl() + maxWidth + maxHeight + item.dateModified;
			Bitmap reducedInMemory = YoYoApplication.getInstance().getCachedBitmap(
					reducedKeyString);
			if (reducedInMemory != null && !reducedInMemory.isRecycled()) {
				((ImageView) actualView).setImageBitmap(reducedInMemory);
			} else {
				// With no usable cached bitmap, the sized thumbnail URL is loaded into the view
				// with a placeholder drawable.
				MultimediaUtil.loadImage(item.getThumUrlWidthSize(),
						(ImageView) actualView, R.drawable.quanziyonghu_xiao);
			}
		}
		// Read before addView, so it equals the index the new child will have; deselectMatching
		// compares this position.
		item.indexInSelectedImages = this.selectedLayout.getChildCount();
		AttachImageItem listItem;
		// A pooled item is refilled through init; otherwise a new one is built from item. The
		// result becomes the view's tag, which deselectMatching reads back.
		if (recycledItems.size() == 0) {
			listItem = new AttachImageItem(item);
		} else {
			listItem = recycledItems.remove(recycledItems.size() - 1);
			listItem.init(item);
		}
		selectedItemList.add(listItem);
		actualView.setTag(listItem);
		selectedLayout.addView(actualView);
		selectedViews.add(actualView);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) actualView
				.getLayoutParams();
		// Only the first thumbnail sits flush; later ones get an a_20 gap.
		if (selectedViews.size() == 1) {
			lp.leftMargin = 0;
		} else {
			lp.leftMargin = (int) getResources().getDimension(R.dimen.a_20);
		}
		actualView.setOnClickListener(new ScrollViewTagClickListener(this));
		return true;
	}

	/**
	 * Shows the number of strip items over the remaining limit, and does nothing before the first
	 * addItem has created the list.
	 */
	public void updateCount() {
		if (selectedItemList != null) {
			if (selectedViews != null) {
				okButton.setText(context.getResources()
						.getString(R.string.yes)
						+ "\n" + selectedItemList.size() + "/"
						+ (maxCount - preselectedCount));
			} else {
				okButton.setText(context.getResources()
						.getString(R.string.yes)
						+ "\n"
						+ 0
						+ "/"
						+ (maxCount - preselectedCount));
			}
		}
	}

	public void setPreselectedCount(int preselectedCount) {
		this.preselectedCount = preselectedCount;
	}

	/**
	 * Matches on both the sized thumbnail URL and the strip position, so the same image in two
	 * positions is told apart; only the first match is removed.
	 */
	public void deselectMatching(AttachImageItem item) {
		int size = selectedViews.size();
		for (int i = 0; i < size; i++) {
			AttachImageItem selectedSwipe = (AttachImageItem) selectedViews
					.get(i).getTag();
			if (selectedSwipe.getThumUrlWidthSize().equals(
					item.getThumUrlWidthSize())
					&& selectedSwipe.indexInSelectedImages == item.indexInSelectedImages) {
				// 取消选择
				item.isSelected = 0;
				this.removeSelected(i);
				break;
			}
		}
	}

	public View createItemView(AttachImageItem item) {
		return createImageView(context, item.getThumUrlWidthSize(),
				(int) getResources().getDimension(R.dimen.a_90));
	}

	/**
	 * Returns the internal list itself, so callers see later changes; it is null before the first
	 * addItem or setItems.
	 */
	public List<AttachImageItem> getSelectedItems() {
		return this.selectedItemList;
	}

	/**
	 * Marks every strip item copy as having no strip position.
	 */
	public void resetIndices() {
		if (this.selectedItemList != null) {
			int size = this.selectedItemList.size();
			for (int i = 0; i < size; i++) {
				this.selectedItemList.get(i).indexInSelectedImages = -1;
			}
		}
	}

}
