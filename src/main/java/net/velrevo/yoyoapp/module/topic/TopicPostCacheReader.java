/*
 * Runs off the UI thread to restore a saved topic page from the cache file into the activity's
 * fields. Values are read one by one in a fixed sequence and cast to the expected types, so the
 * file must have been written with the same sequence. A non-empty post list is handed to
 * loadPosts. An empty list, or any failure before the list is read, makes the UI thread request
 * posts from the network instead. The stream is closed in all cases.
 */
package net.velrevo.yoyoapp.module.topic;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

  class TopicPostCacheReader extends Thread {
     private final String cachePath;
     final TopicPostActivity activity;
     TopicPostCacheReader(TopicPostActivity activity, String cachePath) {
        this.activity = activity;
        this.cachePath = cachePath;
     }

     public void run()
     {
         // Stays null until the list is read, which lets the catch block tell a failure before the
         // posts from one after them.
         ArrayList  posts = null;
         ObjectInputStream ois = null;
         try
         {
             ois = new ObjectInputStream(new FileInputStream(cachePath));
             // The saved page state is read back in the order it was serialized
             activity.viewMode = (Integer)ois.readObject();
             activity.startFloorIndex = (Integer)ois.readObject();
             activity.portraitUrl = (String)ois.readObject();
             activity.firstPost = (TopicPost)ois.readObject();
             activity.scrollPosition = (Integer)ois.readObject();
             posts = (ArrayList)ois.readObject();
             // updateSendStatus runs before the remaining fields are read, so it sees only the fields
             // restored above.
             activity.updateSendStatus(posts);
             activity.memberType = (Integer)ois.readObject();
             activity.circleType = (Integer)ois.readObject();
             activity.isTopicMember = (Integer)ois.readObject();
             activity.commentTotal = (Integer)ois.readObject();
             activity.forwardCount = (Integer)ois.readObject();
             activity.readFloor = (Integer)ois.readObject();
             activity.lastScrollY = (Float)ois.readObject();
             activity.scrollOffset = (Float)ois.readObject();
             // An empty cached list falls back to requesting pageSize posts from the restored
             // startFloorIndex.
             if(posts == null || posts.size() == 0)
                 activity.runOnUiThread(new CacheReloadRunnable(TopicPostCacheReader.this));
             else
                 activity.loadPosts(posts, null);
         }
         catch(Throwable throwable)
         {
             throwable.printStackTrace();
             // The hint is hidden only when posts were already read; otherwise a network reload is
             // requested on the UI thread.
             if(posts != null && posts.size() > 0)
                 activity.runOnUiThread(new LoadingHideRunnable(TopicPostCacheReader.this));
             else
                 activity.runOnUiThread(new CacheReloadRunnable(TopicPostCacheReader.this));
         }
         finally
         {
             try
             {
                 // ois stays null when the file could not be opened, for example when no cache
                 // exists yet.
                 if(ois != null)
                     ois.close();
             }
             catch(IOException e)
             {
                 e.printStackTrace();
             }
         }
     }
      
 }
