/*
 * Loads the category list into CircleCategoryActivity. On success it replaces the activity's
 * categories with the response data, lets the activity react, and then sets the adapter. On
 * failure it only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModelList;

class CircleCategoryListHandler extends ResponeHandler<CircleCategoryModelList> {

  final CircleCategoryActivity activity;

  CircleCategoryListHandler(CircleCategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(CircleCategoryModelList response, Object extra) {
    onCategoryLoaded(response, extra);
  }

  @Override
  public void onFailure(CircleCategoryModelList response, Object extra) {
    onCategoryLoadFailed(response, extra);
  }

  @Override
  protected boolean isCancelToast() {
    return false;
  }

  public void onCategoryLoaded(CircleCategoryModelList response, Object extra) {
    LoadingHint.hideHint();
    // A null response, null data or an empty list keeps the old categories and adapter; only the
    // hint is hidden.
    if (response == null || response.getData() == null || response.getData().size() == 0) {
      return;
    }
    // The list is cleared and refilled in place because the adapter reads this same list object.
    activity.categories.clear();
    activity.categories.addAll(response.getData());
    activity.onCategoriesLoaded();
    // The adapter is attached only once the data is in place, so its first layout already sees the
    // new groups.
    activity.listView.setAdapter(activity.categoryAdapter);
  }

  public void onCategoryLoadFailed(CircleCategoryModelList response, Object extra) {
    LoadingHint.hideHint();
  }
}
