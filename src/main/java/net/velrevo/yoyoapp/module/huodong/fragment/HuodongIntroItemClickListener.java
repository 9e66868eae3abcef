/*
 * Opens the activity introduction screen with activityDetail's detail text and member count when
 * the info list's row at position 3 is tapped. Positions are zero-based, so this is the fourth
 * row, and taps on any other row are ignored.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.huodong.activity.HuodongIntroActivity;

class HuodongIntroItemClickListener implements AdapterView.OnItemClickListener {

  final HuodongDetailFragment fragment;

  HuodongIntroItemClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 3) {
      Intent intent = new Intent(fragment.getActivity(), HuodongIntroActivity.class);
      intent.putExtra("huodong_intro", fragment.activityDetail.getDetail());
      intent.putExtra("member_count", fragment.activityDetail.getMemberCount());
      fragment.startActivity(intent);
    }
  }
}
