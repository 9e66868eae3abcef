package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.widget.TextView;

/** Sets a text view's text as a prefix and a value, where a missing value shows only the prefix. */
public class TextViewUtil {

	public static void setText(Context context, TextView view, String prefix, String value) {
		if (view == null) return;
		view.setText((prefix == null ? "" : prefix) + (value == null ? "" : value));
	}
}
