/*
 * Base picker activity that delegates all selection state to a LocalImageHorizontalScrollView bar.
 * findView looks up that bar, and every method that delegates to it needs findView to have run
 * first. bindData shows or hides the bar depending on multi-select. submitSelection takes the
 * bar's items, normalizes their paths and reads their image sizes, then returns them under the
 * images key with result code 10001 and finishes. setListener wires the bar's OK button and
 * selection events to listener objects that hold this activity.
 */
package net.velrevo.yoyoapp.module.image;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 选择图片Activity基类。 其中包含对多选图片的处理。
 */
public class LocalImageBaseActivity extends TitleBarActivity {

  /**
   * Holds the selected items; getSelectedItems, addSelectedItem, removeItem and the count methods
   * all go through it.
   */
  private LocalImageHorizontalScrollView selectedView;

  /** 目前是多选模式。 */
  private boolean multiSelect = true;

  /**
   * Drawable resources for the selected and not-yet-selected icons; the setters can replace them.
   */
  private int selectedId = R.drawable.xiangche_yixuanzhe;
  private int selectingId = R.drawable.xiangche_weixuanzhe;

  private void prepareItems(List<AttachImageItem> focusItems) {
    // Null or empty input returns at once with nothing changed.
    if (focusItems == null || focusItems.size() == 0) return;
    int size = focusItems.size();
    for (int i = 0; i < size; i++) {
      AttachImageItem item = focusItems.get(i);
      if (item != null) {
        // Each URL is formatted only when it is non-empty, so empty ones are left as they are.
        if (!StringUtils.isEmpty(item.getOriginUrl()))
          item.setOriginUrl(StringUtils.formatPath(item.getOriginUrl()));
        if (!StringUtils.isEmpty(item.getThumUrl()))
          item.setThumbUrl(StringUtils.formatPath(item.getThumUrl()));
      }
      readOriginSize(item);
    }
  }

  private void readOriginSize(AttachImageItem item) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth and
      // outHeight without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(item.getThumUrlWidthSize(), options); // 此时返回的bitmap为null
      options.inJustDecodeBounds = false;
      item.originWidth = options.outWidth;
      item.originHeight = options.outHeight;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setGridView(GridView view) {
    selectedView.setGridView(view);
  }
  public void setItems(List<AttachImageItem> items) {
    selectedView.setItems(items);
  }

  protected void onItemToggled(AttachImageItem item) {}


  public void setSelectedBarVisible(boolean multiMode) {
    selectedView.setMultiMode(multiMode);
  }

  /**
   * Calls addItem on the selection bar.
   */
  public boolean addSelectedItem(AttachImageItem item) {
    return selectedView.addItem(item);
  }

  @Override
  protected void bindData() {
    super.bindData();
    // Visibility is decided once, at bind time, so setMulti must be called before bindData to
    // affect the bar.
    if (multiSelect) {
      selectedView.setVisibility(View.VISIBLE);
    } else {
      selectedView.setVisibility(View.GONE);
    }
  }

  public void removeItem(AttachImageItem item) {
    selectedView.deselectMatching(item);
  }

  public void removeItemAt(int position) {
    this.selectedView.setPreselectedCount(position);
  }

  @Override
  protected void findView() {
    super.findView();
    selectedView = (LocalImageHorizontalScrollView) findViewById(R.id.selected_view);
  }

  @Override
  protected void getIntentData(Intent data) {
    super.getIntentData(data);
  }

  @Override
  public int getSelectedId() {
    return selectedId;
  }

  @Override
  public int getSelectingId() {
    return selectingId;
  }

  @Override
  protected void handleLeftButtonClicked() {}

  @Override
  public boolean isMulti() {
    return multiSelect;
  }

  protected void submitSelection() {
    // With no selection, shows a toast and keeps the activity open without setting a result.
    if (getSelectedItems() == null || getSelectedItems().size() == 0) {
      ToastUtil.showToast("你还没有选择任何图片.");
      return;
    }
    Intent data = new Intent();
    // The cast requires the bar to return an ArrayList, which putExtra then stores as a
    // Serializable.
    ArrayList<AttachImageItem> focusItems = (ArrayList<AttachImageItem>) getSelectedItems();
    prepareItems(focusItems);
    data.putExtra(CircleConstants.getImagesKey(), focusItems);
    // Callers are expected to match result code 10001.
    setResult(10001, data);
    finish();
  }

  public void resetSelectedView() {
    this.selectedView.updateCount();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  public List<AttachImageItem> getSelectedItems() {
    return selectedView.getSelectedItems();
  }

  public void refreshSelectedView() {
    this.selectedView.resetIndices();
  }

  @Override
  protected void setListener() {
    super.setListener();
    // Both listeners receive this activity so they can call back into it.
    selectedView.setOkClickListener(new LocalImageBackClickListener(this));
    selectedView.setSelectionListener(new LocalImageItemListener(this));
  }

  @Override
  public void setMulti(boolean multi) {
    this.multiSelect = multi;
  }

  @Override
  public void setSelectedId(int selectedId) {
    this.selectedId = selectedId;
  }

  @Override
  public void setSelectingId(int selectingId) {
    this.selectingId = selectingId;
  }

}
