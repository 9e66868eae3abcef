/*
 * Saves the current topic page on a background thread by having the activity write the same cache
 * file name into two directories: the app's private cache directory and the one from
 * AppFileUtils.getPostCacheDir. It then records the topic and circle ids in user preferences.
 */
package net.velrevo.yoyoapp.module.topic;

import java.io.File;

import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.UserPrefs;

 class TopicPostCacheWriter extends Thread{
     final TopicPostActivity activity;
 TopicPostCacheWriter(TopicPostActivity topicPostActivity) {
        this.activity = topicPostActivity;
      }

	@Override
	public void run() {
		String cachePath = new StringBuilder(String.valueOf(activity.getCacheDir().getAbsolutePath())).append(File.separator)
				.append("topicpost.cache").toString();
		activity.writePostCache(cachePath);
		
		// Both copies share the file name, so only the directory differs.
		cachePath = new StringBuilder(String.valueOf(AppFileUtils.getPostCacheDir())).append(File.separator)
				.append("topicpost.cache").toString();
		activity.writePostCache(cachePath);

		// Stores "topicId#circleId" under "parentId" only when isSameParent is false; for example
		// topic 12 and circle 34 give "12#34".
		if (!activity.isSameParent)
			UserPrefs.getInstance(activity).savePair(
					"parentId",
					(new StringBuilder(String.valueOf(activity.topicId)))
							.append("#").append(activity.circleId).toString());
	}
}
