/*
 * Holds the widgets of one face list row and switches them between the purchase, download,
 * progress and downloaded looks. updateUI fills the shared fields, then in operate mode 0 picks
 * one of the four update helpers by the item's status. The helpers mostly toggle visibility and
 * backgrounds, and updateUI sets the button text last.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ViewHolder
{
    public ImageView faceNewImage;

    public ImageView faceHeadImage;

    public TextView faceTitleTxt;

    public TextView faceDonghuaTxt;

    public TextView facePrceStyleTxt;

    public TextView faceGoumaiXiazaiBtn;

    public ImageView downloadedImageView;

    public View progressbarView;

    public ProgressBar progressBar;

    /**
     * Binds each widget by id from the row layout; downloadedImageView comes from the drag_handle2
     * view.
     */
    public ViewHolder( View view )
    {
        faceNewImage = (ImageView)view.findViewById( R.id.face_new_image );
        faceHeadImage = (ImageView)view.findViewById( R.id.face_head_image );
        faceTitleTxt = (TextView)view.findViewById( R.id.face_title_txt );
        faceDonghuaTxt = (TextView)view.findViewById( R.id.face_donghua_txt );
        facePrceStyleTxt = (TextView)view.findViewById( R.id.face_prce_style_txt );
        faceGoumaiXiazaiBtn = (TextView)view.findViewById( R.id.face_goumai_xiazai_btn );
        progressBar = (ProgressBar)view.findViewById( R.id.progressbar );
        downloadedImageView = (ImageView)view.findViewById( R.id.drag_handle2 );
        progressbarView = view.findViewById( R.id.progressbar_view );
    }

    public void updateDownload()
    {
        downloadedImageView.setVisibility( View.GONE );
        progressbarView.setVisibility( View.GONE );
        faceGoumaiXiazaiBtn.setVisibility( View.VISIBLE );
        faceGoumaiXiazaiBtn.setText( "下载" );
        faceGoumaiXiazaiBtn.setBackgroundResource( R.drawable.green_btn_selector_xml );
    }

    public void updateDownloaded()
    {
        downloadedImageView.setVisibility( View.VISIBLE );
        progressbarView.setVisibility( View.GONE );
        faceGoumaiXiazaiBtn.setVisibility( View.GONE );
    }

    /**
     * Shows the progress panel and sets the bar from a decimal string. Null or empty gives 0 and
     * "45" gives 45. Text that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void updateProgress( String progress )
    {
        if( progressbarView.getVisibility() == View.GONE )
        {
            progressbarView.setVisibility( View.VISIBLE );
        }
        downloadedImageView.setVisibility( View.GONE );
        faceGoumaiXiazaiBtn.setVisibility( View.GONE );
        if( TextUtils.isEmpty( progress ) )
        {
            progressBar.setProgress( 0 );
        }
        else
        {
            progressBar.setProgress( Integer.valueOf( progress ) );
        }
    }

    /**
     * Unlike updateDownload, this sets no text; the caller sets the button label.
     */
    public void updatePurchase()
    {
        downloadedImageView.setVisibility( View.GONE );
        progressbarView.setVisibility( View.GONE );
        faceGoumaiXiazaiBtn.setVisibility( View.VISIBLE );
        faceGoumaiXiazaiBtn.setBackgroundResource( R.drawable.bg_blue_selector );
    }

    /**
     * Uses operate mode 0, so the status look is always refreshed.
     */
    public void updateUI( final FaceItemModel faceItemModel )
    {
        updateUI( faceItemModel, 0 );
    }

    public void updateUI( final FaceItemModel faceItemModel, int operateType )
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
        // Any mode other than 0 leaves the status widgets as the last call set them.
        if( operateType == 0 )
        {
            if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Purchase.getValue() )
            {
                updatePurchase();
            }
            else if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Download.getValue() )
            {
                updateDownload();
            }
            else if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Downloading.getValue()  )
            {
                updateProgress( faceItemModel.progressPrecent+ "" );
            }
            else
            {
                updateDownloaded();
            }
        }
        // Set after the helpers, so the label follows the item's status even where updateDownload
        // wrote its own text first.
        faceGoumaiXiazaiBtn.setText( faceItemModel.getFaceStatusText() );
    }

}
