package net.velrevo.yoyoapp.util;

import net.velrevo.yoyoapp.module.YoYoApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Local check of chat text against a word list: the asset "sensitive_words.txt" (one word a line)
 * when the app ships one.
 */
public class SensitiveWordFilter {

	private static SensitiveWordFilter instance;
	private final Set<String> words = new HashSet<String>();

	private SensitiveWordFilter() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					YoYoApplication.getInstance().getAssets().open("sensitive_words.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) words.add(line.trim());
			}
			in.close();
		} catch (Exception e) {
			// no list shipped
		}
	}

	public static synchronized SensitiveWordFilter getInstance() {
		if (instance == null) {
			instance = new SensitiveWordFilter();
		}
		return instance;
	}

	public boolean containsSensitiveWord(String text) {
		if (text == null) return false;
		for (String w : words) {
			if (text.contains(w)) return true;
		}
		return false;
	}
}
