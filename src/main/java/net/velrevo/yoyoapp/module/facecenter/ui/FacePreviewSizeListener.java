/*
 * Re-centres the preview's gif view vertically once it reports its final size.
 */
package net.velrevo.yoyoapp.module.facecenter.ui;

import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.ui.faceview.FaceSelectListener;
import net.velrevo.yoyoapp.util.DisplayUtils;

class FacePreviewSizeListener implements FaceSelectListener
{
    final FacePreviewPopup owner;

    FacePreviewSizeListener(FacePreviewPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int tabIndex, int finalSize)
    {
        RelativeLayout.LayoutParams gifParams = ((RelativeLayout.LayoutParams) owner.gifView.getLayoutParams());
        // Splits the leftover space evenly: if 120dp is 360 pixels and finalSize is 300, the top
        // margin becomes 30.
        gifParams.topMargin = (DisplayUtils.dpToPx(120.0F) - finalSize) / 2;
        owner.gifView.setLayoutParams(gifParams);
    }
}
