/*
 * Shows the images of one MediaStore bucket in a grid backed by a LocalImageGridAdapter cursor
 * adapter. The cursor comes from a CursorLoader with id 0 on this fragment's loader manager. The
 * inherited select and click handlers are overridden to do nothing, and taps go through the
 * adapter's click and select listeners instead. onCreate reads the bucket id from the arguments.
 * setBucketId switches to another bucket by clearing state and restarting the loader.
 */
package net.velrevo.yoyoapp.module.image;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.module.image.adapter.LocalImageGridAdapter;
import net.velrevo.yoyoapp.util.ToastUtil;

public class LocalImageFragmentGridView extends ImageFragmentGridView implements
    LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Column list for the query; the adapter's cursor has these columns in this order.
   */
  public static final String[] PROJECTION = new String[] {MediaStore.Images.Media._ID,
      MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,};

  private String bucketId;

  /**
   * Single-element argument bound to the BUCKET_ID=? selection. It is created only in onCreate
   * when arguments exist, and setBucketId writes into it.
   */
  private String[] bucketIdArgs;

  /**
   * -1 means no grid item is selected; setBucketId resets it together with selectedItemView.
   */
  int selectedIndex = -1;

  View selectedItemView = null;

  LocalImageGridAdapter cursorAdapter;

  @Override
  protected void onItemSelected(final int position, final int subItem, View item) {
  }

  @Override
  protected void onItemClick(int position, AdapterView<?> parent, View item) {
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Newest images first, by DATE_ADDED and then DATE_MODIFIED.
    return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
        MediaStore.Images.Media.BUCKET_ID + "=?", bucketIdArgs, MediaStore.Images.Media.DATE_ADDED + " DESC, "
            + MediaStore.Images.Media.DATE_MODIFIED + " DESC");
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // On reset the adapter drops its cursor, so it no longer reads the old data.
    cursorAdapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    cursorAdapter.swapCursor(cursor);
  }

  public void setBucketId(String bucketId) {
    this.bucketId = bucketId;
    // The argument array is updated before restartLoader, so the new loader built by
    // onCreateLoader queries the new bucket.
    bucketIdArgs[0] = bucketId;
    selectedIndex = -1;
    selectedItemView = null;
    getDataList().clear();
    cursorAdapter.resetState();
    // The cursor adapter is set on the grid again after its state reset, before the reload fills
    // it.
    getGridView().setAdapter(cursorAdapter);
    getGridAdapter().notifyDataSetChanged();
    getLoaderManager().restartLoader(0, null, this);
  }

  @Override
  public void bindData() {
    // The base bindData builds an ImageGridAdapter through initAdapter and sets the icon
    // resources. The grid view then receives the cursor adapter below.
    super.bindData();
    setRefreshMode(PullToRefreshBase.Mode.DISABLED);
    this.getImageListener().bindGridView(this);
    // The adapter starts with a null cursor and is filled in onLoadFinished.
    getGridView().setAdapter(
        cursorAdapter = new LocalImageGridAdapter(getActivity(), null, true, multiSelect));
    // Uses loader id 0 on this fragment's own loader manager, apart from the bucket list.
    // restartLoader replaces whatever is loaded under that id.
    getLoaderManager().restartLoader(0, null, this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle == null) return;
    // The key "bruketId" must match what the caller puts in the arguments.
    this.bucketId = bundle.getString("bruketId");
    bucketIdArgs = new String[1];
    bucketIdArgs[0] = bucketId;
  }

  @Override
  public void onDestroy() {
    // Releases adapter resources before detaching the cursor. This assumes the adapter was created
    // in bindData.
    getCursorAdapter().release();
    // Detaches the cursor only when both the adapter and its cursor exist.
    if (cursorAdapter != null && cursorAdapter.getCursor() != null)
      cursorAdapter.swapCursor(null);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The toast appears only when nothing has loaded and external storage is not mounted.
    if (cursorAdapter.getCount() == 0
        && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      ToastUtil.showToast("存储空间不可用");
    }
  }
  @Override
  protected void setListener() {
    super.setListener();
    // Both listeners receive this fragment and need cursorAdapter to exist already.
    cursorAdapter.setClickListener(new LocalImageGridClickListener(this));
    cursorAdapter.setSelectListener(new LocalImageGridSelectListener(this));
  }

  public LocalImageGridAdapter getCursorAdapter() {
    return cursorAdapter;
  }
}
