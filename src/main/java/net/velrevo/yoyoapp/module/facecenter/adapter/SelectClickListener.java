/*
 * Handles a tap on a row's select control in the face list. It flips the item's operateType
 * between 1 and 2 and leaves 0 untouched. If the adapter has a listener, it reports the new value
 * with listPosition. It then records the item in the adapter's selectedList and redraws the list.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;

class SelectClickListener implements View.OnClickListener
{

    @Override
    public void onClick( View v )
    {
        final FaceItemModel faceItemModel = adapter.faceList.get( position );
        if( faceItemModel.operateType == 0 )
        {
        }
        else if( faceItemModel.operateType == 1 )
        {
            // 删除
            faceItemModel.operateType = 2;
        }
        else
        {
            faceItemModel.operateType = 1;
        }

        // The listener receives listPosition, not position; position only indexes faceList.
        // Example: an item at operateType 1 is reported as 2.
        if( adapter.operateTypeListener != null )
        {
            adapter.operateTypeListener.onOperateTypeChanged( listPosition, faceItemModel.operateType );
        }

        // selectedList is created on first use, and the item is appended on every tap, whichever
        // way it was toggled.
        if( adapter.selectedList == null )
        {
            adapter.selectedList = new ArrayList<FaceItemModel>();
        }
        adapter.selectedList.add( faceItemModel );

        adapter.notifyDataSetChanged();
    }

    final MyFaceListAdapter adapter;

    private final int position;

    private final int listPosition;

    SelectClickListener( MyFaceListAdapter adapter, int position, int listPosition )
    {
        this.adapter = adapter;
        this.position = position;
        this.listPosition = listPosition;
    }
}
