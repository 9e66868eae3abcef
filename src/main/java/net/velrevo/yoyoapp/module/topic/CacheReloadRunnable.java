package net.velrevo.yoyoapp.module.topic;

class CacheReloadRunnable implements Runnable
{
    final TopicPostCacheReader reader;


    @Override
    public void run() {
    	// Requests pageSize posts starting from the startFloorIndex just read from the cache.
    	reader.activity.requestTopicPosts(reader.activity.pageSize, reader.activity.startFloorIndex);
    }
    
    CacheReloadRunnable(TopicPostCacheReader reader)
    {
        this.reader = reader;
    }
}
