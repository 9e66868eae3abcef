package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

import net.velrevo.yoyoapp.module.facecenter.model.FacePosterModel;

/**
 * Opens the detail screen for the poster at a fixed pager position; the position is captured at
 * construction, so it indexes whatever the posters list holds at click time.
 */
class FacePosterClickListener implements View.OnClickListener {
    final PosterPagerAdapter holder;
    private final int position;

    FacePosterClickListener(PosterPagerAdapter paramPosterHolder, int paramInt) {
        this.holder = paramPosterHolder;
        position = paramInt;
    }

    public void onClick(View paramView) {
        FacePosterModel item = this.holder.activity.posters.get(this.position);
        FaceDetailActivity.start4(this.holder.activity, item.id, null, null);
    }
}
