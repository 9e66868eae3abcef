/*
 * Applies a face movie loaded for a FacePreviewPopup to its gif view and hides the spinner; plain
 * image loads are ignored.
 */
package net.velrevo.yoyoapp.module.facecenter.ui;

import android.graphics.Movie;
import android.view.View;

import net.velrevo.yoyoapp.ui.faceview.FaceLoadCallback;

class FacePreviewLoadListener implements FaceLoadCallback
{
    final FacePreviewPopup owner;

    FacePreviewLoadListener(FacePreviewPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFaceLoaded(String imagePath, String localPath)
    {
    }

    @Override
    public void onFaceMovieLoaded(String category, String categoryVersion, Movie movie)
    {
        // Movies for any other currentUrl, such as a face requested before the latest showFace,
        // are dropped.
        if (category != null && category.equals(owner.currentUrl))
        {
            owner.loadingBar.setVisibility(View.GONE);

            owner.gifView.setMovie(movie);
        }
    }
}
