package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts (name and number) off the main thread and sends them to the server
 * as a JSON list of {name, mobile}, for finding friends by number.
 */
public class ContactUploader {

	private final Activity activity;

	public ContactUploader(Activity activity) {
		this.activity = activity;
	}

	public void upload() {
		if (activity == null) return;
		new Thread("ContactUploader") {
			@Override
			public void run() {
				final List<Map<String, String>> contacts = readContacts();
				if (contacts.isEmpty()) return;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("contacts", new Gson().toJson(contacts));
						YoYoClient.startRequestHadId(ApiUrls.saveUserMobileContact(), params, new EmptyResponseHandler());
					}
				});
			}
		}.start();
	}

	private List<Map<String, String>> readContacts() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor c = null;
		try {
			c = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (c != null && c.moveToNext()) {
				String number = c.getString(1);
				if (number == null) continue;
				Map<String, String> item = new HashMap<String, String>();
				item.put("name", c.getString(0));
				item.put("mobile", number.replaceAll("[^0-9+]", ""));
				list.add(item);
			}
		} catch (Exception e) {
			// no permission or no contacts provider
			e.printStackTrace();
		} finally {
			if (c != null) c.close();
		}
		return list;
	}
}
