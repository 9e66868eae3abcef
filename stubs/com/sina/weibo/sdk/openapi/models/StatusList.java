// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// a page of statuses, parsed from the API's JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatusList {
	public List<JSONObject> statusList = new ArrayList<JSONObject>();
	public int total_number;

	/** The statuses in a JSON text, or null when it is not such a page. */
	public static StatusList parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			StatusList list = new StatusList();
			JSONArray statuses = o.optJSONArray("statuses");
			if (statuses != null) {
				for (int i = 0; i < statuses.length(); i++) {
					list.statusList.add(statuses.getJSONObject(i));
				}
			}
			list.total_number = o.optInt("total_number", list.statusList.size());
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
