/*
 * Lists the device's image buckets (albums) from MediaStore. The rows come from a CursorLoader
 * with id 0 on the activity's loader manager, one row per bucket_id, and feed a
 * LocalImageBucketAdapter. The first load shows a loading hint and each finished load hides it.
 * restartLoad reloads without the hint and scrolls back to a given position. Clicking a row
 * reports that bucket's id and name through the image listener's onImagesConfirmed.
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

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.image.adapter.LocalImageBucketAdapter;
import net.velrevo.yoyoapp.module.image.model.ImageBurketModel;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.ToastUtil;

public class LocalImageFragmentListView extends ImageFragmentListView implements
    LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * COUNT(bucket_id) yields the number of images per bucket, because the selection groups the rows
   * by bucket_id.
   */
  public static final String[] BUCKET_PROJECTION = new String[] {MediaStore.Images.Media.BUCKET_ID, // = bucket_id
      MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, "bucket_display_name",
      "COUNT(bucket_id)", "_data", MediaStore.Images.Media.DATE_MODIFIED,
      MediaStore.Images.Media.DATE_ADDED,};

  private LocalImageBucketAdapter bucketAdapter;

  /**
   * List position restored after every finished load; 0 until restartLoad sets it.
   */
  private int restorePosition = 0;

  /**
   * restartLoad sets this to true and no code here sets it back, so once set, every later loader
   * creation skips the hint.
   */
  private boolean restarting = false;

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The provider wraps the selection in parentheses, so the WHERE clause reads (1=1 )  group by
    // ( bucket_id) and the query returns one row per bucket.
    if (DebugLog.debug) DebugLog.logDebug("load local image", "onCreateLoader");
    if (!restarting) // when restart load, we don't show loading hint.
      LoadingHint.showHint(getActivity());
    // the selection closes the WHERE parenthesis to append a GROUP BY on bucket_id
    return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BUCKET_PROJECTION,
        "1=1 )  group by  ( bucket_id", null, (MediaStore.Images.Media.DATE_ADDED + " DESC, "
            + MediaStore.Images.Media.DATE_MODIFIED + " DESC"));
  }

  public void restartLoad(int position) {
    if (DebugLog.debug) DebugLog.logDebug("load local image", "restartLoad");
    restarting = true;
    restorePosition = position;
    // Uses the same activity loader manager and id as bindData. The loader is rebuilt, and the
    // fragment must be attached.
    getActivity().getSupportLoaderManager().restartLoader(0, null, this);
  }

  @Override
  protected void onItemClick(int position, AdapterView<?> parent, View item) {
    super.onItemClick(position, parent, item);
    // Header rows shift the positions. Example: with one header, a click at position 3 opens
    // bucket 2; a click on the header gives -1 and is ignored.
    position = position - getListView().getHeaderViewsCount();
    if (position >= 0) {
      ImageBurketModel bucket = bucketAdapter.getBuckets().get(position);
      // The third argument is null, so only the bucket's id and name are passed on.
      getImageListener().onImagesConfirmed(bucket.id, bucket.name, null);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    if (DebugLog.debug) DebugLog.logDebug("load local image", "onLoaderReset");
    bucketAdapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    if (DebugLog.debug) DebugLog.logDebug("load local image", "onLoadFinished");
    bucketAdapter.swapCursor(cursor);
    // Restores the scroll after each load, which is how restartLoad returns to the saved row.
    getListView().setSelection(restorePosition);
    completeRefresh();
    LoadingHint.hideHint();
  }

  @Override
  protected void bindData() {
    super.bindData();
    setRefreshMode(PullToRefreshBase.Mode.DISABLED);
    getListView().setAdapter(bucketAdapter = new LocalImageBucketAdapter(getActivity(), null, true));
    // initLoader reuses an existing loader with id 0 on the activity, while restartLoad forces a
    // new query.
    getActivity().getSupportLoaderManager().initLoader(0, null, this);
    completeRefresh();
    if (DebugLog.debug) DebugLog.logDebug("load local image", "bindData");
  }

  @Override
  public void onDestroy() {
    if (bucketAdapter != null && bucketAdapter.getCursor() != null)
      bucketAdapter.swapCursor(null);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Hides the hint and warns only when no buckets have loaded and external storage is not
    // mounted.
    if (bucketAdapter.getCount() == 0
        && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      LoadingHint.hideHint();
      ToastUtil.showToast("存储空间不可用");
    }
  }

}
