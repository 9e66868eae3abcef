/*
 * Shows an animated face preview in a small popup above an anchor view. The two-argument
 * constructor builds the content once: a background layout, a gif view and a spinner. showFace
 * then records the requested category and version as currentUrl, resets the gif, picks the arrow
 * background for the tab and asks FaceManager to load the face. FacePreviewLoadListener and
 * FacePreviewSizeListener use the package-visible fields to show the movie and re-centre it.
 * Dismissing the popup resets the gif animation.
 */
package net.velrevo.yoyoapp.module.facecenter.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.faceview.FaceLoadCallback;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;
import net.velrevo.yoyoapp.ui.faceview.GifMovieView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;

public class FacePreviewPopup extends PopupWindow
{
    /**
     * gifView and loadingBar stay null until initWindow runs, and only the two-argument
     * constructor calls it.
     */
    GifMovieView gifView;
    ProgressBar loadingBar;
    /**
     * Holds the category and version joined by StringUtils.SEPARATOR in showFace; the load
     * listener shows a movie only when its category equals this value.
     */
    String currentUrl;
    FaceLoadCallback loadListener;
    private Context context;
    private String faceName;
    private RelativeLayout contentLayout;

    public FacePreviewPopup(Context context, String faceName)
    {
        this(context);

        this.faceName = faceName;

        initWindow();
    }

    /**
     * Sets up the window animation and the load listener but builds no views, so showFace,
     * stopAnimation and dismiss need an instance made with the two-argument constructor.
     */
    public FacePreviewPopup(Context context)
    {
        super(context);
        this.loadListener = new FacePreviewLoadListener(this);
        this.context = context;
        setAnimationStyle(R.style.popwin_anim_vertical_style);
    }

    private void updateFace(String faceName)
    {
        this.faceName = faceName;
        loadGif();
    }

    private void loadGif()
    {
        FaceManager.showGif(gifView, loadingBar, this.currentUrl, faceName, loadListener);
    }

    /**
     * Tab 0 gets yulanleft, tabs 1 and 2 get yulanmiddle, and any other index, negative ones
     * included, gets yulanright.
     */
    private void setArrowBackground(int tabIndex)
    {
        switch (tabIndex)
        {
            case 0:
                contentLayout.setBackgroundResource(R.drawable.yulanleft);
                break;

            case 1:
            case 2:
                contentLayout.setBackgroundResource(R.drawable.yulanmiddle);
                break;

            default:
                contentLayout.setBackgroundResource(R.drawable.yulanright);
                break;
        }
    }

    private void initWindow()
    {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setupPopupAttributes();
        buildContent();
    }

    /**
     * The root is 120 by 128dp. The 100dp gif sits centred horizontally, 5dp from the top. The
     * 30dp spinner is centred in the root and added last, so it draws above the gif until the
     * movie arrives.
     */
    private void buildContent()
    {
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(120.0F), DisplayUtils.dpToPx(128.0F));
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(rootParams);
        contentLayout.setBackgroundResource(R.drawable.yulanleft);

        RelativeLayout.LayoutParams gifParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(100.0F), DisplayUtils.dpToPx(100.0F));
        gifParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gifParams.topMargin = DisplayUtils.dpToPx(5.0F);
        gifView = new GifMovieView(context, DisplayUtils.dpToPx(100.0F));
        gifView.setLayoutParams(gifParams);
        gifView.setFaceSelectListener(new FacePreviewSizeListener(this));
        contentLayout.addView(gifView);

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(30.0F), DisplayUtils.dpToPx(30.0F));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar = new ProgressBar(context);
        loadingBar.setIndeterminateDrawable(context.getResources().getDrawable(R.anim.progress_rotate));
        loadingBar.setLayoutParams(progressParams);
        contentLayout.addView(loadingBar);

        setContentView(contentLayout);
    }

    private void setupPopupAttributes()
    {
        // On older platform versions PopupWindow dismisses on outside touches and the back key
        // only when a background is set; an empty BitmapDrawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
    }

    public int getHorizontalOffset(int tabIndex)
    {
        // Uses integer arithmetic. For example, if dpToPx gives 150 for 50dp and 90 for 30dp on a
        // 1080-pixel short side, then (1080 - 150 - 270) / 4 / 2 = 82. Tab 0 then yields -82, and
        // showAtAnchor shifts the popup 82 pixels right of the anchor.
        return tabIndex - (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(50.0F) - DisplayUtils.dpToPx(30.0F) * 3) / 4 / 2;
    }

    public void stopAnimation()
    {
        gifView.reset();
    }

    public void showFace(int tabIndex, String emotion, String category, String categoryVersion)
    {
        // Set before the load starts so the listener recognises the result; the reset then clears
        // the previous face's animation.
        this.currentUrl = category + StringUtils.SEPARATOR + categoryVersion;
        gifView.reset();
        setArrowBackground(tabIndex);
        updateFace(emotion);
    }

    public void showAtAnchor(View anchor, int tabIndex)
    {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity 0 with absolute screen coordinates; the 133dp rise puts the 128dp-tall content
        // just above the anchor's top edge.
        showAtLocation(anchor, 0, location[0] - getHorizontalOffset(tabIndex), location[1] - DisplayUtils.dpToPx(133.0F));
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        stopAnimation();
    }
}
