/*
 * Closes the album delete dialog without sending a request, unlike DeleteAlbumClickListener, which
 * also starts the deletion.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

  final CircleAlbumActivity activity;

  DismissDialogClickListener(CircleAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.deleteDialog.dismiss();
  }
}
