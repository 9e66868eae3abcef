package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;

/**
 * Opens the detail screen for the face that was tapped in the list of the user's faces.
 */
class MyFaceItemClickListener implements AdapterView.OnItemClickListener {
    final MyFaceActivity activity;

    MyFaceItemClickListener(MyFaceActivity paramMyFaceActivity) {
        this.activity = paramMyFaceActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Header views come before the data, so they are taken off the list position.
        int i = paramInt - activity.listView.getHeaderViewsCount();
        // Rows after the downloaded block are one further down than their data index, so one more
        // is taken off.
        if (i > activity.downloadedCount)
            i -= 1;
        activity.adapter.setSelectedPosition(i);
        FaceItemModel localFaceListModel = activity.faces.get(i);
        FaceDetailActivity.start4(activity, localFaceListModel.id, localFaceListModel.name, null);
    }
}
