/*
 * Maps a tapped list row to a face in MyFaceActivity.faces, marks that index selected and opens
 * the face's detail screen.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;

class MyFaceItemClickListener implements AdapterView.OnItemClickListener {
    final MyFaceActivity activity;

    MyFaceItemClickListener(MyFaceActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are removed first, and a row past downloadedCount moves down one more. For
        // example, with one header, downloadedCount 3 and position 6, the index 5 becomes 4.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index > activity.downloadedCount)
            index -= 1;
        activity.adapter.setSelectedPosition(index);
        FaceItemModel face = activity.faces.get(index);
        FaceDetailActivity.start(activity, face.id, face.name, null);
    }
}
