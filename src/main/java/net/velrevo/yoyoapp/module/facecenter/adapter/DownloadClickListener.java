/*
 * Handles a tap on the buy or download button of one row in the face list adapter. It looks up the
 * item at the row position captured when the listener was built. For an item whose status is
 * Download, it asks the adapter to start downloading it.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.download.services.DownloadingService;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

class DownloadClickListener implements View.OnClickListener
{

    @Override
    public void onClick( View v )
    {
        final FaceItemModel faceItemModel = adapter.faceList.get( position );
        if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Purchase.getValue() )
        {
        }
        else if( faceItemModel.isOwned == YoYoEnum.FaceStatus.Download.getValue() )
        {
            // Asks DownloadingService for the live status of this id, so a second tap while the
            // package is still downloading does not start another download.
            int downloadStatus = DownloadingService.getDownloadStatus( faceItemModel.id );
            if( downloadStatus != YoYoEnum.FaceStatus.Downloading.getValue() )
            {
                adapter.startDownload( faceItemModel );
            }
        }
    }

    final MyFaceListAdapter adapter;

    private final int position;

    DownloadClickListener( MyFaceListAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }
}
