/*
 * Opens LocationActivity for the activity's address, passing the X and Y location from
 * activityDetail and search_flag set to false.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.module.common.LocationActivity;

class LocationClickListener implements View.OnClickListener {

  final HuodongDetailFragment fragment;

  LocationClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), LocationActivity.class);
    intent.putExtra("", fragment.activityDetail.getAddressLocationX());
    intent.putExtra("", fragment.activityDetail.getAddressLocationY());
    intent.putExtra("search_flag", false);
    fragment.startActivity(intent);
  }
}
