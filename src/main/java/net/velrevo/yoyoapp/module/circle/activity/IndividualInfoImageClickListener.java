/*
 * Opens ShowImageWindow when an item in the individual info image grid is tapped. It passes every
 * attachment, so the viewer can move between them from the tapped one.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;

class IndividualInfoImageClickListener implements AdapterView.OnItemClickListener {

	final RecruitCentralityIndividualInfoActivityNoEditable activity;

	IndividualInfoImageClickListener(RecruitCentralityIndividualInfoActivityNoEditable activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ArrayList<ImageInfo> thumbUrls = new ArrayList<ImageInfo>();
		// Builds one ImageInfo per attachment in list order, so the tapped position indexes the
		// same item in the viewer. getUrl(1) fills the thumbnail and getUrl(0) the full image.
		for (int i = 0; i < activity.attachItems.size(); i++) {
			ImageInfo img = new ImageInfo();
			img.thumbUrl = activity.attachItems.get(i).getUrl(1);
			img.url = activity.attachItems.get(i).getUrl(0);
			img.objectId = XmppUtils.getCurrentUserName();
			thumbUrls.add(img);
		}
		int scale = (int) activity.getResources().getDimension(
				R.dimen.a_10);
		// The fourth argument is the last valid index, e.g. 4 for five attachments. One dimension
		// value is passed for both scale arguments.
		ShowImageWindow.startShowImage(view, thumbUrls,
				position, (activity.attachItems.size() - 1), scale, scale, -1);
	}
	
}
