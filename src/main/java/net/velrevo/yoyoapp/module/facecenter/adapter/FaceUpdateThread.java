/*
 * Runs on its own thread to write the adapter's whole face list, from index 0 to its size, to
 * FaceDb, then sets the static MyFaceActivity.faceDeleted flag.
 */
package net.velrevo.yoyoapp.module.facecenter.adapter;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.facecenter.MyFaceActivity;

class FaceUpdateThread extends Thread
{

    final MyFaceListAdapter adapter;

    @Override
    public void run()
    {
        FaceDb.updateFaces( adapter.faceList, 0, adapter.faceList.size() );
        MyFaceActivity.faceDeleted = true;
    }

    FaceUpdateThread( MyFaceListAdapter adapter )
    {
        this.adapter = adapter;
    }
}
