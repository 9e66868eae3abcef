/*
 * Presents the activity's posters as an endless carousel: getCount reports Integer.MAX_VALUE and
 * each position maps onto a poster by modulo. Each page is a new rounded image view whose image
 * loads asynchronously with a placeholder. A click on a page goes to FacePosterClickListener with
 * that poster's index.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class PosterPagerAdapter extends PagerAdapter {
    final FaceCenterActivity activity;

    PosterPagerAdapter(FaceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.activity.pageViews.get(position % this.activity.pageViews.size()));
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PostRoundedImageView posterView = new PostRoundedImageView(this.activity);
        posterView.setScaleType(ImageView.ScaleType.CENTER);
        container.addView(posterView);
        // Wraps the position onto the pages; for example, position 7 with 3 pages gives index 2.
        // The same index selects the poster, so pageViews must be non-empty and posters at least
        // as long.
        int index = position % this.activity.pageViews.size();

        View postView = activity.pageViews.get(index);
        container.removeView(postView);
        container.addView(postView, 0);

        MultimediaUtil.loadImage(this.activity.posters.get(index).carouselPosterUrl, posterView, R.drawable.quanziyonghu_da9, new PosterImageLoadingListener(this, posterView));
        posterView.setOnClickListener(new FacePosterClickListener(this, index));
        return posterView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
