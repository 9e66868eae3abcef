/*
 * Opens the detail screen for the poster at the position captured when the listener was created.
 * The poster is read from the activity's posters list at click time, and the name and last
 * argument are passed as null.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

import net.velrevo.yoyoapp.module.facecenter.model.FacePosterModel;

class FacePosterClickListener implements View.OnClickListener {
    final PosterPagerAdapter adapter;
    private final int position;

    FacePosterClickListener(PosterPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        FacePosterModel item = this.adapter.activity.posters.get(this.position);
        FaceDetailActivity.start(this.adapter.activity, item.id, null, null);
    }
}
