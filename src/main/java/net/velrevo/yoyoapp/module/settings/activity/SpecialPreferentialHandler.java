/*
 * Handles the special-offer list reply. A non-empty list replaces the activity's specialModels,
 * the newest creation time is saved under the time preference, and the list is refreshed. A null
 * or empty reply hides the list and shows the empty hint. On failure the activity's own newTime is
 * saved instead and the list is hidden.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.SpecialModel;
import net.velrevo.yoyoapp.module.settings.entity.SpecialModelList;
import net.velrevo.yoyoapp.util.AppPrefs;

class SpecialPreferentialHandler extends ResponeHandler {
	private final SeniorMemberSpecialPreferentialActivity activity;

	SpecialPreferentialHandler(SeniorMemberSpecialPreferentialActivity activity) {
		super(SpecialModelList.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((SpecialModelList) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((SpecialModelList) response, tag);
	}

	public void handleResult(SpecialModelList item, Object tag) {
		LoadingHint.hideHint();
		setCancelToast(true);
		if (item != null && item.getData() != null && item.getData().size() != 0) {
			activity.specialModels.clear();
			for (SpecialModel specialModel : item.getData()) {
				activity.specialModels.add(specialModel);
			}
			long newTime = item.getMaxCreateTime();

			// Either branch stores the reply's time, because equal values give the same text; for
			// example 1700 saved against an activity value of 1700 is still 1700.
			if (newTime == activity.newTime) {
				AppPrefs.putUserString("time", activity.newTime + "");
			} else if (newTime != activity.newTime) {
				AppPrefs.putUserString("time", newTime + "");
			}
			activity.notifyListChanged();
			LoadingHint.hideHint();
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.hintText.setVisibility(View.VISIBLE);
			activity.showEmptyHint();
			LoadingHint.hideHint();
		}
	}

	public void handleError(SpecialModelList item, Object tag) {
		setCancelToast(false);
		// On failure the newTime passed in by the expenses screen is saved, since there is no
		// reply time to use.
		AppPrefs.putUserString("time", activity.newTime + "");
		activity.listView.setVisibility(View.GONE);
		activity.hintText.setVisibility(View.VISIBLE);
		LoadingHint.hideHint();
	}
}
