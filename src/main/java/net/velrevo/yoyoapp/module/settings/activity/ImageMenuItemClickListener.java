/*
 * Handles the image menu, using the view and index that the grid listener stored on the activity.
 * Position 0 builds viewer entries and opens the full-screen viewer at the current index. Position
 * 1 removes the current item and resets the hint text from the first remaining item's thumbnail.
 * Every choice ends by showing the hint when one item remains and dismissing the dialog.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;

//图片菜单点击事件
class ImageMenuItemClickListener implements AdapterView.OnItemClickListener {

	final RecruitCentralityIndividualInfoActivity activity;

	ImageMenuItemClickListener(RecruitCentralityIndividualInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
			// The last grid item is left out, so a grid of 4 items yields 3 viewer entries and a
			// count of 3.
			for (int i = 0; i < activity.imageItems.size() - 1; i++) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.thumbUrl = activity.imageItems
						.get(i).getThumUrlWidthSize();

				imageInfo.url = activity.imageItems
						.get(i).getOriginUrlWidthSize();

				imageInfo.objectId = XmppUtils
						.getCurrentUserName();
				list.add(imageInfo);
			}
			int padding = (int) activity
					.getResources().getDimension(
							R.dimen.a_10);
			ShowImageWindow.startShowImage(activity.clickedView, list,
					activity.currentImageIndex, activity.imageItems.size() - 1, padding,
					padding, -1);

		} else if (position == 1) {
			activity.imageItems
					.remove(activity.currentImageIndex);
			activity.imageAdapter
					.notifyDataSetChanged();
			activity.gridHintText.setVisibility(View.VISIBLE);
			// The hint stays visible only when the first remaining item has no thumbnail URL.
			if (activity.imageItems.get(0)
					.getThumUrlWidthSize() != null) {
				activity.gridHintText
						.setVisibility(View.GONE);
			}
		}

		if (activity.imageItems.size() - 1 == 0) {
			activity.gridHintText.setVisibility(View.VISIBLE);
		}
		activity.imageDialog.dismiss();

	}
}
