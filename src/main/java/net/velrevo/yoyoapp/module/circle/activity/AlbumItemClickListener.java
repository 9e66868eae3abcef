/*
 * Routes album grid clicks back to the album screen. A tap toggles the selection of the album at
 * index which in the activity's albums list, and the tapped view is passed along so the screen can
 * mark that item.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;

class AlbumItemClickListener implements CircleManageClickListener {

  final CircleAlbumActivity activity;

  AlbumItemClickListener(CircleAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCircleMangeClickListenter(View ownerView, int which, int position) {
    activity.toggleSelect(which, ownerView, activity.albums.get(which));
  }

  @Override
  public void onCircleManageCLickListener(View convertView, int which, ArrayList<Integer> list) {
  }
}
