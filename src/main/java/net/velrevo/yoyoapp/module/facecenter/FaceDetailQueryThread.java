package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * Loads the current user's stored faces into the shared list used by the face screens.
 */
class FaceDetailQueryThread extends Thread {
    final FaceDetailActivity activity;

    FaceDetailQueryThread(FaceDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // When the list is still null it is created from the database; otherwise the query
        // below is added to it.
        if (FaceCenterActivity.allFaces == null)
            FaceCenterActivity.allFaces = FaceDb.queryFaces(XmppUtils.getCurrentUserName());
        else
            FaceCenterActivity.allFaces.addAll(FaceDb.queryFaces(XmppUtils.getCurrentUserName()));
    }
}
