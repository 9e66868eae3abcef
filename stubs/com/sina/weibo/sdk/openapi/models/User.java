// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// a user, parsed from the API's JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String id;
	public String name;
	public String profile_image_url;

	/** The user in a JSON text, or null when it is not one. */
	public static User parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			User user = new User();
			user.id = o.optString("idstr", o.optString("id", ""));
			user.name = o.optString("name", "");
			user.profile_image_url = o.optString("profile_image_url", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
