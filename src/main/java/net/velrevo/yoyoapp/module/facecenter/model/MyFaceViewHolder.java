/*
 * Row view holder for the user's own face list, adding a sort handle and a divider line to the
 * base holder. updateUI sets every widget itself instead of calling the base update helpers. It
 * chooses the visible controls from the item's status and, for downloaded items, from the list's
 * operate mode.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import android.view.View;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MyFaceViewHolder extends ViewHolder
{
    private ImageView sortImageView;

    private View shortLineView;

    public MyFaceViewHolder( View view )
    {
        super( view );

        shortLineView = view.findViewById( R.id.short_line_view );
        sortImageView = (ImageView)view.findViewById( R.id.drag_handle3 );
    }

    /**
     * operateType here is the list mode, not the item's own operateType. For downloaded rows, mode
     * 1 shows the selection mark and any other mode shows the sort handle. showLine toggles the
     * divider.
     */
    public void updateUI( final FaceItemModel faceItemModel, int operateType, boolean showLine )
    {

        MultimediaUtil.loadImage( faceItemModel.portraitUrl, faceHeadImage, R.drawable.quanziyonghu_xiao );
        faceNewImage.setVisibility( faceItemModel.isNew == 0 ? View.GONE : View.VISIBLE );
        faceTitleTxt.setText( faceItemModel.name );
        if( faceItemModel.isGif == 0 )
        {
            faceDonghuaTxt.setVisibility( View.GONE );
        }
        else
        {
            faceDonghuaTxt.setVisibility( View.VISIBLE );
        }
        facePrceStyleTxt.setText( faceItemModel.getPrice() );
        // Each status branch hides the sort handle, since only the downloaded branch ever shows
        // it.
        if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Purchase.getValue() )
        {
            downloadedImageView.setVisibility( View.GONE );
            progressbarView.setVisibility( View.GONE );
            faceGoumaiXiazaiBtn.setVisibility( View.VISIBLE );
            sortImageView.setVisibility( View.GONE );
            faceGoumaiXiazaiBtn.setBackgroundResource( R.drawable.bg_blue_selector );
        }
        else if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Download.getValue() )
        {
            downloadedImageView.setVisibility( View.GONE );
            sortImageView.setVisibility( View.GONE );
            progressbarView.setVisibility( View.GONE );
            faceGoumaiXiazaiBtn.setVisibility( View.VISIBLE );
            faceGoumaiXiazaiBtn.setBackgroundResource( R.drawable.green_btn_selector_xml );
        }
        else if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Downloading.getValue() )
        {
            progressbarView.setVisibility( View.VISIBLE );
            progressBar.setProgress( faceItemModel.progressPrecent );
            downloadedImageView.setVisibility( View.GONE );
            faceGoumaiXiazaiBtn.setVisibility( View.GONE );
            sortImageView.setVisibility( View.GONE );
        }
        else
        {
            // In mode 1, an item whose own operateType is 1 shows the unselected mark and any
            // other value shows the selected one. SelectClickListener flips the item between 1 and
            // 2.
            if( operateType == 1 )
            {
                if( faceItemModel.operateType == 1 )
                {
                    // 未选中
                    downloadedImageView.setImageResource( R.drawable.toupiao_duoxuan1 );
                }
                else
                {
                    downloadedImageView.setImageResource( R.drawable.toupiao_duoxuan2 );
                }
                downloadedImageView.setVisibility( View.VISIBLE );
                sortImageView.setVisibility( View.GONE );
            }
            else
            {
                // 显示排序图标
                downloadedImageView.setVisibility( View.GONE );
                sortImageView.setVisibility( View.VISIBLE );
                sortImageView.setImageResource( R.drawable.biaoqing_paixu );
            }
            progressbarView.setVisibility( View.GONE );
            faceGoumaiXiazaiBtn.setVisibility( View.GONE );
        }
        // The button text is set on every path, even when the button is hidden, so a recycled row
        // never keeps an old label.
        faceGoumaiXiazaiBtn.setText( faceItemModel.getFaceStatusText() );

        if( showLine )
            shortLineView.setVisibility( View.VISIBLE );
        else
            shortLineView.setVisibility( View.GONE );
    }

}
