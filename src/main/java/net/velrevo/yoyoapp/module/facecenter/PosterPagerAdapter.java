package net.velrevo.yoyoapp.module.facecenter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Endless poster carousel: positions wrap modulo the number of page views, so pageViews must not
 * be empty.
 */
class PosterPagerAdapter extends PagerAdapter {
    final FaceCenterActivity activity;

    PosterPagerAdapter(FaceCenterActivity paramFaceCenterActivity) {
        activity = paramFaceCenterActivity;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView(this.activity.pageViews.get(paramInt % this.activity.pageViews.size()));
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the pager keep scrolling in one direction.
        return 2147483647;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        PostRoundedImageView localPostRoundedImageView = new PostRoundedImageView(this.activity);
        localPostRoundedImageView.setScaleType(ImageView.ScaleType.CENTER);
        paramViewGroup.addView(localPostRoundedImageView);
        // Wraps the position, for example 7 with 3 views gives 2; posters must have at least as
        // many entries as pageViews.
        int i = paramInt % this.activity.pageViews.size();

        View postView = activity.pageViews.get(i);
        // The shared view is moved to index 0, so each view appears in the container only once.
        paramViewGroup.removeView(postView);
        paramViewGroup.addView(postView, 0);

        MultimediaUtil.loadImage(this.activity.posters.get(i).carouselPosterUrl, localPostRoundedImageView, R.drawable.quanziyonghu_da9, new PosterImageLoadingListener(this, localPostRoundedImageView));
        localPostRoundedImageView.setOnClickListener(new FacePosterClickListener(this, i));
        return localPostRoundedImageView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
