/*
 * Background task that reads the stored parentId and blanks it when it matches the given id.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.text.TextUtils;

import net.velrevo.yoyoapp.util.UserPrefs;

/**
 * 清空注册父id
 */
class ClearParentIdThread extends Thread {
	// used for user pref
	private final Context context;
	// the id to remove
	private final String targetId;

	ClearParentIdThread(Context ctx, String id) {
		super();
		context = ctx;
		targetId = id;
	}

	@Override
	public void run() {
		String parentId = UserPrefs.getInstance(context).getString(
				"parentId");
		if (!TextUtils.isEmpty(parentId)) {
			// Only the part after the first '#' is compared; e.g. stored "a#42" against id "42"
			// clears it. Without '#', the whole value is compared.
			int index = parentId.indexOf("#");
			if (index != -1) {
				++index;
				parentId = parentId.substring(index, parentId.length());
			}
			if (parentId.equals(targetId)) {
				UserPrefs.getInstance(context).savePair(
						"parentId", "");
			}
		}
	}
}
